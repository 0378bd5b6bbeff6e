/*
 * Holds typed references to the views of the express send order screen layout, so callers do not
 * have to look them up again. A caller gets an instance in one of two ways. One is inflate, which
 * builds the view tree from R.layout.activity_express_send_order and hands its root to bind. The
 * other is calling bind directly on a tree inflated elsewhere. bind looks up each of the 23 child
 * views by ID in a fixed order, and either returns a binding with every field set or throws on the
 * first view it cannot find. Every field is final and set once in the private constructor, so a
 * binding always refers to one view tree.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class ActivityExpressSendOrderBinding {
  /**
   * The root of the inflated tree, kept private and exposed through getRoot. bind casts it to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView ivErrorStatus;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llErrorLayout;

  /**
   * Declared as TextView despite its prefix. bind casts the looked-up view to TextView, so the
   * layout element with this ID must be a TextView or a subclass.
   */
  @NonNull
  public final TextView llNetworkErrorNoHasPass;

  @NonNull
  public final LinearLayout llNoDateLayout;

  @NonNull
  public final LinearLayout llOver;

  @NonNull
  public final LinearLayout llReloadLayout;

  @NonNull
  public final LinearLayout llSendOrder;

  @NonNull
  public final LinearLayout llWaitPick;

  @NonNull
  public final WhitePullToLoadMoreLayout ptrl;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * A PullableRecyclerView, unlike rvListWait, which is a plain RecyclerView. The cast in bind
   * requires the layout to declare this type or a subclass for rv_list_read.
   */
  @NonNull
  public final PullableRecyclerView rvListRead;

  @NonNull
  public final RecyclerView rvListWait;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOver;

  @NonNull
  public final TextView tvSendOrder;

  @NonNull
  public final TextView tvSendOrderRedPoint;

  @NonNull
  public final TextView tvWaitPick;

  @NonNull
  public final TextView tvWaitPickRedPoint;

  private ActivityExpressSendOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReload, @NonNull ImageView ivErrorStatus,
      @NonNull LinearLayout linearLayout17, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llErrorLayout,
      @NonNull TextView llNetworkErrorNoHasPass, @NonNull LinearLayout llNoDateLayout,
      @NonNull LinearLayout llOver, @NonNull LinearLayout llReloadLayout,
      @NonNull LinearLayout llSendOrder, @NonNull LinearLayout llWaitPick,
      @NonNull WhitePullToLoadMoreLayout ptrl, @NonNull RelativeLayout rlTitle,
      @NonNull PullableRecyclerView rvListRead, @NonNull RecyclerView rvListWait,
      @NonNull TextView tvAll, @NonNull TextView tvCancel, @NonNull TextView tvOver,
      @NonNull TextView tvSendOrder, @NonNull TextView tvSendOrderRedPoint,
      @NonNull TextView tvWaitPick, @NonNull TextView tvWaitPickRedPoint) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivErrorStatus = ivErrorStatus;
    this.linearLayout17 = linearLayout17;
    this.llAll = llAll;
    this.llCancel = llCancel;
    this.llErrorLayout = llErrorLayout;
    this.llNetworkErrorNoHasPass = llNetworkErrorNoHasPass;
    this.llNoDateLayout = llNoDateLayout;
    this.llOver = llOver;
    this.llReloadLayout = llReloadLayout;
    this.llSendOrder = llSendOrder;
    this.llWaitPick = llWaitPick;
    this.ptrl = ptrl;
    this.rlTitle = rlTitle;
    this.rvListRead = rvListRead;
    this.rvListWait = rvListWait;
    this.tvAll = tvAll;
    this.tvCancel = tvCancel;
    this.tvOver = tvOver;
    this.tvSendOrder = tvSendOrder;
    this.tvSendOrderRedPoint = tvSendOrderRedPoint;
    this.tvWaitPick = tvWaitPick;
    this.tvWaitPickRedPoint = tvWaitPickRedPoint;
  }

  /**
   * Returns the view that bind received, the top of the tree that every field belongs to.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and LayoutInflater cannot resolve the
   * root element's layout_ attributes against any container.
   */
  @NonNull
  public static ActivityExpressSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityExpressSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root.
    // Attaching is always turned off here and done separately below, so bind receives the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_express_send_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout containing all 23 IDs. findViewById
   * searches the root and its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static ActivityExpressSendOrderBinding bind(@NonNull View rootView) {
    // id always holds the most recent ID looked up, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Only a full pass
    // in which every view is found reaches the constructor call.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception reports
      // the first one. For example, if both ll_cancel and tv_all are absent, the message names
      // ll_cancel.
      id = R.id.btn_reload;
      Button btnReload = (Button) rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_error_status;
      ImageView ivErrorStatus = (ImageView) rootView.findViewById(id);
      if (ivErrorStatus == null) {
        break missingId;
      }

      id = R.id.linearLayout17;
      LinearLayout linearLayout17 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout17 == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = (LinearLayout) rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = (LinearLayout) rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      LinearLayout llErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_network_error_no_has_pass;
      TextView llNetworkErrorNoHasPass = (TextView) rootView.findViewById(id);
      if (llNetworkErrorNoHasPass == null) {
        break missingId;
      }

      id = R.id.ll_no_date_layout;
      LinearLayout llNoDateLayout = (LinearLayout) rootView.findViewById(id);
      if (llNoDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_over;
      LinearLayout llOver = (LinearLayout) rootView.findViewById(id);
      if (llOver == null) {
        break missingId;
      }

      id = R.id.ll_reload_layout;
      LinearLayout llReloadLayout = (LinearLayout) rootView.findViewById(id);
      if (llReloadLayout == null) {
        break missingId;
      }

      id = R.id.ll_send_order;
      LinearLayout llSendOrder = (LinearLayout) rootView.findViewById(id);
      if (llSendOrder == null) {
        break missingId;
      }

      id = R.id.ll_wait_pick;
      LinearLayout llWaitPick = (LinearLayout) rootView.findViewById(id);
      if (llWaitPick == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout ptrl = (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (ptrl == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_list_read;
      PullableRecyclerView rvListRead = (PullableRecyclerView) rootView.findViewById(id);
      if (rvListRead == null) {
        break missingId;
      }

      id = R.id.rv_list_wait;
      RecyclerView rvListWait = (RecyclerView) rootView.findViewById(id);
      if (rvListWait == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = (TextView) rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_over;
      TextView tvOver = (TextView) rootView.findViewById(id);
      if (tvOver == null) {
        break missingId;
      }

      id = R.id.tv_send_order;
      TextView tvSendOrder = (TextView) rootView.findViewById(id);
      if (tvSendOrder == null) {
        break missingId;
      }

      id = R.id.tv_send_order_red_point;
      TextView tvSendOrderRedPoint = (TextView) rootView.findViewById(id);
      if (tvSendOrderRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_wait_pick;
      TextView tvWaitPick = (TextView) rootView.findViewById(id);
      if (tvWaitPick == null) {
        break missingId;
      }

      id = R.id.tv_wait_pick_red_point;
      TextView tvWaitPickRedPoint = (TextView) rootView.findViewById(id);
      if (tvWaitPickRedPoint == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityExpressSendOrderBinding((ConstraintLayout) rootView, btnReload,
          ivErrorStatus, linearLayout17, llAll, llCancel, llErrorLayout, llNetworkErrorNoHasPass,
          llNoDateLayout, llOver, llReloadLayout, llSendOrder, llWaitPick, ptrl, rlTitle, rvListRead,
          rvListWait, tvAll, tvCancel, tvOver, tvSendOrder, tvSendOrderRedPoint, tvWaitPick,
          tvWaitPickRedPoint);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message is
    // readable. This local shares the label's name but is a separate variable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
