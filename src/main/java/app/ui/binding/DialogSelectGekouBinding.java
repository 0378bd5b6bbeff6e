/*
 * Binds the three required views of the dialog_select_gekou layout, a Button, an ImageView and a
 * RecyclerView, into final fields with the ConstraintLayout root behind getRoot. Either inflate
 * overload builds the tree and calls bind, and bind throws on the first absent ID, so a returned
 * binding is always complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

public final class DialogSelectGekouBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView listView;

  private DialogSelectGekouBinding(@NonNull ConstraintLayout rootView, @NonNull Button okButton,
      @NonNull ImageView closeIcon, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.closeIcon = closeIcon;
    this.listView = listView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGekouBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no attachment and no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGekouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is always false. The parent, when given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_select_gekou, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGekouBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Checks btn_ok, then iv_close, then rv_list. If iv_close and rv_list are both absent, the
    // message names iv_close.
    missingId: {
      id = R.id.btn_ok;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new DialogSelectGekouBinding((ConstraintLayout) rootView, okButton, closeIcon,
          listView);
    }
    // getResourceName gives package:type/entry, so a missing btn_ok ends the message with
    // :id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
