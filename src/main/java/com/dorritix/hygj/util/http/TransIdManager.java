/*
 * Keeps a random UUID transaction id for each string key, which callers pass as an endpoint's last
 * path segment. An id is created on first request and replaced by refreshTransId. A separate map
 * records keys marked invalid. A single instance is created lazily and shared.
 */
package com.dorritix.hygj.util.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class TransIdManager {
    private static TransIdManager instance;
    HashMap<String, String> transIds = new HashMap<>();
    HashMap<String, String> invalidTransIds = new HashMap<>();

    public static TransIdManager getInstance() {
        if (instance == null) {
            instance = new TransIdManager();
        }
        return instance;
    }

    /**
     * 置为失效
     */
    public void markInvalid(String url) {
        // Key and value are the same; isInvalid tests only whether the key is present.
        invalidTransIds.put(url, url);
    }

    public String getOrCreateTransId(String url) {
        String tid = transIds.get(url);
        // A missing or empty entry gets a new UUID, which is stored so later calls with the same
        // key return the same id.
        if(TextUtils.isEmpty(tid)) {
            tid = UUID.randomUUID().toString();
            transIds.put(url, tid);
        }
        return tid;
    }

    public boolean isInvalid(String url) {
        return invalidTransIds.get(url) != null;
    }

    public void refreshTransId(String url) {
        transIds.put(url, UUID.randomUUID().toString());
    }
}
