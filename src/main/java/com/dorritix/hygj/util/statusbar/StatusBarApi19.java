/*
 * Emulates a coloured status bar on KitKat. It makes the bar translucent, then lays a tagged view
 * of the bar's height and colour under it in the decor view.
 */
package com.dorritix.hygj.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * API 19–20: the status bar turns translucent and a view of its height and colour is laid under it.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class StatusBarApi19 {

	public static void setStatusBarColor(Activity act, int color) {
		act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
		// Finding the tagged view first means repeated calls reuse one view and only change its
		// colour, instead of stacking a new view each time.
		View bar = decor.findViewWithTag("status_bar_view");
		if (bar == null) {
			int resId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// If the platform dimension is missing, the height is 0 and the added view stays
			// invisible.
			int height = resId > 0 ? act.getResources().getDimensionPixelSize(resId) : 0;
			bar = new View(act);
			bar.setTag("status_bar_view");
			decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		bar.setBackgroundColor(color);
	}
}
