/*
 * Callbacks from ZoomLayout; every scale method receives the running total scale, not a per-step
 * factor.
 */
package com.rendazo.photoeditor.catface.widget.photo;

public interface ZoomListener {
    void onTouchStart();

    void onScaleBegin(float factor);

    void onScale(float factor);

    void onScaleEnd(float factor);

    void onTouchEnd();
}
