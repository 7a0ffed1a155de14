// Stand-in for the unserved chart library com.fima.chartview: a small working replacement with
// only what this app calls, written for it.
package com.fima.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each added series as lines scaled to fit all points, over a grid. The left and bottom
 * label adapters get evenly spaced values from the lowest to the highest y and x, and their views
 * are laid out along the axes.
 */
public class ChartView extends ViewGroup {

	private static final int LABELS = 5;

	private final List<LinearSeries> series = new ArrayList<LinearSeries>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LabelAdapter leftLabels, bottomLabels;
	private final List<View> leftViews = new ArrayList<View>(), bottomViews = new ArrayList<View>();
	private double minX, maxX, minY, maxY;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void addSeries(LinearSeries s) {
		series.add(s);
		update();
	}

	public void setLeftLabelAdapter(LabelAdapter adapter) {
		leftLabels = adapter;
		update();
	}

	public void setBottomLabelAdapter(LabelAdapter adapter) {
		bottomLabels = adapter;
		update();
	}

	private void update() {
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -Double.MAX_VALUE;
		for (LinearSeries s : series) {
			for (LinearSeries.LinearPoint p : s.points) {
				minX = Math.min(minX, p.x);
				maxX = Math.max(maxX, p.x);
				minY = Math.min(minY, p.y);
				maxY = Math.max(maxY, p.y);
			}
		}
		if (minX > maxX) {
			minX = minY = 0;
			maxX = maxY = 0;
		}
		// A flat range is widened by one either way so the points still have a place.
		if (minX == maxX) {
			minX--;
			maxX++;
		}
		if (minY == maxY) {
			minY--;
			maxY++;
		}
		removeAllViews();
		fill(leftLabels, leftViews, minY, maxY);
		fill(bottomLabels, bottomViews, minX, maxX);
		invalidate();
	}

	private void fill(LabelAdapter adapter, List<View> views, double from, double to) {
		views.clear();
		if (adapter == null) {
			return;
		}
		double[] values = new double[LABELS];
		for (int i = 0; i < LABELS; i++) {
			values[i] = from + (to - from) * i / (LABELS - 1);
		}
		adapter.setValues(values);
		for (int i = 0; i < adapter.getCount(); i++) {
			View label = adapter.getView(i, null, this);
			views.add(label);
			addView(label);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	private int leftWidth() {
		int width = 0;
		for (View v : leftViews) {
			width = Math.max(width, v.getMeasuredWidth());
		}
		return width;
	}

	private int bottomHeight() {
		int height = 0;
		for (View v : bottomViews) {
			height = Math.max(height, v.getMeasuredHeight());
		}
		return height;
	}

	private float toX(double x) {
		int left = leftWidth();
		return (float) (left + (getWidth() - left) * (x - minX) / (maxX - minX));
	}

	private float toY(double y) {
		int bottom = getHeight() - bottomHeight();
		return (float) (bottom - bottom * (y - minY) / (maxY - minY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = leftWidth();
		for (int i = 0; i < leftViews.size(); i++) {
			View v = leftViews.get(i);
			int y = (int) toY(leftLabels.getItem(i)) - v.getMeasuredHeight() / 2;
			v.layout(left - v.getMeasuredWidth(), y, left, y + v.getMeasuredHeight());
		}
		int top = getHeight() - bottomHeight();
		for (int i = 0; i < bottomViews.size(); i++) {
			View v = bottomViews.get(i);
			int x = (int) toX(bottomLabels.getItem(i)) - v.getMeasuredWidth() / 2;
			v.layout(x, top, x + v.getMeasuredWidth(), top + v.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFFCCCCCC);
		paint.setStrokeWidth(1);
		for (int i = 0; i < LABELS; i++) {
			float y = toY(minY + (maxY - minY) * i / (LABELS - 1));
			float x = toX(minX + (maxX - minX) * i / (LABELS - 1));
			canvas.drawLine(leftWidth(), y, getWidth(), y, paint);
			canvas.drawLine(x, 0, x, getHeight() - bottomHeight(), paint);
		}
		for (LinearSeries s : series) {
			paint.setColor(s.lineColor);
			paint.setStrokeWidth(s.lineWidth);
			LinearSeries.LinearPoint last = null;
			for (LinearSeries.LinearPoint p : s.points) {
				if (last != null) {
					canvas.drawLine(toX(last.x), toY(last.y), toX(p.x), toY(p.y), paint);
				} else {
					canvas.drawCircle(toX(p.x), toY(p.y), s.lineWidth * 2, paint);
				}
				last = p;
			}
		}
	}
}
