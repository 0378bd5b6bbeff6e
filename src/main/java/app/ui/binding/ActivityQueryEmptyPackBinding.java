/*
 * Holds typed references to the views of the activity_query_empty_pack layout: a
 * PullableRecyclerView, a WhitePullToLoadMoreLayout, a reload button, an ImageView, the rl_title
 * RelativeLayout, three LinearLayouts and a TextView. The inflate overloads inflate it without
 * attaching it during inflation and pass the root to bind. bind finds the nine children by ID in a
 * fixed order and either builds the instance or throws NullPointerException naming the first
 * absent one.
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

public final class ActivityQueryEmptyPackBinding {
  /**
   * Layout root as a ConstraintLayout; bind's cast fixes this type, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView ivErrorStatus;

  @NonNull
  public final LinearLayout llErrorLayout;

  /**
   * A TextView, not a LinearLayout, as the lookup in bind requires.
   */
  @NonNull
  public final TextView llNetworkErrorNoHasPass;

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

  /**
   * Private; reached only from bind after every view has passed its null check.
   */
  private ActivityQueryEmptyPackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull ImageView ivErrorStatus, @NonNull LinearLayout llErrorLayout,
      @NonNull TextView llNetworkErrorNoHasPass, @NonNull LinearLayout llNoDateLayout,
      @NonNull LinearLayout llReloadLayout, @NonNull WhitePullToLoadMoreLayout ptrl,
      @NonNull RelativeLayout rlTitle, @NonNull PullableRecyclerView rvList) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivErrorStatus = ivErrorStatus;
    this.llErrorLayout = llErrorLayout;
    this.llNetworkErrorNoHasPass = llNetworkErrorNoHasPass;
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
  public static ActivityQueryEmptyPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryEmptyPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root; parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_query_empty_pack, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryEmptyPackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters for reporting: if btn_reload and rv_list were both absent, id would be
      // R.id.btn_reload at the break.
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

      id = R.id.ll_network_error_no_has_pass;
      TextView llNetworkErrorNoHasPass = rootView.findViewById(id);
      if (llNetworkErrorNoHasPass == null) {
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

      // All nine views were found; rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityQueryEmptyPackBinding((ConstraintLayout) rootView, btnReload, ivErrorStatus,
          llErrorLayout, llNetworkErrorNoHasPass, llNoDateLayout, llReloadLayout, ptrl, rlTitle,
          rvList);
    }
    // getResourceName expands the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
