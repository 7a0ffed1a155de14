package com.belvitec.graphview.compatible;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Pinch detection for GraphView through the platform detector (RealScaleGestureDetector), which
 * reports each scale step to the listener with this detector.
 */
public class ScaleGestureDetector {

	public interface SimpleOnScaleGestureListener {
		boolean onScale(ScaleGestureDetector detector);
	}

	private final android.view.ScaleGestureDetector realScaleGestureDetector;

	public ScaleGestureDetector(Context context, SimpleOnScaleGestureListener listener) {
		realScaleGestureDetector = new RealScaleGestureDetector(context, this, listener);
	}

	public float getScaleFactor() {
		return realScaleGestureDetector.getScaleFactor();
	}

	public boolean onTouchEvent(MotionEvent event) {
		return realScaleGestureDetector.onTouchEvent(event);
	}
}
