// Stand-in for Hikvision's HatomPlayer SDK argument checks (com.hikvision.hatomplayer, not served
// by any registry).
package com.hikvision.hatomplayer.util;

import java.util.List;

public class Util {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> List<T> checkListNotNull(List<T> list, String message) {
        if (list == null || list.isEmpty()) {
            throw new NullPointerException(message);
        }
        return list;
    }

    public static boolean checkListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
