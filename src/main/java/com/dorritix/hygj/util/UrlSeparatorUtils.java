/*
 * Chooses the separator for appending a query parameter: "&" if the URL already has parameters,
 * otherwise "?". When "#" appears after position 0, only the part after the first "#" is checked
 * for a "?"; otherwise the whole URL is checked.
 */
package com.dorritix.hygj.util;

public class UrlSeparatorUtils {
    public static String getUrlSeparator(String webUrl) {
        String urlSeparator = "";
        try {
            //判断url中是否带参数
            boolean isParamExist = false;
            if (webUrl.indexOf("#") > 0){
                String frontWebUrl = webUrl.split("#")[1];
                if (frontWebUrl.indexOf("?") > 0){
                    isParamExist = true;
                }else {
                    isParamExist = false;
                }
            }else {
                isParamExist = webUrl.indexOf("?") > 0;
            }
            //构建url参数的分隔符
            if (isParamExist){
                urlSeparator = "&";
            }else {
                urlSeparator = "?";
            }
        }catch (Exception e){
            e.printStackTrace();
            urlSeparator = "?";
        }
        return  urlSeparator;
    }
}
