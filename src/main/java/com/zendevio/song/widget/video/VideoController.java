/*
 * Overlays a media controller on a parent view group and drives a PlayerControl through it: play
 * and pause, previous and next, seeking, volume, play mode, sleep, screen lock, and switching
 * between a small and a full-screen layout. The constructor adds the view to its parent, inflates
 * the layout, looks up the widgets and builds two playlist adapters, one for the overlay list and
 * one for a list found outside the controller. The listener and handler objects are built with
 * this controller and act through its package-private fields and final methods. show posts
 * MSG_UPDATE_PROGRESS and a delayed MSG_HIDE to handler, and cancelHideMessages removes them.
 * Full-screen state is kept in fullScreen and layoutParamsCache, and the progress bar and time
 * labels are moved between containers on each switch.
 */
package com.zendevio.song.widget.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendevio.song.AppSettings;
import com.zendevio.song.R;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.AppUtils;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.VerticalSeekBar;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The controller is its own overlay view: it is added to parentView as a full-size child and hosts
 * the inflated layout as its only child.
 */
public class VideoController extends FrameLayout
{

	private static final String TAG = "VideoPlayer";

	private ViewGroup parentView;
	private ViewGroup.LayoutParams layoutParams;

	/**
	 * Stays null until setMediaPlayer is called; updateProgress, updatePlayState and
	 * togglePlayPause check for null before using it.
	 */
	PlayerControl mediaPlayer;
	private View anchorView;
	private RelativeLayout rootLayout;
	private ImageView pauseButton;
	private ImageView prevButton;
	private ImageView nextButton;
	private ImageView playModeButton;
	private ImageView drawListButton;
	private View exitButton;
	ImageView lockButton;
	private ImageView sleepButton;
	private SeekBar progressBar;
	private LinearLayout volumeBg;
	private TextView titleText;

	private TextView totalTime;
	TextView currentTime;
	/**
	 * Set true by show only when an anchor view is set, and cleared by hide, so both do nothing
	 * before setAnchorView.
	 */
	boolean showing;
	boolean playListShowing;
	boolean chooseMode;
	boolean fullScreen = false;
	ListView playList;
	private ListView homePlayList;
	/**
	 * While true, updateProgress returns 0 without touching the progress bar or the time labels.
	 */
	boolean seeking;
	PlayMode playMode;

	// full screen widgets
	private RelativeLayout leftMenu;
	private RelativeLayout rightMenu;
	private RelativeLayout seekbarAndTimeLayout;
	private FrameLayout videoContainer;
	private View loadingView;
	ImageView soundButton;

	/**
	 * The play state last drawn on pauseButton; updatePlayState only swaps the icon when the
	 * player's state differs from it. It starts false, so a paused player keeps the layout's own
	 * icon.
	 */
	private boolean playingState;
	/**
	 * When true, applyLockState hides the volume, bottom and top layouts and the progress bar, and
	 * hide keeps the controller visible.
	 */
	boolean locked;
	private boolean loopEnabled;
	boolean sleepOn;
	private boolean sleepEnabled;
	boolean autoPlay;

	private View bottomLayout;
	private View volumeLayout;
	private RelativeLayout topLayout;
	PlaybackListener playbackListener;
	private PlayerExitListener backListener;

	/**
	 * Default auto-hide delay in milliseconds, used by showFor callers and as the delay before the
	 * lock button hides again.
	 */
	static final int RESET_HIDE_MILLIS = 5000;
	/**
	 * Message codes for handler; show and cancelHideMessages post and remove the first two,
	 * toggleTopBar the third.
	 */
	static final int MSG_HIDE = 1;
	static final int MSG_UPDATE_PROGRESS = 2;
	static final int MSG_HIDE_LOCK = 3;

	/**
	 * These ids both find the buttons in the layout and select the action: applyScreenMode and
	 * ScreenModeClickListener compare a clicked view's id against them.
	 */
	private static final int ID_FULLSCREEN_BUTTON = R.id.id_fullScreen_btn;
	private static final int ID_EXIT_BUTTON = R.id.playerMenuExit;
	private static final int ID_LOCK_BUTTON = R.id.playerLockScreenBtn;

	/**
	 * Backing buffer for formatter; formatTime clears it before each call because Formatter
	 * appends.
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;

	long lastActionTime;
	Context context;

	PlayListAdapter homeAdapter;
	private PlayListAdapter playListAdapter;
	private SongDetail currentSong;

	/**
	 * Created on the first screen-mode switch and keyed by name; holds the full-screen progress
	 * bar params, the small-screen time label params and the video container's small-screen
	 * params.
	 */
	private Map layoutParamsCache = null;
	AudioManager audioManager;
	private boolean canHide = false;
	private VerticalSeekBar volumeBar;

