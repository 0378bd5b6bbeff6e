package com.dorritix.hygj.camera;

import android.graphics.Bitmap;

/**
 * One synchronous recognition: the text read and its box in the bitmap, or a status with empty
 * text when nothing was read.
 */
public class BarcodeResult {
    public int status;
    public int type;
    public int left;
    public int top;
    public int width;
    public int height;
    public Bitmap bitmap;
    private String text = "";

    public BarcodeResult(int status, Bitmap bitmap) {
        this.status = status;
        this.bitmap = bitmap;
    }

    public BarcodeResult(String text, int type, int left, int top, int width, int height, Bitmap bitmap) {
        this.text = text;
        this.type = type;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public String getText() {
        return text;
    }
}
