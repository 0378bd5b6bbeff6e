/*
 * Wraps a non-cancelable Dialog that holds a remark EditText and a "typed/max" counter; the caller
 * passes one click listener, which gets both the cancel and confirm buttons, and reads the text
 * back through getRemark. A text watcher removes spaces as they are typed and refreshes the
 * counter, and the keyboard is hidden whenever the dialog is dismissed. After dismiss() the dialog
 * reference is cleared, so an instance cannot be shown again.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.KeyboardUtils;

public class AddRemarkDialog {

    /**
     * Becomes null after the first dismiss() of a showing dialog; show() and dismiss() check for
     * null and do nothing after that.
     */
    private Dialog dialog;

    private EditText remarkEditText;

    private TextView countText;

    /**
     * Only the counter text reads this value; input length is limited only once setMaxLength
     * installs a LengthFilter.
     */
    private int maxLength=15;

    /**
     * 构造函数
     */
    public AddRemarkDialog(Context context, View.OnClickListener onClickListener){
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_remark_pack_manage);
        // Asks for the soft keyboard to be visible when the dialog window opens, so the user can
        // type at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        remarkEditText = (EditText)dialog.findViewById(R.id.et_remark_add_remark_dialog);
        countText=(TextView) dialog.findViewById(R.id.tv_remind_add_remark_dialog);
        // Both buttons share one listener, so the caller must tell them apart by view id before
        // acting.
        dialog.findViewById(R.id.btn_cancel_add_remark_dialog).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btn_confirm_add_remark_dialog).setOnClickListener(onClickListener);

        // Runs on every dismissal, so the keyboard opened for the dialog does not stay on screen
        // over the host.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(remarkEditText);
            }
        });

        remarkEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,        int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,        int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                // Whenever the text holds a space the last space is removed; the delete calls this
                // watcher again with the shorter text.
                if(str.lastIndexOf(" ")>-1) { //排除空格限制
                    s.delete(str.lastIndexOf(" "), str.lastIndexOf(" ") + 1);
                }
                // Counts the text after any space was removed, e.g. "abc" with the default gives
                // "3/15".
                countText.setText(s.length()+"/"+maxLength);
            }
        });


        remarkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only a key event for Enter, so a hardware Enter does not add a line or
                // fire an action; editor actions with a null event fall through to the default
                // handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

    }


    /**
     * dismiss
     */
    public void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            // The text field and counter stay referenced, so getRemark still works after
            // dismissal.
            dialog=null;
        }
    }

    /**
     * 备注内容
     * @return
     */
    public String getRemark(){
        return this.remarkEditText.getText().toString();
    }

    /**
     * 设置最大长度
     * @param lenth
     */
    public void setMaxLength(int lenth){
        // Call this before setRemark: it resets the counter to "0/n" whatever text is present,
        // e.g. setMaxLength(20) shows "0/20".
        this.maxLength=lenth;
        remarkEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenth)});
        countText.setText(0+"/"+maxLength);
    }

    /**
     * 备注内容
     * @param remark
     */
    public void setRemark(String remark){
        // Goes through the text watcher, so spaces in the given remark are removed and the counter
        // is refreshed.
        this.remarkEditText.setText(remark);
    }


    /**
     * 提示文字
     * @param hint
     */
    public void setHint(String hint){
        this.remarkEditText.setHint(hint);
    }


    /**
     * show
     */
    public void show(){
        if(dialog!=null && !dialog.isShowing()){
            // Focus is requested before show so the keyboard opened by the window targets the
            // remark field.
            remarkEditText.requestFocus();
            dialog.show();
        }
    }
}
