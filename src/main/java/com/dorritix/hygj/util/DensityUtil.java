/*
 * All values come from Resources.getSystem(), the display metrics of the whole system, so no
 * Context is needed.
 */
package com.dorritix.hygj.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions with the display metrics of the device.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 1.5dp gives 3px at density 2.0, and 2.25 rounds to 2px at
        // density 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static float spToPx(float sp) {
        // The result is not rounded, and it also scales with the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
