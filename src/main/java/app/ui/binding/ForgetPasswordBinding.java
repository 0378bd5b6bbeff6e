/*
 * Gives typed access to the eleven views of the forget password layout: one Button, four
 * EditTexts, four LinearLayouts, a RelativeLayout and a TextView. The inflate overloads build the
 * tree from R.layout.activity_forget_password, optionally add it to a parent, and pass the root to
 * bind. bind finds each view by id and hands them to the private constructor, or throws naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class ForgetPasswordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPasswordConfirm;

  @NonNull
  public final LinearLayout llVerificationCode;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Four EditText parameters follow one another, so swapping two of them in the call at the end of
   * bind compiles but binds the wrong fields.
   */
  private ForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm,
      @NonNull EditText etPhone, @NonNull EditText etVerificationCode,
      @NonNull LinearLayout llAccount, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPasswordConfirm, @NonNull LinearLayout llVerificationCode,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.llAccount = llAccount;
    this.llPassword = llPassword;
    this.llPasswordConfirm = llPasswordConfirm;
    this.llVerificationCode = llVerificationCode;
    this.rlTitle = rlTitle;
    this.tvVerificationCode = tvVerificationCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the root's layout_ attributes get no
    // parent to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by addView below, so both paths reach
    // bind the same way.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // A true flag with a null parent throws NullPointerException from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated, and does not inflate anything itself. The views are
   * looked up in a fixed order, and any view found under an id must be of the declared type or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // If btn_ok is found but et_password is not, id still holds R.id.et_password at the break,
      // so the message names et_password and the later lookups never run.
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = rootView.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.ll_account;
      LinearLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_password_confirm;
      LinearLayout llPasswordConfirm = rootView.findViewById(id);
      if (llPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.ll_verification_code;
      LinearLayout llVerificationCode = rootView.findViewById(id);
      if (llVerificationCode == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ForgetPasswordBinding((ConstraintLayout) rootView, btnOk, etPassword,
          etPasswordConfirm, etPhone, etVerificationCode, llAccount, llPassword, llPasswordConfirm,
          llVerificationCode, rlTitle, tvVerificationCode);
    }
    // Converts the failing id into its full resource name, for example one ending in
    // ":id/et_phone", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
