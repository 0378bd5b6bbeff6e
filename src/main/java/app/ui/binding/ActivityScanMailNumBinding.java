/*
 * Binds the four required views of the activity_scan_mail_num layout, including a SurfaceView and
 * a ViewfinderView from the camera package, into final fields. An inflate overload builds the tree
 * and hands it to bind, or bind can be called on an existing tree. Each instance is either
 * complete or never created, because bind throws on the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.ViewfinderView;

public final class ActivityScanMailNumBinding {
  /**
   * Returned by getRoot; it is the exact view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final SurfaceView previewSurface;

  @NonNull
  public final ViewfinderView viewfinder;

  private ActivityScanMailNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView flashIcon, @NonNull RelativeLayout titleBar,
      @NonNull SurfaceView previewSurface, @NonNull ViewfinderView viewfinder) {
    this.rootView = rootView;
    this.flashIcon = flashIcon;
    this.titleBar = titleBar;
    this.previewSurface = previewSurface;
    this.viewfinder = viewfinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanMailNumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is left detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanMailNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false even when attaching is wanted, and the parent only contributes layout
    // parameters here.
    View root = inflater.inflate(R.layout.activity_scan_mail_num, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanMailNumBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order is iv_flash, rl_title, sv_preview, vv_viewfinder. If both sv_preview and
    // vv_viewfinder are absent, only sv_preview is reported.
    missingId: {
      id = R.id.iv_flash;
      ImageView flashIcon = rootView.findViewById(id);
      if (flashIcon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView previewSurface = rootView.findViewById(id);
      if (previewSurface == null) {
        break missingId;
      }

      id = R.id.vv_viewfinder;
      // The found view must be a ViewfinderView or a subclass, or the typed assignment throws
      // ClassCastException.
      ViewfinderView viewfinder = rootView.findViewById(id);
      if (viewfinder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and this cast runs only after all four children were
      // found.
      return new ActivityScanMailNumBinding((ConstraintLayout) rootView, flashIcon, titleBar,
          previewSurface, viewfinder);
    }
    // getResourceName yields package:type/entry, for example a name ending in :id/iv_flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
