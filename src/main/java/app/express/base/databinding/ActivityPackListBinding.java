/*
 * Gives the pack list screen typed access to its views, each looked up once by id when the binding
 * is built. inflate creates the layout, adds it to a parent if asked, and passes the root to bind,
 * which casts it and runs the constructor. getRoot returns that root, e.g. for setContentView. The
 * fields use plain findViewById, so a view absent from the layout leaves its field null instead of
 * making bind throw.
 */
package app.express.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_pack_list: four status tabs with their lists, the date
 * and notify filters, and the mask the filter popups open in.
 */
public final class ActivityPackListBinding {
  /**
   * The inflated root, a FrameLayout; every other field is a view found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four tabs follow one pattern: a TextView label followed by an indicator View. The order is
   * wait pick, retain pick, pick out, pick read.
   */
  @NonNull
  public final TextView tvWaitPickTab;

  @NonNull
  public final View waitPickIndicator;

  @NonNull
  public final TextView tvRetainPickTab;

  @NonNull
  public final View retainPickIndicator;

  @NonNull
  public final TextView tvPickOutTab;

  @NonNull
  public final View pickOutIndicator;

  @NonNull
  public final TextView tvPickReadTab;

  @NonNull
  public final View pickReadIndicator;

  /**
   * Holds the date filter label and arrow. The notify filter has its own layout, label, arrow and
   * a divider View, kept apart so it can be handled without the date filter.
   */
  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView tvDateFilter;

  @NonNull
  public final ImageView ivDateArrow;

  @NonNull
  public final View notifyFilterDivider;

  @NonNull
  public final LinearLayout notifyFilterLayout;

  @NonNull
  public final TextView tvNotifyFilter;

  @NonNull
  public final ImageView ivNotifyArrow;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Three of the lists are plain RecyclerViews. The pick read list is a PullableRecyclerView
   * paired with pullLayout, a WhitePullToLoadMoreLayout.
   */
  @NonNull
  public final RecyclerView rvWaitPick;

  @NonNull
  public final RecyclerView rvRetainPick;

  @NonNull
  public final RecyclerView rvPickOut;

  @NonNull
  public final WhitePullToLoadMoreLayout pullLayout;

  @NonNull
  public final PullableRecyclerView rvPickRead;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout maskView;

  /**
   * Private, so an instance only comes from bind, which has already cast the root to FrameLayout.
   */
  private ActivityPackListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.tvWaitPickTab = rootView.findViewById(R.id.tv_wait_pick_tab);
    this.waitPickIndicator = rootView.findViewById(R.id.wait_pick_indicator);
    this.tvRetainPickTab = rootView.findViewById(R.id.tv_retain_pick_tab);
    this.retainPickIndicator = rootView.findViewById(R.id.retain_pick_indicator);
    this.tvPickOutTab = rootView.findViewById(R.id.tv_pick_out_tab);
    this.pickOutIndicator = rootView.findViewById(R.id.pick_out_indicator);
    this.tvPickReadTab = rootView.findViewById(R.id.tv_pick_read_tab);
    this.pickReadIndicator = rootView.findViewById(R.id.pick_read_indicator);
    this.filterLayout = rootView.findViewById(R.id.filter_layout);
    this.tvDateFilter = rootView.findViewById(R.id.tv_date_filter);
    this.ivDateArrow = rootView.findViewById(R.id.iv_date_arrow);
    this.notifyFilterDivider = rootView.findViewById(R.id.notify_filter_divider);
    this.notifyFilterLayout = rootView.findViewById(R.id.notify_filter_layout);
    this.tvNotifyFilter = rootView.findViewById(R.id.tv_notify_filter);
    this.ivNotifyArrow = rootView.findViewById(R.id.iv_notify_arrow);
    this.tvTotalCount = rootView.findViewById(R.id.tv_total_count);
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.rvWaitPick = rootView.findViewById(R.id.rv_wait_pick);
    this.rvRetainPick = rootView.findViewById(R.id.rv_retain_pick);
    this.rvPickOut = rootView.findViewById(R.id.rv_pick_out);
    this.pullLayout = rootView.findViewById(R.id.pull_layout);
    this.rvPickRead = rootView.findViewById(R.id.rv_pick_read);
    this.emptyLayout = rootView.findViewById(R.id.empty_layout);
    this.errorLayout = rootView.findViewById(R.id.error_layout);
    this.maskView = rootView.findViewById(R.id.mask_view);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout parameters of the parent's type. Attaching
    // is done by the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackListBinding bind(@NonNull View rootView) {
    return new ActivityPackListBinding((FrameLayout) rootView);
  }
}
