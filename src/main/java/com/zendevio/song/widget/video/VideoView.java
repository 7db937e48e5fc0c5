/*
 * A SurfaceView that owns at most one MediaPlayer at a time and serves a VideoController as its
 * PlayerControl. setVideoPath and surface creation both call openVideo, which builds the player
 * only when both a URI and a surface holder exist. The callback objects created in the field
 * initialisers read and write the package fields to advance the state. Row highlighting and the
 * choose flag go to the controller, while playNext and playPrevious go to the PlaylistListener.
 */
package com.zendevio.song.widget.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Plays one media URI into its surface with a MediaPlayer. The player is opened once both a URI
 * and a surface exist (SurfaceCallback.surfaceCreated), and released when the surface goes.
 * currentState and targetState are -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused and 6 completed; start and pause before the player is prepared only set targetState,
 * which PreparedHandler and SurfaceCallback then act on.
 */
public class VideoView extends SurfaceView implements PlayerControl {

	String TAG = "VideoView";

	/**
	 * Set by setVideoPath; openVideo returns early while this is null.
	 */
	private Uri uri;
	MediaPlayer mediaPlayer = null;
	SurfaceHolder surfaceHolder = null;
	/**
	 * currentState is the state the player has reached and targetState is the state callers asked
	 * for; the two differ while the player is preparing.
	 */
	int currentState = 0;
	int targetState = 0;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	/**
	 * A position in ms to apply once the player is prepared. seekTo stores it while the player is
	 * not ready, and setVideoPath clears it to 0.
	 */
	int seekWhenPrepared;
	/**
	 * Holds the last value from onBufferUpdate and is reset to 0 for each new player.
	 */
	int bufferPercentage;
	boolean canPause;
	boolean canSeekForward;
	boolean canSeekBackward;
	VideoController mediaController;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnCompletionListener onCompletionListener;
	/**
	 * Receives playNext and playPrevious; both calls do nothing while this is null.
	 */
	private PlaylistListener networkListener;

	/**
	 * Created once per view and reused for every MediaPlayer that openVideo builds; each one holds
	 * this view.
	 */
	private MediaPlayer.OnPreparedListener preparedListener = new PreparedHandler(this);
	private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoSizeListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new CompletionHandler(this);
	private MediaPlayer.OnErrorListener errorListener = new ErrorHandler(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Registered in every constructor, so surface events for this view always reach
		// SurfaceCallback.
		getHolder().addCallback(new SurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setVideoPath(String path) {
		uri = Uri.parse(path);
		// A new path drops any seek still pending from the previous item.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Does nothing until both the URI and the surface are there. A data source that cannot be
	 * opened goes to the error listener as MEDIA_ERROR_UNKNOWN.
	 */
	void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// The old player is reset and released but targetState is kept, so a start requested
		// before the surface existed is still pending after the player is rebuilt.
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			bufferPercentage = 0;
			// setDataSource throws on a URI it cannot open. In that case currentState stays 0 and
			// the catch blocks report the failure.
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepareAsync returns at once and the prepared callback arrives later, so
			// currentState marks the player as preparing (1) in the meantime.
			mediaPlayer.prepareAsync();
			currentState = 1;
		} catch (IOException ex) {
			Log.w(TAG, "Unable to open content: " + uri, ex);
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + uri, ex);
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * The controller gets this view as its player and the parent as its anchor, so it can show
	 * and hide itself.
	 */
	public void setMediaController(VideoController controller) {
		// The old controller is hidden before it is replaced, so it does not stay on screen.
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		if (mediaController != null) {
			mediaController.setMediaPlayer(this);
			// The controller falls back to this view as its anchor when the parent is not a View,
			// for example when the view has no parent.
			mediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
		}
	}

	/**
	 * Resets and releases the player and returns it to idle. Passing true also forgets a pending
	 * start or pause. The call has no effect when there is no player.
	 */
	void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}

	private boolean isInPlaybackState() {
		// Any state other than -1, 0 or 1 counts, so prepared, playing, paused and completed all
		// allow start, seek and position queries.
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	/**
	 * playNext and playPrevious are handed to this listener.
	 */
	public void setOnNetworkListener(PlaylistListener l) {
		networkListener = l;
	}

	@Override
	public void start() {
		// Before the player is prepared, only targetState changes. Example: start during state 1
		// leaves currentState at 1 and sets targetState to 3.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	@Override
	public void pause() {
		// A player that is not playing is not paused again, but the target still becomes 4.
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	/**
	 * Goes on from where playback was paused.
	 */
	public void resume() {
		start();
	}

	@Override
	public void stop() {
		// Stop drops the player and clears both states. A later start only sets targetState,
		// because isInPlaybackState is false when there is no player.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			targetState = 0;
		}
	}

	public void seekTo(int msec) {
		// Example: seekTo(5000) while preparing stores 5000 in seekWhenPrepared. In a playback
		// state the seek happens at once and any stored value is cleared.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// Reports 0 once the player is gone, whatever percentage was last buffered.
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public int getCurrentPosition() {
		// Position and duration read 0 until the player is prepared, and again after a release or
		// an error.
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public int getPlayState() {
		// Returns the raw state code, including -1 and 1, unlike the guarded queries above.
		return currentState;
	}

	@Override
	public void onBufferUpdate(int percentage) {
		bufferPercentage = percentage;
	}

	@Override
	public void highlightItem(int previousIndex, int currentIndex) {
		// Highlighting goes to the controller and is dropped while no controller is set.
		if (mediaController != null) {
			mediaController.updateItem(previousIndex, currentIndex);
		}
	}

	@Override
	public void playPrevious() {
		if (networkListener != null) {
			networkListener.playPrevious();
		}
	}

	@Override
	public void playNext() {
		if (networkListener != null) {
			networkListener.playNext();
		}
	}

	@Override
	public void setChooseFlag(boolean flag) {
		if (mediaController != null) {
			mediaController.setChooseFlag(flag);
		}
	}
}
