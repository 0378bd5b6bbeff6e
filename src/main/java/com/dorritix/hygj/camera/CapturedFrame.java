package com.dorritix.hygj.camera;

import android.graphics.Rect;

/**
 * One decoder's answer for a frame: sequence 0 is the waybill path, 1 the phone path. The text is
 * read back through getPath.
 */
public class CapturedFrame {
    private final int sequence;
    private String text;
    private final Rect bounds;
    private final long timestamp = System.currentTimeMillis();

    public CapturedFrame(int sequence, String text, Rect bounds) {
        this.sequence = sequence;
        this.text = text;
        this.bounds = bounds;
    }

    public int getSequence() {
        return sequence;
    }

    public String getPath() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
