/*
 * Camera preview callback that forwards one frame to the registered handler as a message: arg1 and
 * arg2 hold the camera resolution and obj holds the raw bytes. It then forgets the handler, so
 * later frames only log until setHandler is called again. When oneShot is false it also removes
 * itself from the camera on the first frame.
 */
package com.dorritix.hygj.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

final class PreviewCallbackHandler implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallbackHandler.class.getSimpleName();

    private final CameraConfigurer owner;
    private final boolean oneShot;
    private Handler handler;
    private int message;

    PreviewCallbackHandler(CameraConfigurer owner, boolean oneShot) {
        this.owner = owner;
        this.oneShot = oneShot;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.message = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = owner.getCameraResolution();
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        Handler thePreviewHandler = handler;
        if (thePreviewHandler != null) {
            thePreviewHandler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }

}
