/*
 * Binds the item_express_log_bus layout, whose root is a LinearLayout, and its four required
 * TextViews into final fields. Only the three-argument inflate exists, so callers always state a
 * parent and whether to attach. Like the other binders, bind resolves every ID before the private
 * constructor runs and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

public final class ItemExpressLogBusBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind requires the root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView timeText;

  private ItemExpressLogBusBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView nameText, @NonNull TextView remarkText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.nameText = nameText;
    this.remarkText = remarkText;
    this.timeText = timeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressLogBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is always false. Passing a parent while leaving attachToParent false gives the
    // root layout parameters from that parent without adding it.
    View root = inflater.inflate(R.layout.item_express_log_bus, parent, false);
    // parent must be non-null whenever this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressLogBusBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The TextViews are checked in the order tv_content, tv_name, tv_remark, tv_time. The first
    // null breaks out with id set to it.
    missingId: {
      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView remarkText = rootView.findViewById(id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all four
      // lookups have succeeded.
      return new ItemExpressLogBusBinding((LinearLayout) rootView, contentText, nameText,
          remarkText, timeText);
    }
    // For example, a missing tv_remark produces a message ending in :id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
