/*
 * Wraps the dialog_deliver_pre_photo layout, whose LinearLayout root holds one ZoomImageView;
 * inflate passes the root to bind, which either finds iv_photo or throws NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.ZoomImageView;

public final class DialogDeliverPrePhotoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoomImageView ivPhoto;

  /**
   * Private; bind is the sole caller and only calls it once ivPhoto is non-null.
   */
  private DialogDeliverPrePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ZoomImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeliverPrePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliverPrePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_deliver_pre_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliverPrePhotoBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ZoomImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout.
      return new DialogDeliverPrePhotoBinding((LinearLayout) rootView, ivPhoto);
    }
    // Only reached when iv_photo is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
