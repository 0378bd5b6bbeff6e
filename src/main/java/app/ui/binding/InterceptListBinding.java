/*
 * Wraps activity_intercept_list with typed references to its tip text, content area, record
 * RecyclerView and the empty and error layouts. Both inflate forms funnel into bind, which casts
 * the root to LinearLayout. The private constructor then resolves each child by id once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_intercept_list: the record list and its empty and
 * error states.
 */
public final class InterceptListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llError;

  private InterceptListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups search the whole tree under the root, and each result is cast to its field type at
    // assignment.
    this.tvTip = rootView.findViewById(R.id.tv_tip);
    this.llContent = rootView.findViewById(R.id.ll_content);
    this.rvRecords = rootView.findViewById(R.id.rv_records);
    this.llEmpty = rootView.findViewById(R.id.ll_empty);
    this.llError = rootView.findViewById(R.id.ll_error);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptListBinding inflate(@NonNull LayoutInflater inflater) {
    // Activity form: with no parent there are no parent layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by addView keeps root as the inflated layout rather than the parent the inflater
    // would return.
    View root = inflater.inflate(R.layout.activity_intercept_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptListBinding bind(@NonNull View rootView) {
    return new InterceptListBinding((LinearLayout) rootView);
  }
}
