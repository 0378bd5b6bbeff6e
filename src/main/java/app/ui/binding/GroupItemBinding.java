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
 * Holds the views of item_pack_group; bind throws if one of them is missing.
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
  public final ImageView ivArrow;

  @NonNull
  public final TextView moreIndicator;

  @NonNull
  public final LinearLayout cabinetModeLayout;

  @NonNull
  public final View detainedDivider;

  @NonNull
  public final LinearLayout detainedLayout;

  @NonNull
  public final TextView tvDetainedTime;

  @NonNull
  public final TextView tvDetainedNum;

  private GroupItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView tvCabinetName, @NonNull TextView tvExpressSum, @NonNull ImageView ivArrow,
      @NonNull TextView moreIndicator, @NonNull LinearLayout cabinetModeLayout,
      @NonNull View detainedDivider, @NonNull LinearLayout detainedLayout,
      @NonNull TextView tvDetainedTime, @NonNull TextView tvDetainedNum) {
    this.rootView = rootView;
    this.header = header;
    this.tvCabinetName = tvCabinetName;
    this.tvExpressSum = tvExpressSum;
    this.ivArrow = ivArrow;
    this.moreIndicator = moreIndicator;
    this.cabinetModeLayout = cabinetModeLayout;
    this.detainedDivider = detainedDivider;
    this.detainedLayout = detainedLayout;
    this.tvDetainedTime = tvDetainedTime;
    this.tvDetainedNum = tvDetainedNum;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.item_pack_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_cabinet_name;
      TextView tvCabinetName = rootView.findViewById(id);
      if (tvCabinetName == null) {
        break missingId;
      }

      id = R.id.tv_express_sum;
      TextView tvExpressSum = rootView.findViewById(id);
      if (tvExpressSum == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.more_indicator;
      TextView moreIndicator = rootView.findViewById(id);
      if (moreIndicator == null) {
        break missingId;
      }

      id = R.id.cabinet_mode_layout;
      LinearLayout cabinetModeLayout = rootView.findViewById(id);
      if (cabinetModeLayout == null) {
        break missingId;
      }

      id = R.id.detained_divider;
      View detainedDivider = rootView.findViewById(id);
      if (detainedDivider == null) {
        break missingId;
      }

      id = R.id.detained_layout;
      LinearLayout detainedLayout = rootView.findViewById(id);
      if (detainedLayout == null) {
        break missingId;
      }

      id = R.id.tv_detained_time;
      TextView tvDetainedTime = rootView.findViewById(id);
      if (tvDetainedTime == null) {
        break missingId;
      }

      id = R.id.tv_detained_num;
      TextView tvDetainedNum = rootView.findViewById(id);
      if (tvDetainedNum == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new GroupItemBinding((LinearLayout) rootView, header, tvCabinetName, tvExpressSum,
          ivArrow, moreIndicator, cabinetModeLayout, detainedDivider, detainedLayout,
          tvDetainedTime, tvDetainedNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
