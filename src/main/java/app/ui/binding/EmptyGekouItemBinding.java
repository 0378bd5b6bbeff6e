/*
 * Binds the item_empty_gekou layout, whose root must be a LinearLayout, to three typed views.
 * Unlike most of these bindings it offers only the three-argument inflate, so callers pass a
 * parent argument explicitly. bind checks ll_delive, tv_gekou_count and tv_gekou_name in that
 * order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritix.hygj.R;

public final class EmptyGekouItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout llDelive;

  public final TextView tvGekouCount;

  public final TextView tvGekouName;

  private EmptyGekouItemBinding(LinearLayout rootView, LinearLayout llDelive, TextView tvGekouCount,
      TextView tvGekouName) {
    this.rootView = rootView;
    this.llDelive = llDelive;
    this.tvGekouCount = tvGekouCount;
    this.tvGekouName = tvGekouName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyGekouItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent-derived layout params;
    // the view is added only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_empty_gekou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyGekouItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_delive;
      LinearLayout llDelive = rootView.findViewById(id);
      if (llDelive == null) {
        break missingId;
      }

      id = R.id.tv_gekou_count;
      TextView tvGekouCount = rootView.findViewById(id);
      if (tvGekouCount == null) {
        break missingId;
      }

      id = R.id.tv_gekou_name;
      TextView tvGekouName = rootView.findViewById(id);
      if (tvGekouName == null) {
        break missingId;
      }

      return new EmptyGekouItemBinding((LinearLayout) rootView, llDelive, tvGekouCount,
          tvGekouName);
    }
    // id still holds the failed lookup, e.g. R.id.tv_gekou_count when ll_delive exists but that
    // view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
