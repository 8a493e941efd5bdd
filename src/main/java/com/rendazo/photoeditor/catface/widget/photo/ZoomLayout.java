/*
 * Pinch-to-zoom container. Touches go to a ScaleGestureDetector, and each scale step multiplies a
 * running factor and applies it to the first child's scaleX and scaleY. The listener hears of
 * touch start and end around the detector, and of the begin, each step and the end of a pinch. It
 * always gets the running total, not the per-step factor.
 */
package com.rendazo.photoeditor.catface.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose pinch gesture scales its content. The listener gets the current scale factor.
 * Touches are ignored while touch is disabled.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector scaleDetector;
    /**
     * Defaults to false, so touches pass through until setEnableTouch(true) is called.
     */
    private boolean enableTouch;
    private ZoomListener listener;
    /**
     * Kept across gestures, so a second pinch continues from where the last one ended; for
     * example, steps of 1.1 then 1.1 give 1.21.
     */
    private float scale = 1f;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public void setOnZoomLayoutListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchStart();
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTouchEnd();
        }
        // Returning true claims the gesture, so the later move and up events also arrive here.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (listener != null) {
            listener.onScaleBegin(scale);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale *= detector.getScaleFactor();
        View content = getChildAt(0);
        if (content != null) {
            content.setScaleX(scale);
            content.setScaleY(scale);
        }
        if (listener != null) {
            listener.onScale(scale);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (listener != null) {
            listener.onScaleEnd(scale);
        }
    }
}
