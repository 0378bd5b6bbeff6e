/*
 * Holds the seven required views of the activity_scan_pick layout, among them a SurfaceView, a
 * ViewfinderView and three TextViews, as final fields beside a private root. An inflate overload
 * creates the tree and delegates to bind, or bind can be applied to an existing tree. bind
 * verifies each ID before building the instance, so a binding is never partially filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.ViewfinderView;

public final class ActivityScanPickBinding {
  /**
   * The same object passed to bind, returned unchanged by getRoot.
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
  public final TextView flashText;

  @NonNull
  public final TextView selectGekouText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewfinderView viewfinder;

  private ActivityScanPickBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flashIcon,
      @NonNull RelativeLayout titleBar, @NonNull SurfaceView previewSurface,
      @NonNull TextView flashText, @NonNull TextView selectGekouText, @NonNull TextView titleText,
      @NonNull ViewfinderView viewfinder) {
    this.rootView = rootView;
    this.flashIcon = flashIcon;
    this.titleBar = titleBar;
    this.previewSurface = previewSurface;
    this.flashText = flashText;
    this.selectGekouText = selectGekouText;
    this.titleText = titleText;
    this.viewfinder = viewfinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanPickBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is fixed at false, and the parent is passed only for layout parameters. Attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.activity_scan_pick, parent, false);
    // Calls addView directly, so parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanPickBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in resource-name order: iv_flash, rl_title, sv_preview, tv_flash,
    // tv_select_gekou, tv_title, vv_viewfinder. A failure breaks out with id naming the absent
    // view, and the remaining IDs are skipped.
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

      id = R.id.tv_flash;
      // tv_flash is required as a TextView, separate from the iv_flash ImageView found above. Both
      // must exist.
      TextView flashText = rootView.findViewById(id);
      if (flashText == null) {
        break missingId;
      }

      id = R.id.tv_select_gekou;
      TextView selectGekouText = rootView.findViewById(id);
      if (selectGekouText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vv_viewfinder;
      // Must resolve to a ViewfinderView or a subclass, or the assignment throws
      // ClassCastException.
      ViewfinderView viewfinder = rootView.findViewById(id);
      if (viewfinder == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root is reached only once all seven children are found.
      return new ActivityScanPickBinding((ConstraintLayout) rootView, flashIcon, titleBar,
          previewSurface, flashText, selectGekouText, titleText, viewfinder);
    }
    // For example, a missing tv_select_gekou yields a message ending in :id/tv_select_gekou.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
