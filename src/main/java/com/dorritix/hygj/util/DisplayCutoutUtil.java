/*
 * Tells whether the screen has a notch by asking vendor-specific system hooks chosen from the
 * build brand. hasNotch lowercases Build.BRAND and sends vivo, oppo, huawei or honor and xiaomi
 * devices on API 26 or higher to the matching check. Every other brand or older release gets
 * false. Each vendor check turns a failed lookup or call into false, and the vivo check caches its
 * reflected class and method in static fields across calls.
 */
package com.dorritix.hygj.util;

import android.os.Build;
import android.util.Log;
import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayCutoutUtil {
    static String TAG = "DisplayCutoutUtil";

    public static boolean hasNotch(Window window) {
        // Lowercasing makes the match ignore case, e.g. HUAWEI and Huawei both take the huawei
        // branch.
        String brand = Build.BRAND.toLowerCase();
        if (brand.equals("vivo")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return hasVivoNotch(window);
            }
        } else if (brand.equals("oppo")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return hasOppoNotch(window);
            }
        } else if (brand.equals("huawei") || brand.equals("honor")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return hasHuaweiNotch(window);
            }
        } else if (brand.equals("xiaomi")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return hasXiaomiNotch(window);
            }
        }

        return false;
    }

    public static boolean hasHuaweiNotch(Window window) {

        boolean notch = false;
        try {
            try {

                // Loads a vendor class by name through the window's class loader; where it is
                // absent, ClassNotFoundException is logged and false returned.
                ClassLoader cl = window.getContext().getClassLoader();

                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");

                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");

                // hasNotchInScreen is called as a static method, so invoke ignores the class
                // object passed as receiver.
                return (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.d(TAG, "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.d(TAG, "hasNotchInScreen Exception");
            }
        } catch (Throwable e) {
        }
        // notch is never changed, so every failure path ends here with false.
        return notch;
    }

    public static boolean hasOppoNotch(Window window) {
        if (window == null)
            return false;

        // Reads a named system feature from the package manager instead of using reflection; a
        // null window gives false.
        return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static Class<?> ftFeatureClass;

    private static Method isFeatureSupportMethod;

    public static boolean hasVivoNotch(Window window) {
        if (window == null)
            return false;

        // A failed class load leaves ftFeatureClass null, so the next call loads it again; a
        // failed method lookup leaves only isFeatureSupportMethod null, which the else branch
        // looks up again.
        if (ftFeatureClass == null) {
            ClassLoader cl = window.getContext().getClassLoader();
            try {
                ftFeatureClass = cl.loadClass("android.util.FtFeature");
                isFeatureSupportMethod = ftFeatureClass.getMethod("isFeatureSupport", int.class);
                // The same fixed flag is passed in every branch of this method.
                return (boolean) isFeatureSupportMethod.invoke(ftFeatureClass, 0x00000020);
            } catch (ClassNotFoundException e) {
                return false;
            } catch (NoSuchMethodException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }

        } else {
            if (isFeatureSupportMethod == null) {
                try {
                    isFeatureSupportMethod = ftFeatureClass.getMethod("isFeatureSupport", int.class);
                    return (boolean) isFeatureSupportMethod.invoke(ftFeatureClass, 0x00000020);
                } catch (NoSuchMethodException e) {
                    return false;
                } catch (IllegalAccessException e) {
                    return false;
                } catch (InvocationTargetException e) {
                    return false;
                }
            }
            //已缓存的方法直接调用
            try {
                // Fast path once both the class and the method are cached.
                return (boolean) isFeatureSupportMethod.invoke(ftFeatureClass, 0x00000020);
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }

        }
    }

    public static boolean hasXiaomiNotch(Window window) {

        boolean notch = false;
        try {
            try {

                ClassLoader cl = window.getContext().getClassLoader();

                // Any failure here, including a null or non-integer result in the cast below, is
                // caught and gives false.
                Class ro_miui_notch = cl.loadClass("ro.miui.notch");

                Method get = ro_miui_notch.getMethod("hasNotchInScreen");

                int ret = (int) get.invoke(ro_miui_notch);
                // Only a result of exactly 1 counts as a notch.
                return ret == 1;
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.d(TAG, "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.d(TAG, "hasNotchInScreen Exception");
            }
        } catch (Throwable e) {
        }
        return notch;
    }
}
