/*
 * Builds and shows the app's modal dialogs. Most kinds are created once per DialogUtil instance,
 * kept in fields and refilled with fresh text and listeners on every show call, while the two sign
 * dialogs are built anew each time. Each cached show method works in the same order: create the
 * dialog from its layout on first use, apply the window defaults, look up views, set text,
 * visibility and listeners, then show. The dismiss methods hide a cached dialog but keep it for
 * the next show. Both input dialogs share one dialog, EditText and title view, which getInputText
 * reads.
 */
package com.dorritix.hygj.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorritix.hygj.R;

/**
 * Holds no static state; each instance owns its own cached dialogs, each tied to the context
 * passed when it was first created.
 */
public class DialogUtil {

    /**
     * Shared by showInputDialog and showInputDialogWithTitle; whichever of them runs first builds
     * it.
     */
    private Dialog inputDialog;
    private Dialog netErrorDialog;
    private Dialog blackCalleeDialog;
    private Dialog confirmCancelDialog = null;
    private Dialog titleConfirmDialog;
    private Dialog titleOnlyDialog;
    private Dialog titleConfirmCancelDialog = null;
    /**
     * Looked up once when inputDialog is created and null until then, so it is only usable after
     * one of the input show methods has run.
     */
    private EditText inputField;
    private TextView inputTitleView;

    /**
     * Centres the dialog, dims what lies behind it to half and keeps the window fully opaque; the
     * context argument is not read. Every caller passes false, so the back key does not close
     * these dialogs.
     */
    private void applyDialogDefaults(Context context, boolean cancelable, Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.dimAmount = 0.5f;
        wl.alpha = 1.0f;
        // Changes to the returned LayoutParams reach the window only through setAttributes, so
        // this call is needed.
        dialog.getWindow().setAttributes(wl);
    }

    /**
     * Keeps the instance for the next showBlackCalleeError; does nothing if that dialog was never
     * created.
     */
    public void dismissBlackCalleeDialog() {

        if (null != blackCalleeDialog) {
            blackCalleeDialog.dismiss();
        }

    }

    public void dismissConfirmCancelDialog() {
        if (null != confirmCancelDialog) {
            confirmCancelDialog.dismiss();
        }
    }

    public void dismissTitleOnlyDialog() {
        if (null != titleOnlyDialog) {
            titleOnlyDialog.dismiss();
        }
    }

    public void dismissTitleConfirmDialog() {

        if (null != titleConfirmDialog) {
            titleConfirmDialog.dismiss();
        }
    }

    /**
     * Dismissing keeps inputField and its text, so getInputText still returns the last input
     * afterwards.
     */
    public void dismissInputDialog() {
        if (null != inputDialog) {
            inputDialog.dismiss();
        }
    }

    public void dismissNetErrorDialog() {
        if (null != netErrorDialog) {
            netErrorDialog.dismiss();
        }
    }

    public void dismissTitleConfirmCancelDialog() {
        if (null != titleConfirmCancelDialog) {
            titleConfirmCancelDialog.dismiss();
        }
    }

    /**
     * Returns an empty string if no input dialog has been created yet, otherwise the current text
     * of the shared field.
     */
    public String getInputText() {

        String result = "";
        if (null != inputDialog) {
            result = inputField.getText().toString();
        }
        return result;
    }

