/*
 * Binds the activity_deliver_photo_setting layout, whose root must be a ConstraintLayout, to a
 * CheckBox, a LinearLayout and a RelativeLayout. Both inflate overloads end in bind, which checks
 * three ids in order. bind either returns a fully populated instance or throws naming the first id
 * that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class DeliverPhotoSettingBinding {
  private final ConstraintLayout rootView;

  public final CheckBox cbCheck;

  public final LinearLayout llRecharge;

  public final RelativeLayout rlTitle;

  private DeliverPhotoSettingBinding(ConstraintLayout rootView, CheckBox cbCheck,
      LinearLayout llRecharge, RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.llRecharge = llRecharge;
    this.rlTitle = rlTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeliverPhotoSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeliverPhotoSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deliver_photo_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeliverPhotoSettingBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // cbCheck is looked up under R.id.iv_check; the view with that id must be a CheckBox, or
      // this assignment throws ClassCastException.
      id = R.id.iv_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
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

      // The root cast runs only after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new DeliverPhotoSettingBinding((ConstraintLayout) rootView, cbCheck, llRecharge,
          rlTitle);
    }
    // id still holds the failed lookup, e.g. R.id.ll_recharge when the CheckBox was found but that
    // view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
