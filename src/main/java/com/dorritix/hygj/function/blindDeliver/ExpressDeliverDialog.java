/*
 * Presents a full-screen confirmation for one parcel being delivered into a compartment; it can't
 * be cancelled, and a looping sound plays from show until dismiss. Callers feed it through
 * showStatus, which sets the door text and passes the flags of ExpressPackShowExtDataInfo to
 * bindExpressPack. That method stores the pack and sets the photo, logo, warning, callee and
 * button visibility. The stored pack is then read by the confirm button and by showWithCheck, so a
 * bind has to come first. Button taps only forward to DeliverListener, while a ReminderDialog
 * counts confirmations in AppPrefs to limit how often it appears.
 */
package com.dorritix.hygj.function.blindDeliver;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.core.binding.ExpressDeliverBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.ExpressPackShowExtDataInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.function.scanPick.ReminderDialog;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.GlideUtils;
import com.dorritix.hygj.util.SoundManager;
import com.dorritix.hygj.util.StringUtils;
import com.dorritix.hygj.util.ThrottledClickListener;

import app.storage.AppPrefs;

public class ExpressDeliverDialog extends Dialog {

    private ExpressDeliverBinding binding;
    // 当前显示的包裹信息
    private ExpressPackInfo expressPack;
    private ReminderDialog scanDialog;

    private Context context;

    public interface DeliverListener {
        /**
         * Gets the id of the pack bound last through bindExpressPack.
         */
        void onConfirm(long expressId);

        void onCancel();

        void OnChangeCompany();

        void showDelivePhoto();

        void takePhone();
    }

    private DeliverListener deliverListener;

    public ExpressDeliverDialog(Context context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    public ExpressDeliverDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Every construction passes through this constructor, so the context is set before
        // bindExpressPack uses it to load the delivery photo through Glide.
        this.context = context;
        initView(context);
    }

