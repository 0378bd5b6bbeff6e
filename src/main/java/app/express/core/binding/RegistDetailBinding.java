/*
 * Gives typed, non-null access to the views of the registration-details layout,
 * fragment_regist_detail, whose root is a LinearLayout. inflate builds the view tree, optionally
 * adds it to a parent, and hands the root to bind. bind finds each child by its resource ID and
 * passes them all to the private constructor, so every binding it returns holds real views. If a
 * view is missing, bind throws instead of returning a partial binding.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.fragment_regist_detail}.
 */
public final class RegistDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class the layout uses for btn_submit passes the assignment in
   * bind; only its absence fails.
   */
  @NonNull
  public final View btnSubmit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final View llCompany;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceTerms;

  private RegistDetailBinding(@NonNull LinearLayout rootView, @NonNull View btnSubmit,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull ImageView ivAgreement,
      @NonNull View llCompany, @NonNull TextView tvCompany, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvServiceTerms) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivAgreement = ivAgreement;
    this.llCompany = llCompany;
    this.tvCompany = tvCompany;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceTerms = tvServiceTerms;
  }

  /**
   * Exposes the private root under the name getRootView in this binding, so callers used to
   * getRoot in the other bindings here must use this name.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RegistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_regist_detail, parent, false);
    // addView runs before bind, so if bind then throws, the new root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // Each break leaves this block with id still set to the ID whose lookup failed. Reaching the
    // return means all lookups succeeded.
    missingId: {
      id = R.id.btn_submit;
      View btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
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

      id = R.id.iv_agreement;
      ImageView ivAgreement = rootView.findViewById(id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.ll_company;
      View llCompany = rootView.findViewById(id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_service_terms;
      TextView tvServiceTerms = rootView.findViewById(id);
      if (tvServiceTerms == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. If the root is not a LinearLayout,
      // this line throws ClassCastException rather than the NullPointerException below.
      return new RegistDetailBinding((LinearLayout) rootView, btnSubmit, etName, etPhone,
          ivAgreement, llCompany, tvCompany, tvPrivacyPolicy, tvServiceTerms);
    }
    // Resources.getResourceName gives the full package:type/entry name. For example, with et_phone
    // absent the message ends in "id/et_phone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
