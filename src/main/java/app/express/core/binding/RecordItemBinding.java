/*
 * Binds one item_pick_record row, looking up its open-time and out-way-name labels once in the
 * constructor. inflate creates the row and passes it to bind.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of item_pick_record, one door-open record.
 */
public final class RecordItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openTime;

  @NonNull
  public final TextView outWayName;

  /**
   * No null checks: a layout without either id leaves that field null until a caller uses it.
   */
  private RecordItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.openTime = rootView.findViewById(R.id.open_time);
    this.outWayName = rootView.findViewById(R.id.out_way_name);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pick_record, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    return new RecordItemBinding((LinearLayout) rootView);
  }
}