    /**
     * The two buttons keep their layout text; only the given listeners are attached.
     */
    public void showBlackCalleeError(Context context, String outPhone, String expName, String remark, View.OnClickListener blackLeft, View.OnClickListener blackRight) {

        //为空时说明是首次显示
        if (null == blackCalleeDialog) {

            // Built with the context of the first call and reused; later calls use their context
            // only for the finishing check at the end.
            blackCalleeDialog = new Dialog(context, R.style.DialogStyle);
            applyDialogDefaults(context, false, blackCalleeDialog);
            blackCalleeDialog.setContentView(R.layout.dialog_blackcallee_error);
            blackCalleeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //给定义好的dialog内容设置内容
        TextView tv_expressName = (TextView) blackCalleeDialog.findViewById(R.id.tv_name);
        //名称
        tv_expressName.setText(expName);

        // A null or empty name or remark shows the placeholder text instead, so no row is left
        // blank.
        if (TextUtils.isEmpty(expName)) {
            tv_expressName.setText("无");
        } else {
            tv_expressName.setText(expName);
        }

        ((TextView) blackCalleeDialog.findViewById(R.id.tv_callee)).setText(outPhone);

        TextView tv_remark = ((TextView) blackCalleeDialog.findViewById(R.id.tv_remark));
        if (TextUtils.isEmpty(remark)) {
            tv_remark.setText("无");
        }else {
            tv_remark.setText(remark);
        }

        Button btn_cancel = (Button) blackCalleeDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(blackLeft);

        Button btn_confirm = (Button) blackCalleeDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(blackRight);

        // context must be an Activity, or the cast throws ClassCastException; showing is skipped
        // while the Activity finishes, since adding a window for a finishing Activity can fail.
        if (!((Activity) context).isFinishing()) {
            blackCalleeDialog.show();
        }
    }

    /**
     * Message, both button texts and both listeners are set on every call, so nothing from a
     * previous call carries over.
     */
    public void showConfirmCancelDialog(Context context, String msg, String left, String right, View.OnClickListener leftClick, View.OnClickListener rightClick) {

        //当为空时说明时首次显示
        if (null == confirmCancelDialog) {

            confirmCancelDialog = new Dialog(context, R.style.DialogStyle);
            applyDialogDefaults(context, false, confirmCancelDialog);
            confirmCancelDialog.setContentView(R.layout.dialog_confirm_cancel);
            confirmCancelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //给定义好的dialog内容设置内容
        TextView tv_msg = (TextView) confirmCancelDialog.findViewById(R.id.tv_notice);
        tv_msg.setText(msg);

        Button btn_left = (Button) confirmCancelDialog.findViewById(R.id.btn_cancel);
        btn_left.setText(left);
        btn_left.setOnClickListener(leftClick);

        Button btn_right = (Button) confirmCancelDialog.findViewById(R.id.btn_confirm);
        btn_right.setText(right);
        btn_right.setOnClickListener(rightClick);


        if (!((Activity) context).isFinishing()) {
            confirmCancelDialog.show();
        }
    }


    //只显示一个确定按钮
    public void showTitleOnlyDialog(Context context, String tittleText, String contentTxt, String rightText, View.OnClickListener rightClick) {

        // Uses the same layout as the title-confirm dialogs but is its own instance, so hiding its
        // cancel button does not affect them.
        if (titleOnlyDialog == null) {
            titleOnlyDialog = new Dialog(context, R.style.DialogStyle);
            applyDialogDefaults(context, false, titleOnlyDialog);
            titleOnlyDialog.setContentView(R.layout.dialog_title_confirm_cancel);
            titleOnlyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tv_title = (TextView) titleOnlyDialog.findViewById(R.id.tv_title);


        tv_title.setText(tittleText);


        TextView tv_notice = (TextView) titleOnlyDialog.findViewById(R.id.tv_notice);
        tv_notice.setText(contentTxt);

        //隐藏取消按钮
        Button btn_cancel = (Button) titleOnlyDialog.findViewById(R.id.btn_cancel);
        // Hidden on every call and never shown again in this dialog, so only the confirm button
        // and rightClick remain.
        btn_cancel.setVisibility(View.GONE);

        //确定按钮文字和点击事件
        Button btn_confirm = (Button) titleOnlyDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setText(rightText);
        btn_confirm.setOnClickListener(rightClick);

        if (!((Activity) context).isFinishing()) {
            titleOnlyDialog.show();
        }
    }


    //显示title的dialog
    public void showTitleConfirmDialog(Context context, String tittleText, String contentTxt, String leftText, String rightText, View.OnClickListener leftClick, View.OnClickListener rightClick) {

        //为空时说明是首次显示
        if (null == titleConfirmDialog) {

            //dialog样式
            titleConfirmDialog = new Dialog(context, R.style.DialogStyle);
            // Same layout as the title-only dialog but a separate instance whose cancel button is
            // never hidden, so both buttons show.
            applyDialogDefaults(context, false, titleConfirmDialog);
            titleConfirmDialog.setContentView(R.layout.dialog_title_confirm_cancel);
            titleConfirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //给定义好的dialog内容设置内容
        TextView tv_title = (TextView) titleConfirmDialog.findViewById(R.id.tv_title);

        tv_title.setText(tittleText);


        TextView tv_notice = (TextView) titleConfirmDialog.findViewById(R.id.tv_notice);
        tv_notice.setText(contentTxt);

        //取消按钮
        Button btn_cancel = (Button) titleConfirmDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText(leftText);
        btn_cancel.setOnClickListener(leftClick);

        //确定按钮
        Button btn_confirm = (Button) titleConfirmDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setText(rightText);
        btn_confirm.setOnClickListener(rightClick);

        if (!((Activity) context).isFinishing()) {
            titleConfirmDialog.show();
        }
    }


    /**
     * inputType picks the keyboard: 0 allows digits only, 1 limits typing to the characters in the
     * text_expressidrule string, any other value gives free text.
     */
    public void showInputDialog(Context context, int maxLength, int inputType, String hintText, String text, String leftText, String rightText, View.OnClickListener clickListener) {

        //当为空时说明时首次显示
        if (null == inputDialog) {

            inputDialog = new Dialog(context, R.style.DialogStyle);
            inputDialog.setCancelable(false);
            // Unlike the other dialogs this one sits at the top centre, and its window is set up
            // inline instead of through applyDialogDefaults.
            inputDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            WindowManager.LayoutParams wl = inputDialog.getWindow().getAttributes();
            wl.dimAmount = 0.5f;
            wl.alpha = 1.0f;
            inputDialog.getWindow().setAttributes(wl);

            inputDialog.setContentView(R.layout.dialog_input);
            //允许弹框获取焦点并弹出输入法
            inputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            //弹出时显示软键盘
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Kept in fields so getInputText and later calls reach them without another lookup.
            inputField = (EditText) inputDialog.findViewById(R.id.et_express_id);
            inputTitleView = (TextView)inputDialog.findViewById(R.id.tv_title);
        }
        // The shared dialog may still show a title from showInputDialogWithTitle, so the title is
        // hidden again on each call.
        inputTitleView.setVisibility(View.GONE);

        if (0 == inputType) {//纯数字输入

            // setInputType also installs a matching key listener, which drops a character limit
            // left by an earlier call with type 1.
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if (1 == inputType) {//限定可输入的字符
            inputField.setInputType(InputType.TYPE_CLASS_TEXT);
            inputField.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.text_expressidrule)));
        } else { //默认文本输入
            inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Replaces all earlier filters, so each call sets its own limit; it runs before setText,
        // so a longer preset text is cut, e.g. maxLength 4 with text 123456 shows 1234.
        inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

        inputField.setText(text);
        // Puts the cursor after the last character; reading the field rather than text gives the
        // length after any cut by the filter.
        inputField.setSelection(inputField.getText().length());
        inputField.setHint(hintText);

        Button btn_confirm = (Button) inputDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setText(rightText);
        Button btn_cancel = (Button) inputDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText(leftText);

        // Both buttons get the same listener, so the caller must tell them apart by the clicked
        // view, for example its id.
        btn_confirm.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);

        inputField.requestFocus();

        // Shown without a finishing check, so context need not be an Activity here.
        inputDialog.show();
    }

    /**
     * outBox switches the title to the second text; CP fills the company line and outNum the
     * callee row.
     */
    public void showNetErrorDialog(Context context, boolean outBox, String CP, String outNum, View.OnClickListener leftClick, View.OnClickListener rightClick) {

        //为空时说明是首次显示
        if (null == netErrorDialog) {

            netErrorDialog = new Dialog(context, R.style.DialogStyle);
            applyDialogDefaults(context, false, netErrorDialog);
            netErrorDialog.setContentView(R.layout.dialog_net_error);
            netErrorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //给定义好的dialog内容设置内容
        TextView tv_title = (TextView) netErrorDialog.findViewById(R.id.tv_title);
        TextView tv_expressName = (TextView) netErrorDialog.findViewById(R.id.tv_company);
        TextView tv_outNumber = (TextView) netErrorDialog.findViewById(R.id.tv_callee);
        LinearLayout ll_callee = (LinearLayout)netErrorDialog.findViewById(R.id.ll_callee);

        String textTitle = "网络异常，投递失败";
        if(outBox){//是否是取件码出箱
            textTitle = "网络异常，获取号码失败";
        }

        tv_title.setText(textTitle);
        tv_expressName.setText(CP);
        // An empty number hides the whole callee row; otherwise the row is made visible again,
        // since the reused dialog may still have it hidden from an earlier call.
        if (TextUtils.isEmpty(outNum)) {
            ll_callee.setVisibility(View.GONE);
        } else {
            ll_callee.setVisibility(View.VISIBLE);
            tv_outNumber.setText(outNum);
        }

        Button btn_cancel = (Button) netErrorDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(leftClick);

        Button btn_confirm = (Button) netErrorDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(rightClick);

        if (!((Activity) context).isFinishing()) {
            netErrorDialog.show();
        }
    }

    //显示单按钮内容的dialog
    public void showSignDialog(Context context, String content, String btnText, View.OnClickListener btnClick) {
        // Built fresh on every call and never stored, so no dismiss method reaches it; it cannot
        // be cancelled, so only its own button closes it.
        Dialog signDialog = new Dialog(context, R.style.DialogStyle);

        applyDialogDefaults(context, false, signDialog);
        signDialog.setContentView(R.layout.dialog_sign);
        signDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_content = (TextView) signDialog.findViewById(R.id.textview_content);
        Button confirm = (Button) signDialog.findViewById(R.id.btn_ok);
        confirm.setText(btnText);
        tv_content.setText(content);
        // The dialog is dismissed before btnClick runs; a null btnClick only closes the dialog.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != signDialog) {
                    signDialog.dismiss();
                }
                if (null != btnClick) {
                    btnClick.onClick(v);
                }
            }
        });


