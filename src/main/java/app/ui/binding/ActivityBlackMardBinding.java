/*
 * Holds typed references to the views of the activity_black_mard layout: a PullableRecyclerView, a
 * WhitePullToLoadMoreLayout, several LinearLayouts, a reload button, an ImageView, a
 * RelativeLayout and text views. The inflate overloads inflate that layout and pass its root to
 * bind, which looks up all fifteen children by ID and only then calls the private constructor.
 * Each field is final, so the references stay fixed for the life of the instance. A missing child
 * aborts construction with a NullPointerException naming its ID.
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

public final class ActivityBlackMardBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  /**
   * Declared as TextView, whereas ActivityBlackMarkSearchBinding types the same et_search ID as
   * EditText, so EditText-only calls here need a cast.
   */
  @NonNull
  public final TextView etSearch;

  @NonNull
  public final ImageView ivErrorStatus;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout llErrorLayout;

  /**
   * A TextView despite its ll prefix; bind looks it up as one, so the layout entry must be a
   * TextView or a subclass.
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

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView22;

  /**
   * Private; bind is the only caller and passes fifteen views it has already checked against null.
   */
  private ActivityBlackMardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull TextView etSearch, @NonNull ImageView ivErrorStatus,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout9, @NonNull LinearLayout llErrorLayout,
      @NonNull TextView llNetworkErrorNoHasPass, @NonNull LinearLayout llNoDateLayout,
      @NonNull LinearLayout llReloadLayout, @NonNull WhitePullToLoadMoreLayout ptrl,
      @NonNull RelativeLayout rlTitle, @NonNull PullableRecyclerView rvList,
      @NonNull TextView textView10, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.etSearch = etSearch;
    this.ivErrorStatus = ivErrorStatus;
    this.linearLayout10 = linearLayout10;
    this.linearLayout6 = linearLayout6;
    this.linearLayout9 = linearLayout9;
    this.llErrorLayout = llErrorLayout;
    this.llNetworkErrorNoHasPass = llNetworkErrorNoHasPass;
    this.llNoDateLayout = llNoDateLayout;
    this.llReloadLayout = llReloadLayout;
    this.ptrl = ptrl;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.textView10 = textView10;
    this.textView22 = textView22;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackMardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackMardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root, the view bind must
    // receive; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_black_mard, parent, false);
    // Attaching happens here instead, which requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlackMardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the earliest is reported; e.g. with both ptrl and rv_list absent the message
      // names ptrl.
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextView etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_error_status;
      ImageView ivErrorStatus = rootView.findViewById(id);
      if (ivErrorStatus == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = rootView.findViewById(id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = rootView.findViewById(id);
      if (linearLayout9 == null) {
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
      // findViewById's generic result is cast to the declared type on assignment, so a view with
      // this ID but another class throws ClassCastException instead of breaking out.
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

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; rootView must itself be a ConstraintLayout or
      // this cast throws.
      return new ActivityBlackMardBinding((ConstraintLayout) rootView, btnReload, etSearch,
          ivErrorStatus, linearLayout10, linearLayout6, linearLayout9, llErrorLayout,
          llNetworkErrorNoHasPass, llNoDateLayout, llReloadLayout, ptrl, rlTitle, rvList, textView10,
          textView22);
    }
    // id still holds the ID whose lookup returned null, since each lookup assigns it first;
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
