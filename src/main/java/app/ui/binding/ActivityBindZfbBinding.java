/*
 * Holds typed references to the views of the activity_bind_zfbactivity layout, so callers can
 * reach its button, edit fields and labels without their own lookups. Both inflate overloads
 * inflate that layout and pass its root to bind. bind resolves the eleven child views by ID and
 * builds the instance through the private constructor, and it also works on a view tree inflated
 * elsewhere. Every reference is final and set once, and bind throws NullPointerException if any
 * required view is absent, so any instance that exists has all fields filled.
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

public final class ActivityBindZfbBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind fills it by casting the
   * view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvPhoneInfo;

  @NonNull
  public final TextView tvVerificationCode;

  @NonNull
  public final TextView tvZfbInfo;

  /**
   * Private, so instances only come from bind, which passes views it has already checked against
   * null.
   */
  private ActivityBindZfbBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etAccount, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull EditText etVerificationCode, @NonNull LinearLayout linearLayout11,
      @NonNull LinearLayout linearLayout12, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvPhoneInfo, @NonNull TextView tvVerificationCode,
      @NonNull TextView tvZfbInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAccount = etAccount;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.rlTitle = rlTitle;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvVerificationCode = tvVerificationCode;
    this.tvZfbInfo = tvZfbInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityBindZfbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindZfbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than parent,
    // which is what bind needs; parent is still passed so the root gets layout params suited to
    // that container.
    View root = inflater.inflate(R.layout.activity_bind_zfbactivity, parent, false);
    // Attachment is done by hand instead; with attachToParent true, parent must be non-null or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindZfbBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the view that failed;
      // e.g. if et_name is absent, btn_ok and et_account were found and id equals R.id.et_name.
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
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

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = rootView.findViewById(id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = rootView.findViewById(id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_info;
      TextView tvPhoneInfo = rootView.findViewById(id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_zfb_info;
      TextView tvZfbInfo = rootView.findViewById(id);
      if (tvZfbInfo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityBindZfbBinding((ConstraintLayout) rootView, btnOk, etAccount, etName,
          etPhone, etVerificationCode, linearLayout11, linearLayout12, rlTitle, tvPhoneInfo,
          tvVerificationCode, tvZfbInfo);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
