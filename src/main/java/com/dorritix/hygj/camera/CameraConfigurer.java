package com.dorritix.hygj.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;

import java.util.List;

/**
 * Reads the screen and camera geometry once and applies the preview parameters. The camera
 * resolution is landscape (x is the long side); the preview is shown turned by 90 degrees on a
 * portrait screen.
 */
final class CameraConfigurer {
    private static final String TAG = CameraConfigurer.class.getSimpleName();
    // Preview sizes below this many pixels are too small to read a waybill barcode.
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private boolean continuousFocus;

    CameraConfigurer(Context context) {
        this.context = context;
    }

    /**
     * The surface's own size is used once it is laid out, the display size before that.
     */
    void initFromCamera(SurfaceView container, Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = container.getWidth() > 0 ? container.getWidth() : metrics.widthPixels;
        int height = container.getHeight() > 0 ? container.getHeight() : metrics.heightPixels;
        screenResolution = new Point(width, height);
        Point screenForCamera = new Point(Math.max(width, height), Math.min(width, height));
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenForCamera);
        Log.i(TAG, "screen " + screenResolution + " camera " + cameraResolution);
    }

    /**
     * Continuous focus is taken when the camera offers it, so CaptureHandler does not loop on
     * autoFocus; otherwise auto focus is used.
     */
    void setDesiredParameters(Camera camera, String encodeTypes) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        continuousFocus = false;
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            continuousFocus = true;
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        Log.i(TAG, "setDesiredParameters encodeTypes:" + encodeTypes + " continuousFocus:" + continuousFocus);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    boolean isContinuousFocus() {
        return continuousFocus;
    }

    /**
     * Torch when the camera offers it, else plain flash on; off always when offered.
     */
    static void setTorch(Camera.Parameters parameters, boolean newSetting) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = null;
        if (modes != null) {
            if (newSetting) {
                if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mode = Camera.Parameters.FLASH_MODE_TORCH;
                } else if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    mode = Camera.Parameters.FLASH_MODE_ON;
                }
            } else if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                mode = Camera.Parameters.FLASH_MODE_OFF;
            }
        }
        if (mode != null) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * The largest supported size whose aspect ratio is within 15% of the screen's wins; an exact
     * match of the screen wins at once. Without one the camera's current size is kept.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        Camera.Size current = parameters.getPreviewSize();
        Point best = current == null ? null : new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return best;
        }
        double screenAspect = (double) screen.x / (double) screen.y;
        int bestPixels = 0;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels < MIN_PREVIEW_PIXELS) {
                continue;
            }
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (longSide == screen.x && shortSide == screen.y) {
                return new Point(size.width, size.height);
            }
            double distortion = Math.abs((double) longSide / (double) shortSide - screenAspect);
            if (distortion <= MAX_ASPECT_DISTORTION && pixels > bestPixels) {
                bestPixels = pixels;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }
}
