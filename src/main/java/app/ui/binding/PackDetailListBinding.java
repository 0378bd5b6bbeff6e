/*
 * Inflates or wraps a list screen with a ConstraintLayout root and binds eight views: a reload
 * button with its error and reload layouts, an error TextView, a pull-to-load-more container, a
 * title bar and title text, and a PullableRecyclerView. Both inflate overloads pass the inflated
 * root to bind. bind finds each view by id and only then constructs the binding, so every field is
 * set and non-null. Callers obtain the root through getRoot() and reach the views through the
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class PackDetailListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final TextView llNetworkErrorNoHasPass;

  @NonNull
  public final LinearLayout llReloadLayout;

  @NonNull
  public final WhitePullToLoadMoreLayout ptrl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final PullableRecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private PackDetailListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull LinearLayout llErrorLayout, @NonNull TextView llNetworkErrorNoHasPass,
      @NonNull LinearLayout llReloadLayout, @NonNull WhitePullToLoadMoreLayout ptrl,
      @NonNull RelativeLayout rlTitle, @NonNull PullableRecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.llErrorLayout = llErrorLayout;
    this.llNetworkErrorNoHasPass = llNetworkErrorNoHasPass;
    this.llReloadLayout = llReloadLayout;
    this.ptrl = ptrl;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout parameters are generated for the root from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root instead of parent; addView below
    // attaches it by hand and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pack_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackDetailListBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    // Lookups run in field order and set id first, so if ptrl and tv_title were both absent, the
    // message would name ptrl.
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when the root has another class; it
      // is reached only after all eight lookups passed.
      return new PackDetailListBinding((ConstraintLayout) rootView, btnReload, llErrorLayout,
          llNetworkErrorNoHasPass, llReloadLayout, ptrl, rlTitle, rvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
