/*
 * Holds typed references to the views of the activity_book_record layout, whose root must be a
 * ConstraintLayout. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up nine views by id in a fixed order and passes them, with the root, to the private constructor.
 * If any lookup returns null, bind throws at once, so a returned instance never carries a null
 * view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class BookRecordBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnReload;

  public final ImageView ivErrorStatus;

  public final LinearLayout llErrorLayout;

  public final TextView tvNetworkErrorNoHasPass;

  public final LinearLayout llNoDateLayout;

  public final LinearLayout llReloadLayout;

  public final WhitePullToLoadMoreLayout pullToLoadLayout;

  public final RelativeLayout rlTitle;

  public final PullableRecyclerView rvList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BookRecordBinding(ConstraintLayout rootView, Button btnReload, ImageView ivErrorStatus,
      LinearLayout llErrorLayout, TextView tvNetworkErrorNoHasPass, LinearLayout llNoDateLayout,
      LinearLayout llReloadLayout, WhitePullToLoadMoreLayout pullToLoadLayout,
      RelativeLayout rlTitle, PullableRecyclerView rvList) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivErrorStatus = ivErrorStatus;
    this.llErrorLayout = llErrorLayout;
    this.tvNetworkErrorNoHasPass = tvNetworkErrorNoHasPass;
    this.llNoDateLayout = llNoDateLayout;
    this.llReloadLayout = llReloadLayout;
    this.pullToLoadLayout = pullToLoadLayout;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BookRecordBinding inflate(LayoutInflater inflater) {
    // Gives no parent, so layout attributes on the root element are not turned into layout params
    // until a container adds getRoot.
    return inflate(inflater, null, false);
  }

  public static BookRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params, and attaching is
    // left to addView below. So parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_book_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BookRecordBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_error_status;
      ImageView ivErrorStatus = rootView.findViewById(id);
      if (ivErrorStatus == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      LinearLayout llErrorLayout = rootView.findViewById(id);
      if (llErrorLayout == null) {
        break missingId;
      }

      // tvNetworkErrorNoHasPass is found under R.id.ll_network_error_no_has_pass; that view must
      // be a TextView, or this assignment throws ClassCastException.
      id = R.id.ll_network_error_no_has_pass;
      TextView tvNetworkErrorNoHasPass = rootView.findViewById(id);
      if (tvNetworkErrorNoHasPass == null) {
        break missingId;
      }

      id = R.id.ll_no_date_layout;
      LinearLayout llNoDateLayout = rootView.findViewById(id);
      if (llNoDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_reload_layout;
      LinearLayout llReloadLayout = rootView.findViewById(id);
      if (llReloadLayout == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadLayout = rootView.findViewById(id);
      if (pullToLoadLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      return new BookRecordBinding((ConstraintLayout) rootView, btnReload, ivErrorStatus,
          llErrorLayout, tvNetworkErrorNoHasPass, llNoDateLayout, llReloadLayout,
          pullToLoadLayout, rlTitle, rvList);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into a name like package:id/rv_list. Example: if btn_reload exists but iv_error_status
    // does not, id is R.id.iv_error_status and the seven later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
