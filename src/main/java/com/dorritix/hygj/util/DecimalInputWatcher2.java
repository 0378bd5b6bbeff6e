/*
 * Normalizes decimal text in an editable field. onTextChanged remembers where the latest change
 * started, and afterTextChanged applies at most one correction per call. Editing the Editable
 * inside afterTextChanged invokes the watcher again, so several problems get corrected over
 * successive passes.
 */
package com.dorritix.hygj.util;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalInputWatcher2 implements TextWatcher {
    private int mChangeStart;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read by afterTextChanged to tell which dot was just typed.
        mChangeStart = start;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String finalValue = editable.toString();
        int posDot = finalValue.indexOf(".");
        if (finalValue.startsWith(".") && posDot == 0) {
            // A leading dot gets a zero in front, for example ".5" becomes "0.5".
            editable.insert(0, "0");
        } else if (finalValue.lastIndexOf(".") > posDot  && posDot > 0) {
            // A second dot is removed by taking the first dot at or after the change start. For
            // example, "1.2." with start 3 deletes index 3. If none is found there, the last dot
            // is removed.
            int newDot = finalValue.indexOf(".", mChangeStart);
            if (newDot < 0) newDot = finalValue.lastIndexOf(".");
            editable.delete(newDot, newDot + 1);
        } else if (finalValue.startsWith("0") && finalValue.length() > 1 && (posDot == -1 || posDot > 1)){
            editable.delete(0, 1);
        } else if (posDot > 0 && finalValue.length() - posDot - 1 > 2) {
            // At most two decimals are kept. For "1.234", posDot is 1 and there are 3 decimals, so
            // index 4 is deleted, giving "1.23"; longer tails shrink one character per pass.
            editable.delete(posDot + 3, posDot + 4);
        }
    }
}
