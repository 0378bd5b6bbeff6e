/*
 * Gives typed, non-null access to the views of the sign-up layout, fragment_register, whose root
 * is a LinearLayout. inflate creates the tree and bind resolves each child by ID before the
 * private constructor stores them. A missing child makes bind throw and name its ID.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.fragment_register}.
 */
public final class RegisterBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through R.id.tv_get_code, not an ID matching the field name, and typed TextView despite
   * the btn prefix. A Button, being a TextView subclass, would also pass.
   */
  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final View btnRegister;

  /**
   * Bound to R.id.et_password_confirm. The ID's word order differs from the field name, so search
   * the layout by the ID.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  /**
   * Bound to R.id.et_verification_code, not an ID spelled like the field.
   */
  @NonNull
  public final EditText etVerifyCode;

  private RegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGetCode,
      @NonNull View btnRegister, @NonNull EditText etConfirmPassword, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull EditText etVerifyCode) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnRegister = btnRegister;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // Lookups run in this order, so when several views are missing the message names the earliest.
    // With tv_get_code and et_phone both absent, it names tv_get_code.
    missingId: {
      id = R.id.tv_get_code;
      TextView btnGetCode = rootView.findViewById(id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_register;
      View btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etConfirmPassword = rootView.findViewById(id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      return new RegisterBinding((LinearLayout) rootView, btnGetCode, btnRegister,
          etConfirmPassword, etPassword, etPhone, etVerifyCode);
    }
    // Reached only by a break. For example, a missing et_password gives a message ending in
    // "id/et_password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
