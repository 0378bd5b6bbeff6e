/*
 * Shows the privacy consent prompt as one shared dialog kept in a static field. showPrivacy builds
 * it once, with a text whose two bracketed titles are clickable and open a web page activity that
 * receives a url and a title extra. It then rebinds the cancel and OK buttons on every call.
 * dismissPrivacy closes the dialog and clears the field, so the next call builds a fresh one.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.function.web.AndroidTitleWebActivity;
import com.dorritix.hygj.util.ClickFilter;

public class PrivacyDialog extends Dialog {

    /**
     * Holds the live dialog between calls; it keeps the Context from the call that created it
     * until dismissPrivacy clears it.
     */
    private static PrivacyDialog instance;

    public static void dismissPrivacy(){
        if (null!=instance){
            instance.dismiss();
            instance = null;
        }
    }

    public static void showPrivacy(Context context, View.OnClickListener cancelListener, View.OnClickListener okListener) {
        if (instance == null) {
            instance = new PrivacyDialog(context, R.style.DialogStyle);
            instance.setContentView(R.layout.dialog_tips);
            instance.setCancelable(false);
            TextView tv_content = instance.findViewById(R.id.tv_content);
            SpannableString spannableString = new SpannableString("在您使用云站助手APP的服务前，请认真阅读《隐私政策》和《服务协议》的全部条款，充分理解条款内容。");
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The page opens only when ClickFilter.isRepeatClickLong returns true for this
                    // widget.
                    if (!ClickFilter.isRepeatClickLong(widget)){
                        return;
                    }
                    context.startActivity(new Intent(context, AndroidTitleWebActivity.class).putExtra("url", "https://web.example/TermsOfService/privacyTerms_hw.html?hideTitle=true").putExtra("title", "隐私政策"));
                }
            };
            // 《隐私政策》
            spannableString.setSpan(clickableSpan1, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!ClickFilter.isRepeatClickLong(widget)){
                        return;
                    }
                    context.startActivity(new Intent(context, AndroidTitleWebActivity.class).putExtra("url", "https://web.example/TermsOfService/serviceTerms_hw.html?hideTitle=true").putExtra("title", "服务协议"));
                }
            };
            // 《服务协议》
            spannableString.setSpan(clickableSpan2, 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, the TextView does not pass touches to the
            // ClickableSpans.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableString);
        }
        // Listeners are set outside the null check, so a reused dialog takes the ones from the
        // latest call.
        instance.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
        instance.findViewById(R.id.btn_ok).setOnClickListener(okListener);
        instance.show();
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