	/**
	 * params must map "parent" to a ViewGroup and "playingIndex" to an Integer; a missing index
	 * makes the unboxing throw a NullPointerException. attachToParent runs before inflateView
	 * because setupContent looks up the home list through getParent().getParent().
	 */
	public VideoController(Context context, Map params, AudioManager audio, PlayMode aMode, ArrayList songs)
	{
		super(context);
		this.context = context;
		this.parentView = (ViewGroup) params.get("parent");
		int playingIndex = (Integer) params.get("playingIndex");
		audioManager = audio;
		playMode = aMode;
		initLayoutParams();
		attachToParent();
		inflateView();
		setupPlayList(playingIndex, songs);
	}

	/**
	 * Counterpart of showPlayList; both keep playListShowing in step with the list's visibility.
	 */
	final void hidePlayList()
	{
		playList.setVisibility(View.GONE);
		playListShowing = false;
	}

	/**
	 * Both adapters share the same songs list, starting index and click listener, and updateItem
	 * later moves the highlight in both.
	 */
	private void setupPlayList(int currentPlayIndex, ArrayList songs)
	{
		// new a play list adapter and set it to playlist widgets
		playListAdapter = new PlayListAdapter(R.layout.item_play_list, currentPlayIndex, playList, songs, context);
		playList.setAdapter(playListAdapter);
		playList.setOnItemClickListener(itemClickListener);
		// new a play list adapter and set it to home playlist widgets
		homeAdapter = new PlayListAdapter(R.layout.item_home_play_list, currentPlayIndex, homePlayList, songs, getResources(), context);
		homePlayList.setAdapter(homeAdapter);
		homePlayList.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Instance field initializers, including the listeners and handler declared further down, run
	 * right after super() and before the constructor body, so they are ready when setupContent
	 * attaches them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PlaylistRowClickListener(this);

	private OnTouchListener touchListener = new VideoTouchListener(this);

	/**
	 * With save true the change is reported to playbackListener and turning sleep on shows the
	 * configured minutes; with save false only the cancel toast can appear. For example
	 * setSleepEnabled(false) while sleep is on calls this with (false, false): the icon switches
	 * and the cancel toast shows, but the listener is not called.
	 */
	final void setSleepMode(boolean on, boolean save)
	{

		sleepOn = on;
		if (sleepOn)
		{
			sleepButton.setImageResource(R.drawable.sleep_on_upgrade);
		} else
		{
			sleepButton.setImageResource(R.drawable.sleep_off_upgrade);
		}

		if (save && playbackListener != null)
		{
			playbackListener.onSleep(sleepOn);
		}

		if (sleepOn && save)
		{
			Toast.makeText(context,
					new StringBuilder().append(AppSettings.getSleepMinutes(context)).append(context.getResources().getString(R.string.sleep_after)).toString(), Toast.LENGTH_SHORT).show();
		} else if (!sleepOn)
		{
			Toast.makeText(context, context.getResources().getString(R.string.str_cancel_sleep), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Converts milliseconds to "mm:ss", or "hh:mm:ss" once there is a full hour. For example 65000
	 * gives 65 s and "01:05", and 3725000 gives 1 h, 2 min, 5 s and "01:02:05".
	 */
	final String formatTime(int time)
	{
		int totalSeconds = time / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		// Formatter appends to formatBuilder, so without this each result would carry the previous
		// ones.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	private void initLayoutParams()
	{
		layoutParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	/**
	 * Adds the controller to parentView at full size and makes it focusable and focused so
	 * dispatchKeyEvent receives key events.
	 */
	private void attachToParent()
	{
		parentView.addView(this, layoutParams);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		requestFocus();
	}

	private void inflateView()
	{
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// Drops any earlier content so the controller holds exactly one inflated layout.
		removeAllViews();
		View viewWrapper = inflateControllerView();
		setupContent(viewWrapper);

		addView(viewWrapper, frameParams);
		// Kept so applyScreenMode can move the progress bar directly into the layout's root in
		// full-screen mode.
		rootLayout = (RelativeLayout) viewWrapper;
	}

	private OnClickListener clickListener = new ScreenModeClickListener(this);

	Handler handler = new ControllerHandler(this);

	private OnClickListener pauseClickListener = new PauseClickListener(this);

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

	private OnClickListener drawListClickListener = new PlayToggleClickListener(this);

	private OnClickListener prevClickListener = new PreviousClickListener(this);

	private OnClickListener nextClickListener = new NextClickListener(this);

	private OnClickListener playModeClickListener = new PlayModeClickListener(this);

	private OnClickListener sleepClickListener = new SleepClickListener(this);

	private OnClickListener extraClickListener = new ExtraClickListener(this);

	/**
	 * The bar's maximum is the music stream's maximum volume index, so its progress is the volume
	 * index itself, as adjustVolume and updateVolumeIcon write it.
	 */
	private void setupVolume()
	{
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		soundButton.setOnClickListener(new SoundClickListener(this));

	}

	/**
	 * Only INVISIBLE counts as hidden here; a GONE background is set to INVISIBLE.
	 */
	final void toggleVolumeBar()
	{
		if (volumeBg.getVisibility() == View.INVISIBLE)
		{
			volumeBg.setVisibility(View.VISIBLE);
		} else
		{
			volumeBg.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * lockScreen and unlockScreen set the flag before applyLockState, which reads it.
	 */
	final void lockScreen()
	{
		locked = true;
		lockButton.setImageResource(R.drawable.lock_screen_on);
		applyLockState();
	}

	final void unlockScreen()
	{
		locked = false;
		lockButton.setImageResource(R.drawable.lock_screen_off);
		applyLockState();
	}

	/**
	 * Showing the lock button schedules MSG_HIDE_LOCK after RESET_HIDE_MILLIS; hiding it removes
	 * that pending message so it cannot fire after a later show.
	 */
	private void toggleTopBar()
	{
		if (lockButton.getVisibility() == View.VISIBLE)
		{
			handler.removeMessages(MSG_HIDE_LOCK);
			lockButton.setVisibility(View.GONE);
		} else
		{
			lockButton.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, RESET_HIDE_MILLIS);
		}
	}

	final void onDetach()
	{

	}

	final void onResume()
	{

	}

	/**
	 * Order matters here: setupVolume needs volumeBar and soundButton, updatePlayModeIcon needs
	 * playModeButton, and updateSleepButton needs sleepButton and drawListButton, each looked up
	 * before the call.
	 */
	private void setupContent(View viewWrapper)
	{
		titleText = (TextView) viewWrapper.findViewById(R.id.playerTitleInfo);
		topLayout = (RelativeLayout) viewWrapper.findViewById(R.id.player_top_float);
		exitButton = viewWrapper.findViewById(ID_EXIT_BUTTON);
		exitButton.setOnClickListener(clickListener);
		lockButton = (ImageView) viewWrapper.findViewById(ID_LOCK_BUTTON);
		lockButton.setOnClickListener(clickListener);
		sleepButton = (ImageView) viewWrapper.findViewById(R.id.playerSleepBtn);

		volumeLayout = viewWrapper.findViewById(R.id.player_volume_float);
		volumeBg = (LinearLayout) viewWrapper.findViewById(R.id.player_controller_volume_bg);
		volumeBar = (VerticalSeekBar) viewWrapper.findViewById(R.id.player_volume_bar);
		soundButton = (ImageView) viewWrapper.findViewById(R.id.btnSound);
		setupVolume();

		bottomLayout = viewWrapper.findViewById(R.id.player_bottom_float);
		prevButton = (ImageView) viewWrapper.findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(prevClickListener);

		pauseButton = (ImageView) viewWrapper.findViewById(R.id.btnPause);
		pauseButton.requestFocus();
		pauseButton.setOnClickListener(pauseClickListener);

		nextButton = (ImageView) viewWrapper.findViewById(R.id.btnNext);
		nextButton.setOnClickListener(nextClickListener);

		playModeButton = (ImageView) viewWrapper.findViewById(R.id.btnPlayMode);
		updatePlayModeIcon();
		playModeButton.setOnClickListener(playModeClickListener);

		drawListButton = (ImageView) viewWrapper.findViewById(R.id.playerDrawListBtn);

		playList = (ListView) viewWrapper.findViewById(R.id.playList);

		updateSleepButton();

		progressBar = (SeekBar) viewWrapper.findViewById(R.id.playerSeekbar);
		if (progressBar instanceof SeekBar)
		{
			progressBar.setOnSeekBarChangeListener(seekBarListener);
		}
		// The bar runs from 0 to 1000, so updateProgress writes per-mille of the duration and ten
		// times the buffer percentage.
		progressBar.setMax(1000);
		totalTime = (TextView) viewWrapper.findViewById(R.id.textPlayTotleTime);
		currentTime = (TextView) viewWrapper.findViewById(R.id.textPlayCurrentTime);
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		// play list for home
		homePlayList = (ListView) ((View) getParent().getParent()).findViewById(R.id.id_playList);

		// full screen button
		fullScreenButton = (ImageView) viewWrapper.findViewById(ID_FULLSCREEN_BUTTON);
		// set listener
		fullScreenButton.setOnClickListener(clickListener);
		seekbarAndTimeLayout = (RelativeLayout) viewWrapper.findViewById(R.id.id_seekbarAndTime_ly);
		timeLayout = (LinearLayout) viewWrapper.findViewById(R.id.id_playTime_ly);
		leftMenu = (RelativeLayout) viewWrapper.findViewById(R.id.id_fullScreen_leftMenu);
		rightMenu = (RelativeLayout) viewWrapper.findViewById(R.id.id_fullScreen_rightMenu);

		loadingView = viewWrapper.findViewById(R.id.videoview_loading);
		// The video container is found in parentView, not in the controller's own layout.
		videoContainer = (FrameLayout) parentView.findViewById(R.id.id_video_play_ly);
	}

	private LinearLayout timeLayout;
	private ImageView fullScreenButton;

	/**
	 * The same visibility goes to all four parts, so unlocking shows them all even if one was
	 * hidden before locking.
	 */
	private void applyLockState()
	{
		int visibility = locked ? View.GONE : View.VISIBLE;
		volumeLayout.setVisibility(visibility);
		bottomLayout.setVisibility(visibility);
		progressBar.setVisibility(visibility);
		topLayout.setVisibility(visibility);
	}

	/**
	 * The sleep click listener is only attached when sleep is enabled; the draw-list listener is
	 * attached on every call.
	 */
	private void updateSleepButton()
	{
		if (sleepEnabled)
		{
			sleepButton.setOnClickListener(sleepClickListener);
			sleepButton.setVisibility(View.VISIBLE);
		} else
		{
			sleepButton.setVisibility(View.GONE);
		}
		drawListButton.setOnClickListener(drawListClickListener);
	}

	/**
	 * Returns the current position in milliseconds, or 0 when there is no player or the user is
	 * seeking. For position 90000 and duration 360000 the bar gets 1000 × 90000 / 360000 = 250,
	 * and a 40% buffer gives secondary progress 400.
	 */
	final int updateProgress()
	{
		if (mediaPlayer == null || seeking)
		{
			return 0;
		}
		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (progressBar != null)
		{
			if (duration > 0)
			{
				// The long product keeps 1000 × position from overflowing an int, which would
				// happen past about 2147483 ms.
				long pos = 1000L * position / duration;
				progressBar.setProgress((int) pos);
			}
			int percent = mediaPlayer.getBufferPercentage();
			progressBar.setSecondaryProgress(percent * 10);
		}

		if (totalTime != null)
		{
			totalTime.setText(formatTime(duration));
		}

		if (currentTime != null)
		{
			currentTime.setText(formatTime(position));
		}
		return position;
	}

	/**
	 * Returns early when nothing changed, so the pause icon is only rewritten on a real play-state
	 * change; the full-screen flag picks the icon set.
	 */
	final void updatePlayState()
	{
		if (mediaPlayer == null)
		{
			return;
		}
		boolean isPlaying = mediaPlayer.isPlaying();
		if (playingState == isPlaying)
		{
			return;
		}
		playingState = isPlaying;
		if (isPlaying)
		{
			// modify for full screen mode
			int pauseId = fullScreen ? R.drawable.icon_pause_fullscreen : R.drawable.icon_pause;
			pauseButton.setImageResource(pauseId);
		} else
		{
			// modify for full screen mode
			int playId = fullScreen ? R.drawable.icon_play_fullscreen : R.drawable.icon_play;
			pauseButton.setImageResource(playId);
		}
	}

	/**
	 * Flips the player's state and redraws the button from the player's new state, not from the
	 * old one.
	 */
	final void togglePlayPause()
	{
		if (mediaPlayer == null)
		{
			return;
		}

		if (mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		} else
		{
			mediaPlayer.start();
		}
		updatePlayState();
	}

	/**
	 * Any mode other than LOOP or SINGLE shows the random icon.
	 */
	final void updatePlayModeIcon()
	{
		if (PlayMode.LOOP == playMode)
		{
			playModeButton.setImageResource(R.drawable.icon_play_mode_circle);
		} else if (PlayMode.SINGLE == playMode)
		{
			playModeButton.setImageResource(R.drawable.icon_play_mode_single);
		} else
		{
			playModeButton.setImageResource(R.drawable.icon_play_mode_random);
		}
	}

	final void showPlayList()
	{
		playList.setVisibility(View.VISIBLE);
		playListShowing = true;
	}

	public void setVolumeProgress(int progress)
	{
		volumeBar.setProgress(progress);
	}

	public void updateItem(int previousIndex, int currentIndex)
	{
		homeAdapter.highlightItem(previousIndex, currentIndex);
		playListAdapter.highlightItem(previousIndex, currentIndex);

	}

	/**
	 * isPlayList forces a timeout of Integer.MAX_VALUE, so the controller stays up while the list
	 * is open; a timeout of 0 schedules no hide at all. Making the view visible only happens on
	 * the first call while hidden; the play state and the progress message are refreshed on every
	 * call.
	 */
	public void show(int timeout, boolean isPlayList)
	{
		cancelHideMessages();

		Log.e(TAG, "show(): timeout " + timeout + " neverHide " + isPlayList);

		if (isPlayList)
		{
			timeout = Integer.MAX_VALUE;
		}

		if (!showing && anchorView != null)
		{
			updateProgress();
			if (pauseButton != null)
			{
				pauseButton.requestFocus();
			}

			if (playListShowing)
			{
				hidePlayList();
			}

			setVisibility(View.VISIBLE);
			showing = true;
		}
		updatePlayState();

		handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

		// Any earlier MSG_HIDE is removed before the new one is sent, so only the latest timeout
		// applies.
		Message msg = handler.obtainMessage(MSG_HIDE);
		if (timeout != 0)
		{
			handler.removeMessages(MSG_HIDE);
			handler.sendMessageDelayed(msg, timeout);
		}

	}

	/**
	 * song must be non-null because its title is read at once.
	 */
	public void setCurrentSong(SongDetail song, boolean autoPlay)
	{
		currentSong = song;
		titleText.setText(song.getTitle());
		this.autoPlay = autoPlay;
	}

	/**
	 * Re-enables the controls that disableControls turns off.
	 */
	public void onMediaReady(PlayerControl player)
	{
		pauseButton.setEnabled(true);
		nextButton.setEnabled(true);
		prevButton.setEnabled(true);
		progressBar.setEnabled(true);
	}

	public void setSleepEnabled(boolean enable)
	{
		// The state is changed only when it differs. Passing save = false keeps the change from
		// being reported back to playbackListener.
		boolean changed = (sleepOn ^ enable);
		// For example sleepOn true and enable true gives false, so nothing is redrawn and no toast
		// shows.
		if (changed)
		{
			setSleepMode(enable, false);
		}

	}

	/**
	 * The sleep flag takes effect at once through updateSleepButton; the loop flag is only stored.
	 */
	public void setFeatureFlags(boolean aLoop, boolean aSleep)
	{
		loopEnabled = aLoop;
		sleepEnabled = aSleep;
		updateSleepButton();
	}

	public boolean isFullScreen()
	{
		return fullScreen;
	}

	/**
	 * Inflated with a null root, so the layout's root params are not applied; inflateView adds the
	 * result with full-size FrameLayout params. Any replacement layout must hold every id that
	 * setupContent looks up.
	 */
	protected View inflateControllerView()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.view_media_controller_upgrade, null);
	}

	/**
	 * Any key other than VOLUME_UP lowers the volume. The bar is then set from the stream's actual
	 * volume, and showDefault restarts the auto-hide timer.
	 */
	public void adjustVolume(int keyCode)
	{
		if (volumeBg.getVisibility() == View.INVISIBLE)
		{
			volumeBg.setVisibility(View.VISIBLE);
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
		} else
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
		}
		setVolumeProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		showDefault();
	}

	/**
	 * Volume 0 shows the sound-off icon; any other value shows sound-on, and the bar is synced to
	 * the same value.
	 */
	public void updateVolumeIcon()
	{
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (currentVolume == 0)
		{
			soundButton.setImageResource(R.drawable.sound_off);
		} else
		{
			soundButton.setImageResource(R.drawable.sound_on);
		}
		volumeBar.setProgress(currentVolume);
	}

	/**
	 * Only the full-screen and exit ids change anything; for other ids the switch matches no case.
	 * Exit while already in small mode leaves the player through backListener instead.
	 */
	public void applyScreenMode(int id)
	{
		RelativeLayout.LayoutParams mProgressParams = null;
		LinearLayout.LayoutParams linearParams = null;
		RelativeLayout.LayoutParams topLayoutParams = null;
		RelativeLayout.LayoutParams bottomLayoutParams = null;
		RelativeLayout.LayoutParams playButtonParams = null;
		RelativeLayout.LayoutParams mEndTimeParams = null;
		RelativeLayout.LayoutParams mCurrentTimeParams = null;
		FrameLayout.LayoutParams videoViewParamsFy = null;

		// Params shared by both directions are gathered here from the live widgets and from
		// layoutParamsCache.
		if (id == ID_FULLSCREEN_BUTTON || id == ID_EXIT_BUTTON)
		{
			if (layoutParamsCache == null)
			{
				layoutParamsCache = new HashMap();
				// initialize progress bar params used by full screen mode
				mProgressParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParamsCache.put("mProgressParams", mProgressParams);
			}

			if (id == ID_EXIT_BUTTON)
			{
				if (!layoutParamsCache.containsKey("mEndTimeParams"))
				{
					mEndTimeParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					mEndTimeParams.addRule(RelativeLayout.BELOW, R.id.playerSeekbar);
					mEndTimeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParamsCache.put("mEndTimeParams", mEndTimeParams);
				}
				if (!layoutParamsCache.containsKey("mCurrentTimeParams"))
				{
					mCurrentTimeParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					mCurrentTimeParams.addRule(RelativeLayout.BELOW, R.id.playerSeekbar);
					layoutParamsCache.put("mCurrentTimeParams", mCurrentTimeParams);
				}

				mEndTimeParams = (RelativeLayout.LayoutParams) layoutParamsCache.get("mEndTimeParams");
				mCurrentTimeParams = (RelativeLayout.LayoutParams) layoutParamsCache.get("mCurrentTimeParams");

			} else if (id == ID_FULLSCREEN_BUTTON)
			{
				// store the layout params from small screen mode
				if (!layoutParamsCache.containsKey("videoViewParamsFy"))
				{
					videoViewParamsFy = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
					layoutParamsCache.put("videoViewParamsFy", videoViewParamsFy);
				}
			}

			// the params used by the progress bar
			mProgressParams = (RelativeLayout.LayoutParams) layoutParamsCache.get("mProgressParams");

			// controller parent params
			linearParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
			topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
			bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
			playButtonParams = (RelativeLayout.LayoutParams) pauseButton.getLayoutParams();
			videoViewParamsFy = (FrameLayout.LayoutParams) layoutParamsCache.get("videoViewParamsFy");
		}

		// Each case moves widgets between containers, so entering and exiting must alternate for
		// the removeView and addView pairs to match.
		switch (id)
		{
		case ID_FULLSCREEN_BUTTON:
			topLayoutParams.height = AppUtils.dpToPx(context, 52.0F);
			topLayout.setLayoutParams(topLayoutParams);
			videoViewParamsFy.setMargins(0, 0, 0, 0);
			videoContainer.setLayoutParams(videoViewParamsFy);
			lockButton.setVisibility(View.VISIBLE);// lock screen button
			bottomLayoutParams.height = AppUtils.dpToPx(context, 55.0F);
			bottomLayout.setLayoutParams(bottomLayoutParams);
			if (mediaPlayer != null)
			{
				int imageId = mediaPlayer.isPlaying() ? R.drawable.icon_pause_fullscreen : R.drawable.icon_play_fullscreen;
				pauseButton.setImageResource(imageId);
			} else
			{
				pauseButton.setImageResource(R.drawable.icon_play_fullscreen);
			}
			playButtonParams.setMargins(0, 0, 0, 0);
			// center the pause button in its parent
			playButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			pauseButton.setLayoutParams(playButtonParams);
			// A view can have only one parent, so the bar is removed from seekbarAndTimeLayout
			// before being added to rootLayout.
			seekbarAndTimeLayout.removeView(progressBar);
			// set the layout of the progress bar
			mProgressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mProgressParams.setMargins(0, 0, 0, AppUtils.dpToPx(context, 50.0F));
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_style_upgrade));
			rootLayout.addView(progressBar, 2, mProgressParams);
			seekbarAndTimeLayout.removeView(totalTime);
			seekbarAndTimeLayout.removeView(currentTime);
			totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
			currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);

			// currentTime goes first and totalTime last, so the two labels sit at the ends of
			// timeLayout.
			timeLayout.addView(currentTime, 0);
			timeLayout.addView(totalTime);
			fullScreenButton.setVisibility(View.GONE);
			leftMenu.setVisibility(View.VISIBLE);
			rightMenu.setVisibility(View.VISIBLE);
			seekbarAndTimeLayout.setVisibility(View.GONE);
			progressBar.setThumb(getResources().getDrawable(R.drawable.icon_thumb_full_screen));
			progressBar.setThumbOffset(0);

			linearParams.height = LayoutParams.FILL_PARENT;
			parentView.setLayoutParams(linearParams);
			// The listener is called before fullScreen changes, so it receives the old value:
			// false on entry, true on exit.
			playbackListener.switchScreenMode(fullScreen);
			fullScreen = true;
			homePlayList.setVisibility(View.GONE); // set the home list layout

			updateVolumeIcon();
			soundButton.setVisibility(View.VISIBLE);

			break;
		case ID_EXIT_BUTTON: // title exit button

			if (fullScreen)
			{
				topLayoutParams.height = AppUtils.dpToPx(context, 40.0F);
				topLayout.setLayoutParams(topLayoutParams);

				videoViewParamsFy.setMargins(0, AppUtils.dpToPx(context, 40.0F), 0, AppUtils.dpToPx(context, 40.0F));
				videoContainer.setLayoutParams(videoViewParamsFy);
				lockButton.setVisibility(View.GONE); // lock screen button

				bottomLayoutParams.height = AppUtils.dpToPx(context, 40.0F);
				bottomLayout.setLayoutParams(bottomLayoutParams);
				if (mediaPlayer != null)
				{
					int imageId = mediaPlayer.isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play;
					pauseButton.setImageResource(imageId);
				} else
				{
					pauseButton.setImageResource(R.drawable.icon_play);
				}

				playButtonParams.setMargins(AppUtils.dpToPx(context, 10.0F), 0, 0, 0);
				// Passing 0 as the anchor clears the CENTER_IN_PARENT rule added on entry.
				playButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0); // pause button layout
				pauseButton.setLayoutParams(playButtonParams);
				rootLayout.removeView(progressBar);

				mProgressParams.setMargins(0, AppUtils.dpToPx(context, 2.0F), 0, 0);
				// set the layout of the progress bar
				mProgressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_progressbar));
				seekbarAndTimeLayout.addView(progressBar, mProgressParams);
				timeLayout.removeView(totalTime);
				timeLayout.removeView(currentTime);
				totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
				currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);

