/*
 * Binds the fourteen child views of the item_express_sned_order layout, two buttons, two linear
 * layouts and ten text views, under a ConstraintLayout root. There is only the three-argument
 * inflate, so callers always state a parent and whether to attach. It inflates the layout and
 * passes the root to bind. bind finds each view by ID in a fixed order and builds the binding only
 * when every one is present; otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class ItemExpressSnedOrderBinding {
  /**
   * Private root, reachable only through getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTypeOne;

  @NonNull
  public final Button btnTypeTwo;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llKdg;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvConsigneeCity;

  @NonNull
  public final TextView tvConsigneeName;

  @NonNull
  public final TextView tvConsignorCity;

  @NonNull
  public final TextView tvConsignorName;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvGekou;

  @NonNull
  public final TextView tvKdgName;

  @NonNull
  public final TextView tvMailNum;

  @NonNull
  public final TextView tvState;

  /**
   * Only bind calls this, and only after every argument has been checked for null.
   */
  private ItemExpressSnedOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTypeOne, @NonNull Button btnTypeTwo, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llKdg, @NonNull TextView tvCompany, @NonNull TextView tvConsigneeCity,
      @NonNull TextView tvConsigneeName, @NonNull TextView tvConsignorCity,
      @NonNull TextView tvConsignorName, @NonNull TextView tvDateTime, @NonNull TextView tvGekou,
      @NonNull TextView tvKdgName, @NonNull TextView tvMailNum, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnTypeOne = btnTypeOne;
    this.btnTypeTwo = btnTypeTwo;
    this.llItem = llItem;
    this.llKdg = llKdg;
    this.tvCompany = tvCompany;
    this.tvConsigneeCity = tvConsigneeCity;
    this.tvConsigneeName = tvConsigneeName;
    this.tvConsignorCity = tvConsignorCity;
    this.tvConsignorName = tvConsignorName;
    this.tvDateTime = tvDateTime;
    this.tvGekou = tvGekou;
    this.tvKdgName = tvKdgName;
    this.tvMailNum = tvMailNum;
    this.tvState = tvState;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Passing a parent lets LayoutInflater
   * build the root's layout parameters from that parent's type even when the root is not attached.
   */
  @NonNull
  public static ItemExpressSnedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the item root itself, which bind
    // needs. Attaching, when asked for, is a separate addView.
    View root = inflater.inflate(R.layout.item_express_sned_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, so these views may be nested anywhere below the root.
   */
  @NonNull
  public static ItemExpressSnedOrderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by return means every lookup below succeeded. Any null takes the break
    // with id naming that view.
    missingId: {
      // Order matters for error reports. With btn_type_two and tv_state both absent, id is
      // R.id.btn_type_two at the break, so that is the name in the message.
      id = R.id.btn_type_one;
      Button btnTypeOne = (Button) rootView.findViewById(id);
      if (btnTypeOne == null) {
        break missingId;
      }

      id = R.id.btn_type_two;
      Button btnTypeTwo = (Button) rootView.findViewById(id);
      if (btnTypeTwo == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_kdg;
      LinearLayout llKdg = (LinearLayout) rootView.findViewById(id);
      if (llKdg == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = (TextView) rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_consignee_city;
      TextView tvConsigneeCity = (TextView) rootView.findViewById(id);
      if (tvConsigneeCity == null) {
        break missingId;
      }

      id = R.id.tv_consignee_name;
      TextView tvConsigneeName = (TextView) rootView.findViewById(id);
      if (tvConsigneeName == null) {
        break missingId;
      }

      id = R.id.tv_consignor_city;
      TextView tvConsignorCity = (TextView) rootView.findViewById(id);
      if (tvConsignorCity == null) {
        break missingId;
      }

      id = R.id.tv_consignor_name;
      TextView tvConsignorName = (TextView) rootView.findViewById(id);
      if (tvConsignorName == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = (TextView) rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_gekou;
      TextView tvGekou = (TextView) rootView.findViewById(id);
      if (tvGekou == null) {
        break missingId;
      }

      id = R.id.tv_kdg_name;
      TextView tvKdgName = (TextView) rootView.findViewById(id);
      if (tvKdgName == null) {
        break missingId;
      }

      id = R.id.tv_mail_num;
      TextView tvMailNum = (TextView) rootView.findViewById(id);
      if (tvMailNum == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The root cast runs last, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new ItemExpressSnedOrderBinding((ConstraintLayout) rootView, btnTypeOne, btnTypeTwo,
          llItem, llKdg, tvCompany, tvConsigneeCity, tvConsigneeName, tvConsignorCity,
          tvConsignorName, tvDateTime, tvGekou, tvKdgName, tvMailNum, tvState);
    }
    // Turns the saved numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
