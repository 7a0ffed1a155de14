/*
 * Adapts the platform ScaleGestureDetector to this package's own detector and listener types. The
 * platform detector is built with an inner listener, and each platform scale event is forwarded to
 * the supplied listener.
 */
package com.belvitec.graphview.compatible;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("NewApi")
public class RealScaleGestureDetector extends android.view.ScaleGestureDetector {

    public RealScaleGestureDetector(Context context, final com.belvitec.graphview.compatible.ScaleGestureDetector fakeScaleGestureDetector, final com.belvitec.graphview.compatible.ScaleGestureDetector.SimpleOnScaleGestureListener fakeListener) {
            super(context, new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(android.view.ScaleGestureDetector detector) {
                            // The package detector is passed on instead of the platform one, so
                            // the listener never sees the platform type.
                            return fakeListener.onScale(fakeScaleGestureDetector);
                    }
            });
    }
}
