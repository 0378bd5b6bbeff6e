/*
 * Holds one recognised item from an image: a key, its text, a score, a rect and the recognition
 * time. ObjOcrInfo and ObjOcrJsonInfo each keep lists of these.
 */
package com.dorritix.hygj.db.model;

/**
 * 智能识别单号 keyInfo
 */

public class ObjOcrKeyInfo {
    String key;
    String text;
    /**
     * score and rect are kept as raw strings, so any numeric use needs parsing by the caller.
     */
    String score;
    String rect;
    long ocrTime;

    public String getKey() {
        return key;
    }

    public long getOcrTime() {
        return ocrTime;
    }

    public String getRect() {
        return rect;
    }

    public String getScore() {
        return score;
    }

    public String getText() {
        return text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOcrTime(long ocrTime) {
        this.ocrTime = ocrTime;
    }

    public void setRect(String rect) {
        this.rect = rect;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setText(String text) {
        this.text = text;
    }
}
