/*
 * Gives typed, non-null access to the views of the hand-scanner delivery screen,
 * activity_gun_delivery, whose root is a LinearLayout. The one-argument inflate suits an activity;
 * the three-argument one can attach to a parent. Both end in bind, which resolves every field's
 * view by ID, in declaration order, and throws naming the first missing one. Many IDs here, such
 * as rv_gekou, tv_gekou_no, tv_callee, tv_remark and iv_deliver_photo, are also looked up by
 * ScanDeliveryBinding. Each binding searches only its own root, so the views are never shared
 * between them.
 */
package app.express.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Holds the views of activity_gun_delivery; bind throws if one of them is missing.
 */
public final class ActivityGunDeliveryBinding {
  /**
   * Private and reached through getRoot. Typed LinearLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * The only EditText field. If the view with et_mail_num is a plain TextView, the assignment in
   * bind throws ClassCastException, since EditText is a subclass of TextView and not the reverse.
   */
  @NonNull
  public final EditText etMailNum;

  /**
   * Typed TextView despite the btn prefix, so a Button in the layout also satisfies the cast.
   */
  @NonNull
  public final TextView btnHideCallee;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final LinearLayout layoutSelectGroup;

  @NonNull
  public final TextView tvSelectGroup;

  @NonNull
  public final LinearLayout layoutMoney;

  @NonNull
  public final LinearLayout layoutSelectHint;

  @NonNull
  public final TextView tvSelectHint;

  /**
   * bind only locates this RecyclerView. Its layout manager and adapter must be set by whoever
   * holds the binding.
   */
  @NonNull
  public final RecyclerView rvGekou;

  @NonNull
  public final LinearLayout layoutDeliverResult;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final LinearLayout layoutPackInfo;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final TextView tvCompanyMailNum;

  @NonNull
  public final TextView tvAppendTag;

  @NonNull
  public final LinearLayout layoutMatchHint;

  @NonNull
  public final TextView tvMatchHint;

  @NonNull
  public final TextView tvChangeCompany;

  @NonNull
  public final LinearLayout layoutCallee;

  @NonNull
  public final TextView tvCallee;

  /**
   * A TextView on this screen, whereas ScanDeliveryBinding's counterpart is the ImageView
   * iv_new_callee. Code written against one binding cannot reuse the other's type for this view.
   */
  @NonNull
  public final TextView tvNewCallee;

  /**
   * Bound to iv_call_phone. The scan screen uses iv_call for its counterpart, so the two IDs
   * differ.
   */
  @NonNull
  public final ImageView ivCallPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final LinearLayout layoutCalleeAction;

  @NonNull
  public final LinearLayout layoutGekou;

  @NonNull
  public final TextView tvGekouNo;

  @NonNull
  public final ImageView ivDeliverPhoto;

  @NonNull
  public final LinearLayout layoutGekouAction;

