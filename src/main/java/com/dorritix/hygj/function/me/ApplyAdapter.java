/*
 * Shows one row per company apply record with an ON/OFF switch, the company short name, an
 * optional link-days line and, only when the row is on, a contact phone. The caller passes two
 * lists through setData. applies is edited in place as the user toggles. originalApplies is only
 * read, index by index, to decide whether a row may be switched off locally. The only path that
 * turns a row on is the phone dialog, which writes the phone and status "1" into the record. Every
 * edit calls notifyDataSetChanged, so all rows rebind from the changed list, and getApplies hands
 * that edited list back.
 */
package com.dorritix.hygj.function.me;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.ui.binding.ApplyItemBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.UserApplyInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

/**
 *  说明：申请列表Adapter
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ApplyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the same list object the caller passed to setData, not a copy, so status and phone
     * edits made here are visible to the caller too.
     */
    private List<UserApplyInfo> applies;         //用户申请信息    【实时变化】用于页面标记体现
    /**
     * Must line up with applies by index, because onBindViewHolder reads it at the same position
     * to get the row's starting status.
     */
    private List<UserApplyInfo> originalApplies;   //用户申请原始信息 【不变化】用于下一步开关变化判断
    private DialogUtil dialog;

    //自定义ViewHolder
    public class ApplyViewHolder extends RecyclerView.ViewHolder {
        private final ApplyItemBinding binding;

        public ApplyViewHolder(@NonNull ApplyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 构造器
     */
    public ApplyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dialog = new DialogUtil();
    }

    /**
     * 设置申请信息
     */
    public void setData(List<UserApplyInfo> applies, List<UserApplyInfo> originalApplies) {
        this.applies = applies;
        this.originalApplies = originalApplies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return applies == null ? 0 : applies.size();
    }

    /**
     * 获取指定申请信息
     */
    public UserApplyInfo getApply(int position) {
        return applies.get(position);
    }

    /**
     * 获取申请信息
     */
    public List<UserApplyInfo> getApplies() {
        return applies;
    }

    @NonNull
    @Override
    public ApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ApplyItemBinding binding = ApplyItemBinding.inflate(inflater, parent, false);
        return new ApplyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, final int position) {
        final UserApplyInfo apply = getApply(position);
        //设置关联天数
        if (TextUtils.isEmpty(apply.getLinkDayDesc())) {
            holder.binding.tvLinkDays.setVisibility(View.GONE);
        }else {
            holder.binding.tvLinkDays.setVisibility(View.VISIBLE);
            //设置连接天数
            String linkDesc = apply.getLinkDayDesc();
            SpannableString ss = new SpannableString(linkDesc);
            // The bold span always covers characters 0 to 5, and the colour span covers the first
            // occurrence of the highlight text. setSpan throws if the text is shorter than five
            // characters, or if the highlight text is absent so indexOf gives -1. The catch logs
            // the error and the text is still shown, keeping any span already set.
            try {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
                StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
                int start = linkDesc.indexOf(apply.getLinkDayDescHighLightA());
                int end = apply.getLinkDayDescHighLightA().length();
                ss.setSpan(boldStyleSpan, 0 , 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(colorSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e) {
                AppLogger.error(e);
            }

            holder.binding.tvLinkDays.setText(ss);
        }

        //设置申请按钮显示状态（ON/OFF）
        holder.binding.btnSwitch.setSelected("1".equals(apply.getApplyStatus()));

        //设置公司名称
        holder.binding.tvCompanyName.setText(CompanyCache.getInstance().getCompany(apply.getCompanyId()).getShortCompanyName());

        //开启的场景才显示联系电话
        if ("1".equals(apply.getApplyStatus())) {
            holder.binding.tvPhone.setVisibility(View.VISIBLE);
            holder.binding.tvPhone.setText(apply.getPhoneNum());
        }else {
            // INVISIBLE rather than GONE keeps the phone's space in the row, so the row's layout
            // does not shift when it is switched off.
            holder.binding.tvPhone.setVisibility(View.INVISIBLE);
        }

        //设置ON/OFF按钮监听
        holder.binding.btnSwitch.setOnClickListener(v -> {
            //如果为关的时候弹出联系电话录入框
            if ("0".equals(apply.getApplyStatus())) {

                showPhoneDialog(apply);
            } else {
                //如果开转关的时候，如果原始数据是开的话那么提示需要客服来操作关闭，否则直接关闭
                if (originalApplies.get(position).getApplyStatus().equals(apply.getApplyStatus())) {
                    AppLogger.info("代收设置开关从开变为关");
                    dialog.showSignDialog(context, "请点击首页的“客服”按钮联系在线客服关闭数据同步至快递公司功能。", "知道了", v1 -> AppLogger.info("点击了联系客服弹窗的知道了"));
                } else {
                    apply.setApplyStatus("0");
                    notifyDataSetChanged();
                }
            }
        });

        //声明申请状态常量
        final boolean open = "1".equals(apply.getApplyStatus());
        //设置联系电话监听，开启才可点击
        holder.binding.tvPhone.setOnClickListener(open?  v -> showPhoneDialog(apply) : null);
    }

    /**
     * 弹出录入联系电话弹框
     */
    private void showPhoneDialog(final UserApplyInfo apply) {
        String defPhone = apply.getPhoneNum();
        // Falls back to the account phone stored in preferences when the record has no phone yet.
        if (TextUtils.isEmpty(defPhone)) {
            defPhone = AppPrefs.getAccountPhone();
        }
        dialog.showInputDialogWithTitle(context, "此号码会显示在物流信息上，以便收件人联系你，防止因无法联系您而产生投诉！", 11, true, "请输入联系电话", defPhone, "取消", "确定", v -> {
            if (v.getId() == R.id.btn_cancel) {
                dialog.dismissInputDialog();
            } else { //确定按钮
                String phone = dialog.getInputText();
                // On an invalid number only a toast shows and the dialog stays open. Cancel leaves
                // the record untouched, so a row being switched on from off stays off.
                if (InputValidator.getInstance().isMobileNumber(phone)) {
                    apply.setPhoneNum(phone);
                    apply.setApplyStatus("1");
                    dialog.dismissInputDialog();
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showCenterToast("请输入正确的联系电话");
                }
            }
        });
    }
}
