/*
 * A TextView whose onDraw only strokes an arc, without calling the superclass, so the text itself
 * is not drawn there. The arc sweeps progress times totalAngle degrees from startAngle inside
 * bounds. Attributes fix colour, stroke width, inset and angles at construction, onSizeChanged
 * fits bounds to the view, and setProgress triggers a redraw.
 */
package com.zendevio.song.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendevio.song.R;

public class RoundProgressBar extends TextView {

	private int color;
	private float strokeWidth;
	private int offset;
	private int totalAngle;
	private int startAngle;
	private float progress;
	private Paint paint;
	private RectF bounds;

	public RoundProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaint();
	}

	private void initPaint() {
		bounds = new RectF(0, 0, 0, 0);
		paint = new Paint();

		paint.setAntiAlias(true);
		paint.setColor(color);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
	}

	private void readAttributes(final Context context, final AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar, 0, 0);
		// The defaults are opaque white, a stroke of 10, and zero offset and angles, so with
		// totalAngle 0 the arc sweeps nothing.
		color = a.getColor(1, 0xFFFFFFFF);
		strokeWidth = a.getDimension(0, 10.0f);
		offset = a.getInt(2, 0);
		totalAngle = a.getInt(3, 0);
		startAngle = a.getInt(4, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// progress is a fraction: 0.5 with totalAngle 360 sweeps 180 degrees.
		canvas.drawArc(bounds, startAngle, progress * totalAngle, false, paint);
	};

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Half the stroke width is inset so the whole stroke stays inside the view. A non-zero
		// offset replaces the padding as the inset: w 100, stroke 10 and offset 5 give left 10 and
		// right 90.
		if (offset != 0)
			bounds.set(strokeWidth / 2.0f + offset,
					strokeWidth / 2.0f + offset, w - strokeWidth / 2.0f
							- offset, h - strokeWidth / 2.0f - offset);
		else
			bounds.set(getPaddingLeft() + strokeWidth / 2.0f, getPaddingTop()
					+ strokeWidth / 2.0f,
					w - getPaddingRight() - strokeWidth / 2.0f,
					h - getPaddingBottom() - strokeWidth / 2.0f);
	}

	public void setProgress(final float value) {
		progress = value;
		// postInvalidate allows progress updates from a non-UI thread.
		this.postInvalidate();
	}
}
