/*
 * Binds one item_camera row by looking up its three child views once, in the constructor. inflate
 * creates the row and hands it to bind, which only casts the root and constructs.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of item_camera, one camera's clip with its view or retry button.
 */
public final class CameraItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView failHint;

  /**
   * These lookups are not null-tested: a layout without one of these ids leaves that field null,
   * and the problem appears only when a caller uses it.
   */
  private CameraItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.actionButton = rootView.findViewById(R.id.action_button);
    this.failHint = rootView.findViewById(R.id.fail_hint);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout; it is the only check
    // bind makes.
    return new CameraItemBinding((LinearLayout) rootView);
  }
}
