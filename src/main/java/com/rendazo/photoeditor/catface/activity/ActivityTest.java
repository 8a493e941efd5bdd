/*
 * Test screen that enables touch on a ZoomLayout and logs each scale factor to standard error,
 * while the other zoom callbacks do nothing.
 */
package com.rendazo.photoeditor.catface.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.widget.photo.ZoomLayout;
import com.rendazo.photoeditor.catface.widget.photo.ZoomListener;

public class ActivityTest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        final ZoomLayout zoomLayout = findViewById(R.id.layout_zoom);
        zoomLayout.setEnableTouch(true);
        zoomLayout.setOnZoomLayoutListener(new ZoomListener() {
            @Override
            public void onTouchStart() {

            }

            @Override
            public void onScale(float factor) {
                // Prints on every scale callback, so one pinch writes a line for each factor
                // reported.
                System.err.println(", scale: " + factor);
            }

            @Override
            public void onScaleBegin(float factor) {

            }

            @Override
            public void onScaleEnd(float factor) {

            }

            @Override
            public void onTouchEnd() {

            }
        });
    }
}
