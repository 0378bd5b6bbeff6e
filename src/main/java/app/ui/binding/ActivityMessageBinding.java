/*
 * Holds typed references to the activity_message layout's title bar, its pull-to-load-more
 * container with the recycler list, and its error, empty and reload panels. Either inflate path
 * ends in bind, which looks up every view by id, stops at the first one that is absent and throws
 * naming it; on success the private constructor stores them all. The root is attached to the
 * parent only after inflation, and only when attachToParent is true, which then requires a parent.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

/**
 * View Binding for {@code R.layout.activity_message}.
 */
public final class ActivityMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView ivErrorStatus;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final LinearLayout llNoDateLayout;

  @NonNull
  public final LinearLayout llReloadLayout;

  @NonNull
  public final WhitePullToLoadMoreLayout ptrl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final PullableRecyclerView rvList;

  private ActivityMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull ImageView ivErrorStatus, @NonNull LinearLayout llErrorLayout,
      @NonNull TextView tvNetworkError, @NonNull LinearLayout llNoDateLayout,
      @NonNull LinearLayout llReloadLayout, @NonNull WhitePullToLoadMoreLayout ptrl,
      @NonNull RelativeLayout rlTitle, @NonNull PullableRecyclerView rvList) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivErrorStatus = ivErrorStatus;
    this.llErrorLayout = llErrorLayout;
    this.tvNetworkError = tvNetworkError;
    this.llNoDateLayout = llNoDateLayout;
    this.llReloadLayout = llReloadLayout;
    this.ptrl = ptrl;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. When attachToParent is true, the root is added with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // Breaking out of this block skips the constructor, and id still holds the failed lookup so
    // that the code after the block can report it.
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

      // The field tvNetworkError is looked up under the id ll_network_error_no_has_pass. The view
      // there must be a TextView, or the assignment throws ClassCastException.
      id = R.id.ll_network_error_no_has_pass;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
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
      // ptrl and rvList use the app's own pullable view types, so the layout must declare those
      // classes or their subclasses at these ids.
      WhitePullToLoadMoreLayout ptrl = rootView.findViewById(id);
      if (ptrl == null) {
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

      return new ActivityMessageBinding((ConstraintLayout) rootView, btnReload, ivErrorStatus,
          llErrorLayout, tvNetworkError, llNoDateLayout, llReloadLayout, ptrl, rlTitle, rvList);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
