package com.zendevio.song.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar drawn vertically, filling from the bottom. It reads the android progress
 * attributes (progressDrawable, max, progress and the size limits) and shows progress as the
 * drawable's level, as ProgressBar does.
 */
public class BaseProgressBar extends View {

	// android.R.attr ids in ascending order, as obtainStyledAttributes requires
	private static final int[] ATTRS = { android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.max,
			android.R.attr.progress, android.R.attr.progressDrawable, android.R.attr.minWidth, android.R.attr.minHeight };

	int minWidth;
	int maxWidth;
	int minHeight;
	int maxHeight;
	private int max;
	private int progress;
	private Drawable progressDrawable;

	public BaseProgressBar(Context context) {
		this(context, null);
	}

	public BaseProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
		maxWidth = a.getDimensionPixelSize(0, 48);
		maxHeight = a.getDimensionPixelSize(1, 48);
		max = Math.max(0, a.getInt(2, 100));
		progress = Math.min(max, Math.max(0, a.getInt(3, 0)));
		progressDrawable = a.getDrawable(4);
		minWidth = a.getDimensionPixelSize(5, 24);
		minHeight = a.getDimensionPixelSize(6, 24);
		a.recycle();
		if (progressDrawable != null) {
			progressDrawable.setCallback(this);
			progressDrawable.setLevel(max > 0 ? progress * 10000 / max : 0);
		}
	}

	public Drawable getProgressDrawable() {
		return progressDrawable;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		setProgressInternal(progress, false);
	}

	public synchronized void setMax(int max) {
		this.max = Math.max(0, max);
		if (progress > this.max) {
			progress = this.max;
		}
		updateProgress(this.max > 0 ? (float) progress / this.max : 0, false);
	}

	/**
	 * The value is clamped to 0..max; an unchanged value calls nothing.
	 */
	synchronized void setProgressInternal(int progress, boolean fromUser) {
		progress = Math.min(max, Math.max(0, progress));
		if (progress != this.progress) {
			this.progress = progress;
			updateProgress(max > 0 ? (float) progress / max : 0, fromUser);
		}
	}

	/**
	 * fraction is progress / max, 0..1. Subclasses extend this to move their thumb and to tell
	 * their listener.
	 */
	void updateProgress(float fraction, boolean fromUser) {
		if (progressDrawable != null) {
			progressDrawable.setLevel((int) (fraction * 10000));
		}
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (progressDrawable != null && progressDrawable.isStateful()) {
			progressDrawable.setState(getDrawableState());
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == progressDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progressDrawable != null) {
			// The drawable is laid out along x (see AbstractSeekBar.layoutDrawables); turned by
			// -90 degrees its start sits at the bottom padding edge.
			canvas.save();
			canvas.rotate(-90);
			canvas.translate(-(getHeight() - getPaddingBottom()), getPaddingLeft());
			progressDrawable.draw(canvas);
			canvas.restore();
		}
	}
}
