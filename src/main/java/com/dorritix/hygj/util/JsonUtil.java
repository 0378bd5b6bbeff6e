package com.dorritix.hygj.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Gson with the field names of the model classes as JSON keys.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * An empty or null text (optString of a missing key) gives null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
