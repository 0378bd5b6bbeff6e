/*
 * A view that zooms with two fingers and reports single taps. Every touch event goes to both a
 * scale detector and a tap detector. The scale detector keeps a running zoom factor and applies it
 * to the view's own scale. The tap detector calls the listener set through setOnClick.
 */
package com.dorritix.hygj.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that two fingers zoom (1x to 4x) and a single tap reports to its OnTapListener.
 */
public class ZoomImageView extends ImageView {

    public interface OnTapListener {
        void onTap();
    }

    private OnTapListener tapListener;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales from the current zoom and clamps it to 1x to 4x. For example, 3.5 × 1.5 =
                // 5.25 stays at 4, and 1 × 0.8 = 0.8 is raised back to 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
                return true;
            }
        });
    }

    public void setOnClick(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event and neither is skipped, so a pinch and a tap are tracked
        // side by side.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Returning true claims the gesture from ACTION_DOWN onward. Without it, the later move
        // and up events would not arrive and neither detector could work.
        return true;
    }
}
