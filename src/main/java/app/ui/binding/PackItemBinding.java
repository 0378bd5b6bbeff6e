/*
 * Holds typed references to the views of the item_pack parcel row so an adapter can fill and wire
 * one row without repeated lookups. inflate builds the row unattached, optionally adds it to the
 * parent, and passes it to bind, which only casts the root and runs the private constructor. The
 * constructor looks up every child view once and keeps it in a public final field, and getRoot
 * returns the row itself. The object holds no other state, so one instance stays tied to one
 * inflated row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of item_pack, one parcel row with its details and the actions its
 * status allows. ExpressPackAdapter and PackListAdapter both use it.
 */
public final class PackItemBinding {
  /**
   * The row's root; bind casts it to LinearLayout, so the top-level element of item_pack must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type must match the view that carries its id in the layout: findViewById
   * infers its return type from the field being assigned, and a mismatch throws ClassCastException
   * in the constructor.
   */
  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvMailNum;

  @NonNull
  public final TextView copyMailNumButton;

  @NonNull
  public final TextView tvPackStatus;

  @NonNull
  public final TextView detainedTag;

  @NonNull
  public final TextView offlineTag;

  @NonNull
  public final TextView tvCabinetAddress;

  @NonNull
  public final TextView tvGekouNo;

  @NonNull
  public final TextView tvStockDuration;

  /**
   * pickCodeLayout and the other fields typed LinearLayout need their ids to name LinearLayouts in
   * item_pack, unlike the dividers, which accept any view class.
   */
  @NonNull
  public final LinearLayout pickCodeLayout;

  @NonNull
  public final TextView tvPickCode;

  @NonNull
  public final TextView tvCopyPickCode;

  @NonNull
  public final TextView tvCallee;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView tvInTime;

  @NonNull
  public final TextView tvPackNotifyTime;

  @NonNull
  public final TextView tvNotifyTime;

  @NonNull
  public final TextView tvNotifyResult;

  @NonNull
  public final LinearLayout takeTimeLayout;

  @NonNull
  public final TextView tvTakeTime;

  @NonNull
  public final LinearLayout takeTypeLayout;

  @NonNull
  public final TextView tvTakeType;

  @NonNull
  public final LinearLayout refundReasonLayout;

  @NonNull
  public final TextView tvRefundReason;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final TextView tvUploadDesc;

  @NonNull
  public final LinearLayout deliverImageLayout;

  @NonNull
  public final TextView deliverImageButton;

  @NonNull
  public final TextView openCheckButton;

  /**
   * The dividers and the video and history layouts are typed as plain View, so any view class in
   * the layout fits them.
   */
  @NonNull
  public final View openCheckDivider;

  @NonNull
  public final TextView openReturnButton;

  @NonNull
  public final View openReturnDivider;

  @NonNull
  public final TextView packDetailButton;

  @NonNull
  public final View packDetailDivider;

  @NonNull
  public final TextView addRemarkButton;

  @NonNull
  public final View addRemarkDivider;

  @NonNull
  public final TextView resendNoticeButton;

  @NonNull
  public final TextView returnResendButton;

  @NonNull
  public final TextView lookVideoButton;

  @NonNull
  public final View lookVideoLayout;

  @NonNull
  public final TextView pickHistoryButton;

  @NonNull
  public final View pickHistoryLayout;

  @NonNull
  public final TextView expressLogButton;

  @NonNull
  public final View allStatusDivider;

  @NonNull
  public final TextView tvAllStatus;

