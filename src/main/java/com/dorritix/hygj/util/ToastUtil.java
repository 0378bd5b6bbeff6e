/*
 * Shows short toasts, either centred or at the default bottom position, keeping one Toast object
 * for each position. Showing one kind cancels the other. Both kinds share the last message and its
 * time, so the same text repeated within one second is not shown again, while a new text replaces
 * the toast at once.
 */
package com.dorritix.hygj.util;

import android.view.Gravity;
import android.widget.Toast;

import com.dorritix.hygj.base.MainApplication;

public class ToastUtil {

    //toast显示时间
    private static long currentTime;
    //Toast对象
    private static Toast centerToast = null;
    private static Toast bottomToast = null;
    private static long lastShowTime;
    /**
     * Shared by both methods and compared with equals, so message must not be null once a toast
     * exists.
     */
    private static String lastMessage = "";


    /**
     * 显示在屏幕中央的Toast,
     *
     * @param message 显示在屏幕中央的Toast
     */
    public static void showCenterToast(String message) {

        //如果之前有弹出系统的toast，先关闭
        if (bottomToast != null) {
            bottomToast.cancel();
        }

        if (centerToast == null) {
            lastMessage = message;
            centerToast = Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                // Example: the same text at 0 ms and 800 ms shows once; a call at 1200 ms shows it
                // again and restarts the one-second window.
                if (currentTime - lastShowTime > 1000) {
                    centerToast.show();
                    lastShowTime = currentTime;
                }
            } else {
                lastMessage = message;
                // Cancelling first removes the old text at once instead of letting it run out.
                centerToast.cancel();
                centerToast = Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
                centerToast.show();
                lastShowTime = currentTime;
            }
        }
    }

    /**
     * 显示在屏幕底部的Toast,
     *
     * @param message 显示在屏幕底部的Toast
     */
    public static void showBottomToast(String message) {

        //如果之前有弹出自定义的toast，先关闭
        if (centerToast != null) {
            // Because lastMessage and lastShowTime are shared, text shown centrally within the
            // last second is not shown here when bottomToast already exists.
            centerToast.cancel();
        }

        if (bottomToast == null) {
            lastMessage = message;
            bottomToast = Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT);
            bottomToast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if (currentTime - lastShowTime > 1000) {
                    bottomToast.show();
                    lastShowTime = currentTime;
                }
            } else {
                lastMessage = message;
                bottomToast.cancel();
                bottomToast = Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT);
                bottomToast.show();
                lastShowTime = currentTime;
            }
        }
    }
}
