/*
 * Keeps an input to a decimal with one point and at most two digits after it. onTextChanged
 * records where the latest insertion landed, and afterTextChanged uses that to drop a newly typed
 * extra point. Each pass removes at most one character, and that edit fires the watcher again.
 */
package com.dorritix.hygj.util;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalInputWatcher implements TextWatcher {

    private int lastStart;
    private int lastCount;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastStart = start;
        lastCount = count;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 删除“.”后面超过2位后的数据
        String temp = editable.toString();
        int posDot = temp.indexOf(".");
        // A leading "." is removed; a leading "0" only before another digit, so "0.5" stays.
        if (temp.startsWith(".")) {
            editable.delete(0, 1);
        } else if (temp.lastIndexOf(".") > posDot && posDot > 0) {
            // Example: typing "." at index 1 of "12.5" gives "1.2.5", and the search from
            // lastStart finds index 1 inside the inserted span, so that point is removed.
            int newDot = temp.indexOf(".", lastStart);
            if (newDot < 0 || newDot >= lastStart + lastCount) {
                newDot = temp.lastIndexOf(".");
            }
            editable.delete(newDot, newDot + 1);
        } else if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
            editable.delete(0, 1);
        } else if (posDot > 0 && temp.length() - posDot - 1 > 2) {
            editable.delete(posDot + 3, posDot + 4);
        }
    }
}
