/*
 * Holds release settings as mutable static fields that default to 0, "" and 0L, plus two fixed key
 * strings where the JS key is the release key followed by "_js".
 */
package com.dorritix.hygj.util;

public class ReleaseKeys {
    public static int releaseType = 0;
    public static String releaseSuffix = "";
    public static long releaseTimestamp = 0L;

    public static String getReleaseKey() {
        return "releaseKDG";
    }

    public static String getReleaseJsKey() {
        return "releaseKDG_js";
    }
}
