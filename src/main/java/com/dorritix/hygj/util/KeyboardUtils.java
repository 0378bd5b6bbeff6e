/*
 * Shows or hides the soft keyboard through the system InputMethodManager, focusing the given view
 * first in both cases. hideKeyboard returns quietly for a null view or a missing service.
 */
package com.dorritix.hygj.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 隐藏软键盘
     *
     * @param view 被聚焦的view
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;

        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        view.requestFocus();
        // HIDE_NOT_ALWAYS keeps the keyboard open if the user explicitly opened it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput acts on the focused view, so focus is requested before it.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
