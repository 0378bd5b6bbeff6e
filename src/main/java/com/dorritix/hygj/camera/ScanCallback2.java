/*
 * Callback receiving barcode results with frame data, answering with a boolean, plus numbered
 * status steps.
 */
package com.dorritix.hygj.camera;

import android.graphics.Bitmap;

public interface ScanCallback2 {
    /**
     * 处理扫码结果
     */
    boolean onBarcodeFound(String text, int type, int l, int t, int r, int b, Bitmap bitmap, byte[] imageData, int l2, int w2);

    void onStatus(int step);
}
