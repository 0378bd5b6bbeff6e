/*
 * Lazily creates one SpeechInitializer, whose constructor initializes the iFlytek SpeechUtility
 * with the application context and an appid parameter string. The constructor is public, so
 * calling it directly runs that initialization again.
 */
package com.dorritix.hygj.util;

import com.iflytek.cloud.SpeechUtility;
import com.dorritix.hygj.base.MainApplication;

public class SpeechInitializer {

    private static SpeechInitializer instance;

    public static SpeechInitializer getInstance() {
        if (instance == null) {
            instance = new SpeechInitializer();
        }
        return instance;
    }

    public SpeechInitializer() {
        SpeechUtility.createUtility(MainApplication.getInstance(), "appid=YOUR_APP_ID");
    }

}
