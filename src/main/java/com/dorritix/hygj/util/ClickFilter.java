/*
 * Throttles clicks per view. Each check looks up the last accepted click time for the view's id in
 * one shared map. It returns true and records the current time when no time is stored or the
 * window has passed, and returns false otherwise. Both methods read and write the same map, so an
 * accepted call to either one restarts the window for both.
 */
package com.dorritix.hygj.util;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ClickFilter {

    public static Map<Integer, Long> lastClickTimes = new HashMap<>();

    private static final long CLICK_INTERVAL = 2000;

    public static boolean isRepeatClickLong(View view) {
        // elapsedRealtime keeps counting through deep sleep and is not affected by wall-clock
        // changes, so the interval check cannot be skewed by the user changing the time.
        long current = SystemClock.elapsedRealtime();
        long interval = CLICK_INTERVAL;
        boolean result;
        if (lastClickTimes.get(view.getId()) == null
                || (current - lastClickTimes.get(view.getId())) > interval) {
            lastClickTimes.put(view.getId(), current);
            result = true;
        } else
            result = false;
        return result;
    }

    private static final long CLICK_INTERVAL_SHORT = 800;

    public static boolean isRepeatClickShort(View view) {
        long current = SystemClock.elapsedRealtime();
        long interval = CLICK_INTERVAL_SHORT;
        boolean result;
        // With the 800 ms window, a click accepted at t=1000 makes every call up to t=1800 return
        // false, and t=1801 is accepted. Rejected calls never update the stored time, so repeated
        // taps do not extend the window.
        if (lastClickTimes.get(view.getId()) == null
                || (current - lastClickTimes.get(view.getId())) > interval) {
            lastClickTimes.put(view.getId(), current);
            result = true;
        } else
            result = false;
        return result;
    }

}