    /**
     * Hides the photo, both buttons and the cancel tip behind the spinner; bindExpressPack calls
     * it last so these settings override the ones it made just before.
     */
    private void showLoadingState() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.ivDeliverPhoto.setVisibility(View.INVISIBLE);
        binding.btnConfirm.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        binding.cancelTip.setVisibility(View.GONE);
    }

    private void initView(Context context) {
        binding = ExpressDeliverBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        scanDialog = new ReminderDialog(getContext());
        scanDialog.setOnConfirmListener(new ReminderDialog.ReminderConfirmListener() {
            @Override
            public void onConfirm() {
                // Each confirmed reminder raises the stored count, and showWithCheck stops showing
                // the reminder once the count reaches 3.
                AppPrefs.setDeliveryCount(AppPrefs.getDeliveryCount() + 1);
            }
        });
        binding.btnConfirm.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                if (deliverListener != null) {
                    deliverListener.onConfirm(expressPack.getExpressId());
                }

            }
        });
        binding.btnCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                if (deliverListener != null) {
                    deliverListener.onCancel();
                }
            }
        });

        binding.btnChangeCompany.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                if (deliverListener != null) {
                    deliverListener.OnChangeCompany();
                }
            }
        });

        binding.btnTakePhone.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                if (deliverListener != null) {
                    deliverListener.takePhone();
                }
            }
        });

        binding.ivDeliverPhoto.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                if (deliverListener != null) {
                    deliverListener.showDelivePhoto();
                }
            }
        });

        //转圈圈开始
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) binding.ivProgress.getBackground();
        // Started once here and never stopped in this class, so the spinner is already animating
        // whenever loadingLayout is made visible.
        mAnimationDrawable.start();

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sound repeats until the dismiss listener below stops it.
                SoundManager.loopAssetSound(R.raw.bee);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundManager.stop();

            }
        });
    }


    /**
     * isDoorOpen only picks the door message and hides the waiting hint while the door is open;
     * everything else comes from bindExpressPack.
     */
    public void showStatus(ExpressPackInfo expressPack, ExpressPackShowExtDataInfo extData, boolean deliverEnable, boolean isDoorOpen) {
        if (isDoorOpen) {
            binding.tvDoorStatus.setText("此包裹没有关闭格口，请先关闭格口");
            binding.tvWaitingHint.setVisibility(View.GONE);
        } else {
            binding.tvDoorStatus.setText("正在等待关闭格口...");
            binding.tvWaitingHint.setVisibility(View.VISIBLE);
        }
        bindExpressPack(expressPack, extData.isCompanyMatchFlag(), extData.isNewCallee(), extData.isDeliverMsg(), extData.getDeliverMsg(), deliverEnable);
    }

    public void setDeliverListener(DeliverListener listener) {
        this.deliverListener = listener;
    }


    /**
     * Resets the content views from its arguments on each call, so one dialog can be reused for
     * successive packs. deliverEnable true ends in the loading state: content stays visible, but
     * confirm, cancel and the photo are hidden under the spinner.
     */
    public void bindExpressPack(ExpressPackInfo pack, boolean matchCompany, boolean isNewCallee, boolean isDeliverMsg, String deliverMsg, boolean deliverEnable) {
        this.expressPack = pack;
        if (TextUtils.isEmpty(pack.getDeliverImgUrl())) {
            binding.ivDeliverPhoto.setVisibility(View.INVISIBLE);
        } else {
            GlideUtils.loadImage(this.context, pack.getDeliverImgUrl(), binding.ivDeliverPhoto);
            binding.ivDeliverPhoto.setVisibility(View.VISIBLE);
        }
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.btnConfirm.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        if (isNewCallee) {
            binding.newCalleeTag.setVisibility(View.VISIBLE);
        } else {
            binding.newCalleeTag.setVisibility(View.GONE);
        }
        // A delivery message takes priority over the company check and hides the change-company
        // button; with matchCompany true and no message, the whole warning block is hidden.
        if (isDeliverMsg) {
            binding.warningLayout.setVisibility(View.VISIBLE);
            binding.btnChangeCompany.setVisibility(View.GONE);
            binding.tvWarning.setText(deliverMsg);
        } else {
            if (matchCompany) {
                binding.warningLayout.setVisibility(View.GONE);
            } else {
                binding.warningLayout.setVisibility(View.VISIBLE);
                binding.btnChangeCompany.setVisibility(View.VISIBLE);
                binding.tvWarning.setText("您选择的快递公司和单号不匹配");
            }
        }
        Company company = CompanyCache.getInstance().getCompany(pack.getCompanyId());
        CourierLogos.showLogo(company.getCompanyCode(), binding.ivCompanyLogo);
        binding.tvMailInfo.setText(company.getCompanyName() + " " + pack.getMailNum());
        String callNum = "" + pack.getCallee();
        binding.tvCallee.setText(callNum);
        if (TextUtils.isEmpty(pack.getRemark())) {
            binding.tvRemark.setVisibility(View.GONE);
        } else {
            binding.tvRemark.setText(pack.getRemark());
            binding.tvRemark.setVisibility(View.VISIBLE);
        }
        // A masked callee number cannot be dialled, so the phone button is hidden; showWithCheck
        // skips the reminder in the same case.
        if (StringUtils.containsMask(pack.getCallee())) {
            binding.btnTakePhone.setVisibility(View.GONE);
        } else {
            binding.btnTakePhone.setVisibility(View.VISIBLE);
        }

        binding.extraInfoLayout.setVisibility(View.GONE);

        String calleeType = pack.getCalleeType();
        // Only callee type "0" offers cancel, overriding the VISIBLE set above; deliverEnable can
        // still hide it afterwards.
        if ("0".equals(calleeType)) {
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.cancelTip.setVisibility(View.VISIBLE);
        } else {
            binding.btnCancel.setVisibility(View.GONE);
            binding.cancelTip.setVisibility(View.GONE);
        }
        if (deliverEnable) {
            showLoadingState();
        }
    }

    // 显示弹框，提醒次数少于3次时再弹出提醒
    public void showWithCheck() {
        // Shows the dialog first so the reminder appears over it. Example: a count of 2 shows the
        // reminder, a confirm raises it to 3, and from then on it is skipped. Needs expressPack
        // from an earlier bind.
        show();
        if (!StringUtils.containsMask(expressPack.getCallee()) && AppPrefs.getDeliveryCount() < 3) {
            scanDialog.showReminder();
        }
    }
}
