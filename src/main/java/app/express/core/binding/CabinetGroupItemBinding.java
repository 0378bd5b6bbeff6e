/*
 * Wraps an inflated item_cabinet_group row in an object whose final fields point at its eight
 * child views, so callers reach them without repeated lookups. inflate builds the view tree from
 * the layout and passes it to bind. bind can also be called directly on a view tree the caller
 * already holds. The references are set once, in the constructor, and never change; getRoot hands
 * back the view to add to a parent.
 */
package app.express.core.binding;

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
 * Holds the views of item_cabinet_group; bind throws if one of them is missing.
 */
public final class CabinetGroupItemBinding {
  /**
   * The root of the bound tree, reachable only through getRoot; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById also tests the view it is called on, so if the root itself carried this id, this
   * field would be the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvGroupNo;

  @NonNull
  public final TextView tvHostTag;

  @NonNull
  public final TextView tvAvailableCount;

  @NonNull
  public final ImageView ivStartMark;

  @NonNull
  public final ImageView ivEndMark;

  @NonNull
  public final ImageView ivBlindDeliver;

  @NonNull
  public final ImageView ivNormalDeliver;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private CabinetGroupItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView tvGroupNo, @NonNull TextView tvHostTag, @NonNull TextView tvAvailableCount,
      @NonNull ImageView ivStartMark, @NonNull ImageView ivEndMark,
      @NonNull ImageView ivBlindDeliver, @NonNull ImageView ivNormalDeliver) {
    this.rootView = rootView;
    this.container = container;
    this.tvGroupNo = tvGroupNo;
    this.tvHostTag = tvHostTag;
    this.tvAvailableCount = tvAvailableCount;
    this.ivStartMark = ivStartMark;
    this.ivEndMark = ivEndMark;
    this.ivBlindDeliver = ivBlindDeliver;
    this.ivNormalDeliver = ivNormalDeliver;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CabinetGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.item_cabinet_group, parent, false);
    if (attachToParent) {
      // addView without an index appends root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabinetGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break. Each
    // break leaves id set to the lookup that failed.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_group_no;
      TextView tvGroupNo = rootView.findViewById(id);
      if (tvGroupNo == null) {
        break missingId;
      }

      id = R.id.tv_host_tag;
      TextView tvHostTag = rootView.findViewById(id);
      if (tvHostTag == null) {
        break missingId;
      }

      id = R.id.tv_available_count;
      TextView tvAvailableCount = rootView.findViewById(id);
      if (tvAvailableCount == null) {
        break missingId;
      }

      id = R.id.iv_start_mark;
      ImageView ivStartMark = rootView.findViewById(id);
      if (ivStartMark == null) {
        break missingId;
      }

      id = R.id.iv_end_mark;
      ImageView ivEndMark = rootView.findViewById(id);
      if (ivEndMark == null) {
        break missingId;
      }

      id = R.id.iv_blind_deliver;
      ImageView ivBlindDeliver = rootView.findViewById(id);
      if (ivBlindDeliver == null) {
        break missingId;
      }

      id = R.id.iv_normal_deliver;
      ImageView ivNormalDeliver = rootView.findViewById(id);
      if (ivNormalDeliver == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new CabinetGroupItemBinding((LinearLayout) rootView, container, tvGroupNo, tvHostTag,
          tvAvailableCount, ivStartMark, ivEndMark, ivBlindDeliver, ivNormalDeliver);
    }
    // For example, if tv_host_tag is absent, id still holds R.id.tv_host_tag, and the message ends
    // in its package-qualified name of the form package:id/tv_host_tag. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
