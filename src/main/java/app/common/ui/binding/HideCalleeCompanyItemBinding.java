/*
 * Holds typed references to the five child views of one company row, whose root is a LinearLayout.
 * The single inflate overload always takes a parent argument and delegates to bind, which can also
 * be applied to a row view that already exists.
 */
package app.common.ui.binding;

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
 * Holds the views of item_hide_callee_company; bind throws if one of them is missing.
 */
public final class HideCalleeCompanyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView selectIcon;

  /**
   * Private, so every instance has passed the lookups in bind and none of its fields holds null.
   */
  private HideCalleeCompanyItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickArea, @NonNull ImageView logo, @NonNull TextView nameText,
      @NonNull TextView statusText, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.logo = logo;
    this.nameText = nameText;
    this.statusText = statusText;
    this.selectIcon = selectIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideCalleeCompanyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.item_hide_callee_company, parent, false);
    // When true, parent must be non-null, and the new row becomes its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideCalleeCompanyItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.click_area;
      LinearLayout clickArea = rootView.findViewById(id);
      if (clickArea == null) {
        break missingId;
      }

      // This row uses the id logo, while the company row binding uses logo_view.
      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // status_text is the only TextView in this row besides name_text.
      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new HideCalleeCompanyItemBinding((LinearLayout) rootView, clickArea, logo, nameText,
          statusText, selectIcon);
    }
    // If select_icon were absent, for instance, the message would end with ":id/select_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
