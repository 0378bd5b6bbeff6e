/*
 * Gives typed access to the six views of the upgrade dialog layout: two Buttons, a CheckBox, an
 * ImageView, a LinearLayout and a TextView. inflate builds R.layout.dialog_upgrade and passes its
 * root to bind. bind finds each view by id and builds the object, or throws naming the first id it
 * could not find. Nothing here sets text, listeners or checked state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class UpgradeDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpgrade;

  /**
   * Its checked state is neither read nor set here; it keeps whatever the layout declares until a
   * caller changes it.
   */
  @NonNull
  public final CheckBox cbNoAlert;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llNoAlert;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only bind calls this, with the views in the order its parameters list them.
   */
  private UpgradeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnUpgrade, @NonNull CheckBox cbNoAlert, @NonNull ImageView imageView,
      @NonNull LinearLayout llNoAlert, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpgrade = btnUpgrade;
    this.cbNoAlert = cbNoAlert;
    this.imageView = imageView;
    this.llNoAlert = llNoAlert;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it only on request, and needs a non-null parent to
    // do so.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout. The six lookups run in order, and a view of the wrong
   * type under an id throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static UpgradeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      Button btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // The found view must be a CheckBox or a subclass of it, or the assignment throws
      // ClassCastException.
      id = R.id.cb_no_alert;
      CheckBox cbNoAlert = rootView.findViewById(id);
      if (cbNoAlert == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_no_alert;
      LinearLayout llNoAlert = rootView.findViewById(id);
      if (llNoAlert == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; a root that is not a ConstraintLayout makes the
      // cast throw.
      return new UpgradeDialogBinding((ConstraintLayout) rootView, btnCancel, btnUpgrade, cbNoAlert,
          imageView, llNoAlert, tvDesc);
    }
    // id holds the id of the first lookup that returned null, so a missing tv_desc gives a message
    // ending in ":id/tv_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
