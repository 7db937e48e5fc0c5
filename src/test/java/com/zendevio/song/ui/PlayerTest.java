/*
 * Robolectric tests that drive PlayerActivity and AudioPlayerView with clicks, key events,
 * broadcasts and simulated looper time. They check which media source the shadow media player was
 * given last, what the title, loading view and controller show, and what the download database
 * keeps. setUp points the app at the test content server over Wi-Fi and installs a media info
 * provider that records every source into played. That provider reports a 60-second track; single
 * tests swap it for an hour-long track or a null, failing one. The helpers build a three-item
 * playlist served by that server, open the player the way a list row does, and fire the video
 * surface's creation callbacks by hand.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.download.DownloadManager;
import com.zendevio.song.download.DownloadService;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.stub.ContentServer;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.widget.video.AudioPlayerView;
import com.zendevio.song.widget.video.AudioControlReceiver;
import com.zendevio.song.widget.video.PlayMode;
import com.zendevio.song.widget.video.PlaybackListener;
import com.zendevio.song.widget.video.VideoController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The test content server from TestApp; its url is the base of every image and media address
     * that item() builds.
     */
    private ContentServer server;
    /**
     * Every DataSource the shadow media player was asked to load, in call order. playing() looks
     * only at the last entry, and tests check isEmpty() to prove that nothing started.
     */
    private final List<DataSource> played = new ArrayList<>();

    /** The download database's singletons would keep another test's rows. */
    @Before
    @After
    public void forgetDownloadStore() throws Exception {
        // Sets the static field named instance to null on both classes, so the next getInstance()
        // builds a fresh object. Because the method is both @Before and @After, this happens on
        // both sides of every test.
        for (Class<?> type : new Class<?>[] {DownloadManager.class, DownloadDao.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Called once for each source the player loads. MediaInfo(60000, 100) gives a 60,000 ms
        // duration and a 100 ms preparation delay. Playback therefore only starts after looper
        // time passes, which is why tests await isPlaying(), and idle(61000) carries a track past
        // its end so completion runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 100);
        });
    }

    /** A row of the home lists, as VideoListResponseHandler reads it from the server. */
    private SongDetail item(int id, String title) {
        SongDetail song = new SongDetail();
        song.setId(id);
        song.setTitle(title);
        // The artist field holds an image URL and the cover field holds the media URL. For id 2
        // the cover is <server>/media/2.wav. download() and the fallback test rely on getCover()
        // being that media address.
        song.setArtist(server.url + "/img/v" + id + ".png");
        song.setCover(server.url + "/media/" + id + ".wav");
        return song;
    }

    /**
     * Ids 1, 2 and 3 in that order, so a list index is always the id minus one.
     */
    private ArrayList<SongDetail> list() {
        ArrayList<SongDetail> list = new ArrayList<>();
        list.add(item(1, "小星星"));
        list.add(item(2, "两只老虎"));
        list.add(item(3, "世上只有妈妈好"));
        return list;
    }

    /**
     * Stores a rated SongInfo through DownloadManager and creates an empty file at the path
     * getDownloadFile() gives for the id and cover URL, so the player finds a local copy. The
     * assertion fails if that file already exists, because createNewFile() then returns false.
     */
    private static void download(SongDetail song) throws Exception {
        SongInfo info = new SongInfo();
        info.setDetail(song);
        info.setRating(5);
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.saveItem(info);
        assertTrue(manager.getDownloadFile(song.getId(), song.getCover()).createNewFile());
    }

    /** The player as a list row opens it (VideoItemClickListener), with its video surface made. */
    private PlayerActivity open(ArrayList<SongDetail> list, int index) {
        // The three extras the player reads: the whole list, the position to start at, and the id
        // of that item as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("playList", list);
        intent.putExtra("currentIndex", index);
        intent.putExtra("video_id", String.valueOf(list.get(index).getId()));
        // setup() takes the activity through create, start, resume and visible before the surface
        // is faked.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks during
        // surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return player;
    }

    /** Whether the media player was last given this URL. */
    private boolean playing(String url) {
        // Throws if nothing has been loaded yet. Call it only after playback has been awaited, or
        // inside an await condition that checks isPlaying() first.
        return played.get(played.size() - 1).equals(DataSource.toDataSource(url));
    }


    private static void click(PlayerActivity player, int id) {
        assertTrue(player.findViewById(id).performClick());
    }

    private static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs the tasks that come due. Timers,
        // preparation delays and track completion fire this way without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsDownloadedFileThenServerUrlOfNextItem() throws Exception {
        ArrayList<SongDetail> list = list();
        download(list.get(0));
        PlayerActivity player = open(list, 0);
        TestApp.await(() -> player.videoView.isPlaying());
        assertTrue(playing(DownloadManager.getInstance(player).getDownloadedUri(1)));
        assertEquals(View.GONE, player.loadingView.getVisibility());
        assertEquals("小星星", text(player, R.id.playerTitleInfo));

        click(player, R.id.btnNext);
        assertEquals("两只老虎", text(player, R.id.playerTitleInfo));
        assertEquals(View.VISIBLE, player.loadingView.getVisibility());
        // The expected address ends in ?src=play-url, which differs from the item's own cover URL.
        // This proves the server's answer is what gets played.
        TestApp.await(() -> player.videoView.isPlaying() && playing(server.url + "/media/2.wav?src=play-url"));
        assertEquals(View.GONE, player.loadingView.getVisibility());
    }

    @Test
    public void playsItsOwnMediaUrlWhenServerHasNone() throws Exception {
        ArrayList<SongDetail> list = list();
        // Id 99 is put at the front of the list; the player must fall back to the item's own cover
        // URL, since the server has no play URL for it.
        list.add(0, item(99, "不在目录"));
        PlayerActivity player = open(list, 0);
        TestApp.await(() -> player.videoView.isPlaying());
        assertTrue(playing(server.url + "/media/99.wav"));
    }

    @Test
    public void onMobileDataWarnsBeforePlayingWhileTheNoticeIsOn() throws Exception {
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        PlayerActivity player = open(list(), 0);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(played.isEmpty());
        assertTrue(warning.findViewById(R.id.btn_ok_3g).performClick());
        TestApp.await(() -> player.videoView.isPlaying());

        ZendevioApplication.settings.setSwitch3gNotice(false);
        PlayerActivity second = open(list(), 1);
        TestApp.await(() -> second.videoView.isPlaying());
        // If no new dialog was created, getLatestDialog() returns the first warning, which is no
        // longer showing after its OK click.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        PlayerActivity player = open(list(), 0);
        TestApp.await(() -> player.videoView.isPlaying());
        click(player, R.id.btnPause);
        assertFalse(player.videoView.isPlaying());
        click(player, R.id.btnPause);
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void nextPreviousAndCompletionFollowThePlayMode() throws Exception {
        ArrayList<SongDetail> list = list();
        for (SongDetail song : list) {
            download(song);
        }
        PlayerActivity player = open(list, 1);
        click(player, R.id.btnPrev);
        assertEquals("小星星", text(player, R.id.playerTitleInfo));
        click(player, R.id.btnNext);
        click(player, R.id.btnNext);
        assertEquals(2, player.currentIndex);
        idle(61000);
        assertEquals("小星星", text(player, R.id.playerTitleInfo));

        // The mode button cycles LOOP, SINGLE, RANDOM and back to LOOP, as the assertions along
        // the way show. In SINGLE mode, after next and one completed track, the index is 0 and
        // playback goes on.
        click(player, R.id.btnPlayMode);
        assertEquals(PlayMode.SINGLE, player.playMode);
        click(player, R.id.btnNext);
        idle(61000);
        assertEquals(0, player.currentIndex);
        assertTrue(player.videoView.isPlaying());

        click(player, R.id.btnPlayMode);
        assertEquals(PlayMode.RANDOM, player.playMode);
        // In RANDOM mode, next moves away from index 0. The test only asserts that the index
        // changed, not which index it chose.
        click(player, R.id.btnNext);
        assertTrue(player.currentIndex != 0);
        click(player, R.id.btnPlayMode);
        assertEquals(PlayMode.LOOP, player.playMode);
    }

    @Test
    public void randomModeWithOneItemReplaysIt() throws Exception {
        // A one-item list in RANDOM mode (two clicks from LOOP) gives random picks only one
        // choice. Next and previous both stay at index 0, and playback still starts.
        ArrayList<SongDetail> list = new ArrayList<>(list().subList(0, 1));
        PlayerActivity player = open(list, 0);
        click(player, R.id.btnPlayMode);
        click(player, R.id.btnPlayMode);
        click(player, R.id.btnNext);
        click(player, R.id.btnPrev);
        assertEquals(0, player.currentIndex);
        TestApp.await(() -> player.videoView.isPlaying());
    }

    @Test
    public void seekVolumeFullScreenLockAndAutoHide() throws Exception {
        PlayerActivity player = open(list(), 0);
        TestApp.await(() -> player.videoView.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.playerSeekbar);
        // The listener is called directly, in the order a real drag would. Progress 500 of the
        // assumed 60,000 ms track should land at 30,000 ms, and the assertion allows 500 ms either
        // way.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        drag.onProgressChanged(seekBar, 500, true);
        drag.onStopTrackingTouch(seekBar);
        idle(10);
        assertEquals(30000, player.videoView.getCurrentPosition(), 500);

        click(player, R.id.btnSound);
        View volume = player.findViewById(R.id.player_volume_bar);
        // A touch down and up at x = 5 on the volume bar opened by btnSound is expected to leave
        // the music stream at its maximum volume.
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Full screen requests landscape and the exit item returns to portrait. While locked, the
        // bottom float bar is hidden, and unlocking shows it again.
        click(player, R.id.id_fullScreen_btn);
        assertTrue(player.mediaController.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        click(player, R.id.playerLockScreenBtn);
        assertEquals(View.GONE, player.findViewById(R.id.player_bottom_float).getVisibility());
        click(player, R.id.playerLockScreenBtn);
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_bottom_float).getVisibility());
        click(player, R.id.playerMenuExit);
        assertFalse(player.mediaController.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // After 5,100 ms with no touches the controller has hidden itself, and a touch on the play
        // area brings it back.
        idle(5100);
        assertEquals(View.GONE, player.mediaController.getVisibility());
        player.findViewById(R.id.id_video_play_ly).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, player.mediaController.getVisibility());
    }

    @Test
    public void playlistPanelListsTheItemsAndPlaysThePickedOne() throws Exception {
        PlayerActivity player = open(list(), 0);
        click(player, R.id.playerDrawListBtn);
        ListView panel = player.findViewById(R.id.playList);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, panel.getAdapter().getCount());
        panel.performItemClick(null, 2, 2);
        assertEquals("世上只有妈妈好", text(player, R.id.playerTitleInfo));
        TestApp.await(() -> player.videoView.isPlaying() && playing(server.url + "/media/3.wav?src=play-url"));
    }

    @Test
    public void sleepTimerStopsPlaybackAfterTheMinutesSetInSettings() throws Exception {
        // An hour-long track keeps completion from ending playback before the timer does. With the
        // sleep time set to 15 minutes, playback survives 14 minutes and stops by 15, and
        // sleepDialog is then showing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 100));
        ZendevioApplication.settings.setSleepTime(15);
        PlayerActivity player = open(list(), 0);
        TestApp.await(() -> player.videoView.isPlaying());
        click(player, R.id.playerSleepBtn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("15"));
        idle(14 * 60000);
        assertTrue(player.videoView.isPlaying());
        idle(60000);
        assertFalse(player.videoView.isPlaying());
        assertTrue(player.sleepDialog.isShowing());
    }

    @Test
    public void playAndPraiseCountsAreKeptInTheDownloadDatabase() throws Exception {
        SongDetail song = item(1, "小星星");
        // The stored duration and bitrate start at 5 and 2. After the player opens and praise is
        // clicked once, the database row shows 6 and 3, so each field went up by exactly one.
        song.setDuration(5);
        song.setBitrate(2);
        download(song);
        ArrayList<SongDetail> list = new ArrayList<>();
        list.add(song);
        PlayerActivity player = open(list, 0);
        DownloadManager downloads = DownloadManager.getInstance(player);
        click(player, R.id.id_praise_ly);
        SongDetail kept = ((SongInfo) downloads.queryItems(0, 0, 2).get(0)).getDetail();
        assertEquals(6, kept.getDuration());
        assertEquals(3, kept.getBitrate());
    }

    @Test
    public void downloadButtonWarnsOnMobileDataAndStartsTheDownload() throws Exception {
        PlayerActivity player = open(list(), 0);
        // With network type -1 the click only shows the no-connection toast.
        TestApp.network(-1);
        click(player, R.id.id_download_ly);
        assertEquals(player.getString(R.string.network_noconnect), ShadowToast.getTextOfLatestToast());

        // On mobile data, the first click shows a dialog; clicking its id_close_ly starts no
        // service. A third click, still on mobile data, starts DownloadService with item 1 and
        // switches the label to the downloading text.
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        click(player, R.id.id_download_ly);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.id_close_ly).performClick());
        assertEquals(null, shadowOf(player).getNextStartedService());

        click(player, R.id.id_download_ly);
        Intent download = shadowOf(player).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(1, ((SongDetail) download.getSerializableExtra("videoItem")).getId());
        assertEquals(player.getString(R.string.str_downloading), text(player, R.id.id_download_tv));
    }

    @Test
    public void mediaErrorShowsTheRetryTip() throws Exception {
        // A null MediaInfo makes the shadow player fail to load the source, and the player answers
        // with the retry toast.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        open(list(), 0);
        TestApp.await(() -> RuntimeEnvironment.getApplication().getString(R.string.player_retry_tip)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The audio player screen, as PlayerActivity builds it for audio, with its calls outward recorded. */
    private AudioPlayerView audio(List<String> calls) {
        // A plain activity holding the audio layout stands in for PlayerActivity as the host of
        // the view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.layout_player_activity_upgrade_audio_new);
        AudioPlayerView view = new AudioPlayerView(screen, screen.findViewById(R.id.id_root_ly), PlayMode.LOOP, 1280, 0, list());
        // A dynamic proxy implements PlaybackListener by appending each called method's name to
        // calls and returning null, so tests can assert the order of callbacks.
        view.setPlaybackListener((PlaybackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlaybackListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        return view;
    }

    @Test
    public void audioMediaKeysPlayPreviousAndNext() throws Exception {
        List<String> calls = new ArrayList<>();
        AudioPlayerView view = audio(calls);
        view.play(server.url + "/media/1.wav", true, list().get(0));
        TestApp.await(view::isPlaying);
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_MEDIA_PREVIOUS, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // The previous and next media keys are both consumed, and they reach the listener in the
        // order they were pressed.
        assertEquals(List.of("previous", "next"), calls);
    }

    @Test
    public void audioSeekInAnHourLongTrackGoesToThePickedPoint() throws Exception {
        // With a 3,600,000 ms track, the expected text matches 960 of 1280: 0.75 × 3,600,000 =
        // 2,700,000 ms, shown as 45:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 100));
        AudioPlayerView view = audio(new ArrayList<>());
        view.play(server.url + "/media/1.wav", true, list().get(0));
        TestApp.await(view::isPlaying);
        SeekBar bar = ReflectionHelpers.getField(view, "seekBar");
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(960);
        drag.onStopTrackingTouch(bar);
        assertEquals("45:00", ((TextView) ReflectionHelpers.getField(view, "currentTimeView")).getText().toString());
    }

    @Test
    public void audioScreenEventsAndPauseAfterAPlaybackErrorLeaveThePlayerStopped() throws Exception {
        // A failing source leaves the play state at -1.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        AudioPlayerView view = audio(new ArrayList<>());
        view.play(server.url + "/media/1.wav", true, list().get(0));
        assertEquals(-1, view.getPlayState());
        view.initScreenListener();
        // Screen off, screen on and user-present broadcasts then arrive, each followed by looper
        // time. After the pause button and a playAndPause broadcast, the player must still not be
        // playing.
        for (String action : new String[] {Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
            idle(10);
        }
        assertTrue(((View) ReflectionHelpers.getField(view, "pauseButton")).performClick());
        new AudioControlReceiver(view).onReceive(RuntimeEnvironment.getApplication(), new Intent("playAndPause"));
        assertFalse(view.isPlaying());
    }

    @Test
    public void stopKeyOnAControllerWithoutAPlayerIsIgnored() throws Exception {
        PlayerActivity player = open(list(), 0);
        // The controller gets only a parent view and a playing index, with no player attached; the
        // media stop key must still be consumed.
        HashMap<String, Object> options = new HashMap<>();
        options.put("parent", player.findViewById(R.id.media_controller_anchor));
        options.put("playingIndex", 0);
        VideoController controller = new VideoController(player, options,
                (AudioManager) player.getSystemService(Context.AUDIO_SERVICE), PlayMode.LOOP, list());
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP)));
    }

    @Test
    public void nextAndPreviousWithoutAPlaylistPlayNothing() throws Exception {
        // No extras at all: the empty-list toast shows, and next and previous load nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(player.getString(R.string.video_empty_msg), ShadowToast.getTextOfLatestToast());
        click(player, R.id.btnNext);
        click(player, R.id.btnPrev);
        assertTrue(played.isEmpty());
    }
}
