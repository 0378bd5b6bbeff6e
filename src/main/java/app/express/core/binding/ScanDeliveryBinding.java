/*
 * Gives typed, non-null access to the views of the delivery-scanning screen,
 * activity_scan_delivery, whose root is a ConstraintLayout. Either inflate creates that tree, or a
 * caller passes an already inflated root straight to bind. bind looks up every field's view by ID,
 * in a fixed order, inside a labeled block. It hands them to the private constructor only if all
 * are present, and otherwise throws naming the first missing ID. Every field is final and set
 * once, so a binding always points at the same views of one tree.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.ViewfinderView;

/**
 * Holds the views of activity_scan_delivery; bind throws if one of them is missing.
 */
public final class ScanDeliveryBinding {
  /**
   * Held privately and reached through getRoot. Its static type is ConstraintLayout because bind
   * casts the root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as SurfaceView. findViewById is generic, so the assignment in bind casts the found
   * view to this type and throws ClassCastException if another kind of view carries surface_view.
   */
  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Typed as the app's ViewfinderView. The element with viewfinder_view in the layout must be that
   * class or a subclass, or bind fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  @NonNull
  public final FrameLayout layoutScanFrame;

  /**
   * R.id.tv_company_name is also looked up by ActivityGunDeliveryBinding. Each binding searches
   * only its own root, so the two fields refer to different views.
   */
  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final LinearLayout layoutModeSwitch;

  @NonNull
  public final TextView tvCurrentMode;

  @NonNull
  public final TextView tvSwitchMode;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final LinearLayout layoutNormalHint;

  @NonNull
  public final LinearLayout layoutQuickHint;

  @NonNull
  public final LinearLayout layoutQuickStart;

  @NonNull
  public final LinearLayout layoutQuickRunning;

  @NonNull
  public final ImageView ivQuickFlash;

  @NonNull
  public final LinearLayout layoutSpeedTools;

  /**
   * Typed TextView despite the btn prefix. Any TextView subclass, such as Button, satisfies the
   * cast in bind, so the layout can use either.
   */
  @NonNull
  public final TextView btnQuickHideCallee;

  @NonNull
  public final LinearLayout layoutScanActions;

  @NonNull
  public final LinearLayout layoutScanMail;

  @NonNull
  public final LinearLayout layoutScanPhone;

  @NonNull
  public final TextView tvPhoneCompany;

  @NonNull
  public final TextView tvPhoneMailNum;

  @NonNull
  public final TextView btnHideCallee;

  @NonNull
  public final LinearLayout layoutSpeedPhoneHint;

  @NonNull
  public final LinearLayout layoutGroupSelect;

  @NonNull
  public final LinearLayout layoutGroupEntry;

  @NonNull
  public final TextView tvGroupRange;

  @NonNull
  public final LinearLayout layoutCabinetExtra;

  @NonNull
  public final LinearLayout layoutSelectHint;

  @NonNull
  public final TextView tvSelectHintContent;

  /**
   * bind only finds this RecyclerView. Nothing here sets a layout manager or adapter, so whoever
   * holds the binding must do that before it shows rows.
   */
  @NonNull
  public final RecyclerView rvGekou;

  @NonNull
  public final LinearLayout layoutPackInfo;

  @NonNull
  public final LinearLayout layoutPackDetail;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final TextView tvPackMailNum;

  @NonNull
  public final TextView tvAppendTag;

  @NonNull
  public final LinearLayout layoutPackHint;

  @NonNull
  public final TextView tvPackHint;

  @NonNull
  public final TextView tvMismatchAction;

  @NonNull
  public final LinearLayout layoutCalleeInfo;

  @NonNull
  public final TextView tvCallee;

  /**
   * An ImageView on this screen, while ActivityGunDeliveryBinding binds its new-callee view as the
   * TextView tv_new_callee.
   */
  @NonNull
  public final ImageView ivNewCallee;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final TextView tvRemark;

  /**
   * Typed as plain View, so whatever class the layout uses for view_callee_divider passes bind;
   * only its absence can fail.
   */
  @NonNull
  public final View viewCalleeDivider;