        // No finishing check here either, so context need not be an Activity.
        signDialog.show();
    }


    //显示title的dialog
    public void showTitleContentSignDialog(Context context, String title, String content, String btnText, View.OnClickListener btnClick) {
        // Works like showSignDialog, with a title view from its own layout.
        Dialog signDialog = new Dialog(context, R.style.DialogStyle);

        applyDialogDefaults(context, false, signDialog);
        signDialog.setContentView(R.layout.dialog_title_content_sign);
        signDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_title = (TextView) signDialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) signDialog.findViewById(R.id.tv_content);
        Button confirm = (Button) signDialog.findViewById(R.id.btn_ok);
        confirm.setText(btnText);
        tv_title.setText(title);
        tv_content.setText(content);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != signDialog) {
                    signDialog.dismiss();
                }
                if (null != btnClick) {
                    btnClick.onClick(v);
                }
            }
        });


        signDialog.show();
    }


    /**
     * Fills in fixed title and content colours from resources and keeps the cancel button shown.
     */
    public void showTitleConfirmCancelDefault(Context context, String title, String contentTxt, String leftText, String rightText, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        showTitleConfirmCancelDialog(context, false, title, ContextCompat.getColor(context, R.color.color_333333), contentTxt, ContextCompat.getColor(context, R.color.color_7a7a7a), leftText, rightText, leftClick, rightClick);
    }

    //显示title的dialog
    public void showTitleConfirmCancelDialog(Context context, boolean onlyConfirm, String title, int titleColor, String contentTxt, int contentColor, String leftText, String rightText, View.OnClickListener leftClick, View.OnClickListener rightClick) {

        //为空时说明是首次显示
        if (null == titleConfirmCancelDialog) {

            //dialog样式
            titleConfirmCancelDialog = new Dialog(context, R.style.DialogStyle);
            // Separate from the two other dialogs built from this layout, so the colours set here
            // stay with this instance.
            applyDialogDefaults(context, false, titleConfirmCancelDialog);
            titleConfirmCancelDialog.setContentView(R.layout.dialog_title_confirm_cancel);
            titleConfirmCancelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //给定义好的dialog内容设置内容
        TextView tv_title = (TextView) titleConfirmCancelDialog.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setTextColor(titleColor);
        TextView tv_notice = (TextView) titleConfirmCancelDialog.findViewById(R.id.tv_notice);
        tv_notice.setText(contentTxt);
        tv_notice.setTextColor(contentColor);

        //取消按钮
        Button btn_cancel = (Button) titleConfirmCancelDialog.findViewById(R.id.btn_cancel);
        // Visibility is set both ways because the reused dialog keeps whatever an earlier call
        // left.
        if (onlyConfirm) {
            //隐藏取消按钮
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
        }
        // Text and listener are set even when the button is hidden, so they are in place if a
        // later call shows it.
        btn_cancel.setText(leftText);
        btn_cancel.setOnClickListener(leftClick);

        //确定按钮
        Button btn_confirm = (Button) titleConfirmCancelDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setText(rightText);
        btn_confirm.setOnClickListener(rightClick);

        if (!((Activity) context).isFinishing()) {
            titleConfirmCancelDialog.show();
        }
    }

    /**
     * 带标题编辑框弹窗
     *
     * @param context       上下文
     * @param tittle        标题
     * @param limitLength   编辑框长度限制
     * @param textMode      是否纯数字输入（true-纯数据输入|false-字符输入）
     * @param hintText      编辑框提示文字
     * @param text          编辑框文字
     * @param leftText      左按钮文字
     * @param rightText     右按钮文字
     * @param clickListener 按钮监听
     */
    public void showInputDialogWithTitle(Context context, String tittle, int limitLength, boolean textMode, String hintText, String text, String leftText, String rightText, View.OnClickListener clickListener) {

        //当为空时说明时首次显示
        if (null == inputDialog) {
            // Same setup as in showInputDialog; whichever of the two runs first builds the shared
            // dialog.
            inputDialog = new Dialog(context, R.style.DialogStyle);
            inputDialog.setCancelable(false);
            inputDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            WindowManager.LayoutParams wl = inputDialog.getWindow().getAttributes();
            wl.dimAmount = 0.5f;
            wl.alpha = 1.0f;
            inputDialog.getWindow().setAttributes(wl);

            inputDialog.setContentView(R.layout.dialog_input);
            //允许弹框获取焦点并弹出输入法
            inputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            //弹出时显示软键盘
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            inputField = (EditText) inputDialog.findViewById(R.id.et_express_id);
            inputTitleView = (TextView)inputDialog.findViewById(R.id.tv_title);
        }
        // An empty title makes the view INVISIBLE rather than GONE, so it still takes its space;
        // its text is cleared as well.
        if(TextUtils.isEmpty(tittle)){
            inputTitleView.setVisibility(View.INVISIBLE);
            inputTitleView.setText("");
        }else{
            inputTitleView.setVisibility(View.VISIBLE);
            inputTitleView.setText(tittle);
        }


        // true gives the numeric keyboard; false only installs the key listener that limits typing
        // to the text_expressidrule characters.
        if (textMode) {//纯数字输入

            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else {//限定可输入的字符
            inputField.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.text_expressidrule)));
        }

        // As in showInputDialog, set before setText so a longer preset text is cut to limitLength.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitLength)});

        inputField.setText(text);
        inputField.setSelection(inputField.getText().length());
        inputField.setHint(hintText);

        Button btn_confirm = (Button) inputDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setText(rightText);
        Button btn_cancel = (Button) inputDialog.findViewById(R.id.btn_cancel);


        // Replaced on each call, so it restores this call's text: moving focus away from an empty
        // field puts text back.
        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                //失去焦点且内容为空时恢复原文字
                if (!hasFocus && TextUtils.isEmpty(inputField.getText().toString())) {
                    inputField.setText(text);
                }

            }
        });


        btn_cancel.setText(leftText);

        // Both buttons share clickListener, so the caller tells them apart by the clicked view.
        btn_confirm.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);

        inputField.requestFocus();

        inputDialog.show();

    }
}
