/*
 * Keeps typed references to the views of the activity_syn_date screen so its activity can switch
 * tabs and list states without repeated lookups. inflate builds the tree unattached, optionally
 * adds it to a parent, and hands it to bind, which only casts the root and runs the constructor.
 * The constructor looks up each child once, and getRoot returns the root to set as the screen's
 * content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_syn_date: the three upload tabs, the paged list and
 * its empty and error states.
 */
public final class SynDateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFail;

  /**
   * Each tab pairs a TextView with an indicator typed as plain View, so the layout may use any
   * view class for the indicator.
   */
  @NonNull
  public final View failIndicator;

  @NonNull
  public final TextView tvUploading;

  @NonNull
  public final View uploadingIndicator;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final View successIndicator;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The pull layout and the recycler view use the app's own view classes; their ids in the layout
   * must name exactly these classes or the constructor throws ClassCastException.
   */
  @NonNull
  public final WhitePullToLoadMoreLayout refreshLayout;

  @NonNull
  public final PullableRecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout reUploadLayout;

  /**
   * None of these lookups is checked, so an id missing from activity_syn_date leaves its field
   * null despite the annotation.
   */
  private SynDateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvFail = rootView.findViewById(R.id.tv_fail);
    this.failIndicator = rootView.findViewById(R.id.fail_indicator);
    this.tvUploading = rootView.findViewById(R.id.tv_uploading);
    this.uploadingIndicator = rootView.findViewById(R.id.uploading_indicator);
    this.tvSuccess = rootView.findViewById(R.id.tv_success);
    this.successIndicator = rootView.findViewById(R.id.success_indicator);
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.emptyLayout = rootView.findViewById(R.id.empty_layout);
    this.errorLayout = rootView.findViewById(R.id.error_layout);
    this.reUploadLayout = rootView.findViewById(R.id.re_upload_layout);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and never attaches, so the root gets no layout params from a parent.
   */
  @NonNull
  public static SynDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_syn_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynDateBinding bind(@NonNull View rootView) {
    return new SynDateBinding((LinearLayout) rootView);
  }
}
