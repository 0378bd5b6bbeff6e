/*
 * Gives typed access to the views of the express send order detail layout, so callers reach each
 * button, container and text field without looking it up by id. Either inflate overload builds the
 * tree from R.layout.activity_express_send_order_detail and hands its root to bind. bind finds all
 * twenty-eight child views and passes them with the root to the private constructor. bind can also
 * be called on a tree inflated elsewhere. Once built, the object only holds these references and
 * never changes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

/**
 * Instances come only from bind, so every field is set once, to a view that bind has already
 * found, and is never null afterwards.
 */
public final class ExpressSendOrderDetailBinding {
  /**
   * The layout's top view, exposed through getRoot; bind casts the root to ConstraintLayout before
   * it is stored here, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConsigneeCopy;

  @NonNull
  public final Button btnConsignorCopy;

  @NonNull
  public final Button btnTypeOne;

  @NonNull
  public final Button btnTypeThree;

  @NonNull
  public final Button btnTypeTwo;

  /**
   * The declared type matters to bind: the findViewById result is assigned to a LinearLayout
   * local, so a view of another type under that id makes bind throw ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCancelReason;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llSfz;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCabinetName;

  @NonNull
  public final TextView tvCancelReason;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvConsigneeAddress;

  @NonNull
  public final TextView tvConsigneeCity;

  @NonNull
  public final TextView tvConsigneeName;

  @NonNull
  public final TextView tvConsigneePhone;

  @NonNull
  public final TextView tvConsignorAddress;

  @NonNull
  public final TextView tvConsignorCity;

  @NonNull
  public final TextView tvConsignorName;

  @NonNull
  public final TextView tvConsignorPhone;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvGekou;

  @NonNull
  public final TextView tvItemTypeName;

  @NonNull
  public final TextView tvMailNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvState;

  /**
   * The argument order must match the call at the end of bind; most parameters are TextViews, so
   * two swapped arguments would still compile and silently bind the wrong view.
   */
  private ExpressSendOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConsigneeCopy, @NonNull Button btnConsignorCopy,
      @NonNull Button btnTypeOne, @NonNull Button btnTypeThree, @NonNull Button btnTypeTwo,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCancelReason,
      @NonNull LinearLayout llRemark, @NonNull LinearLayout llSfz, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvCabinetName, @NonNull TextView tvCancelReason,
      @NonNull TextView tvCompany, @NonNull TextView tvConsigneeAddress,
      @NonNull TextView tvConsigneeCity, @NonNull TextView tvConsigneeName,
      @NonNull TextView tvConsigneePhone, @NonNull TextView tvConsignorAddress,
      @NonNull TextView tvConsignorCity, @NonNull TextView tvConsignorName,
      @NonNull TextView tvConsignorPhone, @NonNull TextView tvDateTime, @NonNull TextView tvGekou,
      @NonNull TextView tvItemTypeName, @NonNull TextView tvMailNum, @NonNull TextView tvPrice,
      @NonNull TextView tvRemark, @NonNull TextView tvState) {
    // Plain assignment with no checks, since bind has already made sure none of the views is null.
    this.rootView = rootView;
    this.btnConsigneeCopy = btnConsigneeCopy;
    this.btnConsignorCopy = btnConsignorCopy;
    this.btnTypeOne = btnTypeOne;
    this.btnTypeThree = btnTypeThree;
    this.btnTypeTwo = btnTypeTwo;
    this.llBottom = llBottom;
    this.llCancelReason = llCancelReason;
    this.llRemark = llRemark;
    this.llSfz = llSfz;
    this.rlTitle = rlTitle;
    this.tvCabinetName = tvCabinetName;
    this.tvCancelReason = tvCancelReason;
    this.tvCompany = tvCompany;
    this.tvConsigneeAddress = tvConsigneeAddress;
    this.tvConsigneeCity = tvConsigneeCity;
    this.tvConsigneeName = tvConsigneeName;
    this.tvConsigneePhone = tvConsigneePhone;
    this.tvConsignorAddress = tvConsignorAddress;
    this.tvConsignorCity = tvConsignorCity;
    this.tvConsignorName = tvConsignorName;
    this.tvConsignorPhone = tvConsignorPhone;
    this.tvDateTime = tvDateTime;
    this.tvGekou = tvGekou;
    this.tvItemTypeName = tvItemTypeName;
    this.tvMailNum = tvMailNum;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
    this.tvState = tvState;
  }

  /**
   * Returns the same ConstraintLayout on every call; every public field points to a view inside
   * this tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent to turn the
   * root's layout_ attributes into layout params.
   */
  @NonNull
  public static ExpressSendOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build the root's layout params even though
   * attaching is left to the code below.
   */
  @NonNull
  public static ExpressSendOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the attached and detached cases both end in the same
    // bind call.
    View root = inflater.inflate(R.layout.activity_express_send_order_detail, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // with false, parent may be null. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the root is already in the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stops at the first missing one, so only that
   * one is reported. It inflates nothing, so it works on any tree built from this layout.
   */
  @NonNull
  public static ExpressSendOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a matching id anywhere in the
      // tree is accepted; if two views share an id, only one of them is returned.
      id = R.id.btn_consignee_copy;
      Button btnConsigneeCopy = rootView.findViewById(id);
      if (btnConsigneeCopy == null) {
        break missingId;
      }

      id = R.id.btn_consignor_copy;
      Button btnConsignorCopy = rootView.findViewById(id);
      if (btnConsignorCopy == null) {
        break missingId;
      }

      id = R.id.btn_type_one;
      Button btnTypeOne = rootView.findViewById(id);
      if (btnTypeOne == null) {
        break missingId;
      }

      id = R.id.btn_type_three;
      Button btnTypeThree = rootView.findViewById(id);
      if (btnTypeThree == null) {
        break missingId;
      }

      id = R.id.btn_type_two;
      Button btnTypeTwo = rootView.findViewById(id);
      if (btnTypeTwo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_cancel_reason;
      LinearLayout llCancelReason = rootView.findViewById(id);
      if (llCancelReason == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = rootView.findViewById(id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_sfz;
      LinearLayout llSfz = rootView.findViewById(id);
      if (llSfz == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_cabinet_name;
      TextView tvCabinetName = rootView.findViewById(id);
      if (tvCabinetName == null) {
        break missingId;
      }

      id = R.id.tv_cancel_reason;
      TextView tvCancelReason = rootView.findViewById(id);
      if (tvCancelReason == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_consignee_address;
      TextView tvConsigneeAddress = rootView.findViewById(id);
      if (tvConsigneeAddress == null) {
        break missingId;
      }

      id = R.id.tv_consignee_city;
      TextView tvConsigneeCity = rootView.findViewById(id);
      if (tvConsigneeCity == null) {
        break missingId;
      }

      id = R.id.tv_consignee_name;
      TextView tvConsigneeName = rootView.findViewById(id);
      if (tvConsigneeName == null) {
        break missingId;
      }

      id = R.id.tv_consignee_phone;
      TextView tvConsigneePhone = rootView.findViewById(id);
      if (tvConsigneePhone == null) {
        break missingId;
      }

      id = R.id.tv_consignor_address;
      TextView tvConsignorAddress = rootView.findViewById(id);
      if (tvConsignorAddress == null) {
        break missingId;
      }

      id = R.id.tv_consignor_city;
      TextView tvConsignorCity = rootView.findViewById(id);
      if (tvConsignorCity == null) {
        break missingId;
      }

      id = R.id.tv_consignor_name;
      TextView tvConsignorName = rootView.findViewById(id);
      if (tvConsignorName == null) {
        break missingId;
      }

      id = R.id.tv_consignor_phone;
      TextView tvConsignorPhone = rootView.findViewById(id);
      if (tvConsignorPhone == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_gekou;
      TextView tvGekou = rootView.findViewById(id);
      if (tvGekou == null) {
        break missingId;
      }

      // The id used here is tv_item_tyep_name while the field is tvItemTypeName, so the link
      // between the two lives only in this lookup and the constructor call below.
      id = R.id.tv_item_tyep_name;
      TextView tvItemTypeName = rootView.findViewById(id);
      if (tvItemTypeName == null) {
        break missingId;
      }

      id = R.id.tv_mail_num;
      TextView tvMailNum = rootView.findViewById(id);
      if (tvMailNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout. Because it comes last, a tree that lacks a view and
      // also has the wrong root type reports the missing view.
      return new ExpressSendOrderDetailBinding((ConstraintLayout) rootView, btnConsigneeCopy,
          btnConsignorCopy, btnTypeOne, btnTypeThree, btnTypeTwo, llBottom, llCancelReason,
          llRemark, llSfz, rlTitle, tvCabinetName, tvCancelReason, tvCompany, tvConsigneeAddress,
          tvConsigneeCity, tvConsigneeName, tvConsigneePhone, tvConsignorAddress, tvConsignorCity,
          tvConsignorName, tvConsignorPhone, tvDateTime, tvGekou, tvItemTypeName, tvMailNum,
          tvPrice, tvRemark, tvState);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing tv_state gives a message ending in ":id/tv_state".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a partly bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
