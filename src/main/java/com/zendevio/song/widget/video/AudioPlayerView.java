/*
 * Audio player screen built on an Android MediaPlayer: it sizes the CD artwork and two header rows
 * from the screen height, adds those headers above a song ListView, and drives playback through
 * openUri, start, pause and stop. The constructor's order matters: inflateLayout finds
 * lowerSuspendLayout, which initControls reads, and initControls finds nextButton, which
 * initCdViews reads. The seek bar, time, pause, previous, next and play-mode controls exist twice,
 * in audioLayout and in lowerSuspendLayout, and the methods here update both copies together.
 * playState holds a plain integer: 0 after release, 1 after prepareAsync, -1 after an open error,
 * 3 after start and 4 after pause; start, pause, isPlaying and onKeyDown check it through
 * isInPlaybackState. One ongoing notification with id 1 shows the title and the play/pause icon,
 * and its buttons send broadcast actions.
 */
package com.zendevio.song.widget.video;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendevio.song.AppSettings;
import com.zendevio.song.R;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.ScreenStateMonitor;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.ui.PlayerActivity;

import java.io.IOException;
import java.util.ArrayList;

public class AudioPlayerView implements PlayerControl {

	private String TAG = "AudioView";

	/**
	 * Receives playPrevious and playNext requests; both do nothing while it is null.
	 */
	private PlaylistListener networkListener;

	private int screenHeight;

	MediaPlayer mediaPlayer = null;
	int playState = 0;

	PlayListAdapter playListAdapter;

	final int unitHeight;

	Context context;

	private ImageView cdImage;

	private ProgressBar cdProgressBar;

	FrameLayout lowerSuspendLayout;

	private RelativeLayout lowerBackground;
	private RelativeLayout suspendBackground;

	private ImageView playModeButton;

	private TextView titleView;

	private final int maxProgress = 100;

	SeekBar seekBar;
	SeekBar suspendSeekBar;
	float seekScale;

	private ImageView sleepButton;

	ImageView pauseButton;
	ImageView suspendPauseButton;

	private ImageView prevButton;

	ImageView nextButton;

	private ListView playListView;

	PlayMode playMode;

	ImageView controlHandle;

	private ImageView exitButton;

	TextView currentTimeView;
	TextView suspendCurrentTimeView;

	private AdapterView.OnItemClickListener playListItemClickListener = new PlaylistItemClickListener(
			this);

	private View lowerView;

	private View upperView;

	PlaybackListener playbackListener;

	PlayerExitListener exitListener;

	public AudioPlayerView(Context context, View audioLayout, PlayMode playMode,
			int screenHeight, int listTopIndex, ArrayList dataList) {
		this.context = context;
		this.playMode = playMode;
		this.screenHeight = screenHeight;
		// Integer division: a height of 1280 gives 12, and any height below 100 gives 0.
		unitHeight = screenHeight / maxProgress;
		// Returns the upper header, which holds the CD image and the handle that initCdViews
		// sizes.
		View upperViews = inflateLayout(context, audioLayout);
		initViews(audioLayout,upperViews);
		initPlayList(context, listTopIndex, dataList);
	}

	private void initPlayList(Context context, int listTopIndex,
			ArrayList dataList) {
		// listTopIndex becomes the first highlighted row, counted as a data index without the two
		// headers.
		playListAdapter = new PlayListAdapter(
				R.layout.item_audio_play_list, listTopIndex,
				playListView, dataList, context);
		playListView.setAdapter(playListAdapter);
		playListView.setOnItemClickListener(playListItemClickListener);
		playListView.setOnScrollListener(new ScrollListener(this));
	}

	private void playUri(Uri uri) {
		openUri(uri);
	}

