/*
 * Inflates a list-item layout whose LinearLayout root holds one LinearLayout and two TextViews,
 * and binds them to fields; only the three-argument inflate exists, so every inflation names the
 * parent that the item's layout parameters come from.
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

public final class BookRecordItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelive;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private BookRecordItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDelive,
      @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llDelive = llDelive;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the item root rather than parent;
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_book_record_gekou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookRecordItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    // The id variable is set before each lookup so that, after a break, the message names the
    // first of ll_delive, tv_count, tv_name that was absent, in that order.
    missingId: {
      id = R.id.ll_delive;
      LinearLayout llDelive = rootView.findViewById(id);
      if (llDelive == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new BookRecordItemBinding((LinearLayout) rootView, llDelive, tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
