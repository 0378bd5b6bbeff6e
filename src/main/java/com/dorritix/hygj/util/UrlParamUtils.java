package com.dorritix.hygj.util;

public class UrlParamUtils {

    /**
     * Returns the value of the last parameter that contains key, or "" if none matches. A URL with
     * no "?" is parsed whole, since indexOf returns -1.
     */
    public static String getUrlParam(String url, String key) {
        int mark = url.indexOf("?");
        String piece = url.substring(mark + 1);
        String[] params = piece.split("\\&");
        String result = "";
        for (String param : params) {
            if (param.contains(key)) {
                result = param.replace(key + "=", "");
            }
        }
        return result;
    }

}
