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
 * Holds the views of dialog_photo_mail; bind throws if one of them is missing.
 */
public final class PhotoMailDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mailNumText;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private PhotoMailDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView mailNumText,
      @NonNull ImageView photoView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.mailNumText = mailNumText;
    this.photoView = photoView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoMailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoMailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.dialog_photo_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoMailDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.mail_num_text;
      TextView mailNumText = rootView.findViewById(id);
      if (mailNumText == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new PhotoMailDialogBinding((LinearLayout) rootView, mailNumText, photoView,
          cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
