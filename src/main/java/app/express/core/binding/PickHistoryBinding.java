/*
 * Binds activity_pick_history: the constructor looks up the content layout, the record list and
 * the error layout once. Both inflate overloads end in bind, which casts the root and constructs.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_pick_history: a parcel's door-open records and the
 * error layout.
 */
public final class PickHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Lookups are not null-checked; a missing id leaves its field null until used. A view of a
   * different type than the field throws ClassCastException here.
   */
  private PickHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.recordList = rootView.findViewById(R.id.record_list);
    this.errorLayout = rootView.findViewById(R.id.error_layout);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pick_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickHistoryBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    return new PickHistoryBinding((LinearLayout) rootView);
  }
}
