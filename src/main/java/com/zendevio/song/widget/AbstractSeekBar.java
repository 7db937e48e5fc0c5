/*
 * Implements a seek bar whose track runs vertically. The progress and thumb drawables are laid out
 * in a rotated frame, where a drawable's width follows the view's height and its height follows
 * the view's width. onDraw rotates the canvas by -90 degrees to draw the thumb there. Touch and
 * key input set progress through setProgressInternal, and the overridden updateProgress moves the
 * thumb to the fraction it receives. onStartTracking, onStopTracking and onKeyProgressChanged are
 * hooks that subclasses extend around user input.
 */
package com.zendevio.song.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zendevio.song.R;

public abstract class AbstractSeekBar extends BaseProgressBar {

	private Drawable thumb;
	/**
	 * Extra room past the track ends that the thumb may use; setThumb resets it to half the
	 * thumb's intrinsic width.
	 */
	private int thumbOffset;
	/**
	 * Step used by the D-pad keys; setMax may enlarge it.
	 */
	private int keyIncrement = 1;
	/**
	 * Added to touch-derived progress, but only when the touch lands inside the padded track.
	 */
	float touchOffset;
	boolean touchEnabled = true;

	private boolean tracking;
	private int touchSlop;
	/**
	 * Fraction of full alpha given to the progress drawable while disabled; only the
	 * three-argument constructor sets it.
	 */
	private float disabledAlpha;
	/**
	 * Compared with the X of move events to decide whether the touch slop was crossed.
	 */
	private float downX;

	public AbstractSeekBar(final Context context) {
		super(context);
	}

	public AbstractSeekBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor reads the SeekBar styleable, where index 0 feeds setThumb and index 1
	 * feeds setThumbOffset, and sets disabledAlpha and touchSlop.
	 */
	public AbstractSeekBar(final Context context, final AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SeekBar, defStyle, 0);

		 setThumb(a.getDrawable(0));
		 // setThumb has just set thumbOffset to half the thumb width, so that value becomes the
		 // default when the attribute is absent.
		 setThumbOffset(a.getDimensionPixelOffset(1, getThumbOffset()));

		a.recycle();
		disabledAlpha = 0.5f;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Works in the rotated frame: the view height minus vertical padding gives the track length,
	 * and dw, the track thickness, is capped by maxWidth.
	 */
	private void layoutDrawables(int w, int h) {
		Drawable d = getProgressDrawable();
		Drawable thumb = this.thumb;
		int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

		int dw = Math.min(maxWidth, w - getPaddingLeft() - getPaddingRight());

		final int max = getMax();
		// When max is 0 the scale is 0, so the thumb sits at the start instead of dividing by
		// zero.
		float scale = max > 0 ? (float) getProgress() / (float) max : 0;

		// When the thumb is thicker than the track, the thumb starts at 0 and the track is inset
		// by half the difference on each side; a thumb of 30 and a track of 20 give an inset of 5.
		if (thumbHeight > dw) {
			final int thumbOffset;
			if (thumb != null)
				positionThumb(h, thumb, scale, 0);
			thumbOffset = (thumbHeight - dw) / 2;
			if (d != null)
				d.setBounds(0, thumbOffset, h - getPaddingBottom()
						- getPaddingTop(), w - getPaddingRight()
						- thumbOffset - getPaddingLeft());
		} else {
			if (d != null)
				d.setBounds(0, 0, h - getPaddingBottom() - getPaddingTop(), w
						- getPaddingRight() - getPaddingLeft());
			// Otherwise the thumb is centred across the track; a track of 20 and a thumb of 12
			// give an offsetY of 4.
			final int offsetY = (dw - thumbHeight) / 2;
			if (thumb != null)
				positionThumb(h, thumb, scale, offsetY);
		}
	}

	// Integer.MIN_VALUE as offsetY keeps the thumb's current vertical bounds.
	private void positionThumb(int h, Drawable thumb, float scale,
			int offsetY) {
		int available = h - getPaddingTop() - getPaddingBottom();
		final int thumbWidth = thumb.getIntrinsicWidth();
		final int thumbHeight = thumb.getIntrinsicHeight();
		// The thumb travels available - thumbWidth + 2*thumbOffset. With available 200, width 20
		// and offset 10, the travel is 200, and a scale of 0.5 puts the thumb's left edge at 100.
		final int leftBound = (int) (scale * (available - thumbWidth + 2 * thumbOffset));
		final int topBound;
		final int rightBound;
		final int bottomBound;
		if (offsetY == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			topBound = oldBounds.top;
			bottomBound = oldBounds.bottom;
		} else {
			topBound = offsetY;
			bottomBound = offsetY + thumbHeight;
		}
		rightBound = leftBound + thumbWidth;
		thumb.setBounds(leftBound, topBound, rightBound, bottomBound);
	}

