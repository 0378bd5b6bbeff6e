/*
 * Wraps one item_book_gekou row, whose root is a LinearLayout. It holds typed references to the
 * name, stock and price texts, the minus and plus images and the selected count text. inflate
 * creates the row unattached and passes it to bind, whose private constructor resolves the six
 * children by id once.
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
 * Typed references to the views of item_book_gekou, one compartment type with its stock, price and
 * the count to book. Not ItemGeKouBinding, the delivery type row.
 */
public final class ItemGekouBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final ImageView ivPlus;

  private ItemGekouBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each child is resolved once here, so handlers on ivMinus and ivPlus and updates to
    // tvSelectCount reuse these references without further searches.
    this.tvName = rootView.findViewById(R.id.tv_name);
    this.tvStock = rootView.findViewById(R.id.tv_stock);
    this.tvPrice = rootView.findViewById(R.id.tv_price);
    this.ivMinus = rootView.findViewById(R.id.iv_minus);
    this.tvSelectCount = rootView.findViewById(R.id.tv_select_count);
    this.ivPlus = rootView.findViewById(R.id.iv_plus);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGekouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps root as the row, not the parent the inflater would return.
    View root = inflater.inflate(R.layout.item_book_gekou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGekouBinding bind(@NonNull View rootView) {
    return new ItemGekouBinding((LinearLayout) rootView);
  }
}
