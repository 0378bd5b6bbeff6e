/*
 * Wraps one item_duration row, whose root is a LinearLayout, with direct references to its
 * duration text and selection image. Both inflate and bind end in the private constructor, which
 * resolves each child once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of item_duration, one booking duration choice.
 */
public final class DurationItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView ivSelected;

  private DurationItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvDuration = rootView.findViewById(R.id.tv_duration);
    this.ivSelected = rootView.findViewById(R.id.iv_selected);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is a separate step so
    // that root stays the row itself and not the parent.
    View root = inflater.inflate(R.layout.item_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationItemBinding bind(@NonNull View rootView) {
    return new DurationItemBinding((LinearLayout) rootView);
  }
}