  /**
   * Looks each id up in the whole subtree of rootView, in declaration order, and stores the first
   * match. findViewById gives null for an id the layout does not contain and nothing here checks
   * it, so the non-null annotations hold only while item_pack keeps every one of these ids.
   */
  private PackItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.companyLogo = rootView.findViewById(R.id.company_logo);
    this.tvCompanyName = rootView.findViewById(R.id.tv_company_name);
    this.tvMailNum = rootView.findViewById(R.id.tv_mail_num);
    this.copyMailNumButton = rootView.findViewById(R.id.copy_mail_num_button);
    this.tvPackStatus = rootView.findViewById(R.id.tv_pack_status);
    this.detainedTag = rootView.findViewById(R.id.detained_tag);
    this.offlineTag = rootView.findViewById(R.id.offline_tag);
    this.tvCabinetAddress = rootView.findViewById(R.id.tv_cabinet_address);
    this.tvGekouNo = rootView.findViewById(R.id.tv_gekou_no);
    this.tvStockDuration = rootView.findViewById(R.id.tv_stock_duration);
    this.pickCodeLayout = rootView.findViewById(R.id.pick_code_layout);
    this.tvPickCode = rootView.findViewById(R.id.tv_pick_code);
    this.tvCopyPickCode = rootView.findViewById(R.id.tv_copy_pick_code);
    this.tvCallee = rootView.findViewById(R.id.tv_callee);
    this.callButton = rootView.findViewById(R.id.call_button);
    this.tvInTime = rootView.findViewById(R.id.tv_in_time);
    this.tvPackNotifyTime = rootView.findViewById(R.id.tv_pack_notify_time);
    this.tvNotifyTime = rootView.findViewById(R.id.tv_notify_time);
    this.tvNotifyResult = rootView.findViewById(R.id.tv_notify_result);
    this.takeTimeLayout = rootView.findViewById(R.id.take_time_layout);
    this.tvTakeTime = rootView.findViewById(R.id.tv_take_time);
    this.takeTypeLayout = rootView.findViewById(R.id.take_type_layout);
    this.tvTakeType = rootView.findViewById(R.id.tv_take_type);
    this.refundReasonLayout = rootView.findViewById(R.id.refund_reason_layout);
    this.tvRefundReason = rootView.findViewById(R.id.tv_refund_reason);
    this.remarkLayout = rootView.findViewById(R.id.remark_layout);
    this.tvRemark = rootView.findViewById(R.id.tv_remark);
    this.uploadLayout = rootView.findViewById(R.id.upload_layout);
    this.tvUploadDesc = rootView.findViewById(R.id.tv_upload_desc);
    this.deliverImageLayout = rootView.findViewById(R.id.deliver_image_layout);
    this.deliverImageButton = rootView.findViewById(R.id.deliver_image_button);
    this.openCheckButton = rootView.findViewById(R.id.open_check_button);
    this.openCheckDivider = rootView.findViewById(R.id.open_check_divider);
    this.openReturnButton = rootView.findViewById(R.id.open_return_button);
    this.openReturnDivider = rootView.findViewById(R.id.open_return_divider);
    this.packDetailButton = rootView.findViewById(R.id.pack_detail_button);
    this.packDetailDivider = rootView.findViewById(R.id.pack_detail_divider);
    this.addRemarkButton = rootView.findViewById(R.id.add_remark_button);
    this.addRemarkDivider = rootView.findViewById(R.id.add_remark_divider);
    this.resendNoticeButton = rootView.findViewById(R.id.resend_notice_button);
    this.returnResendButton = rootView.findViewById(R.id.return_resend_button);
    this.lookVideoButton = rootView.findViewById(R.id.look_video_button);
    this.lookVideoLayout = rootView.findViewById(R.id.look_video_layout);
    this.pickHistoryButton = rootView.findViewById(R.id.pick_history_button);
    this.pickHistoryLayout = rootView.findViewById(R.id.pick_history_layout);
    this.expressLogButton = rootView.findViewById(R.id.express_log_button);
    this.allStatusDivider = rootView.findViewById(R.id.all_status_divider);
    this.tvAllStatus = rootView.findViewById(R.id.tv_all_status);
  }

  /**
   * Returns the same root that was passed to bind, to be used as the row's item view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attachToRoot false lets parent supply the row's layout params
   * without attaching it; with attachToParent true the row is then added directly, and parent must
   * be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static PackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no checks of its own: any view is accepted as long as it is a LinearLayout, which the
   * cast inside enforces with ClassCastException; a missing child only shows up later as a null
   * field.
   */
  @NonNull
  public static PackItemBinding bind(@NonNull View rootView) {
    return new PackItemBinding((LinearLayout) rootView);
  }
}
