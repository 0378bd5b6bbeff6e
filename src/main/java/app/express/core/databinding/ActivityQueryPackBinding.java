/*
 * Inflates or wraps the query-pack layout and resolves its five child views once, by id, in the
 * private constructor. Both inflate overloads end in bind, which casts the root to LinearLayout
 * and passes it to that constructor, so bind is the only way an instance is made.
 */
package app.express.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.util.view.pullableview.PullableRecyclerView;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_query_pack: the search bar, the paged parcel list and
 * its empty view.
 */
public final class ActivityQueryPackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText mailNumInput;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final WhitePullToLoadMoreLayout loadMoreLayout;

  @NonNull
  public final PullableRecyclerView packRecyclerView;

  private ActivityQueryPackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the root and its whole subtree, so views nested in inner layouts are
    // found too.
    this.searchBar = rootView.findViewById(R.id.search_bar);
    this.mailNumInput = rootView.findViewById(R.id.mail_num_input);
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.loadMoreLayout = rootView.findViewById(R.id.load_more_layout);
    this.packRecyclerView = rootView.findViewById(R.id.pack_recycler_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryPackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_query_pack, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryPackBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityQueryPackBinding((LinearLayout) rootView);
  }
}
