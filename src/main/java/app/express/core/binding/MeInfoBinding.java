/*
 * Gives activity_me_info typed access to its three text inputs, a company row and the company
 * label. inflate builds the tree and bind checks the five children in order, throwing on the first
 * one missing. Unlike the other bindings, the root is a public field and its getter is named
 * getRootView. All references are final and are set once, by the constructor.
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
 * View Binding for {@code R.layout.activity_me_info}.
 */
public final class MeInfoBinding {
  /**
   * Public as well as returned by getRootView, so callers can read it either way.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText cabinetNoInput;

  /**
   * Typed as plain View, so any view type with id ll_company passes the lookup without a type
   * check.
   */
  @NonNull
  public final View companyRow;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final EditText contactNameInput;

  @NonNull
  public final EditText contactPhoneInput;

  private MeInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText cabinetNoInput,
      @NonNull View companyRow, @NonNull TextView companyText, @NonNull EditText contactNameInput,
      @NonNull EditText contactPhoneInput) {
    this.rootView = rootView;
    this.cabinetNoInput = cabinetNoInput;
    this.companyRow = companyRow;
    this.companyText = companyText;
    this.contactNameInput = contactNameInput;
    this.contactPhoneInput = contactPhoneInput;
  }

  /**
   * A plain getter on this binding class; not the getRootView that View defines.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_me_info, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // The block ends in a return, so the throw below runs only after a break. id keeps the id of
    // the view that was not found.
    missingId: {
      id = R.id.et_cabinet_no;
      EditText cabinetNoInput = rootView.findViewById(id);
      if (cabinetNoInput == null) {
        break missingId;
      }

      id = R.id.ll_company;
      View companyRow = rootView.findViewById(id);
      if (companyRow == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText contactNameInput = rootView.findViewById(id);
      if (contactNameInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText contactPhoneInput = rootView.findViewById(id);
      if (contactPhoneInput == null) {
        break missingId;
      }

      // The inputs are found before this cast, so a non-LinearLayout root with all five children
      // still fails, with ClassCastException.
      return new MeInfoBinding((LinearLayout) rootView, cabinetNoInput, companyRow, companyText,
          contactNameInput, contactPhoneInput);
    }
    // For example, if et_name is absent, id is R.id.et_name here, and the message ends in
    // id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
