/*
 * Binds the item_express_send_order_head layout's ConstraintLayout root and four required children
 * into final fields, and also exposes the root as the container field. Only the three-argument
 * inflate is offered, and it delegates to bind. bind casts the root first, then resolves each
 * child ID in resource-name order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class ItemExpressSendOrderHeadBinding {
  /**
   * Refers to the same object as container. Both are the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID. bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  private ItemExpressSendOrderHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView arrowIcon, @NonNull TextView label,
      @NonNull TextView countText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.arrowIcon = arrowIcon;
    this.label = label;
    this.countText = countText;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressSendOrderHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachRoot false, so the parent only supplies layout parameters unless the
    // flag below triggers a manual addView.
    View root = inflater.inflate(R.layout.item_express_send_order_head, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressSendOrderHeadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before the lookups, so a root of another type throws ClassCastException
      // before any missing-view check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_arrow;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      // textView19 is a required ID like the others. If both it and tv_count are absent,
      // textView19 is reported because it is checked first.
      id = R.id.textView19;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // rootView is cast a second time, and the result is the same object already held in
      // container.
      return new ItemExpressSendOrderHeadBinding((ConstraintLayout) rootView, container, arrowIcon,
          label, countText, nameText);
    }
    // getResourceName returns package:type/entry, so a missing tv_name gives a message ending in
    // :id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
