/*
 * Passes a click to handleClick only if that view id had no accepted click in the last 2000 ms.
 * Ignored clicks do not restart the window, and every listener shares the timing for an id.
 */
package com.dorritix.hygj.util;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    protected abstract void handleClick(View v);

    @Override
    public void onClick(View v) {
        long currTime = SystemClock.elapsedRealtime();
        if (ClickFilter.lastClickTimes.get(v.getId()) == null || currTime
                - ClickFilter.lastClickTimes.get(v.getId()) > 2000L) {
            ClickFilter.lastClickTimes.put(v.getId(), currTime);
            handleClick(v);
        }
    }
}
