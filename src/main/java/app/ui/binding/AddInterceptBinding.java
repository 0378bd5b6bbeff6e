/*
 * Inflates or wraps the add-intercept layout. bind casts the root to LinearLayout, and the private
 * constructor then resolves both child views by id.
 */
package app.ui.binding;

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
 * Typed references to the views of activity_add_intercept: the waybill input and the chosen
 * company.
 */
public final class AddInterceptBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMailNum;

  @NonNull
  public final TextView tvCompany;

  private AddInterceptBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the root's whole subtree, so nested views are found.
    this.etMailNum = rootView.findViewById(R.id.et_mail_num);
    this.tvCompany = rootView.findViewById(R.id.tv_company);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_intercept, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInterceptBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout root is a LinearLayout.
    return new AddInterceptBinding((LinearLayout) rootView);
  }
}
