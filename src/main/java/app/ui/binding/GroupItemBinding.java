/*
 * Gives typed access to the views of one item_pack_group header row: the cabinet name and express
 * count, the mode area with its arrow and more marker, and the detained section with its divider,
 * count and time. inflate creates the row and hands it to bind, which wraps the LinearLayout root.
 * The constructor then resolves every child by id once, so later access needs no search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of item_pack_group, the cabinet header row of the grouped parcel
 * lists.
 */
public final class GroupItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView tvCabinetName;

  @NonNull
  public final TextView tvExpressSum;

  @NonNull
  public final LinearLayout cabinetModeLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView moreIndicator;

  @NonNull
  public final View detainedDivider;

  @NonNull
  public final LinearLayout detainedLayout;

  @NonNull
  public final TextView tvDetainedNum;

  @NonNull
  public final TextView tvDetainedTime;

  private GroupItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the root and its descendants. The result is cast to the field's type at
    // assignment, so an id whose view has another class throws ClassCastException here.
    this.header = rootView.findViewById(R.id.header);
    this.tvCabinetName = rootView.findViewById(R.id.tv_cabinet_name);
    this.tvExpressSum = rootView.findViewById(R.id.tv_express_sum);
    this.cabinetModeLayout = rootView.findViewById(R.id.cabinet_mode_layout);
    this.ivArrow = rootView.findViewById(R.id.iv_arrow);
    this.moreIndicator = rootView.findViewById(R.id.more_indicator);
    this.detainedDivider = rootView.findViewById(R.id.detained_divider);
    this.detainedLayout = rootView.findViewById(R.id.detained_layout);
    this.tvDetainedNum = rootView.findViewById(R.id.tv_detained_num);
    this.tvDetainedTime = rootView.findViewById(R.id.tv_detained_time);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return the parent, and bind would
    // then cast the wrong view; addView attaches the row while root keeps pointing at it.
    View root = inflater.inflate(R.layout.item_pack_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    return new GroupItemBinding((LinearLayout) rootView);
  }
}
