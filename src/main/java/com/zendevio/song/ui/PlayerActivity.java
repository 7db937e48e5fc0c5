/*
 * Runs a full-screen player for a list of songs passed in the launching intent, in video mode
 * (type 1, a VideoView with a VideoController) or audio mode (type 2, a shared AudioPlayerView).
 * onCreate reads the list, start index and play mode, builds the player for the type, wires views
 * and listeners, then shows the first item. Each item goes through showItem, which updates the
 * download labels and finds a local file. If there is none, selectItem either plays the item's
 * online address or asks the server for one. playNext and playPrevious pick indexes by play mode,
 * and a handler-posted task drives the sleep timer and its dialog.
 */
package com.zendevio.song.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.AppSettings;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.download.DownloadManager;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.Md5Utils;
import com.zendevio.song.tools.ScreenStateMonitor;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.video.AudioPlayerView;
import com.zendevio.song.widget.video.MediaButtonReceiver;
import com.zendevio.song.widget.video.AudioControlReceiver;
import com.zendevio.song.widget.video.PlayerExitListener;
import com.zendevio.song.widget.video.PlayMode;
import com.zendevio.song.widget.video.PlayTask;
import com.zendevio.song.widget.video.PlayerControl;
import com.zendevio.song.widget.video.VideoController;
import com.zendevio.song.widget.video.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class PlayerActivity extends BaseActivity implements PlayerExitListener {
    /**
     * Index into playList of the item being played, taken from the intent (default 0) and moved by
     * playNext, playPrevious and playIndex.
     */
    int currentIndex;
    private DownloadManager downloadManager;
    private ScreenStateMonitor networkHelper;
    private AudioManager audioManager;
    VideoView videoView;
    View loadingView;
    /**
     * When set, onResume shows the sleep dialog and clears the flag.
     */
    boolean pendingSleepDialog;
    private AudioControlReceiver mediaKeyReceiver;
    /**
     * Raw list read from the "playList" extra; every element is cast to SongDetail when read.
     */
    private ArrayList playList;
    PlayerControl playerControl;
    SongDetail playingItem;
    PlayMode playMode;
    private String spreadText;
    private TextView upperSpreadUrlText;
    TextView upperPraiseText;
    TextView upperDownloadText;
    String spreadUrl;
    private String videoId;
    String playUrl;
    /**
     * Selects the branch in almost every method: 1 uses videoView and mediaController, 2 uses
     * audioController and the upper navigation bar.
     */
    int playerType;
    VideoController mediaController;
    /**
     * Playback state captured in onPause, so onResume can restart video that was playing.
     */
    private boolean wasPlaying;
    /**
     * Static, so getAudioController can reach the audio player from outside this activity.
     */
    static AudioPlayerView audioController;
    boolean playOnLockScreen;


    private final String logTag = "PlayerActivity";

    boolean isResumed;
    /**
     * True when the intent carried no list or an empty one. playNext and playPrevious then only
     * refresh the current item.
     */
    private boolean noPlaylist;
    SongDetail selectedItem;
    AlertDialog alertDialog;
    private ApiClient dataManager;
    private ComponentName mediaButtonComponent;
    private LinearLayout praiseLayout;
    private LinearLayout downloadLayout;
    TextView praiseText;
    TextView downloadText;
    private LinearLayout screenplayLayout;
    private CheckBox screenplayCheckBox;
    private TextView spreadUrlText;
    private String defaultSpreadUrl;
    /**
     * True when the current item has no downloaded copy and must be played online, which changes
     * how selectItem and playCurrentUrl get the address.
     */
    private boolean needsResolve;
    private ViewGroup mediaAnchor;
    Context context;

    private Handler handler = new Handler();

    /**
     * Posted on handler by startSleepTimer and removed by cancelSleepTimer and onDestroy.
     */
    private PlayTask sleepTimerTask = new SleepDialogTask(this);

    private View.OnClickListener clickListener = new PlayerClickListener(this);
    Dialog sleepDialog = null;

    /**
     * Starts on the item at currentIndex. With a null or empty list it only shows a toast, and
     * playingItem stays unset.
     */
    protected void playFirstOrEmpty() {
        if (playList != null && playList.size() > 0) {
            playingItem = (SongDetail) playList.get(currentIndex);
            showItem(playingItem);
            return;
        }
        showToast(R.string.video_empty_msg);

    }

    /**
     * Pauses playback and shows a modal dialog with a single OK image. The controller's sleep mode
     * is switched off first, so the timer does not fire again while the dialog is up.
     */
    final void showSleepDialog() {
        if (this.playerType == 1) {
            this.mediaController.setSleepEnabled(false);
        } else {
            audioController.setSleepMode(false);
        }
        this.playerControl.pause();
        this.sleepDialog = new Dialog(this);
        // No title: it must be requested before setContentView, or the window throws.
        this.sleepDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.sleepDialog.getWindow().getDecorView().setBackgroundDrawable(null);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundResource(R.drawable.tip_sleep_mode_bg);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.btn_ok);
        imageView.setOnClickListener(new PlayerDismissClickListener(this));
        frameLayout.addView(imageView);
        this.sleepDialog.setContentView(frameLayout);
        // The dialog can only be closed through the OK image's listener, not by tapping outside
        // it.
        this.sleepDialog.setCanceledOnTouchOutside(false);
        this.sleepDialog.show();
    }

    /**
     * Saves the playing state and pauses video. Audio keeps playing while paused. Once the
     * activity is finishing, the audio notification is cancelled and the player is stopped and
     * released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.logTag);
        com.umeng.analytics.MobclickAgent.onPause(this);
        // Read before the pause below, or onResume would always see it as stopped.
        wasPlaying = this.playerControl.isPlaying();
        if (playerType == 1) {
            this.playerControl.pause();
        }
        if (isFinishing()) {
            if (this.playerType == 2) {
                audioController.cancelNotification();
            }
            if (this.playerControl != null) {
                this.playerControl.stop();
                this.playerControl = null;
            }
        }
    }

    /**
     * LOOP moves forward and wraps, SINGLE repeats, and RANDOM adds a random offset past the
     * current index. For example, with 4 items at index 2, RANDOM draws an offset of 0 to 2,
     * giving (3, 4 or 5) mod 4: index 3, 0 or 1, so never the current one. With 1 item it returns
     * 0.
     */
    private int getNextIndex(int currentIndex, int listSize, PlayMode playMode) {
        int nextIndex = 0;
        switch (playMode) {
            case LOOP:
                nextIndex = (currentIndex + 1) % listSize;
                break;
            case SINGLE:
                nextIndex = currentIndex;
                break;
            case RANDOM:
                if (listSize > 0) {
                    nextIndex = ((currentIndex + 1) + new Random().nextInt(Math.max(1, listSize - 1))) % listSize;
                }
                break;
        }
        return nextIndex;
    }

    /**
     * LOOP steps back but stops at 0 instead of wrapping: index 3 gives 2, while index 1 or 0
     * gives 0. For RANDOM with 4 items at index 2, the offset 0 to 2 gives (1 + offset + 4) mod 4:
     * index 1, 2 or 3. Adding listSize keeps the sum non-negative when currentIndex is 0.
     */
    private int getPrevIndex(int currentIndex, int listSize, PlayMode playMode) {
        int prevIndex = 0;
        switch (playMode) {
            case LOOP:
                prevIndex = currentIndex - 1 > 0 ? currentIndex - 1 : 0;
                break;
            case RANDOM:
                prevIndex = ((currentIndex - 1) + new Random().nextInt(Math.max(1, listSize - 1)) + listSize) % listSize;
                break;
            case SINGLE:
                prevIndex = currentIndex;
                break;
        }
        return prevIndex;
    }

    /**
     * Jumps straight to index without calling highlightItem, unlike playNext and playPrevious, and
     * always returns true. An index outside the list throws from get.
     */
    boolean playIndex(int index) {
        currentIndex = index;
        SongDetail item = (SongDetail) this.playList.get(currentIndex);
        showItem(item);
        return true;
    }

    /**
     * Loads one item into the player. It sets the download labels from the download state, stops
     * any current playback and looks for a downloaded file. If there is none and no network, it
     * shows an error and returns before the controls are touched. Otherwise it primes the controls
     * and chooses how playback starts.
     */
    private void showItem(SongDetail mediaItem) {
        this.playingItem = mediaItem;
        // A state of 5 shows the downloaded label, -1 shows the plain download label, and any
        // other value shows downloading. The upper bar exists only in audio mode, so it is updated
        // only there.
        int downloadState = this.downloadManager.getState(mediaItem.getId());
        if (downloadState == 5) {
            this.downloadText.setText(getString(R.string.str_downloaded));
            if (this.playerType == 2) {
                this.upperDownloadText.setText(getString(R.string.str_downloaded));
            }
        } else if (downloadState != -1) {
            this.downloadText.setText(getString(R.string.str_downloading));
            if (this.playerType == 2) {
                this.upperDownloadText.setText(getString(R.string.str_downloading));
            }
        } else {
            this.downloadText.setText(getString(R.string.str_download));
            if (this.playerType == 2) {
                this.upperDownloadText.setText(getString(R.string.str_download));
            }
        }
        if (this.playerType == 1) {
            // The loading view stays visible until playback is prepared.
            this.loadingView.setVisibility(View.VISIBLE);
            this.playerControl.setChooseFlag(false);
        }
        // Cleared on every item, so a flag left by the previous item cannot send a local file
        // online.
        this.needsResolve = false;
        if (this.playerControl != null) {
            if (this.playerControl.isPlaying()) {
                this.playerControl.stop();
            }
            // A non-null result means a local copy exists and becomes the play address directly.
            this.playUrl = this.downloadManager.getDownloadedUri(mediaItem.getId());
            if (this.playUrl == null) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    NetworkUtils.showNetworkError(this);
                    return;
                }
                this.needsResolve = true;
            }
            if (this.playerType == 1) {
                this.mediaController.disableControls();
                // hasCompletedByUrl is always called, because it is the first operand.
                // isFileDownloaded runs only if it returns true, and isDownloadingByUrl runs only if the
                // left part is true. Reordering the operands changes which of these calls run. The
                // second flag is set whenever a sleep duration is configured.
                this.mediaController.setFeatureFlags((!this.downloadManager.hasCompletedByUrl(mediaItem.getCover()) || !this.downloadManager.isFileDownloaded(mediaItem)) && !this.downloadManager.isDownloadingByUrl(mediaItem.getCover()), AppSettings.getSleepMinutes(this) != 0);
                this.mediaController.setCurrentSong(mediaItem, this.needsResolve);
            } else {
                // Audio mode shows the title and keeps its controls disabled until playback
                // starts.
                audioController.setTitle(mediaItem.getTitle());
                audioController.setControlsEnabled(false);
                audioController.switchCdView(false);
            }
        } else {
            Log.e(this.logTag, "MediaPlayerControl is null,nullPoitException");
            return;
        }
        // A local file, or an online item off mobile data or with the 3G notice off, goes through
        // selectItem. Only an online item on mobile data is handed to playNext, the warning.
        if (!this.needsResolve || !NetworkUtils.isMobileNetwork(this.context) || !ZendevioApplication.settings.isSwitch3gNotice()) {
            selectItem(mediaItem);
        } else {
            this.playerControl.playNext();
        }
    }

    /**
     * Finds the navigation bar views and attaches the shared click listener to them. Audio mode
     * also wires a second, upper bar with the same ids. It must run after setContentView, because
     * every lookup depends on the inflated layout.
     */
    private void initViews() {
        this.dataManager = ApiClient.getInstance();
        LinearLayout navigationBar = (LinearLayout) findViewById(R.id.id_play_navigation_bar);

        this.praiseLayout = (LinearLayout) navigationBar.findViewById(R.id.id_praise_ly);
        this.downloadLayout = (LinearLayout) navigationBar.findViewById(R.id.id_download_ly);
        this.praiseText = (TextView) navigationBar.findViewById(R.id.id_praise_tv);
        this.downloadText = (TextView) navigationBar.findViewById(R.id.id_download_tv);
        this.spreadUrlText = (TextView) findViewById(R.id.id_spread_url_tv);
        this.screenplayLayout = (LinearLayout) findViewById(R.id.id_screenplay);
        this.screenplayCheckBox = (CheckBox) findViewById(R.id.CheckBox);
        // The checkbox and playOnLockScreen start together at false, so the two agree when the
        // screen opens.
        this.screenplayCheckBox.setChecked(false);
        this.playOnLockScreen = false;
        this.screenplayCheckBox.setOnClickListener(this.clickListener);
        this.spreadUrlText.setOnClickListener(this.clickListener);
        this.praiseLayout.setOnClickListener(this.clickListener);
        this.downloadLayout.setOnClickListener(this.clickListener);
        if (this.playerType == 2) {
            RelativeLayout upperNavigationBar = (RelativeLayout) findViewById(R.id.id_play_navigation_bar_upper);
            LinearLayout upperPraiseLayout = (LinearLayout) upperNavigationBar.findViewById(R.id.id_praise_ly);
            LinearLayout upperDownloadLayout = (LinearLayout) upperNavigationBar.findViewById(R.id.id_download_ly);
            this.upperPraiseText = (TextView) upperNavigationBar.findViewById(R.id.id_praise_tv);
            this.upperDownloadText = (TextView) upperNavigationBar.findViewById(R.id.id_download_tv);
            this.upperSpreadUrlText = (TextView) upperNavigationBar.findViewById(R.id.id_spread_url_tv);
            upperPraiseLayout.setOnClickListener(this.clickListener);
            upperDownloadLayout.setOnClickListener(this.clickListener);
            this.upperSpreadUrlText.setOnClickListener(this.clickListener);
        }
        // The spread link is shown only when both its text and its default address are known.
        // Otherwise spreadUrl stays null.
        if (!(this.spreadText == null || this.defaultSpreadUrl == null)) {
            this.spreadUrl = this.defaultSpreadUrl;
            this.spreadUrlText.setText(this.spreadText);
            if (this.playerType == 2) {
                this.upperSpreadUrlText.setText(this.spreadText);
            }
        }

    }

    /**
     * Cancelling first ensures only one sleep task is pending. Minutes are converted to
     * milliseconds: 30 minutes posts the task after 1,800,000 ms.
     */
    final void startSleepTimer() {
        cancelSleepTimer();
        this.handler.postDelayed(this.sleepTimerTask, AppSettings.getSleepMinutes(this) * 60000);
    }

    final void cancelSleepTimer() {
        this.handler.removeCallbacks(this.sleepTimerTask);
    }

    /**
     * Binds the callbacks for the active player type, sharing one playback listener and one
     * network listener. Video mode needs mediaController from initPlayer, so this must run after
     * it. Any type other than 1 or 2 binds nothing.
     */
    protected void setListeners() {
        PlayerViewListener playerViewListener = new PlayerViewListener(this);
        NetworkStateListener playbackListener = new NetworkStateListener(this);
        switch (playerType) {
            case 1:
                this.mediaController.setOnBackListener(this);
                this.mediaController.setPlaybackListener(playerViewListener);
                this.videoView.setMediaController(this.mediaController);
                this.videoView.setOnPreparedListener(new MediaPreparedListener(this));
                this.videoView.setOnErrorListener(new MediaErrorListener(this));
                this.videoView.setOnNetworkListener(playbackListener);
                this.videoView.setOnCompletionListener(new MediaCompletionListener(this));
                return;
            case 2:
                audioController.setExitListener(this);
                audioController.setOnNetworkListener(playbackListener);
                audioController.setPlaybackListener(playerViewListener);
                return;
            default:
                return;
        }
    }

    /**
     * Plays playUrl on the active player and records a click for the current item. A null or blank
     * address shows a toast and returns, so nothing is counted.
     */
    final void playCurrentUrl() {
        if (this.playUrl == null || this.playUrl.trim().length() == 0) {
            NetworkUtils.showToast(this.context, R.string.videourl_isnull);
            return;
        }
        if (this.playerType == 1) {
            this.videoView.setVideoPath(this.playUrl);
            this.playerControl.start();
            this.videoView.setFocusable(true);
        } else {
            // The audio player gets the resolve flag and the item too, so it can tell an online
            // address from a local file.
            audioController.play(this.playUrl, this.needsResolve, this.playingItem);
        }
        reportCount(1, "addclick");
    }

    /**
     * Creates the screen-state monitor and gives it a listener bound to this activity.
     */
    public void initNetworkHelper() {
        this.networkHelper = new ScreenStateMonitor(this);
        this.networkHelper.setListener(new ScreenLockListener(this));
    }

    /**
     * In audio mode, undoes the receiver and media-button registration made in onResume and stops
     * the player. In every mode it removes the pending sleep task, so it cannot fire after
     * destruction, and drops the context reference.
     */
    @Override
    @SuppressLint({"NewApi"})
    protected void onDestroy() {
        super.onDestroy();
        if (this.playerType == 2) {
            if (this.mediaKeyReceiver != null) {
                unregisterReceiver(this.mediaKeyReceiver);
                this.mediaKeyReceiver = null;
                this.audioManager.unregisterMediaButtonEventReceiver(this.mediaButtonComponent);
                this.mediaButtonComponent = null;
            }
            if (this.playerControl != null) {
                playerControl.stop();
                playerControl = null;
            }
        }
        cancelSleepTimer();
        this.context = null;
    }

    /**
     * Reports the page to analytics and marks the activity resumed. It shows a deferred sleep
     * dialog and resumes video that was playing before onPause. In audio mode it also registers
     * the media-key receiver on first resume.
     */
    @Override
    @SuppressLint({"NewApi"})
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(this.logTag);
        com.umeng.analytics.MobclickAgent.onResume(this);
        this.isResumed = true;
        if (this.pendingSleepDialog) {
            showSleepDialog();
            this.pendingSleepDialog = false;
        }
        // Runs after the pending dialog check, because showSleepDialog sets sleepDialog. Video
        // therefore does not restart underneath a sleep dialog.
        if (this.wasPlaying && this.sleepDialog == null && this.playerType == 1) {
            this.playerControl.start();
        }
        if (this.playerType == 2) {
            // The null check makes registration happen once. onDestroy unregisters the receiver
            // and resets the field.
            if (this.mediaKeyReceiver == null) {
                // Throws if the static audio player was never created.
                this.mediaKeyReceiver = new AudioControlReceiver(Objects.requireNonNull(audioController));
                IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_BUTTON");
                intentFilter.addAction("android.intent.action.MEDIA_BUTTON");
                intentFilter.addAction("playAndPause");
                intentFilter.addAction("destroy");
                intentFilter.addAction("next");
                intentFilter.addAction("previous");
                this.registerReceiver(this.mediaKeyReceiver, intentFilter);
                this.mediaButtonComponent = new ComponentName(this.getPackageName(), MediaButtonReceiver.class.getName());
                if (this.mediaButtonComponent != null) {
                    this.audioManager.registerMediaButtonEventReceiver(this.mediaButtonComponent);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Reads the extras, builds the player for the type, then wires views and listeners before
     * playing. The content view must be set before initPlayer and initViews look up views.
     * playFirstOrEmpty comes last because showItem needs those views and the controller.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.playList = (ArrayList) this.getIntent().getSerializableExtra("playList");
        this.currentIndex = this.getIntent().getIntExtra("currentIndex", 0);
        this.videoId = this.getIntent().getStringExtra("video_id");
        Log.i("//////////////video_id", this.videoId + "");
        this.noPlaylist = this.playList == null || this.playList.size() == 0;
        // Keeps the screen awake during playback.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fixed at 1 here, so the video branch below is the one taken.
        this.playerType = 1;
        // Play mode comes from an intent index and defaults to LOOP when the extra is absent.
        this.playMode = PlayMode.fromIndex(getIntent().getIntExtra("requested_playmode", PlayMode.toIndex(PlayMode.LOOP)));
        this.downloadManager = DownloadManager.getInstance(this.context);
        this.audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        if (playerType == 1) {
            this.setContentView(R.layout.layout_player_activity_upgrade);
            this.initPlayer();
        } else {
            this.setContentView(R.layout.layout_player_activity_upgrade_audio_new);
            View rootView = this.findViewById(R.id.id_root_ly);
            this.playerControl = new AudioPlayerView(this.context, rootView, this.playMode, getResources().getDisplayMetrics().heightPixels, currentIndex, playList);
            audioController = (AudioPlayerView) this.playerControl;
        }
        this.initViews();
        this.setListeners();
        playFirstOrEmpty();
        this.initNetworkHelper();

    }

    /**
     * Builds the video controller, attached to the anchor view with the start index, play mode and
     * list. The same VideoView instance serves as both playerControl and videoView.
     */
    protected void initPlayer() {
        this.mediaAnchor = (ViewGroup) findViewById(R.id.media_controller_anchor);
        Map<String, Object> mediaOptions = new HashMap<String, Object>();
        mediaOptions.put("parent", this.mediaAnchor);
        mediaOptions.put("playingIndex", this.currentIndex);
        this.mediaController = new VideoController(this, mediaOptions, this.audioManager, this.playMode, this.playList);
        this.playerControl = (VideoView) findViewById(R.id.videoview);
        this.videoView = (VideoView) playerControl;
        this.loadingView = this.mediaAnchor.findViewById(R.id.videoview_loading);
    }

    /**
     * Only position 1 with a current item is counted. An "addclick" action adds one to the play
     * count and "addzan" adds one to the praise count. The counts passed on come from the item's
     * duration and bitrate values. For example, a duration of 7 with "addclick" stores 8, with the
     * bitrate unchanged.
     */
    void reportCount(int adapterPosition, String action) {
        if (playingItem != null && adapterPosition == 1) {
            String url = "";
            if (playerType == 1) {
                Log.i("/////////url", url);
                url = "https://api.songs.example/res/videos/zan?ver=1.8&https=1&app=erge&id=" + playingItem.getId();
            }
            this.downloadManager.updatePlayCountAndPraise(playingItem.getId(), action == "addclick" ? playingItem.getDuration() + 1 : playingItem.getDuration(), action == "addzan" ? playingItem.getBitrate() + 1 : playingItem.getBitrate());
            // The item keeps the counts just written, so a later write does not undo this one.
            playingItem.setDuration(action == "addclick" ? playingItem.getDuration() + 1 : playingItem.getDuration());
            playingItem.setBitrate(action == "addzan" ? playingItem.getBitrate() + 1 : playingItem.getBitrate());
        }
    }

    /**
     * Starts playback once an address source is known. In video mode, an online item is resolved
     * through the server with a signed request instead of being played now. A local item plays
     * immediately. In audio mode, an online item plays its cover address.
     */
    void selectItem(SongDetail mediaItem) {
        this.selectedItem = mediaItem;
        if (this.playerType == 1) {
            if (this.needsResolve) {
                // request signature: upper-case MD5 of id + "video" + secret
                String sign = Md5Utils.md5(mediaItem.getId() + "video" + "YOUR_SIGN_SECRET").toUpperCase();
                fetchPlayUrl(String.valueOf(mediaItem.getId()), sign);
                return;
            }
            playCurrentUrl();
            return;
        }
        if (this.needsResolve) {
            playUrl = mediaItem.getCover();
        }
        playCurrentUrl();
    }

    /**
     * Sends the id, the fixed type "video" and the signature to the play-address service. The
     * reply goes to PlayerInfoResponseHandler.
     */
    void fetchPlayUrl(String videoId, String sign) {
        String url = "https://api.songs.example/v2/services/play-url?video_id=" + videoId + "&type=video&sign=" + sign;
        ApiClient.getInstance().requestUrl(url, new PlayerInfoResponseHandler(this));
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Any failure to open the address, such as having no app to view it, is caught and only
     * printed.
     */
    void openUrl(String url) {
        try {
            openInBrowser(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitPlayer() {
        this.finish();
    }

    /**
     * Shows the current item again if there is one, otherwise does nothing.
     */
    private void refreshCurrent() {
        if (this.playingItem != null) {
            showItem(this.playingItem);
        }
    }

    /**
     * Without a playlist the current item, if there is one, is shown again.
     */
    final void playPrevious() {
        if (!this.noPlaylist) {
            // highlightItem receives the old and new indexes before currentIndex changes, so the
            // player can move the highlight from one to the other.
            int index = getPrevIndex(this.currentIndex, this.playList.size(), this.playMode);
            playerControl.highlightItem(this.currentIndex, index);
            this.currentIndex = index;
            this.playingItem = (SongDetail) this.playList.get(this.currentIndex);
            showItem(this.playingItem);
            return;
        }
        refreshCurrent();
    }

    /**
     * Advances by play mode. Without a playlist it shows the current item again.
     */
    final void playNext() {
        if (!this.noPlaylist) {
            int index = getNextIndex(this.currentIndex, this.playList.size(), this.playMode);
            playerControl.highlightItem(this.currentIndex, index);
            this.currentIndex = index;
            this.playingItem = (SongDetail) this.playList.get(this.currentIndex);
            showItem(this.playingItem);
            return;
        }
        refreshCurrent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("here5", "here5");
        boolean handled = true;
        // In video mode the volume keys are consumed only in unlocked full screen. Otherwise false
        // is returned and the system changes the volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && this.playerType != 2) {
            if (this.mediaController.isFullScreen() && !this.mediaController.isLocked()) {
                this.mediaController.adjustVolume(keyCode);
            } else {
                handled = false;
            }
        } else if (this.playerType != 2 || !audioController.onKeyDown(keyCode, event)) {
            Log.e("here6", "here6");
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Returns the static audio player, which stays null until audio mode has created it.
     */
    public static AudioPlayerView getAudioController() {
        return audioController;
    }
}
