package com.belvitec.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belvitec.graphview.compatible.ScaleGestureDetector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its series over a grid: value labels down the left, horizontal labels along the bottom and
 * the title on top, in the colours and sizes of its GraphViewStyle. The x range shown is the
 * viewport when one is set, else the whole data; the y range fits all values. Subclasses draw the
 * series themselves.
 */
public abstract class GraphView extends View {

	/**
	 * One plotted point.
	 */
	public static class GraphViewData implements GraphViewDataInterface {
		private final double valueX, valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}

		public double getX() {
			return valueX;
		}

		public double getY() {
			return valueY;
		}
	}

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle style = new GraphViewStyle();
	private final String title;
	private String[] horlabels;
	private double viewportStart, viewportSize;
	private ScaleGestureDetector scaleDetector;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	/**
	 * Shows x from start to start + size.
	 */
	public void setViewPort(double start, double size) {
		viewportStart = start;
		viewportSize = size;
		invalidate();
	}

	/**
	 * With true, a pinch zooms the viewport around its centre.
	 */
	public void setScalable(boolean scalable) {
		scaleDetector = !scalable ? null : new ScaleGestureDetector(getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					public boolean onScale(ScaleGestureDetector detector) {
						double center = viewportStart + viewportSize / 2;
						viewportSize /= detector.getScaleFactor();
						viewportStart = center - viewportSize / 2;
						invalidate();
						return true;
					}
				});
	}

	public void setHorizontalLabels(String[] labels) {
		horlabels = labels;
		invalidate();
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector == null) {
			return super.onTouchEvent(event);
		}
		return scaleDetector.onTouchEvent(event);
	}

	private float dp(int unit, float value) {
		return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries s : series) {
			for (GraphViewDataInterface v : s.values) {
				minX = Math.min(minX, v.getX());
				maxX = Math.max(maxX, v.getX());
				minY = Math.min(minY, v.getY());
				maxY = Math.max(maxY, v.getY());
			}
		}
		if (minX > maxX) {
			return;
		}
		if (viewportSize > 0) {
			minX = viewportStart;
			maxX = viewportStart + viewportSize;
		}
		if (minY == maxY) {
			minY--;
			maxY++;
		}
		if (minX == maxX) {
			minX--;
			maxX++;
		}

		float textSize = dp(TypedValue.COMPLEX_UNIT_SP, style.textSize);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(1);
		float left = dp(TypedValue.COMPLEX_UNIT_DIP, style.verticalLabelsWidth);
		float top = textSize * 1.5f;
		float width = getWidth() - left - textSize;
		float height = getHeight() - top - textSize * 1.5f;

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(style.horizontalLabelsColor);
		canvas.drawText(title, left + width / 2, textSize, paint);

		DecimalFormat format = new DecimalFormat("0.##");
		int rows = style.numVerticalLabels;
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < rows; i++) {
			float y = top + height * i / (rows - 1);
			paint.setColor(style.gridColor);
			canvas.drawLine(left, y, left + width, y, paint);
			paint.setColor(style.verticalLabelsColor);
			canvas.drawText(format.format(maxY - (maxY - minY) * i / (rows - 1)), left - 4, y, paint);
		}

		String[] labels = horlabels;
		if (labels == null) {
			labels = new String[style.numHorizontalLabels];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = format.format(minX + (maxX - minX) * i / (labels.length - 1));
			}
		}
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < labels.length; i++) {
			float x = left + width * i / (labels.length - 1);
			paint.setColor(style.gridColor);
			canvas.drawLine(x, top, x, top + height, paint);
			paint.setColor(style.horizontalLabelsColor);
			canvas.drawText(labels[i], x, top + height + textSize * 1.2f, paint);
		}

		canvas.save();
		canvas.clipRect(left, top, left + width, top + height);
		for (GraphViewSeries s : series) {
			paint.setColor(s.getStyle().color);
			drawSeries(canvas, s.values, left, top, width, height, minX, maxX - minX, minY,
					maxY - minY);
		}
		canvas.restore();
	}

	/**
	 * Draws one series' values in the area from (left, top) of the given size, where minX and
	 * minY sit at the bottom left and diffX and diffY span the area. The paint holds its colour.
	 */
	protected abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left,
			float top, float width, float height, double minX, double diffX, double minY, double diffY);
}
