/*
 * Wraps an inflated dialog whose LinearLayout root holds a close control and a RecyclerView; the
 * inflate overloads build that tree and both end in bind.
 */
package app.common.ui.binding;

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
 * Typed references to the views of dialog_gekou_statistic, the grid of compartment types to choose
 * from.
 */
public final class GekouStatisticBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The two child views are looked up here by id rather than in bind, so bind itself performs just
   * the root cast.
   */
  private GekouStatisticBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // close_button is typed as a TextView, so any TextView subclass in the layout fits this field.
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GekouStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GekouStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gekou_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GekouStatisticBinding bind(@NonNull View rootView) {
    return new GekouStatisticBinding((LinearLayout) rootView);
  }
}
