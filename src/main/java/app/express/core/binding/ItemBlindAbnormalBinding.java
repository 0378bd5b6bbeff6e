/*
 * Ties an item_blind_abnormal row to typed fields for its check image, compartment button and two
 * texts. Both inflate overloads end in bind. bind looks up the children one at a time and throws
 * on the first one missing, so any binding that exists holds four non-null views. Nothing is
 * cached between bindings; each call creates fresh references.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Binds item_blind_abnormal: one compartment row of the force-deliver dialog.
 */
public final class ItemBlindAbnormalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final Button gekouButton;

  @NonNull
  public final TextView gekouNoText;

  @NonNull
  public final TextView statusText;

  /**
   * Called only from bind after every lookup has produced a view.
   */
  private ItemBlindAbnormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkImage, @NonNull Button gekouButton, @NonNull TextView gekouNoText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.gekouButton = gekouButton;
    this.gekouNoText = gekouNoText;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlindAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row gets no layout params from its layout_* attributes until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlindAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blind_abnormal, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlindAbnormalBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Any failed lookup breaks out past the constructor call, leaving id set to that lookup's id.
    missingId: {
      id = R.id.iv_check;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.btn_gekou;
      // findViewById is generic, so if btn_gekou exists but is not a Button, this assignment
      // throws ClassCastException rather than reaching the missing-view path.
      Button gekouButton = rootView.findViewById(id);
      if (gekouButton == null) {
        break missingId;
      }

      id = R.id.tv_gekou_no;
      TextView gekouNoText = rootView.findViewById(id);
      if (gekouNoText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemBlindAbnormalBinding((LinearLayout) rootView, checkImage, gekouButton, gekouNoText, statusText);
    }
    // For example, a row without tv_status ends here with id equal to R.id.tv_status, and the
    // message ends in id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
