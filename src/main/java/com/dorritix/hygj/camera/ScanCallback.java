/*
 * Called by CaptureHandler with accepted frames and to redraw the viewfinder.
 */
package com.dorritix.hygj.camera;

/**
 * 扫描回调接口
 */
public interface ScanCallback {

    public void handleDecoded(FrameInfo frame);

    public void drawViewfinder();
}