	private void initCdViews(View audioLayout) {
		cdImage = (ImageView) audioLayout.findViewById(R.id.id_audio_cd);
		cdProgressBar = (ProgressBar) audioLayout
				.findViewById(R.id.id_audio_cd_progressBar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cdImage.getLayoutParams();
		RelativeLayout.LayoutParams pbParams = (RelativeLayout.LayoutParams) cdProgressBar
				.getLayoutParams();
		// The CD image and its progress bar share one square side of 14/25 of the screen height
		// and the same top margin, which centers them in that height: 1280 gives a side of 716 and
		// a margin of (1280 - 716) / 2 = 282.
		int cdWidth = 14 * screenHeight / 25;
		params.height = cdWidth;
		params.width = cdWidth;
		pbParams.height = cdWidth;
		pbParams.width = cdWidth;
		params.setMargins(0, (screenHeight - cdWidth) / 2, 0, 0);
		pbParams.setMargins(0, (screenHeight - cdWidth) / 2, 0, 0);
		cdImage.setLayoutParams(params);
		cdProgressBar.setLayoutParams(pbParams);
		controlHandle = (ImageView) audioLayout
				.findViewById(R.id.id_control_handle);
		RelativeLayout.LayoutParams cpParams = (RelativeLayout.LayoutParams) controlHandle
				.getLayoutParams();
		// Handle image keeps its 145:282 aspect ratio
		cpParams.height = cdWidth * 2 / 3;
		// For a height of 1280 the handle is 716 * 2 / 3 = 477 high and 477 * 145 / 282 = 245
		// wide.
		cpParams.width = cpParams.height * 145 / 282;
		// cpParams is not applied here but handed to a LayoutListener on nextButton's view tree,
		// so nextButton must already be set by initControls.
		nextButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, cpParams));
	}

	private void initViews(View audioLayout, View upperView) {
		initControls(audioLayout);
		initCdViews(upperView);
	}

	/**
	 * All four buttons use request code 0, but their actions differ, so each gets its own
	 * PendingIntent rather than sharing one.
	 */
	private void bindNotificationButtons(RemoteViews remoteViews) {
		Intent previousIntent = new Intent("previous");
		remoteViews.setOnClickPendingIntent(R.id.id_previous,
				PendingIntent.getBroadcast(context, 0, previousIntent, 0));
		Intent playAndPauseIntent = new Intent("playAndPause");
		remoteViews.setOnClickPendingIntent(R.id.id_play_and_pause,
				PendingIntent.getBroadcast(context, 0, playAndPauseIntent, 0));
		Intent nextIntent = new Intent("next");
		remoteViews.setOnClickPendingIntent(R.id.id_next,
				PendingIntent.getBroadcast(context, 0, nextIntent, 0));
		Intent destroyIntent = new Intent("destroy");
		remoteViews.setOnClickPendingIntent(R.id.id_destroy,
				PendingIntent.getBroadcast(context, 0, destroyIntent, 0));
	}

	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new NoopVideoSizeListener(
			this);

	private MediaPlayer.OnPreparedListener preparedListener = new PlaybackStartListener(
			this);

	private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(
			this);

	private MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener(this);

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingProgressListener(
			this);

	boolean autoPlay = false;

	long lastSeekTime = 0L;
	long lastUpdateTime = 0L;

	private void openUri(Uri uri) {
		if (uri == null) {
			return;
		}
		// Ask other music players to pause
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		// The old player is released first, which also cancels its pending progress message, so
		// this view holds at most one MediaPlayer.
		releasePlayer(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Nothing here starts playback: with playState at 1, isInPlaybackState is false, so
			// start() does nothing until playState changes.
			mediaPlayer.prepareAsync();
			playState = 1;
		} catch (IOException ex) {
			// setDataSource throws these exceptions directly instead of reporting them to the
			// error listener, so the listener is called by hand with MEDIA_ERROR_UNKNOWN. Other
			// exception types propagate to the caller.
			Log.w(TAG, "Unable to open content: " + uri, ex);
			playState = -1;
			errorListener.onError(mediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + uri, ex);
			playState = -1;
			errorListener.onError(mediaPlayer,
					MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
	}

	private void initControls(View audioLayout) {
		seekBar = (SeekBar) audioLayout.findViewById(R.id.id_playerSeekbar);
		suspendSeekBar = (SeekBar) lowerSuspendLayout.findViewById(R.id.id_playerSeekbar);
		// Both seek bars use the screen height as their max, so updateProgress can set the same
		// value on each.
		seekBar.setMax(screenHeight);
		suspendSeekBar.setMax(screenHeight);
		// screenHeight / getMax() divides the height by itself in integer arithmetic, giving 1, so
		// the result is 0.905. The height must be nonzero, or the division throws
		// ArithmeticException.
		seekScale = (float) (screenHeight / seekBar.getMax() * 0.905);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		suspendSeekBar.setOnSeekBarChangeListener(seekBarListener);
		sleepButton = (ImageView) audioLayout
				.findViewById(R.id.id_playerSleepBtn);
		playModeButton = (ImageView) audioLayout
				.findViewById(R.id.id_btnPlayMode);
		suspendPlayModeButton = (ImageView) lowerSuspendLayout.findViewById(R.id.id_btnPlayMode);
		pauseButton = (ImageView) audioLayout.findViewById(R.id.id_btnPause);
		currentTimeView = (TextView) audioLayout
				.findViewById(R.id.id_currentTime);
		suspendPauseButton = (ImageView) lowerSuspendLayout.findViewById(R.id.id_btnPause);
		suspendCurrentTimeView = (TextView) lowerSuspendLayout.findViewById(R.id.id_currentTime);
		exitButton = (ImageView) audioLayout.findViewById(R.id.id_playerMenuExit);
		prevButton = (ImageView) audioLayout.findViewById(R.id.id_btnPrev);
		nextButton = (ImageView) audioLayout.findViewById(R.id.id_btnNext);
		suspendPrevButton = (ImageView)lowerSuspendLayout.findViewById(R.id.id_btnPrev);
		suspendNextButton = (ImageView)lowerSuspendLayout.findViewById(R.id.id_btnNext);
		// Sleep and exit have no copy in lowerSuspendLayout. All ten buttons share one listener
		// instance.
		sleepButton.setOnClickListener(controlClickListener);
		playModeButton.setOnClickListener(controlClickListener);
		pauseButton.setOnClickListener(controlClickListener);
		exitButton.setOnClickListener(controlClickListener);
		prevButton.setOnClickListener(controlClickListener);
		nextButton.setOnClickListener(controlClickListener);
		suspendPlayModeButton.setOnClickListener(controlClickListener);
		suspendPauseButton.setOnClickListener(controlClickListener);
		suspendPrevButton.setOnClickListener(controlClickListener);
		suspendNextButton.setOnClickListener(controlClickListener);
		titleView = (TextView) audioLayout.findViewById(R.id.id_playerTitleInfo);
	}

	/**
	 * Unlike stop(), this releases without calling stop() first. Removing message 0 cancels any
	 * progress message that start() queued.
	 */
	private void releasePlayer(boolean clearPlaylist) {
		if (mediaPlayer != null) {
			progressHandler.removeMessages(0);
			mediaPlayer.release();
			mediaPlayer = null;
			playState = 0;
		}
	}

	/**
	 * Does nothing until showNotification has created the notification. Posting again with id 1
	 * replaces the notification on screen.
	 */
	private void updateNotificationIcon(boolean isPlaying) {
		if (notification != null) {
			notification.when = 0;
			notification.contentView
					.setImageViewResource(R.id.id_play_and_pause,
							isPlaying ? R.drawable.icon_audio_pause
									: R.drawable.icon_audio_play);
			notificationManager.notify(1, notification);
		}
	}

	/**
	 * While true, updateProgress leaves the seek bars and the time text unchanged.
	 */
	boolean seeking = false;

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekListener(this);

	private final int initialPosition = 0;

	final void updateProgress() {
		if (mediaPlayer != null && isPlaying() && !seeking) {
			int position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			if (seekBar != null) {
				// A duration of 0 or less is skipped, which avoids dividing by zero; the time text
				// below still updates.
				if (duration > 0) {
					// Maps milliseconds onto the range 0 to screenHeight. The long cast keeps max
					// * position from overflowing int on long tracks: a max of 1920 at position
					// 1,200,000 ms already exceeds the int range. Example: a max of 1280 and
					// position 30,000 of 240,000 ms gives 160.
					long pos = seekBar.getMax() * (long) position / duration;
					seekBar.setProgress((int) pos);
					suspendSeekBar.setProgress((int)pos);
				}
			}

			if (currentTimeView != null) {
				currentTimeView.setText(NetworkUtils.formatTime(position));
				suspendCurrentTimeView.setText(NetworkUtils.formatTime(position));
			}
		}
	}

	private ImageView suspendPlayModeButton;

	/**
	 * Any mode other than LOOP or SINGLE, including null, shows the random icon on both buttons.
	 */
	final void updatePlayModeIcon() {
		if (PlayMode.LOOP == playMode) {
			playModeButton
					.setImageResource(R.drawable.icon_audio_play_mode_circle);
			suspendPlayModeButton.setImageResource(R.drawable.icon_audio_play_mode_circle);
		} else if (PlayMode.SINGLE == playMode) {
			playModeButton
					.setImageResource(R.drawable.icon_audio_play_mode_single);
			suspendPlayModeButton.setImageResource(R.drawable.icon_audio_play_mode_single);
		} else {
			playModeButton
					.setImageResource(R.drawable.icon_audio_play_mode_random);
			suspendPlayModeButton.setImageResource(R.drawable.icon_audio_play_mode_random);
		}
	}

	/**
	 * Needs a player and a state outside -1, 0 and 1. The values 3 and 4, set by start and pause,
	 * pass this check.
	 */
	private boolean isInPlaybackState() {
		return (mediaPlayer != null && playState != -1 && playState != 0 && playState != 1);
	}

	protected View inflateLayout(Context context, View audioLayout) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		upperView = layoutInflater.inflate(
				R.layout.view_audio_controller_upgrade_upper, null);
		lowerView = layoutInflater.inflate(
				R.layout.view_audio_controller_upgrade_lower, null);
		playListView = (ListView) audioLayout
				.findViewById(R.id.id_audio_playList);
		// Both headers are added before initPlayList calls setAdapter. These two headers are why
		// PlayListAdapter.highlightItem shifts audio rows by 2.
		playListView.addHeaderView(upperView);
		playListView.addHeaderView(lowerView);
		// The upper header gets 576/720 of the screen height and the lower background 144/720,
		// which together make exactly one screen: 1280 gives 1024 + 256.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 576 * screenHeight / 720);
		upperView.setLayoutParams(layoutParams);
		lowerBackground = (RelativeLayout) lowerView
				.findViewById(R.id.id_audio_play_second_background);
		RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 144 * screenHeight / 720);
		lowerBackground.setLayoutParams(backgroundParams);

		lowerSuspendLayout = (FrameLayout) audioLayout.findViewById(R.id.id_lower_suspend_ly);

		// The overlaid copy reuses the same LayoutParams object, so its background has the same
		// height as the lower header's.
		suspendBackground = (RelativeLayout) lowerSuspendLayout.findViewById(R.id.id_audio_play_second_background);
		suspendBackground.setLayoutParams(backgroundParams);

		return upperView;
	}

	/**
	 * Unlike releasePlayer, this calls stop() before release(). Afterwards start and pause do
	 * nothing until openUri creates a new player.
	 */
	@Override
	public void stop() {
		if (mediaPlayer != null) {
			progressHandler.removeMessages(0);
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playState = 0;
		}
	}

	/**
	 * start() posts message 0 here; pause, stop and releasePlayer remove it.
	 */
	Handler progressHandler = new ProgressHandler(this);

	private ImageView suspendPrevButton;

	private ImageView suspendNextButton;

	boolean sleepMode = false;

	@Override
	public void start() {
		if (isInPlaybackState()) {
			// Shows the progress bar over the CD and switches the notification to the pause icon
			// before playback resumes.
			switchCdView(true);
			mediaPlayer.start();
			progressHandler.sendEmptyMessage(0);
			playState = 3;
			pauseButton.setImageResource(R.drawable.icon_audio_pause);
			suspendPauseButton.setImageResource(R.drawable.icon_audio_pause);
		}
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		// Returns false while preparing or after an open error, even when a MediaPlayer exists, so
		// updateProgress skips those states.
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	private View.OnClickListener controlClickListener = new ControlClickListener(
			this);

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * Builds and posts a new notification with id 1 on each call. play() calls this only while
	 * notificationManager is still null.
	 */
	@SuppressLint("NewApi")
	public void showNotification(String playTitle) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.layout_notification_audio);
		views.setTextViewText(R.id.id_title, playTitle);
		bindNotificationButtons(views);
		notification = new Notification(R.drawable.icon, context.getString(R.string.app_name),
					System.currentTimeMillis());
		// The ongoing and no-clear flags keep it from being dismissed by the user;
		// cancelNotification removes it.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		notification.priority = Notification.PRIORITY_MAX;
		Intent intent = new Intent(context, PlayerActivity.class);
		// SINGLE_TOP reuses a PlayerActivity that is already at the top of its task instead of
		// starting another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notification.contentView = views;
		notification.contentIntent = contentIntent;
		notificationManager.notify(1, notification);
	}

	/**
	 * Covers only the seek bar, pause, previous and next on both copies; the play-mode, sleep and
	 * exit buttons keep their state.
	 */
	public void setControlsEnabled(boolean enabled) {
		seekBar.setEnabled(enabled);
		pauseButton.setEnabled(enabled);
		prevButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
		suspendSeekBar.setEnabled(enabled);
		suspendPauseButton.setEnabled(enabled);
		suspendPrevButton.setEnabled(enabled);
		suspendNextButton.setEnabled(enabled);
	}

	@Override
	public void pause() {
		// Does nothing unless the player is playing, so a second pause leaves playState and the
		// icons unchanged.
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				pauseButton.setImageResource(R.drawable.icon_audio_play);
				suspendPauseButton.setImageResource(R.drawable.icon_audio_play);
				switchCdView(false);
				mediaPlayer.pause();
				progressHandler.removeMessages(0);
				playState = 4;
			}
		}
	}

	/**
	 * When playing, the CD becomes INVISIBLE, which keeps its layout space, and the bar shows.
	 * When paused, the bar becomes GONE. Both paths also update the notification icon.
	 */
	public void switchCdView(boolean isPlaying) {
		if (isPlaying) {
			cdProgressBar.setVisibility(View.VISIBLE);
			cdImage.setVisibility(View.INVISIBLE);
		} else {
			cdProgressBar.setVisibility(View.GONE);
			cdImage.setVisibility(View.VISIBLE);
		}
		updateNotificationIcon(isPlaying);
	}

	@Override
	public int getPlayState() {
		return playState;
	}

	private Notification notification;
	private NotificationManager notificationManager = null;

	/**
	 * Goes through networkListener, while the media keys in onKeyDown use playbackListener.
	 */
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

	boolean chooseFlag = false;

	@Override
	public void onBufferUpdate(int percent) {
	}

	/**
	 * Takes data indexes; the adapter adds the header offset itself.
	 */
	@Override
	public void highlightItem(int previousIndex, int currentIndex) {
		playListAdapter.highlightItem(previousIndex, currentIndex);
	}

	private ScreenStateMonitor toolsHelper;

	/**
	 * The constructor does not call this, so screen events reach this view only after an explicit
	 * call.
	 */
	public void initScreenListener() {
		toolsHelper = new ScreenStateMonitor(context);
		toolsHelper.setListener(new ScreenStateHandler(this));
	}

	/**
	 * Does nothing if showNotification never ran.
	 */
	public void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
	}

	public void setExitListener(
			PlayerExitListener exitListener) {
		this.exitListener = exitListener;
	}

	public void setPlaybackListener(PlaybackListener playbackListener) {
		this.playbackListener = playbackListener;
	}

	@Override
	public void setChooseFlag(boolean chooseFlag) {
		this.chooseFlag = chooseFlag;
	}

	public void setOnNetworkListener(PlaylistListener networkListener) {
		this.networkListener = networkListener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * songDetail must be non-null. Later calls only change the title of the existing notification
	 * and post it again, keeping its flags and buttons.
	 */
	public void play(String url, boolean autoPlay, SongDetail songDetail) {
		if (notificationManager == null) {
			showNotification(songDetail.getTitle());
		} else {
			notification.contentView.setTextViewText(R.id.id_title, songDetail.getTitle());
			notificationManager.notify(1, notification);
		}

		this.autoPlay = autoPlay;
		playUri(Uri.parse(url));
	}

	/**
	 * The toast shows the stored sleep minutes followed by the sleep_after text. The flag is
	 * written after the icon and toast, whatever its old value.
	 */
	public void setSleepMode(boolean isSleep) {
		if (isSleep) {
			sleepButton.setImageResource(R.drawable.sleep_on_upgrade);
			Toast.makeText(
					context,
					AppSettings.getSleepMinutes(context)
							+ context.getResources().getString(
									R.string.sleep_after), Toast.LENGTH_SHORT)
					.show();
		} else {
			sleepButton.setImageResource(R.drawable.sleep_off_upgrade_audio);
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.str_cancel_sleep), Toast.LENGTH_SHORT)
					.show();
		}
		sleepMode = isSleep;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys left to the system
		boolean isKeySupported = keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL
				&& keyCode != KeyEvent.KEYCODE_POWER;
		// Excluded keys, and every key while not ready, return false so that default handling
		// runs.
		if (isInPlaybackState() && isKeySupported && mediaPlayer != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
				} else {
					start();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				if (mediaPlayer.isPlaying()) {
					pause();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
					&& playbackListener != null) {
				playbackListener.previous();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
					&& playbackListener != null) {
				playbackListener.next();
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