				seekbarAndTimeLayout.addView(currentTime, mCurrentTimeParams);
				seekbarAndTimeLayout.addView(totalTime, mEndTimeParams);
				fullScreenButton.setVisibility(View.VISIBLE);
				leftMenu.setVisibility(View.GONE);
				rightMenu.setVisibility(View.GONE);
				seekbarAndTimeLayout.setVisibility(View.VISIBLE);
				progressBar.setThumb(getResources().getDrawable(R.drawable.icon_thumb));
				progressBar.setThumbOffset(0);
				// controlView params ---for small screen
				linearParams.height = AppUtils.dpToPx(context, 280.0F);
				parentView.setLayoutParams(linearParams);
				playbackListener.switchScreenMode(fullScreen);
				fullScreen = false;
				homePlayList.setVisibility(View.VISIBLE);

				NetworkUtils.resetListView(playList); // set the list

				// sound
				soundButton.setVisibility(View.GONE);
				if (volumeBg.getVisibility() == View.VISIBLE)
				{
					volumeBg.setVisibility(View.INVISIBLE);
				}

			} else
			{
				// Exit in small-screen mode leaves the player instead of switching layouts.
				backListener.exitPlayer();
			}

			break;
		}
	}

	/**
	 * Passing playListShowing keeps the controller from hiding while the list is open.
	 */
	public void showFor(int timeout)
	{
		show(timeout, playListShowing);

	}

	public boolean isLocked()
	{
		return locked;
	}

	/**
	 * uniqueDown is true only for the first down event of a press, so key repeats and key-up
	 * events do not toggle playback again. Headset hook, play/pause and space toggle playback;
	 * stop pauses only a playing player; volume keys go to the default dispatch. Back and menu
	 * call exitPlayer for each of their events.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean retValue = true;
		int keyCode = event.getKeyCode();
		final boolean uniqueDown;
		uniqueDown = (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN);
		Log.e("here2", "here2");
		if ((keyCode != KeyEvent.KEYCODE_HEADSETHOOK) && (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) && (keyCode != KeyEvent.KEYCODE_SPACE))
		{
			if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
			{
				if (uniqueDown && mediaPlayer != null && mediaPlayer.isPlaying())
				{
					mediaPlayer.pause();
					updatePlayState();
					showFor(RESET_HIDE_MILLIS);
				}
			} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
			{
				retValue = super.dispatchKeyEvent(event);
			} else if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU))
			{
				Log.e("here4", "here4");
				backListener.exitPlayer();
			} else
			{
				Log.e("here3", "here3");
				showFor(RESET_HIDE_MILLIS);
				retValue = super.dispatchKeyEvent(event);
			}
		} else
		{
			if (uniqueDown)
			{
				Log.e("here1", "here1");
				togglePlayPause();
				showFor(RESET_HIDE_MILLIS);
				if (pauseButton != null)
					pauseButton.requestFocus();

			}
		}
		// Returns true, consuming the event, except where the default dispatch supplies the
		// result.
		return retValue;
	}

	public void showDefault()
	{
		showFor(RESET_HIDE_MILLIS);
	}

	public boolean isShowing()
	{
		return showing;
	}

	/**
	 * Without an anchor view nothing happens. When locked, the controller stays visible and only
	 * the lock layout is reapplied, yet showing still becomes false.
	 */
	public void hide()
	{
		if (anchorView == null)
		{
			return;
		}
		if (showing)
		{
			try
			{
				// Progress updates stop while hidden; show posts MSG_UPDATE_PROGRESS again.
				handler.removeMessages(MSG_UPDATE_PROGRESS);
				if (locked)
				{
					// should not hide when locked
					applyLockState();
				} else
				{
					setVisibility(View.GONE);
				}
			} catch (IllegalArgumentException ex)
			{
				Log.w("MediaController", "already removed");
			}
			if (playListShowing)
			{
				hidePlayList();
			}
			showing = false;
		}
	}

	public PlayMode getCurrentMode()
	{
		return playMode;
	}

	public ListView getPlayListView()
	{
		return playList;
	}

	/**
	 * MSG_HIDE_LOCK is not removed here, so a pending hide of the lock button still fires.
	 */
	public void cancelHideMessages()
	{
		handler.removeMessages(MSG_UPDATE_PROGRESS);
		handler.removeMessages(MSG_HIDE);
	}

	/**
	 * Static and so shared by every controller; holds the uptime of the last two touch-downs,
	 * oldest first.
	 */
	public static long[] clickTimes = new long[2];

	public void disableControls()
	{
		pauseButton.setEnabled(false);
		nextButton.setEnabled(false);
		prevButton.setEnabled(false);
		progressBar.setEnabled(false);
	}

	/**
	 * Each down shifts the times and records now; a double tap is a previous down within 250 ms.
	 * For downs at 1000 and 1200 the array is [1000, 1200] and 1000 ≥ 950, so it counts. A double
	 * tap enters full screen, or leaves it when unlocked, or toggles the lock button when locked.
	 * A single tap only acts in full screen. Every event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
			clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
			// double tap within 250 ms
			if (clickTimes[0] >= (SystemClock.uptimeMillis() - 250))
			{
				if (!fullScreen)
				{
					applyScreenMode(R.id.id_fullScreen_btn);
				} else
				{
					if (!locked)
					{
						applyScreenMode(R.id.playerMenuExit);
					} else
					{
						toggleTopBar();
					}
				}
			} else
			{
				// show/hide progress bar
				if (fullScreen)
				{
					hide();
					if (locked)
					{
						toggleTopBar();
					}
				}
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		}

		return true;
	}

	/**
	 * Any trackball motion restarts the auto-hide timer; returning false leaves the event
	 * unconsumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev)
	{
		showFor(RESET_HIDE_MILLIS);
		return false;
	}

	/**
	 * view must be non-null; the anchor also receives the touch listener, and setting it lets show
	 * and hide act, starting with an immediate show.
	 */
	public void setAnchorView(View view)
	{
		anchorView = view;
		view.setOnTouchListener(touchListener);
		showDefault();
	}

	public void setChooseFlag(boolean chooseMode)
	{
		this.chooseMode = chooseMode;
	}

	/**
	 * Also enables or disables the pause button and the progress bar; both checks allow a call
	 * before the widgets exist.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		if (pauseButton != null)
		{
			pauseButton.setEnabled(enabled);
		}
		if (progressBar != null)
		{
			progressBar.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * Redraws the play state at once from the new player.
	 */
	public void setMediaPlayer(PlayerControl player)
	{
		mediaPlayer = player;
		updatePlayState();
	}

	public void setOnBackListener(PlayerExitListener l)
	{
		backListener = l;
	}

	public void setPlaybackListener(PlaybackListener l)
	{
		playbackListener = l;
	}

	/**
	 * Clears the progress and the times, as for a player that has not started.
	 */
	public void reset()
	{
		// Queued MSG_UPDATE_PROGRESS and MSG_HIDE messages are dropped first; formatTime(0) writes
		// "00:00" to both labels.
		cancelHideMessages();
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		currentTime.setText(formatTime(0));
		totalTime.setText(formatTime(0));
	}

	/**
	 * The exit and full-screen buttons switch the screen mode, and the lock button locks or
	 * unlocks the controls.
	 */
	static class ScreenModeClickListener implements OnClickListener
	{
		final VideoController controller;

		ScreenModeClickListener(VideoController videoController)
		{
			controller = videoController;
		}

		@Override
		public void onClick(View v)
		{
			// The lock button toggles the lock and restarts the auto-hide timer; any other click
			// goes to applyScreenMode, which only acts on the full-screen and exit ids.
			if (v.getId() == ID_LOCK_BUTTON)
			{
				if (controller.locked)
				{
					controller.unlockScreen();
				} else
				{
					controller.lockScreen();
				}
				controller.showFor(RESET_HIDE_MILLIS);
			} else
			{
				controller.applyScreenMode(v.getId());
			}
		}
	}
}
