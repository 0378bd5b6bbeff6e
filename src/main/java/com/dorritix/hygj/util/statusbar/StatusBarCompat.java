/*
 * Colors the activity's status bar from a resource id through the API 21 helper on Lollipop and
 * later or the API 19 helper on KitKat, and does nothing on older versions.
 */
package com.dorritix.hygj.util.statusbar;

import android.app.Activity;
import android.os.Build;

/**
 * @类功能描述 状态栏兼容类
 */
public class StatusBarCompat {

	public static void applyStatusBarStyle(Activity act, int colorResId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			StatusBarApi21.setStatusBarColor(act, colorResId);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarApi19.setStatusBarColor(act, colorResId);
		}
	}
	
}
