/*
 * Binds activity_login: the agreement icon, a focus target view, the phone, sub-account and
 * password inputs, and the remember check box. inflate builds the layout unattached and hands it
 * to bind. bind looks up the six children in order and throws naming the first one absent, so only
 * a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.activity_login}.
 */
public final class LoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final View focusTarget;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final EditText subAccountEdit;

  /**
   * Reached only from bind, after all six lookups returned non-null views.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView agreementIcon,
      @NonNull View focusTarget, @NonNull EditText passwordEdit, @NonNull EditText phoneEdit,
      @NonNull CheckBox rememberCheckBox, @NonNull EditText subAccountEdit) {
    this.rootView = rootView;
    this.agreementIcon = agreementIcon;
    this.focusTarget = focusTarget;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.rememberCheckBox = rememberCheckBox;
    this.subAccountEdit = subAccountEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Activity form: no parent, so no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching by addView keeps root as the inflated layout. Letting the inflater attach would
    // return parent, which bind would then cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // A failed lookup breaks out of this labeled block past the return, with id still holding the
    // id that failed.
    missingId: {
      id = R.id.iv_agreement;
      ImageView agreementIcon = rootView.findViewById(id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = R.id.view_focus;
      View focusTarget = rootView.findViewById(id);
      if (focusTarget == null) {
        break missingId;
      }

      id = R.id.et_password;
      // Lookup order differs from field order: password comes before phone here, so if both are
      // absent et_password is the one reported.
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.cb_remember;
      CheckBox rememberCheckBox = rootView.findViewById(id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = R.id.et_sub_account;
      EditText subAccountEdit = rootView.findViewById(id);
      if (subAccountEdit == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a
      // non-LinearLayout root would throw ClassCastException.
      return new LoginBinding((LinearLayout) rootView, agreementIcon, focusTarget, passwordEdit,
          phoneEdit, rememberCheckBox, subAccountEdit);
    }
    // Example: with iv_agreement and view_focus found but et_password absent, id is
    // R.id.et_password and the message ends with id/et_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