  @NonNull
  public final TextView tvGekouNo;

  @NonNull
  public final ImageView ivDeliverPhoto;

  @NonNull
  public final LinearLayout layoutPhotoEntry;

  @NonNull
  public final LinearLayout layoutPackActions;

  @NonNull
  public final TextView btnReopenGekou;

  @NonNull
  public final TextView btnChangeGekou;

  @NonNull
  public final LinearLayout layoutAbandoned;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null. The constructor does no lookups of its own.
   */
  private ScanDeliveryBinding(@NonNull ConstraintLayout rootView, @NonNull SurfaceView surfaceView,
      @NonNull ViewfinderView viewfinderView, @NonNull FrameLayout layoutScanFrame,
      @NonNull TextView tvCompanyName, @NonNull ImageView ivFlash,
      @NonNull LinearLayout layoutModeSwitch, @NonNull TextView tvCurrentMode,
      @NonNull TextView tvSwitchMode, @NonNull TextView tvScanTip,
      @NonNull LinearLayout layoutNormalHint, @NonNull LinearLayout layoutQuickHint,
      @NonNull LinearLayout layoutQuickStart, @NonNull LinearLayout layoutQuickRunning,
      @NonNull ImageView ivQuickFlash, @NonNull LinearLayout layoutSpeedTools,
      @NonNull TextView btnQuickHideCallee, @NonNull LinearLayout layoutScanActions,
      @NonNull LinearLayout layoutScanMail, @NonNull LinearLayout layoutScanPhone,
      @NonNull TextView tvPhoneCompany, @NonNull TextView tvPhoneMailNum,
      @NonNull TextView btnHideCallee, @NonNull LinearLayout layoutSpeedPhoneHint,
      @NonNull LinearLayout layoutGroupSelect, @NonNull LinearLayout layoutGroupEntry,
      @NonNull TextView tvGroupRange, @NonNull LinearLayout layoutCabinetExtra,
      @NonNull LinearLayout layoutSelectHint, @NonNull TextView tvSelectHintContent,
      @NonNull RecyclerView rvGekou, @NonNull LinearLayout layoutPackInfo,
      @NonNull LinearLayout layoutPackDetail, @NonNull ImageView ivCompanyLogo,
      @NonNull TextView tvPackMailNum, @NonNull TextView tvAppendTag,
      @NonNull LinearLayout layoutPackHint, @NonNull TextView tvPackHint,
      @NonNull TextView tvMismatchAction, @NonNull LinearLayout layoutCalleeInfo,
      @NonNull TextView tvCallee, @NonNull ImageView ivNewCallee, @NonNull ImageView ivCall,
      @NonNull TextView tvRemark, @NonNull View viewCalleeDivider, @NonNull TextView tvGekouNo,
      @NonNull ImageView ivDeliverPhoto, @NonNull LinearLayout layoutPhotoEntry,
      @NonNull LinearLayout layoutPackActions, @NonNull TextView btnReopenGekou,
      @NonNull TextView btnChangeGekou, @NonNull LinearLayout layoutAbandoned) {
    // Each field is final and assigned exactly once here. To point at a different view tree, call
    // bind again for a new binding.
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.viewfinderView = viewfinderView;
    this.layoutScanFrame = layoutScanFrame;
    this.tvCompanyName = tvCompanyName;
    this.ivFlash = ivFlash;
    this.layoutModeSwitch = layoutModeSwitch;
    this.tvCurrentMode = tvCurrentMode;
    this.tvSwitchMode = tvSwitchMode;
    this.tvScanTip = tvScanTip;
    this.layoutNormalHint = layoutNormalHint;
    this.layoutQuickHint = layoutQuickHint;
    this.layoutQuickStart = layoutQuickStart;
    this.layoutQuickRunning = layoutQuickRunning;
    this.ivQuickFlash = ivQuickFlash;
    this.layoutSpeedTools = layoutSpeedTools;
    this.btnQuickHideCallee = btnQuickHideCallee;
    this.layoutScanActions = layoutScanActions;
    this.layoutScanMail = layoutScanMail;
    this.layoutScanPhone = layoutScanPhone;
    this.tvPhoneCompany = tvPhoneCompany;
    this.tvPhoneMailNum = tvPhoneMailNum;
    this.btnHideCallee = btnHideCallee;
    this.layoutSpeedPhoneHint = layoutSpeedPhoneHint;
    this.layoutGroupSelect = layoutGroupSelect;
    this.layoutGroupEntry = layoutGroupEntry;
    this.tvGroupRange = tvGroupRange;
    this.layoutCabinetExtra = layoutCabinetExtra;
    this.layoutSelectHint = layoutSelectHint;
    this.tvSelectHintContent = tvSelectHintContent;
    this.rvGekou = rvGekou;
    this.layoutPackInfo = layoutPackInfo;
    this.layoutPackDetail = layoutPackDetail;
    this.ivCompanyLogo = ivCompanyLogo;
    this.tvPackMailNum = tvPackMailNum;
    this.tvAppendTag = tvAppendTag;
    this.layoutPackHint = layoutPackHint;
    this.tvPackHint = tvPackHint;
    this.tvMismatchAction = tvMismatchAction;
    this.layoutCalleeInfo = layoutCalleeInfo;
    this.tvCallee = tvCallee;
    this.ivNewCallee = ivNewCallee;
    this.ivCall = ivCall;
    this.tvRemark = tvRemark;
    this.viewCalleeDivider = viewCalleeDivider;
    this.tvGekouNo = tvGekouNo;
    this.ivDeliverPhoto = ivDeliverPhoto;
    this.layoutPhotoEntry = layoutPhotoEntry;
    this.layoutPackActions = layoutPackActions;
    this.btnReopenGekou = btnReopenGekou;
    this.btnChangeGekou = btnChangeGekou;
    this.layoutAbandoned = layoutAbandoned;
  }

