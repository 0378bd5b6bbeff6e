package com.dorritix.hygj.camera;

import android.content.Context;

/**
 * JNI bridge to the Paddle-Lite OCR engine (libNative.so). The library is loaded on init, so a
 * device or host without it fails there with UnsatisfiedLinkError, which ObjectOcrManager.init
 * catches.
 */
public class Native {
    private long handle;

    /**
     * Loads the detection, classification and recognition models with their config and labels.
     */
    public boolean a(Context context, String detModelPath, String clsModelPath, String recModelPath,
                     String configPath, String labelPath, int cpuThreadNum, String cpuPowerMode) {
        System.loadLibrary("Native");
        handle = nativeInit(detModelPath, clsModelPath, recModelPath, configPath, labelPath,
                cpuThreadNum, cpuPowerMode);
        return handle != 0;
    }

    /**
     * Recognises the text in one image file; empty when the engine is not loaded.
     */
    public String b(String imagePath) {
        if (handle == 0) {
            return "";
        }
        return nativeRun(handle, imagePath);
    }

    public void c() {
        if (handle != 0) {
            nativeRelease(handle);
            handle = 0;
        }
    }

    private static native long nativeInit(String detModelPath, String clsModelPath, String recModelPath,
                                          String configPath, String labelPath, int cpuThreadNum,
                                          String cpuPowerMode);

    private static native String nativeRun(long handle, String imagePath);

    private static native boolean nativeRelease(long handle);
}
