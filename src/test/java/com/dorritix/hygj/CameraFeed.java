package com.dorritix.hygj;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorritix.hygj.camera.CodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's camera for the scan screens: the surface comes up, and the camera (Robolectric's ShadowCamera)
 * streams 640x480 NV21 frames of an image that holds a code, shown turned 90 degrees as on a portrait screen.
 */
public final class CameraFeed {
    private CameraFeed() {
    }

    /** The preview surface is created: the screen opens the camera. */
    public static void surfaceUp(SurfaceView preview) {
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
    }

    /** The screen goes behind another one: its surface goes away. */
    public static void surfaceDown(SurfaceView preview) {
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceDestroyed(preview.getHolder());
        }
    }

    public static BitMatrix code(BarcodeFormat format, String text, int width, int height) throws Exception {
        return new MultiFormatWriter().encode(text, format, width, height);
    }

    /** Streams frames holding code (null: nothing) centred at (x, y) of the upright 480x640 picture until done holds. */
    public static void show(BitMatrix code, int x, int y, BooleanSupplier done) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int ry = 0; ry < 480; ry++) {
            for (int rx = 0; rx < 640; rx++) {
                int u = 479 - ry - x + (code == null ? 0 : code.getWidth() / 2);
                int v = rx - y + (code == null ? 0 : code.getHeight() / 2);
                boolean dark = code != null && u >= 0 && v >= 0 && u < code.getWidth() && v < code.getHeight() && code.get(u, v);
                frame[ry * 640 + rx] = (byte) (dark ? 0 : 255);
            }
        }
        AppTest.waitFor(() -> {
            Camera camera = ReflectionHelpers.getField(CodeScanner.getInstance(), "camera");
            if (camera != null) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return done.getAsBoolean();
        });
    }
}
