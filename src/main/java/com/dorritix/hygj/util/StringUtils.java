/*
 * Small string checks: a test for masked values, a digit test, and a comparison of only the digit
 * positions of two strings.
 */
package com.dorritix.hygj.util;

import android.text.TextUtils;

import app.express.api.AppLogger;

public class StringUtils {

    public static boolean containsMask(String source) {
        if (TextUtils.isEmpty(source)) return false;
        // A "***" counts only when it starts after the first character, so "138***78" gives true
        // and "***78" gives false.
        if (source.indexOf("***") > 0) {
            return true;
        }
        return false;
    }

    public static boolean isDigitChar(char c) {
        switch (c) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return true;
            default:
                return false;
        }
    }

    public static boolean digitsMatch(String source, String target) {
        try {
            boolean match = true;
            char[] sourceArray = source.toCharArray();
            char[] targetArray = target.toCharArray();

            // Positions where source has no digit, such as mask stars, are skipped, so "13***8"
            // matches "135678". A target too short for a checked position throws, and that is
            // reported as false.
            for (int i = 0; i < sourceArray.length; i++) {
                if (isDigitChar(sourceArray[i])
                        && sourceArray[i] != targetArray[i])
                    match = false;
            }
            return match;
        } catch (Exception e) {
            AppLogger.error(e);
            return false;

        }
    }
}
