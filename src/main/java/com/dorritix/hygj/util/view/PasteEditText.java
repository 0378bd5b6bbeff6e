/*
 * EditText that intercepts the context-menu Paste and Paste-as-plain-text items: with a callback
 * set, the callback runs instead of the default paste; without one, pasting works normally.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteEditText extends androidx.appcompat.widget.AppCompatEditText {

    private PasteCallback pasteCallback;

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            if (pasteCallback != null) {
                pasteCallback.onPaste();
                // Returning true marks the item handled, so the clipboard text is not inserted by
                // the widget.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    // 设置自定义粘贴回调
    public void setOnPasteCallback(PasteCallback callback) {
        this.pasteCallback = callback;
    }

    // 自定义粘贴回调接口
    public interface PasteCallback {
        void onPaste();
    }

}
