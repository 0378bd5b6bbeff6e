package com.dorritix.hygj.util;

/**
 * Digests for the request layer.
 */
public class CryptoUtil {

    /**
     * Digest of a request body, appended to the mossctx-transid header.
     */
    public static String digest(String body) {
        return HashUtil.hash(body);
    }

    /**
     * Password form sent by resetCourierPassword; the same as HashUtil.hash, which login and
     * registration use, so a reset password logs in.
     */
    public static String encode(String password) {
        return HashUtil.hash(password);
    }
}
