/*
 * Binds the two child views of the dialog_syn_blind_deliver layout, a button and an image view,
 * under a ConstraintLayout root. Callers either inflate that layout through inflate or pass an
 * existing tree to bind, which throws if either ID is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class DialogSynBlindDeliverBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView ivProgress;

  private DialogSynBlindDeliverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull ImageView ivProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivProgress = ivProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSynBlindDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSynBlindDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the returned root is the layout itself. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_syn_blind_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSynBlindDeliverBinding bind(@NonNull View rootView) {
    int id;
    // btn_cancel is looked up first, so if both views are missing the exception names btn_cancel.
    // A root that is not a ConstraintLayout fails with ClassCastException only after both views
    // are found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = (ImageView) rootView.findViewById(id);
      if (ivProgress == null) {
        break missingId;
      }

      return new DialogSynBlindDeliverBinding((ConstraintLayout) rootView, btnCancel, ivProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
