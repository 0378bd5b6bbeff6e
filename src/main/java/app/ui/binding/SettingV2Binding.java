/*
 * Gives typed access to four views of the second settings layout: three LinearLayouts and a
 * RelativeLayout. inflate builds R.layout.activity_setting_v2, optionally adds it to a parent, and
 * passes the root to bind. bind finds each view by id and calls the private constructor, or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class SettingV2Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAppendDelive;

  @NonNull
  public final LinearLayout llBill;

  @NonNull
  public final LinearLayout llRecharge;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Only bind calls this; the three LinearLayout parameters share a type, so their order must
   * match bind's final call.
   */
  private SettingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAppendDelive, @NonNull LinearLayout llBill,
      @NonNull LinearLayout llRecharge, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.llAppendDelive = llAppendDelive;
    this.llBill = llBill;
    this.llRecharge = llRecharge;
    this.rlTitle = rlTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs only the root of a tree built from this layout. The lookups run in a fixed order, and
   * the first missing id is the one reported.
   */
  @NonNull
  public static SettingV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ll_append_delive;
      LinearLayout llAppendDelive = rootView.findViewById(id);
      if (llAppendDelive == null) {
        break missingId;
      }

      id = R.id.ll_bill;
      LinearLayout llBill = rootView.findViewById(id);
      if (llBill == null) {
        break missingId;
      }

      id = R.id.ll_recharge;
      LinearLayout llRecharge = rootView.findViewById(id);
      if (llRecharge == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new SettingV2Binding((ConstraintLayout) rootView, llAppendDelive, llBill, llRecharge,
          rlTitle);
    }
    // For example, if ll_bill is missing, id still holds R.id.ll_bill here, so the message ends in
    // ":id/ll_bill".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