  /**
   * Returns the exact root that bind received. Passing it to setContentView shows the same tree
   * these fields point into.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The inflater then builds no layout params for the root, and the
   * root's layout_ attributes are not applied; this suits an activity that passes getRoot to
   * setContentView.
   */
  @NonNull
  public static ScanDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while inflating with attachToRoot false lets the inflater build the root's
   * layout params from that parent's type without adding it. Attachment, if any, happens through
   * addView below, so bind always gets the inflated root itself.
   */
  @NonNull
  public static ScanDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.activity_scan_delivery, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a required view is missing, the root has already been added to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, for example by setContentView with this layout.
   * findViewById searches the root and all its descendants, so nested views are found at any
   * depth.
   */
  @NonNull
  public static ScanDeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    // A labeled block in place of nested ifs. Each break jumps to the lines after the block with
    // id still holding the ID that failed, while reaching the return inside means every lookup
    // found a view.
    missingId: {
      // id is assigned before each lookup so it always matches the view just searched. If
      // tv_scan_tip is absent, id equals R.id.tv_scan_tip at the break and the message ends in
      // "id/tv_scan_tip".
      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      // If the layout has two views with the same ID, findViewById returns only one of them, and
      // this binding holds only that one.
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      id = R.id.layout_scan_frame;
      FrameLayout layoutScanFrame = rootView.findViewById(id);
      if (layoutScanFrame == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.layout_mode_switch;
      LinearLayout layoutModeSwitch = rootView.findViewById(id);
      if (layoutModeSwitch == null) {
        break missingId;
      }

      id = R.id.tv_current_mode;
      TextView tvCurrentMode = rootView.findViewById(id);
      if (tvCurrentMode == null) {
        break missingId;
      }

      id = R.id.tv_switch_mode;
      TextView tvSwitchMode = rootView.findViewById(id);
      if (tvSwitchMode == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = rootView.findViewById(id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.layout_normal_hint;
      LinearLayout layoutNormalHint = rootView.findViewById(id);
      if (layoutNormalHint == null) {
        break missingId;
      }

      // These blocks run top to bottom, which decides which ID is named when several are missing.
      // With layout_quick_hint and rv_gekou both absent, the message names layout_quick_hint.
      id = R.id.layout_quick_hint;
      LinearLayout layoutQuickHint = rootView.findViewById(id);
      if (layoutQuickHint == null) {
        break missingId;
      }

      id = R.id.layout_quick_start;
      LinearLayout layoutQuickStart = rootView.findViewById(id);
      if (layoutQuickStart == null) {
        break missingId;
      }

      id = R.id.layout_quick_running;
      LinearLayout layoutQuickRunning = rootView.findViewById(id);
      if (layoutQuickRunning == null) {
        break missingId;
      }

      id = R.id.iv_quick_flash;
      ImageView ivQuickFlash = rootView.findViewById(id);
      if (ivQuickFlash == null) {
        break missingId;
      }

      id = R.id.layout_speed_tools;
      LinearLayout layoutSpeedTools = rootView.findViewById(id);
      if (layoutSpeedTools == null) {
        break missingId;
      }

      id = R.id.btn_quick_hide_callee;
      TextView btnQuickHideCallee = rootView.findViewById(id);
      if (btnQuickHideCallee == null) {
        break missingId;
      }

      id = R.id.layout_scan_actions;
      LinearLayout layoutScanActions = rootView.findViewById(id);
      if (layoutScanActions == null) {
        break missingId;
      }

      id = R.id.layout_scan_mail;
      LinearLayout layoutScanMail = rootView.findViewById(id);
      if (layoutScanMail == null) {
        break missingId;
      }

      id = R.id.layout_scan_phone;
      LinearLayout layoutScanPhone = rootView.findViewById(id);
      if (layoutScanPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_company;
      TextView tvPhoneCompany = rootView.findViewById(id);
      if (tvPhoneCompany == null) {
        break missingId;
      }

      id = R.id.tv_phone_mail_num;
      TextView tvPhoneMailNum = rootView.findViewById(id);
      if (tvPhoneMailNum == null) {
        break missingId;
      }

      id = R.id.btn_hide_callee;
      TextView btnHideCallee = rootView.findViewById(id);
      if (btnHideCallee == null) {
        break missingId;
      }

      id = R.id.layout_speed_phone_hint;
      LinearLayout layoutSpeedPhoneHint = rootView.findViewById(id);
      if (layoutSpeedPhoneHint == null) {
        break missingId;
      }

      id = R.id.layout_group_select;
      LinearLayout layoutGroupSelect = rootView.findViewById(id);
      if (layoutGroupSelect == null) {
        break missingId;
      }

      id = R.id.layout_group_entry;
      LinearLayout layoutGroupEntry = rootView.findViewById(id);
      if (layoutGroupEntry == null) {
        break missingId;
      }

      id = R.id.tv_group_range;
      TextView tvGroupRange = rootView.findViewById(id);
      if (tvGroupRange == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_extra;
      LinearLayout layoutCabinetExtra = rootView.findViewById(id);
      if (layoutCabinetExtra == null) {
        break missingId;
      }

      id = R.id.layout_select_hint;
      LinearLayout layoutSelectHint = rootView.findViewById(id);
      if (layoutSelectHint == null) {
        break missingId;
      }

      id = R.id.tv_select_hint_content;
      TextView tvSelectHintContent = rootView.findViewById(id);
      if (tvSelectHintContent == null) {
        break missingId;
      }

      id = R.id.rv_gekou;
      // A view of another class under rv_gekou makes this assignment throw ClassCastException, not
      // the NullPointerException below, and that exception does not carry the resource name.
      RecyclerView rvGekou = rootView.findViewById(id);
      if (rvGekou == null) {
        break missingId;
      }

      id = R.id.layout_pack_info;
      LinearLayout layoutPackInfo = rootView.findViewById(id);
      if (layoutPackInfo == null) {
        break missingId;
      }

      id = R.id.layout_pack_detail;
      LinearLayout layoutPackDetail = rootView.findViewById(id);
      if (layoutPackDetail == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.tv_pack_mail_num;
      TextView tvPackMailNum = rootView.findViewById(id);
      if (tvPackMailNum == null) {
        break missingId;
      }

      id = R.id.tv_append_tag;
      TextView tvAppendTag = rootView.findViewById(id);
      if (tvAppendTag == null) {
        break missingId;
      }

      id = R.id.layout_pack_hint;
      LinearLayout layoutPackHint = rootView.findViewById(id);
      if (layoutPackHint == null) {
        break missingId;
      }

      id = R.id.tv_pack_hint;
      TextView tvPackHint = rootView.findViewById(id);
      if (tvPackHint == null) {
        break missingId;
      }

      id = R.id.tv_mismatch_action;
      TextView tvMismatchAction = rootView.findViewById(id);
      if (tvMismatchAction == null) {
        break missingId;
      }

      id = R.id.layout_callee_info;
      LinearLayout layoutCalleeInfo = rootView.findViewById(id);
      if (layoutCalleeInfo == null) {
        break missingId;
      }

      id = R.id.tv_callee;
      TextView tvCallee = rootView.findViewById(id);
      if (tvCallee == null) {
        break missingId;
      }

      id = R.id.iv_new_callee;
      ImageView ivNewCallee = rootView.findViewById(id);
      if (ivNewCallee == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.view_callee_divider;
      // Because the local is typed View, this lookup can fail only when the ID is absent, never
      // because of the view's class.
      View viewCalleeDivider = rootView.findViewById(id);
      if (viewCalleeDivider == null) {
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

      id = R.id.layout_photo_entry;
      LinearLayout layoutPhotoEntry = rootView.findViewById(id);
      if (layoutPhotoEntry == null) {
        break missingId;
      }

      id = R.id.layout_pack_actions;
      LinearLayout layoutPackActions = rootView.findViewById(id);
      if (layoutPackActions == null) {
        break missingId;
      }

      id = R.id.btn_reopen_gekou;
      TextView btnReopenGekou = rootView.findViewById(id);
      if (btnReopenGekou == null) {
        break missingId;
      }

      id = R.id.btn_change_gekou;
      TextView btnChangeGekou = rootView.findViewById(id);
      if (btnChangeGekou == null) {
        break missingId;
      }

      // The last lookup. Passing this check means every earlier view was found and the constructor
      // below gets only non-null arguments.
      id = R.id.layout_abandoned;
      LinearLayout layoutAbandoned = rootView.findViewById(id);
      if (layoutAbandoned == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new ScanDeliveryBinding((ConstraintLayout) rootView, surfaceView, viewfinderView,
          layoutScanFrame, tvCompanyName, ivFlash, layoutModeSwitch, tvCurrentMode, tvSwitchMode,
          tvScanTip, layoutNormalHint, layoutQuickHint, layoutQuickStart, layoutQuickRunning,
          ivQuickFlash, layoutSpeedTools, btnQuickHideCallee, layoutScanActions, layoutScanMail,
          layoutScanPhone, tvPhoneCompany, tvPhoneMailNum, btnHideCallee, layoutSpeedPhoneHint,
          layoutGroupSelect, layoutGroupEntry, tvGroupRange, layoutCabinetExtra, layoutSelectHint,
          tvSelectHintContent, rvGekou, layoutPackInfo, layoutPackDetail, ivCompanyLogo,
          tvPackMailNum, tvAppendTag, layoutPackHint, tvPackHint, tvMismatchAction,
          layoutCalleeInfo, tvCallee, ivNewCallee, ivCall, tvRemark, viewCalleeDivider, tvGekouNo,
          ivDeliverPhoto, layoutPhotoEntry, layoutPackActions, btnReopenGekou, btnChangeGekou,
          layoutAbandoned);
    }
    // Runs only after a break. getResourceName turns the failing ID into its package:type/entry
    // name, and throws Resources.NotFoundException itself if the ID has no name in the given
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull return true. A layout edit that
    // drops or renames one of these IDs therefore fails as soon as the screen is bound, not later
    // when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
