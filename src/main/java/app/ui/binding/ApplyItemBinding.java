/*
 * Inflates or wraps one list row. inflate calls bind, which casts the root to LinearLayout and
 * passes it to the private constructor, where the four child views are found by id.
 */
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
 * Typed references to the views of item_apply, one linked company row of the data-sync settings.
 */
public final class ApplyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvLinkDays;

  private ApplyItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the row's whole subtree, so nested views are found.
    this.tvCompanyName = rootView.findViewById(R.id.tv_company_name);
    this.btnSwitch = rootView.findViewById(R.id.btn_switch);
    this.tvPhone = rootView.findViewById(R.id.tv_phone);
    this.tvLinkDays = rootView.findViewById(R.id.tv_link_days);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the row layout params from parent without adding it; the add
    // below happens only on request.
    View root = inflater.inflate(R.layout.item_apply, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyItemBinding bind(@NonNull View rootView) {
    return new ApplyItemBinding((LinearLayout) rootView);
  }
}
