/*
 * Binds an item_black_rec row: the constructor looks up four text fields and two buttons once, and
 * the binding keeps them for the row's life. inflate creates the row and hands it to bind, which
 * casts the root and constructs.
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
 * Typed references to the views of item_black_rec, one black-marked callee with its edit and
 * delete buttons.
 */
public final class ItemBlackRecBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  /**
   * None of these lookups is checked: if a layout lacks an id, that field stays null and the
   * failure surfaces only at first use. A view whose type differs from the field type throws
   * ClassCastException here.
   */
  private ItemBlackRecBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.phoneText = rootView.findViewById(R.id.phone_text);
    this.nameText = rootView.findViewById(R.id.name_text);
    this.remarkText = rootView.findViewById(R.id.remark_text);
    this.updateTimeText = rootView.findViewById(R.id.update_time_text);
    this.primaryButton = rootView.findViewById(R.id.primary_button);
    this.secondaryButton = rootView.findViewById(R.id.secondary_button);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_black_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the unattached root even when it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemBlackRecBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemBlackRecBinding((LinearLayout) rootView);
  }
}
