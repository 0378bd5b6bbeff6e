/*
 * Inflates or wraps the duration dialog layout. bind casts the root to LinearLayout, and the
 * private constructor then resolves btnClose and the duration list by id.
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
 * Typed references to the views of dialog_duration, the booking duration choices.
 */
public final class DurationDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RecyclerView rvDuration;

  private DurationDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the root's whole subtree, so nested views are found.
    this.btnClose = rootView.findViewById(R.id.btn_close);
    this.rvDuration = rootView.findViewById(R.id.rv_duration);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_duration, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationDialogBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout root is a LinearLayout.
    return new DurationDialogBinding((LinearLayout) rootView);
  }
}
