/*
 * Resolves every view of a deliver dialog once into final fields, so callers reach them without
 * repeated lookups. The two inflate overloads create the tree from dialog_express_deliver and pass
 * its root to bind. bind checks the nineteen child views in a fixed order, then either builds the
 * binding through the private constructor or throws, naming the first absent id. The root must be
 * a LinearLayout, and each field is set exactly once, at construction.
 */
package app.common.core.binding;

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
 * Binds dialog_express_deliver: the parcel whose data was submitted, shown while its compartment
 * door is waited for. iv_progress has an animation-list background.
 */
public final class ExpressDeliverBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChangeCompany;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnTakePhone;

  /**
   * Bound from tv_cancel_tip; the field name drops the tv_ prefix.
   */
  @NonNull
  public final TextView cancelTip;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout extraInfoLayout;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final ImageView ivDeliverPhoto;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Bound from tv_new_callee, not from an id named after the field.
   */
  @NonNull
  public final TextView newCalleeTag;

  @NonNull
  public final TextView tvCallee;

  @NonNull
  public final TextView tvDoorStatus;

  @NonNull
  public final TextView tvMailInfo;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvWaitingHint;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final LinearLayout warningLayout;

  /**
   * Private, so instances come only from bind after every view has been found; the argument order
   * matches the field declarations.
   */
  private ExpressDeliverBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnChangeCompany, @NonNull Button btnConfirm, @NonNull Button btnTakePhone, @NonNull TextView cancelTip, @NonNull LinearLayout contentLayout, @NonNull LinearLayout extraInfoLayout, @NonNull ImageView ivCompanyLogo, @NonNull ImageView ivDeliverPhoto, @NonNull ImageView ivProgress, @NonNull LinearLayout loadingLayout, @NonNull TextView newCalleeTag, @NonNull TextView tvCallee, @NonNull TextView tvDoorStatus, @NonNull TextView tvMailInfo, @NonNull TextView tvRemark, @NonNull TextView tvWaitingHint, @NonNull TextView tvWarning, @NonNull LinearLayout warningLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeCompany = btnChangeCompany;
    this.btnConfirm = btnConfirm;
    this.btnTakePhone = btnTakePhone;
    this.cancelTip = cancelTip;
    this.contentLayout = contentLayout;
    this.extraInfoLayout = extraInfoLayout;
    this.ivCompanyLogo = ivCompanyLogo;
    this.ivDeliverPhoto = ivDeliverPhoto;
    this.ivProgress = ivProgress;
    this.loadingLayout = loadingLayout;
    this.newCalleeTag = newCalleeTag;
    this.tvCallee = tvCallee;
    this.tvDoorStatus = tvDoorStatus;
    this.tvMailInfo = tvMailInfo;
    this.tvRemark = tvRemark;
    this.tvWaitingHint = tvWaitingHint;
    this.tvWarning = tvWarning;
    this.warningLayout = warningLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root's XML layout_ attributes unapplied until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets its layout params apply while leaving the add
    // to the next step; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_express_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressDeliverBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each lookup updates id before testing, so a break leaves id holding exactly the view that
    // was not found. Views are checked in field order, so when several are absent only the
    // earliest is reported.
    missingId: {
      id = R.id.btn_cancel;
      // findViewById searches the whole subtree and casts to the declared type at this assignment,
      // so a view with this id but of another class throws ClassCastException instead of being
      // reported as missing.
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_company;
      Button btnChangeCompany = rootView.findViewById(id);
      if (btnChangeCompany == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_take_phone;
      Button btnTakePhone = rootView.findViewById(id);
      if (btnTakePhone == null) {
        break missingId;
      }

      id = R.id.tv_cancel_tip;
      TextView cancelTip = rootView.findViewById(id);
      if (cancelTip == null) {
        break missingId;
      }

      // For the layout containers the ids and field names differ: ll_content becomes contentLayout
      // and ll_extra_info becomes extraInfoLayout.
      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_extra_info;
      LinearLayout extraInfoLayout = rootView.findViewById(id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.iv_deliver_photo;
      ImageView ivDeliverPhoto = rootView.findViewById(id);
      if (ivDeliverPhoto == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = rootView.findViewById(id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tv_new_callee;
      TextView newCalleeTag = rootView.findViewById(id);
      if (newCalleeTag == null) {
        break missingId;
      }

      id = R.id.tv_callee;
      TextView tvCallee = rootView.findViewById(id);
      if (tvCallee == null) {
        break missingId;
      }

      id = R.id.tv_door_status;
      TextView tvDoorStatus = rootView.findViewById(id);
      if (tvDoorStatus == null) {
        break missingId;
      }

      id = R.id.tv_mail_info;
      TextView tvMailInfo = rootView.findViewById(id);
      if (tvMailInfo == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_waiting_hint;
      TextView tvWaitingHint = rootView.findViewById(id);
      if (tvWaitingHint == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = rootView.findViewById(id);
      if (tvWarning == null) {
        break missingId;
      }

      // Last check; reaching the return below means all nineteen lookups succeeded.
      id = R.id.ll_warning;
      LinearLayout warningLayout = rootView.findViewById(id);
      if (warningLayout == null) {
        break missingId;
      }

      // The labeled block does not cover this root cast: a root other than a LinearLayout throws
      // ClassCastException instead of the missing-view message.
      return new ExpressDeliverBinding((LinearLayout) rootView, btnCancel, btnChangeCompany, btnConfirm, btnTakePhone, cancelTip, contentLayout, extraInfoLayout, ivCompanyLogo, ivDeliverPhoto, ivProgress, loadingLayout, newCalleeTag, tvCallee, tvDoorStatus, tvMailInfo, tvRemark, tvWaitingHint, tvWarning, warningLayout);
    }
    // getResourceName turns the failing id into package:type/entry form, for example a name ending
    // in ":id/tv_warning" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
