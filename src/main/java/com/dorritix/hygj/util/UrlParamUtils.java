package com.dorritix.hygj.util;

public class UrlParamUtils {

    /**
     * Returns the value of the last parameter named key, or "" if none matches. A URL with
     * no "?" is parsed whole, since indexOf returns -1.
     */
    public static String getUrlParam(String url, String key) {
        int mark = url.indexOf("?");
        String piece = url.substring(mark + 1);
        String[] params = piece.split("\\&");
        String result = "";
        for (String param : params) {
            if (param.startsWith(key + "=")) {
                result = param.substring(key.length() + 1);
            }
        }
        return result;
    }

}