	/**
	 * Maps the touch Y to progress, with the bottom of the padded track as 0 and its top as max;
	 * touches in the padding clamp to those ends and skip touchOffset.
	 */
	private void updateProgressFromTouch(final MotionEvent event) {
		float scale;
		float offset = 0.0f;
		final int trackHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int y = (int) event.getY();
		if (y > getHeight() - getPaddingBottom()) {
			scale = 0.0f;
		} else if (y < getPaddingTop()) {
			scale = 1.0f;
		} else {
			// Height 220, padding 10 top and bottom, and y 60 give (220-10-60)/200 = 0.75, so with
			// max 100 the progress is 75 plus touchOffset.
			scale = (float) (getHeight() - getPaddingBottom() - y) / trackHeight;
			offset = touchOffset;
		}
		final int max = this.getMax();
		final float progress = offset + scale * max;
		// The cast truncates, so 75.9 becomes 75.
		setProgressInternal((int) progress, true);
	}

	/**
	 * Stops a scrolling parent from taking over the gesture once the thumb is being dragged.
	 */
	private void disallowParentIntercept() {
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	void onStartTracking() {
		tracking = true;
	}

	/**
	 * Passing Integer.MIN_VALUE moves the thumb only along the track and keeps the cross-track
	 * bounds that layoutDrawables set.
	 */
	@Override
	void updateProgress(float fraction, boolean fromUser) {
		super.updateProgress(fraction, fromUser);
		Drawable thumb = this.thumb;
		if (thumb != null) {
			positionThumb(getHeight(), thumb, fraction, Integer.MIN_VALUE);
			invalidate();
		}
	}

	void onStopTracking() {
		tracking = false;
	}

	/**
	 * Runs after each D-pad step; empty here.
	 */
	void onKeyProgressChanged() {
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// While disabled, the progress drawable's alpha is 255 times disabledAlpha, so 0.5 gives
		// 127; a stateful thumb also receives the view's drawable state.
		Drawable d = this.getProgressDrawable();
		if (d != null)
			d.setAlpha(isEnabled() ? 0xFF : (int) ((0xFF) * disabledAlpha));

		Drawable thumb = this.thumb;
		if (thumb != null && thumb.isStateful()) {
			int[] state = getDrawableState();
			thumb.setState(state);
		}
	}

	public int getKeyProgressIncrement() {
		return keyIncrement;
	}

	public Drawable getThumb() {
		return thumb;
	}

	public int getThumbOffset() {
		return thumbOffset;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (thumb != null) {
			canvas.save();
			// Translate the padding. For the x, we need to allow the thumb to
			// draw in its extra space.
			canvas.rotate(-90);
			// After the -90 degree rotation, canvas x points up the view and y points right. This
			// translation puts the origin at the left padding, thumbOffset below the track's
			// bottom edge, so at progress 0 a thumb with the default offset is centred on that
			// edge.
			canvas.translate(
					-(this.getHeight() - this.getPaddingBottom() + thumbOffset),
					this.getPaddingLeft());
			thumb.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * While enabled, D-pad left lowers progress by keyIncrement and right raises it. At either
	 * end, or for any other key, the event goes to the default View handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isEnabled()) {
			int progress = getProgress();
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (progress > 0) {
					setProgressInternal(progress - keyIncrement, true);
					onKeyProgressChanged();
					return true;
				}
				break;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (progress < getMax()) {
					setProgressInternal(progress + keyIncrement, true);
					onKeyProgressChanged();
					return true;
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		Drawable d = this.getProgressDrawable();

		// With no progress drawable, only the padding is measured, and the thumb is left out.
		int dw = 0;
		final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
		int dh = 0;
		if (d != null) {
			// The bar is vertical, so the drawable's height spans the view's width.
			dw = Math.max(minWidth,
					Math.min(maxWidth, d.getIntrinsicHeight()));
			dh = Math.max(minHeight,
					Math.min(maxHeight, d.getIntrinsicWidth()));
			// The width must also fit the thumb's thickness, so a track of 20 with a thumb of 30
			// measures 30 before padding.
			dw = Math.max(thumbHeight, dw);
		}
		dw += this.getPaddingLeft() + this.getPaddingRight();
		dh += this.getPaddingTop() + this.getPaddingBottom();

		setMeasuredDimension(resolveSize(dw, widthMeasureSpec),
				resolveSize(dh, heightMeasureSpec));
	}

	/**
	 * Drawable bounds depend on the view size, so they are recomputed on every size change.
	 */
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		layoutDrawables(w, h);
	}

	/**
	 * While enabled with touch on, it returns true for every event so the whole gesture keeps
	 * arriving here; otherwise it returns false and never tracks.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!touchEnabled || !isEnabled())
			return false;
		switch (event.getAction()) {
		// Tracking starts on the press itself, so the first touch already seeks.
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			final Drawable thumb = this.thumb;
			if (thumb != null)
				// This may be within the padding region.
				invalidate(thumb.getBounds());

			onStartTracking();
			updateProgressFromTouch(event);
			disallowParentIntercept();
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracking)
				updateProgressFromTouch(event);
			else
				// Scroll to follow the motion event
				if (Math.abs(event.getX() - downX) > touchSlop) {
					setPressed(true);
					final Drawable currentThumb = this.thumb;
					if (currentThumb != null)
						// This may be within the padding region.
						invalidate(currentThumb.getBounds());

					onStartTracking();
					updateProgressFromTouch(event);
					disallowParentIntercept();
				}
			break;

		// An up while tracking sets the final position and clears the pressed state; otherwise the
		// tap seeks in one start, update, stop sequence so both hooks still run.
		case MotionEvent.ACTION_UP:
			if (tracking) {
				updateProgressFromTouch(event);
				onStopTracking();
				setPressed(false);
			} else {
				// Touch up when we never crossed the touch slop threshold
				// should be interpreted as a
				// tap-seek to that location.
				onStartTracking();
				updateProgressFromTouch(event);
				onStopTracking();
			}
			invalidate();
			break;
		// Cancel stops tracking without a final update, so progress stays where the last move left
		// it.
		case MotionEvent.ACTION_CANCEL:
			if (tracking) {
				onStopTracking();
				setPressed(false);
			}
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Keeps the absolute value, so -5 becomes 5; zero is accepted.
	 */
	public void setKeyProgressIncrement(int increment) {
		if (increment < 0)
			increment = -increment;
		this.keyIncrement = increment;
	}

	/**
	 * Coarsens the key step so a full sweep takes about 20 presses. Max 1000 with step 1 gives
	 * 1000/1 > 20, so the step becomes round(1000/20) = 50. A step of 0 is caught before the
	 * division, and the step never drops below 1.
	 */
	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		if (keyIncrement == 0 || (getMax() / keyIncrement > 20))
			setKeyProgressIncrement(Math.max(1,
					Math.round((float) getMax() / 20)));
	}

	/**
	 * Detaches the old thumb's callback, attaches the new one and resets thumbOffset to half its
	 * width.
	 */
	public void setThumb(Drawable thumb) {
		boolean needUpdate;
		if (this.thumb != null && thumb != this.thumb) {
			this.thumb.setCallback(null);
			needUpdate = true;
		} else
			needUpdate = false;

		if (thumb != null) {
			thumb.setCallback(this);
			thumbOffset = thumb.getIntrinsicWidth() / 2;
			// this.thumb still holds the old thumb here, which is why the assignment comes after
			// this size comparison.
			if (needUpdate
					&& (thumb.getIntrinsicWidth() != this.thumb
							.getIntrinsicWidth() || thumb.getIntrinsicHeight() != this.thumb
							.getIntrinsicHeight()))
				requestLayout();
		}

		this.thumb = thumb;
		invalidate();

		if (needUpdate) {
			// Relayout and state sync run only when an earlier, different thumb was replaced, not
			// for a first thumb or the same thumb again.
			layoutDrawables(getWidth(), getHeight());
			if (thumb != null && thumb.isStateful()) {
				int[] state = getDrawableState();
				thumb.setState(state);
			}
		}
	}

	public void setThumbOffset(int thumbOffset) {
		this.thumbOffset = thumbOffset;
		invalidate();
	}

	/**
	 * Claims the thumb as its own, so invalidations raised through the thumb's callback redraw
	 * this view.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == thumb || super.verifyDrawable(who);
	}
}
