/*
 * Binds the activity_recharge layout, whose root must be a ConstraintLayout, to thirteen typed
 * views: a button, two CheckBoxes, an EditText, two ImageViews, a LinearLayout, a RelativeLayout
 * and five TextViews. The inflate overloads create the tree and call bind, which checks each id in
 * a fixed order. bind throws naming the first missing id, so a returned instance has no null
 * field. The binding only holds references; reading the amount from etMoney or the state of the
 * check boxes is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class RechargeBinding {
  private final ConstraintLayout rootView;

  public final Button btnRecharge;

  public final CheckBox cbWx;

  public final CheckBox cbZfb;

  public final EditText etMoney;

  /**
   * ivImage3 and ivImage4 map to R.id.imageView3 and R.id.imageView4; the numbered container and
   * labels follow the same pattern, with ids linearLayout13 and textView14 to textView18.
   */
  public final ImageView ivImage3;

  public final ImageView ivImage4;

  public final LinearLayout llContainer13;

  public final RelativeLayout rlTitle;

  public final TextView tvLabel14;

  public final TextView tvLabel15;

  public final TextView tvLabel16;

  public final TextView tvLabel17;

  public final TextView tvLabel18;

  private RechargeBinding(ConstraintLayout rootView, Button btnRecharge, CheckBox cbWx,
      CheckBox cbZfb, EditText etMoney, ImageView ivImage3, ImageView ivImage4,
      LinearLayout llContainer13, RelativeLayout rlTitle, TextView tvLabel14, TextView tvLabel15,
      TextView tvLabel16, TextView tvLabel17, TextView tvLabel18) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.cbWx = cbWx;
    this.cbZfb = cbZfb;
    this.etMoney = etMoney;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.llContainer13 = llContainer13;
    this.rlTitle = rlTitle;
    this.tvLabel14 = tvLabel14;
    this.tvLabel15 = tvLabel15;
    this.tvLabel16 = tvLabel16;
    this.tvLabel17 = tvLabel17;
    this.tvLabel18 = tvLabel18;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RechargeBinding inflate(LayoutInflater inflater) {
    // No parent is given, so root layout attributes are not applied until the root is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  public static RechargeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RechargeBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_recharge;
      Button btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.cb_wx;
      CheckBox cbWx = rootView.findViewById(id);
      if (cbWx == null) {
        break missingId;
      }

      id = R.id.cb_zfb;
      CheckBox cbZfb = rootView.findViewById(id);
      if (cbZfb == null) {
        break missingId;
      }

      id = R.id.et_money;
      EditText etMoney = rootView.findViewById(id);
      if (etMoney == null) {
        break missingId;
      }

      // Any of these numbered ids missing from the layout produces the NullPointerException below
      // with that id's name, e.g. R.id.imageView4 if imageView3 is found but imageView4 is not.
      id = R.id.imageView3;
      ImageView ivImage3 = rootView.findViewById(id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView ivImage4 = rootView.findViewById(id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout llContainer13 = rootView.findViewById(id);
      if (llContainer13 == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView tvLabel14 = rootView.findViewById(id);
      if (tvLabel14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView tvLabel15 = rootView.findViewById(id);
      if (tvLabel15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView tvLabel16 = rootView.findViewById(id);
      if (tvLabel16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView tvLabel17 = rootView.findViewById(id);
      if (tvLabel17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView tvLabel18 = rootView.findViewById(id);
      if (tvLabel18 == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups, so a root of another type throws
      // ClassCastException only once every child was found.
      return new RechargeBinding((ConstraintLayout) rootView, btnRecharge, cbWx, cbZfb, etMoney,
          ivImage3, ivImage4, llContainer13, rlTitle, tvLabel14, tvLabel15, tvLabel16, tvLabel17,
          tvLabel18);
    }
    // Turns the failed id into its package:id/entry name for the message, e.g. ending in
    // id/et_money when only the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
