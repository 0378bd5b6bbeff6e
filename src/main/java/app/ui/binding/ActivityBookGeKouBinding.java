/*
 * Inflates or wraps the booking layout and resolves its five child views by id in the private
 * constructor. Only bind calls that constructor, after casting the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_book_gekou: the cabinet, the compartment types to
 * book, the duration and the total price.
 */
public final class ActivityBookGeKouBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCabinetName;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * Each lookup searches the root's whole subtree, so views inside nested layouts are found.
   */
  private ActivityBookGeKouBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvCabinetName = rootView.findViewById(R.id.tv_cabinet_name);
    this.rvList = rootView.findViewById(R.id.rv_list);
    this.tvDuration = rootView.findViewById(R.id.tv_duration);
    this.tvTotal = rootView.findViewById(R.id.tv_total);
    this.cbAgree = rootView.findViewById(R.id.cb_agree);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookGeKouBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookGeKouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without adding the
    // view, and the check below does the adding.
    View root = inflater.inflate(R.layout.activity_book_gekou, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookGeKouBinding bind(@NonNull View rootView) {
    return new ActivityBookGeKouBinding((LinearLayout) rootView);
  }
}
