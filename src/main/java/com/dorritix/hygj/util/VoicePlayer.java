package com.dorritix.hygj.util;

import android.speech.tts.TextToSpeech;

import app.express.api.AppLogger;
import com.dorritix.hygj.base.MainApplication;

import java.util.Locale;

/**
 * Speaks the compartment a parcel went into. One shared speech engine; a new sentence replaces
 * the one still being spoken. Text given before the engine is ready is spoken once it is.
 */
public class VoicePlayer {
    private static VoicePlayer instance;

    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    private VoicePlayer() {
        tts = new TextToSpeech(MainApplication.getInstance(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    ready = true;
                    if (pending != null) {
                        speak(pending);
                        pending = null;
                    }
                } else {
                    AppLogger.error("VoicePlayer init failed:" + status);
                }
            }
        });
    }

    /**
     * "Please put it into compartment N": the courier still has to put the parcel in.
     */
    public void playPleaseSequence(String gekouNo) {
        speak("请放入" + gekouNo + "号格口");
    }

    /**
     * "Compartment N": the compartment is only announced.
     */
    public void playHintSequence(String gekouNo) {
        speak(gekouNo + "号格口");
    }

    private void speak(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
}
