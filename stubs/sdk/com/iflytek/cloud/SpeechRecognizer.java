// Stand-in for iFlytek's com.iflytek.cloud.SpeechRecognizer (cloud dictation, not in any
// registry). There is no speech service here: what a run says is handed in as text through
// writeText, and comes back to the listener on the main thread as the cloud's JSON result, part
// by part, as the real service sends it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private int sentenceNo;

    private SpeechRecognizer() {
    }

    /**
     * Null until SpeechUtility.createUtility registered an app id, as in the SDK.
     */
    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /**
     * "params" with null clears every parameter set before.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public synchronized int startListening(final RecognizerListener l) {
        listener = l;
        sentenceNo = 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public synchronized boolean isListening() {
        return listener != null;
    }

    public synchronized void stopListening() {
        listener = null;
    }

    public synchronized void cancel() {
        listener = null;
    }

    public synchronized boolean destroy() {
        listener = null;
        if (recognizer == this) {
            recognizer = null;
        }
        return true;
    }

    /**
     * Hands in one part of what was said; isLast ends the session. False when not listening.
     */
    public synchronized boolean writeText(String words, boolean isLast) {
        final RecognizerListener l = listener;
        if (l == null) {
            return false;
        }
        final RecognizerResult result;
        try {
            JSONObject word = new JSONObject().put("w", words).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            result = new RecognizerResult(new JSONObject().put("sn", ++sentenceNo).put("ls", isLast)
                    .put("bg", 0).put("ed", 0).put("ws", new JSONArray().put(ws)).toString());
        } catch (JSONException e) {
            return false;
        }
        if (isLast) {
            listener = null;
        }
        final boolean last = isLast;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onResult(result, last);
            }
        });
        return true;
    }
}