  @NonNull
  public final LinearLayout layoutResultActions;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * constructor stores references and does no lookups itself.
   */
  private ActivityGunDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCompanyName, @NonNull EditText etMailNum,
      @NonNull TextView btnHideCallee, @NonNull LinearLayout layoutGroup,
      @NonNull LinearLayout layoutSelectGroup,
      @NonNull TextView tvSelectGroup, @NonNull LinearLayout layoutMoney,
      @NonNull LinearLayout layoutSelectHint, @NonNull TextView tvSelectHint,
      @NonNull RecyclerView rvGekou, @NonNull LinearLayout layoutDeliverResult,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutResult,
      @NonNull LinearLayout layoutPackInfo, @NonNull ImageView ivCompanyLogo,
      @NonNull TextView tvCompanyMailNum, @NonNull TextView tvAppendTag,
      @NonNull LinearLayout layoutMatchHint, @NonNull TextView tvMatchHint,
      @NonNull TextView tvChangeCompany, @NonNull LinearLayout layoutCallee,
      @NonNull TextView tvCallee, @NonNull TextView tvNewCallee, @NonNull ImageView ivCallPhone,
      @NonNull TextView tvRemark, @NonNull LinearLayout layoutCalleeAction,
      @NonNull LinearLayout layoutGekou, @NonNull TextView tvGekouNo,
      @NonNull ImageView ivDeliverPhoto, @NonNull LinearLayout layoutGekouAction,
      @NonNull LinearLayout layoutResultActions) {
    // Every field is final and set once, so a binding keeps pointing at the same views of one tree
    // for its whole life.
    this.rootView = rootView;
    this.tvCompanyName = tvCompanyName;
    this.etMailNum = etMailNum;
    this.btnHideCallee = btnHideCallee;
    this.layoutGroup = layoutGroup;
    this.layoutSelectGroup = layoutSelectGroup;
    this.tvSelectGroup = tvSelectGroup;
    this.layoutMoney = layoutMoney;
    this.layoutSelectHint = layoutSelectHint;
    this.tvSelectHint = tvSelectHint;
    this.rvGekou = rvGekou;
    this.layoutDeliverResult = layoutDeliverResult;
    this.layoutEmpty = layoutEmpty;
    this.layoutResult = layoutResult;
    this.layoutPackInfo = layoutPackInfo;
    this.ivCompanyLogo = ivCompanyLogo;
    this.tvCompanyMailNum = tvCompanyMailNum;
    this.tvAppendTag = tvAppendTag;
    this.layoutMatchHint = layoutMatchHint;
    this.tvMatchHint = tvMatchHint;
    this.tvChangeCompany = tvChangeCompany;
    this.layoutCallee = layoutCallee;
    this.tvCallee = tvCallee;
    this.tvNewCallee = tvNewCallee;
    this.ivCallPhone = ivCallPhone;
    this.tvRemark = tvRemark;
    this.layoutCalleeAction = layoutCalleeAction;
    this.layoutGekou = layoutGekou;
    this.tvGekouNo = tvGekouNo;
    this.ivDeliverPhoto = ivDeliverPhoto;
    this.layoutGekouAction = layoutGekouAction;
    this.layoutResultActions = layoutResultActions;
  }

  /**
   * Returns the root exactly as bind received it, suitable for setContentView.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root then gets no layout params from the inflater, and its
   * layout_ attributes are not applied until a container assigns params.
   */
  @NonNull
  public static ActivityGunDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGunDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.activity_gun_delivery, parent, false);
    if (attachToParent) {
      // The root is added as the last child of parent. Since this precedes bind, a failing lookup
      // leaves the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout, including one inflated by setContentView.
   * findViewById searches the root and all its descendants, so the depth of nesting does not
   * matter.
   */
  @NonNull
  public static ActivityGunDeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    // Each break exits the labeled block with id still holding the ID that failed, and control
    // falls through to the throw. The return inside is reached only when every lookup succeeded.
    missingId: {
      // id is set before each search so it always names the view being sought. If layout_money is
      // absent, the break happens with id equal to R.id.layout_money.
      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.et_mail_num;
      EditText etMailNum = rootView.findViewById(id);
      if (etMailNum == null) {
        break missingId;
      }

      id = R.id.btn_hide_callee;
      TextView btnHideCallee = rootView.findViewById(id);
      if (btnHideCallee == null) {
        break missingId;
      }

      id = R.id.layout_group;
      LinearLayout layoutGroup = rootView.findViewById(id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_select_group;
      LinearLayout layoutSelectGroup = rootView.findViewById(id);
      if (layoutSelectGroup == null) {
        break missingId;
      }

      id = R.id.tv_select_group;
      TextView tvSelectGroup = rootView.findViewById(id);
      if (tvSelectGroup == null) {
        break missingId;
      }

      id = R.id.layout_money;
      LinearLayout layoutMoney = rootView.findViewById(id);
      if (layoutMoney == null) {
        break missingId;
      }

      id = R.id.layout_select_hint;
      LinearLayout layoutSelectHint = rootView.findViewById(id);
      if (layoutSelectHint == null) {
        break missingId;
      }

      id = R.id.tv_select_hint;
      TextView tvSelectHint = rootView.findViewById(id);
      if (tvSelectHint == null) {
        break missingId;
      }

      // A view of another class under rv_gekou makes this assignment throw ClassCastException, not
      // the NullPointerException below, and that exception carries no resource name.
      id = R.id.rv_gekou;
      RecyclerView rvGekou = rootView.findViewById(id);
      if (rvGekou == null) {
        break missingId;
      }

      id = R.id.layout_deliver_result;
      LinearLayout layoutDeliverResult = rootView.findViewById(id);
      if (layoutDeliverResult == null) {
        break missingId;
      }

      // Block order decides which ID is reported when several are missing. With layout_empty and
      // tv_remark both absent, only layout_empty is named, because its block runs first.
      id = R.id.layout_empty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layout_pack_info;
      LinearLayout layoutPackInfo = rootView.findViewById(id);
      if (layoutPackInfo == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.tv_company_mail_num;
      TextView tvCompanyMailNum = rootView.findViewById(id);
      if (tvCompanyMailNum == null) {
        break missingId;
      }

      id = R.id.tv_append_tag;
      TextView tvAppendTag = rootView.findViewById(id);
      if (tvAppendTag == null) {
        break missingId;
      }

      id = R.id.layout_match_hint;
      LinearLayout layoutMatchHint = rootView.findViewById(id);
      if (layoutMatchHint == null) {
        break missingId;
      }

      id = R.id.tv_match_hint;
      TextView tvMatchHint = rootView.findViewById(id);
      if (tvMatchHint == null) {
        break missingId;
      }

      id = R.id.tv_change_company;
      TextView tvChangeCompany = rootView.findViewById(id);
      if (tvChangeCompany == null) {
        break missingId;
      }

      id = R.id.layout_callee;
      LinearLayout layoutCallee = rootView.findViewById(id);
      if (layoutCallee == null) {
        break missingId;
      }

      id = R.id.tv_callee;
      TextView tvCallee = rootView.findViewById(id);
      if (tvCallee == null) {
        break missingId;
      }

      id = R.id.tv_new_callee;
      TextView tvNewCallee = rootView.findViewById(id);
      if (tvNewCallee == null) {
        break missingId;
      }

      id = R.id.iv_call_phone;
      ImageView ivCallPhone = rootView.findViewById(id);
      if (ivCallPhone == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.layout_callee_action;
      LinearLayout layoutCalleeAction = rootView.findViewById(id);
      if (layoutCalleeAction == null) {
        break missingId;
      }

      id = R.id.layout_gekou;
      LinearLayout layoutGekou = rootView.findViewById(id);
      if (layoutGekou == null) {
        break missingId;
      }

      id = R.id.tv_gekou_no;
      TextView tvGekouNo = rootView.findViewById(id);
      if (tvGekouNo == null) {
        break missingId;
      }

      id = R.id.iv_deliver_photo;
      ImageView ivDeliverPhoto = rootView.findViewById(id);
      if (ivDeliverPhoto == null) {
        break missingId;
      }

      id = R.id.layout_gekou_action;
      LinearLayout layoutGekouAction = rootView.findViewById(id);
      if (layoutGekouAction == null) {
        break missingId;
      }

      // The final lookup. Passing it means every argument handed to the constructor below is
      // non-null.
      id = R.id.layout_result_actions;
      LinearLayout layoutResultActions = rootView.findViewById(id);
      if (layoutResultActions == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new ActivityGunDeliveryBinding((LinearLayout) rootView, tvCompanyName, etMailNum,
          btnHideCallee, layoutGroup, layoutSelectGroup, tvSelectGroup, layoutMoney,
          layoutSelectHint,
          tvSelectHint, rvGekou, layoutDeliverResult, layoutEmpty, layoutResult, layoutPackInfo,
          ivCompanyLogo, tvCompanyMailNum, tvAppendTag, layoutMatchHint, tvMatchHint,
          tvChangeCompany, layoutCallee, tvCallee, tvNewCallee, ivCallPhone, tvRemark,
          layoutCalleeAction, layoutGekou, tvGekouNo, ivDeliverPhoto, layoutGekouAction,
          layoutResultActions);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name; for a
    // missing tv_callee the message ends in "id/tv_callee". If the ID has no name, getResourceName
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise, so a layout change that
    // drops one of these IDs fails when the screen is bound, not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
