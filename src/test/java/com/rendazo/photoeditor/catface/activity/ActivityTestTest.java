/*
 * Robolectric test of the ZoomLayout in ActivityTest. A two-finger pinch-out is built from raw
 * MotionEvents and sent to the layout. It must scale the first child above 1.5 and print that
 * scale to System.err after ", scale: ". After setEnableTouch(false), the same pinch must leave
 * the scale unchanged.
 */
package com.rendazo.photoeditor.catface.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rendazo.photoeditor.catface.R;
import com.rendazo.photoeditor.catface.widget.photo.ZoomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityTestTest {

    /**
     * Builds one MotionEvent with one pointer for each x, using ids 0 to n-1 in order and putting
     * every pointer at y 200, so only the horizontal spread changes. Every event of one gesture
     * shares the same downTime.
     */
    private static MotionEvent event(long downTime, int action, float... xs) {
        int count = xs.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // The trailing arguments give no meta or button state, a precision of 1 on both axes, and
        // zero for the device, edge flags, source and flags.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spreading from 200 px apart to 600 px apart. */
    private static void pinchOut(ZoomLayout zoomLayout) {
        long down = SystemClock.uptimeMillis();
        zoomLayout.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 100));
        // The second finger goes down as pointer index 1, which is packed into the action bits
        // with ACTION_POINTER_INDEX_SHIFT.
        zoomLayout.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        // Each of the four moves widens the gap by 100 px. Step 1 puts the fingers at 50 and 350,
        // 300 apart, and step 4 puts them at -100 and 500, 600 apart, three times the starting
        // span.
        for (int step = 1; step <= 4; step++) {
            zoomLayout.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 100 - 50 * step, 300 + 50 * step));
        }
        // Both fingers lift at their last positions, pointer 1 first, so the gesture ends without
        // a jump.
        zoomLayout.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -100, 500));
        zoomLayout.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, -100));
    }

    @Test
    public void pinchOutScalesTheContentOnlyWhileTouchIsEnabled() {
        ActivityTest activity = Robolectric.buildActivity(ActivityTest.class).setup().get();
        ZoomLayout zoomLayout = activity.findViewById(R.id.layout_zoom);
        View content = zoomLayout.getChildAt(0);

        // System.err is swapped for a buffer to capture what ZoomLayout prints during the pinch.
        // The finally block puts it back even if the gesture throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            pinchOut(zoomLayout);
        } finally {
            System.setErr(err);
        }
        float scale = content.getScaleX();
        // The span tripled, so any scale above 1.5 shows the pinch took effect without fixing the
        // exact factor.
        assertTrue("scale " + scale, scale > 1.5f);
        assertTrue(printed.toString(), printed.toString().contains(", scale: " + scale));

        zoomLayout.setEnableTouch(false);
        pinchOut(zoomLayout);
        // With touch disabled, the second pinch must leave scaleX exactly as it was, hence the
        // zero delta.
        assertEquals(scale, content.getScaleX(), 0f);
    }
}
