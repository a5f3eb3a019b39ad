/*
 * Checks the radio station lists, the full-screen and local audio players, notification controls,
 * collecting, downloading and local-audio management under Robolectric. Each test acts as a user
 * would, starting from MainActivity or an IntentUtil call. It captures each started activity or
 * service through shadows and builds the next component from the captured Intent. MusicService is
 * not run for the app, so serviceStarts takes the pending start Intent and delivers it to the
 * single ServiceController kept in the service field. setUp registers a 3000 ms clip at the stub
 * server's media URL for ShadowMediaPlayer. tearDown clears download tasks, database rows, login
 * and the static play mode so the next test starts clean. Asynchronous results are polled with
 * TestSupport.waitFor instead of being asserted at once.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.book.forum.app.OkGoHelper;
import com.book.forum.core.DownloadHelper;
import com.book.forum.module.center.activity.LocalMusicActivity;
import com.book.forum.module.home.bean.BLabelBean;
import com.book.forum.module.login.LoginActivity;
import com.book.forum.module.radiostation.activity.MusicActivity;
import com.book.forum.module.radiostation.activity.MusicPlayActivity;
import com.book.forum.module.radiostation.activity.RadioStationActivity;
import com.book.forum.module.radiostation.activity.RadioStationChildActivity;
import com.book.forum.module.radiostation.fragment.RadioStationFragment;
import com.book.forum.module.radiostation.server.MusicService;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.server.StubServer;
import com.book.forum.util.DbUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.LoadingUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.thread.ThreadPoolUtil;
import com.book.forum.view.NoContentView;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.LongSupplier;

/** J19 radio, J20 full audio player, J31 local audio. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    /**
     * Title of programme id 7001, the first row in the programme list.
     */
    private static final String TITLE1 = "《围城》有声书 第1期";
    private Application app;
    /**
     * Null until the first serviceStarts call in a test. After that it is reused, so later start
     * requests reach the same service instance.
     */
    private ServiceController<MusicService> service;

    @Before
    public void setUp() {
        TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // MediaInfo(3000, 0) gives the clip a 3000 ms duration and no preparation delay. That is
        // why total time reads "00:03" and why a track ends after 3 s of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.server().getRootUrl() + "media/clip.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granted up front because downloads write to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Idling first lets queued main-thread work finish before the service is destroyed.
        idle();
        if (service != null) {
            service.destroy();
        }
        // These are the ids that tests download. Task keys use the "id&_&music" form, and
        // remove(true) also deletes the downloaded file.
        for (int id : new int[]{7001, 7004, 7005}) {
            DownloadTask task = OkGoHelper.getTask(id + "&_&music");
            if (task != null) {
                task.remove(true);
            }
            DbUtils.deleteDownMusicByCondition(id);
        }
        DbUtils.deleteAllMusic();
        DbUtils.deleteMusicList();
        SPUtil.getInstance().logout();
        // playMode is static and survives between tests, so it is reset after the repeat-mode test
        // changes it.
        MusicService.playMode = 1;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Waits until the adapter holds more than position items. The 1080×6000 layout is tall
        // enough for every row of these lists to bind, so the holder lookup is not null.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. It is used for
     * list footer text that the tests find by text instead of by id.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The host's part: Android hands the app's start request to the (one) service, then it plays. */
    private void serviceStarts() {
        // The shadow only records start requests. This waits for the app to request a start,
        // checks that the target is MusicService, then creates or re-delivers the service, calls
        // startCommand with flags 0 and startId 1, and waits until playback runs.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
        // The first call creates the service; later calls only swap the Intent, so onCreate runs
        // once per test.
        service = service == null ? Robolectric.buildService(MusicService.class, intent).create()
                : service.withIntent(intent);
        service.startCommand(0, 1);
        TestSupport.waitFor(MusicService::isPlaying);
    }

    /** 首页 label 电台 → station tabs → first tab's list → 《围城》有声书. */
    private ActivityController<RadioStationChildActivity> openProgrammes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView labels = main.findViewById(R.id.fragment_home_rView_label);
        // The home label list must reach 7 items; the label at index 6 opens RadioStationActivity,
        // as asserted below.
        TestSupport.waitFor(() -> labels.getAdapter().getItemCount() == 7);
        row(labels, 6).performClick();
        Intent intent = next(main);
        assertEquals(RadioStationActivity.class.getName(), intent.getComponent().getClassName());

        RadioStationActivity station = Robolectric.buildActivity(RadioStationActivity.class, intent).setup().get();
        TabLayout tabs = station.findViewById(R.id.tab_layout);
        // Two tabs appear when no column is hidden; compare the single tab in the hidden-column
        // test.
        TestSupport.waitFor(() -> tabs.getTabCount() == 2);
        RecyclerView stations = station.findViewById(R.id.recycler_view_fragment_radio_station);
        // Row index 2 of the first tab's list must be 《围城》有声书, whose click starts
        // RadioStationChildActivity.
        View third = row(stations, 2);
        assertEquals("《围城》有声书", text(third, R.id.item_radio_station_list_tv_type));
        third.performClick();
        // Returns the controller instead of the activity so tests can drive pause, stop and
        // destroy.
        return Robolectric.buildActivity(RadioStationChildActivity.class, next(station)).setup();
    }

    @Test
    public void radio_programmesFromStation_tapPlaysThroughService_againPausesAndSavesProgress() {
        // Progress is saved for 7002 before the list opens, so row 1 shows 65000 ms as "01:05".
        BPlayBean second = new BPlayBean();
        second.id = 7002;
        second.title = "《围城》有声书 第2期";
        DbUtils.saveMusicData(second, 65000, 180000);

        RadioStationChildActivity child = openProgrammes().get();
        assertEquals("《围城》有声书", text(child, R.id.title_bar_title));
        RecyclerView list = child.findViewById(R.id.recycler_view_fragment_radio_station_child);
        View first = row(list, 0);
        assertEquals(TITLE1, text(first, R.id.item_station_child_list_tv_describe));
        assertEquals("01:05", text(row(list, 1), R.id.item_station_child_list_tv_playTime));
        // Opening the list stores its three programmes as music-list data; the notification test
        // expects this emptied once the screen is destroyed.
        assertEquals(3, DbUtils.findAllMusicListData().size());

        View play = first.findViewById(R.id.item_station_child_list_rl_station);
        play.performClick();
        // ll_pb is visible while the tapped programme starts and must become GONE once the service
        // plays.
        assertEquals(View.VISIBLE, child.findViewById(R.id.ll_pb).getVisibility());
        serviceStarts();
        TestSupport.waitFor(() -> child.findViewById(R.id.ll_pb).getVisibility() == View.GONE);

        // Advancing the looper clock by 2000 ms moves playback to 2 s. The pause click then saves
        // that position, which formats as "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        play.performClick();
        idle();
        assertFalse(MusicService.isPlaying());
        assertEquals("00:02", com.book.forum.util.StringUtils.generateTime(
                DbUtils.findAllMusicByCondition(7001).getCurrentPosition()));
        // A third tap on the same row resumes playback instead of restarting it.
        play.performClick();
        idle();
        assertTrue(MusicService.isPlaying());
    }

    @Test
    public void stationTabs_leaveOutHiddenColumns_pagingStopsAtAnEmptyPage() {
        BLabelBean hidden = new BLabelBean();
        hidden.id = 252;
        hidden.name = "夜读";
        // Column 252 is stored under "key_station_type_remove" as a removed type, so the station
        // tabs leave it out and only "有声书" remains.
        SPUtil.getInstance().putTypeRemoveList(Collections.singletonList(hidden), "key_station_type_remove");
        IntentUtil.intent2Station(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RadioStationActivity station = Robolectric.buildActivity(RadioStationActivity.class, intent).setup().get();
        TabLayout tabs = station.findViewById(R.id.tab_layout);
        TestSupport.waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("有声书", tabs.getTabAt(0).getText());

        RecyclerView stations = station.findViewById(R.id.recycler_view_fragment_radio_station);
        TestSupport.waitFor(() -> stations.getAdapter().getItemCount() == 3);
        RadioStationFragment fragment = (RadioStationFragment) station.getSupportFragmentManager().getFragments().get(0);
        // The first page of 3 rows shows the "加载中..." footer. After doGetStationList(true), the
        // footer must change to "没有更多数据了" and the count must stay at 3, so an empty page ends
        // paging.
        assertTrue(hasText(station.getWindow().getDecorView(), "加载中..."));
        fragment.doGetStationList(true);
        TestSupport.waitFor(() -> hasText(station.getWindow().getDecorView(), "没有更多数据了"));
        assertEquals(3, stations.getAdapter().getItemCount());
    }

    private View notificationPanel() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 100 is read, and its RemoteViews are inflated into a throwaway
        // FrameLayout so its text can be read and its buttons clicked. Each call reflects the
        // notification as it is at that moment.
        return shadowOf(nm).getNotification(100).contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void notification_prevPlayNext_actOnThePlayer_closingTheScreenEndsPlayback() {
        ActivityController<RadioStationChildActivity> controller = openProgrammes();
        RadioStationChildActivity child = controller.get();
        row(child.findViewById(R.id.recycler_view_fragment_radio_station_child), 0)
                .findViewById(R.id.item_station_child_list_rl_station).performClick();
        serviceStarts();
        TestSupport.waitFor(() -> TITLE1.equals(text(notificationPanel(), R.id.notification_tv_title)));

        // The next, font (previous) and play buttons must each act on MusicService, and the title
        // view follows the track that is playing.
        notificationPanel().findViewById(R.id.notification_iv_next).performClick();
        TestSupport.waitFor(() -> "《围城》有声书 第2期".equals(text(notificationPanel(), R.id.notification_tv_title)));
        notificationPanel().findViewById(R.id.notification_iv_font).performClick();
        TestSupport.waitFor(() -> TITLE1.equals(text(notificationPanel(), R.id.notification_tv_title)));
        TestSupport.waitFor(MusicService::isPlaying);
        notificationPanel().findViewById(R.id.notification_iv_play).performClick();
        idle();
        assertFalse(MusicService.isPlaying());
        notificationPanel().findViewById(R.id.notification_iv_play).performClick();
        idle();
        assertTrue(MusicService.isPlaying());

        // Destroying the programme screen must stop playback, empty the saved list and cancel
        // every notification.
        controller.pause().stop().destroy();
        idle();
        assertFalse(MusicService.isPlaying());
        assertTrue(DbUtils.findAllMusicListData().isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void collect_loggedOutOpensLogin_loggedInToggles_downloadSavesTitleMp3Once() {
        RadioStationChildActivity child = openProgrammes().get();
        View first = row(child.findViewById(R.id.recycler_view_fragment_radio_station_child), 0);
        View collect = first.findViewById(R.id.item_station_child_list_iv_collect);
        // While logged out, tapping collect starts LoginActivity.
        collect.performClick();
        assertEquals(LoginActivity.class.getName(), next(child).getComponent().getClassName());

        // The test account logs in through SPUtil; after that, consecutive taps toggle collecting
        // on and off, which the success toasts confirm.
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "demo-token";
        account.userId = "10001";
        SPUtil.getInstance().login(account);
        collect.performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        collect.performClick();
        TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        first.findViewById(R.id.item_station_child_list_iv_down).performClick();
        assertEquals("已经开始下载，您可以在本地音频查看", ShadowToast.getTextOfLatestToast());
        // The download is keyed "7001&_&music" and saved as title plus ".mp3". Once the file is
        // finished, a second tap only shows "已完成下载".
        TestSupport.waitFor(() -> OkGoHelper.getTask("7001&_&music").progress.status == Progress.FINISH);
        File file = new File(OkGoHelper.getTask("7001&_&music").progress.filePath);
        assertEquals(TITLE1 + ".mp3", file.getName());
        assertTrue(file.length() > 0);
        first.findViewById(R.id.item_station_child_list_iv_down).performClick();
        assertEquals("已完成下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void music_fromHomeBanner_loadsListByBaseId_timesNextPrevRepeatSeekPause() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's first child is a ViewPager with 5 pages. Page 2 is selected without
        // animation, and the pager's first child view is then clicked to open MusicActivity.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view_fragment_home)).getChildAt(0);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(2, false);
        idle();
        pager.getChildAt(0).performClick();
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class, next(main)).setup();
        MusicActivity music = controller.get();
        serviceStarts();
        TestSupport.waitFor(() -> TITLE1.equals(text(music, R.id.play_music_tv_name)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // 2000 ms of looper time gives "00:02", and the 3000 ms duration gives "00:03" as total
        // time.
        TestSupport.waitFor(() -> "00:02".equals(text(music, R.id.play_time)));
        assertEquals("00:03", text(music, R.id.all_time));

        music.findViewById(R.id.next).performClick();
        TestSupport.waitFor(() -> "《围城》有声书 第2期".equals(text(music, R.id.play_music_tv_name)));
        music.findViewById(R.id.font).performClick();
        TestSupport.waitFor(() -> TITLE1.equals(text(music, R.id.play_music_tv_name)));
        TestSupport.waitFor(MusicService::isPlaying);
        // 3000 ms lets the 3 s track 1 finish; in list mode the player advances on its own to 第2期.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TestSupport.waitFor(() -> "《围城》有声书 第2期".equals(text(music, R.id.play_music_tv_name)));

        // The first circle click switches to single-track repeat. After the track ends again, the
        // same title (第2期) is still playing; the second click switches back to list repeat.
        music.findViewById(R.id.circle).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(MusicService::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TestSupport.waitFor(MusicService::isPlaying);
        assertEquals("《围城》有声书 第2期", text(music, R.id.play_music_tv_name));
        music.findViewById(R.id.circle).performClick();
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());

        SeekBar bar = music.findViewById(R.id.seekBar);
        // The bar's maximum equals the 3000 ms duration, so 1500 is the midpoint; the displayed
        // time then reads "00:01".
        TestSupport.waitFor(() -> bar.getMax() == 3000);
        // setProgress is wrapped in the start and stop tracking callbacks, as a finger drag would
        // produce.
        music.onStartTrackingTouch(bar);
        bar.setProgress(1500);
        music.onStopTrackingTouch(bar);
        idle();
        TestSupport.waitFor(() -> "00:01".equals(text(music, R.id.play_time)));
        music.findViewById(R.id.play).performClick();
        idle();
        assertFalse(MusicService.isPlaying());

        controller.pause().stop().destroy();
        idle();
        // Destroying the full player leaves no notification.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void music_fromTheSavedProgrammeList_handsIndexAndStateBack() {
        RadioStationChildActivity child = openProgrammes().get();
        RecyclerView list = child.findViewById(R.id.recycler_view_fragment_radio_station_child);
        row(list, 1).performClick();
        // Tapping the row body instead of its play area opens MusicActivity for a result, with
        // "from" set to "0".
        Intent intent = shadowOf(child).getNextStartedActivityForResult().intent;
        assertEquals("0", intent.getStringExtra("from"));
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        serviceStarts();
        TestSupport.waitFor(() -> "《围城》有声书 第2期".equals(text(music, R.id.play_music_tv_name)));
        music.findViewById(R.id.title_bar_left).performClick();
        // Back sets result code 1; delivering that result to the list screen keeps playback going
        // and hides ll_pb.
        assertEquals(1, shadowOf(music).getResultCode());
        shadowOf(child).receiveResult(intent, 1, shadowOf(music).getResultIntent());
        idle();
        assertTrue(MusicService.isPlaying());
        TestSupport.waitFor(() -> child.findViewById(R.id.ll_pb).getVisibility() == View.GONE);
        assertEquals("《围城》有声书 第2期", text(notificationPanel(), R.id.notification_tv_title));

        // paused in the full player: back on the list the row plays and pauses again
        row(list, 1).performClick();
        idle();
        // Opening the player for the same row again re-delivers a start to the service; pausing
        // there is the state the list must pick up.
        Intent again = shadowOf(child).getNextStartedActivityForResult().intent;
        MusicActivity paused = Robolectric.buildActivity(MusicActivity.class, again).setup().get();
        serviceStarts();
        paused.findViewById(R.id.play).performClick();
        idle();
        paused.findViewById(R.id.title_bar_left).performClick();
        shadowOf(child).receiveResult(again, 1, shadowOf(paused).getResultIntent());
        idle();
        View play = row(list, 1).findViewById(R.id.item_station_child_list_rl_station);
        play.performClick();
        TextView time = row(list, 1).findViewById(R.id.item_station_child_list_tv_playTime);
        // Polls until the row's time is no longer "00:00", which shows the row resumed playback of
        // 第2期.
        TestSupport.until(() -> !"00:00".equals(time.getText().toString()));
        assertEquals("《围城》有声书 第2期", text(notificationPanel(), R.id.notification_tv_title));
        play.performClick();
        idle();
        assertFalse(MusicService.isPlaying());
    }

    @Test
    public void localAudio_fromUserCentre_opensDownloadedTrackOffline_andDeletes() {
        // A real download from the stub server creates "边城1.mp3". Its local path is then
        // registered with ShadowMediaPlayer so the player can prepare the file offline.
        OkGoHelper.createDownTask("7004&_&music", TestSupport.server().getRootUrl() + "media/clip.mp3", "边城1.mp3", null).start();
        TestSupport.waitFor(() -> OkGoHelper.getTask("7004&_&music").progress.status == Progress.FINISH);
        String path = OkGoHelper.getTask("7004&_&music").progress.filePath;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1)).getChildAt(3).performClick();
        idle();
        main.findViewById(R.id.fragment_user_center_rl_local_music).performClick();
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class, next(main)).setup().get();
        RecyclerView list = local.findViewById(R.id.recycler_view_fragment_local_music);
        View r = row(list, 0);
        assertEquals("《边城》有声书 第1期", text(r, R.id.item_local_music_tv_title));
        assertEquals("打开", text(r, R.id.item_local_music_tv_downState));
        // The stored play URL is the local file path, not the server URL.
        assertEquals(path, DbUtils.findAllDownMusicByCondition(7004).getPlayUrl());

        r.performClick();
        ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class, next(local)).setup();
        serviceStarts();
        TestSupport.waitFor(() -> "《边城》有声书 第1期".equals(text(player.get(), R.id.play_music_tv_name)));
        player.pause().stop().destroy();
        idle();
        assertFalse(MusicService.isPlaying());

        // Deleting with nothing chosen and confirming keeps the row. After a row is chosen, the
        // counter reads 删除(1), and confirming removes the row and its file and shows the empty
        // view.
        local.findViewById(R.id.title_bar_right).performClick();
        local.findViewById(R.id.fragment_local_music_rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_confirm).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.item_local_music_iv_choose).performClick();
        assertEquals("删除(1)", text(local, R.id.fragment_local_music_tv_delete));
        local.findViewById(R.id.fragment_local_music_rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_confirm).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(new File(path).exists());
        assertEquals(View.VISIBLE, local.findViewById(R.id.fragment_local_music_ll_no_result).getVisibility());
    }

    @Test
    public void localAudio_emptyGoesToStations_pauseAndResumeOnMobileAfterConfirm() throws Exception {
        // With no downloads the empty view shows, and its go-look button opens
        // RadioStationActivity.
        LocalMusicActivity empty = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        TestSupport.waitFor(() -> empty.findViewById(R.id.fragment_local_music_ll_no_result).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.fragment_local_music_ll_goLook).performClick();
        assertEquals(RadioStationActivity.class.getName(), next(empty).getComponent().getClassName());

        List<Socket> held = new ArrayList<>();
        // This loopback server accepts connections and never replies, so the download stays in
        // progress and the row shows "暂停". The held list keeps the accepted sockets referenced.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        held.add(silent.accept());
                    }
                } catch (Exception ignored) {
                }
            }).start();
            OkGoHelper.createDownTask("7005&_&music", "http://127.0.0.1:" + silent.getLocalPort() + "/a.mp3", "a.mp3", null).start();
            LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
            View r = row(local.findViewById(R.id.recycler_view_fragment_local_music), 0);
            TestSupport.waitFor(() -> "暂停".equals(text(r, R.id.item_local_music_tv_downState)));
            // The first tap pauses ("继续"). The second tap opens a confirmation dialog, and
            // confirming resumes the download ("暂停" again).
            r.findViewById(R.id.item_local_music_ll_down).performClick();
            TestSupport.waitFor(() -> "继续".equals(text(r, R.id.item_local_music_tv_downState)));
            r.findViewById(R.id.item_local_music_ll_down).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
            TestSupport.waitFor(() -> "暂停".equals(text(r, R.id.item_local_music_tv_downState)));
        } finally {
            // Confirming changes DownloadHelper's static allowMobileDownload, so it is set back to
            // false through reflection.
            Field allow = DownloadHelper.class.getDeclaredField("allowMobileDownload");
            allow.setAccessible(true);
            allow.set(null, false);
        }
    }

    @Test
    public void localAudioPlayer_closedWithItsLoadingViewShown_isNoLongerHeldByLoadingUtil() throws Exception {
        ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        // LoadingUtil's static mLoadingMap is keyed by the activity's toString. The player must
        // add its entry at setup and remove it on destroy.
        Field field = LoadingUtil.class.getDeclaredField("mLoadingMap");
        field.setAccessible(true);
        Map<?, ?> loading = (Map<?, ?>) field.get(null);
        String key = player.get().toString();
        assertTrue(loading.containsKey(key));
        player.pause().stop().destroy();
        assertFalse(loading.containsKey(key));
    }

    /** Whether LoadToast's "加载中..." overlay shows on the screen. */
    private static boolean loading(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "加载中...", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text containment regardless of case, so only views actually
        // shown count as loading.
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void localAudio_deleteWithNothingChosenEndsLoading() {
        // The task is created without calling start, which gives the local list a row without any
        // download running.
        OkGoHelper.createDownTask("7004&_&music", TestSupport.server().getRootUrl() + "media/clip.mp3", "边城1.mp3", null);
        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        row(local.findViewById(R.id.recycler_view_fragment_local_music), 0);
        // Waits for the initial loading to clear, so the final assertion concerns only the
        // delete-with-nothing-chosen path.
        TestSupport.waitFor(() -> !loading(local));
        local.findViewById(R.id.title_bar_right).performClick();
        local.findViewById(R.id.fragment_local_music_rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_confirm).performClick();
        idle();
        assertFalse(loading(local));
    }

    @Test
    public void notification_nextStartsAnUnsavedTrackAtZero_oneProgressTimer_tapsAfterCloseDoNotCrash() throws Exception {
        BPlayBean first = new BPlayBean();
        first.id = 7001;
        // 7001 is saved at 2000 of 3000 ms; the point of the test is that the following, unsaved
        // track 7002 starts at zero.
        DbUtils.saveMusicData(first, 2000, 3000);
        // the app's timer pool, held busy so that the progress tasks it has been given can be counted
        ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
        // The latch keeps the single worker thread blocked, so scheduled progress tasks stay
        // queued. Counting the queue entries that are not cancelled gives the number of live
        // timers.
        CountDownLatch hold = new CountDownLatch(1);
        timer.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        Field pool = ThreadPoolUtil.class.getDeclaredField("scheduledExecutor");
        pool.setAccessible(true);
        pool.set(null, timer);
        LongSupplier timers = () -> timer.getQueue().stream().filter(t -> !((Future<?>) t).isCancelled()).count();
        try {
            ActivityController<RadioStationChildActivity> controller = openProgrammes();
            row(controller.get().findViewById(R.id.recycler_view_fragment_radio_station_child), 0)
                    .findViewById(R.id.item_station_child_list_rl_station).performClick();
            serviceStarts();

            notificationPanel().findViewById(R.id.notification_iv_next).performClick();
            TestSupport.waitFor(() -> "《围城》有声书 第2期".equals(text(notificationPanel(), R.id.notification_tv_title)));
            // Exactly one timer is live after switching tracks, so a new track must not add a
            // second progress task.
            assertEquals(1, timers.getAsLong());
            notificationPanel().findViewById(R.id.notification_iv_play).performClick();
            idle();
            // Pausing 7002 right after it starts saves position 0, shown as "00:00".
            assertEquals("00:00", com.book.forum.util.StringUtils.generateTime(
                    DbUtils.findAllMusicByCondition(7002).getCurrentPosition()));

            // The panel is captured before the screen is destroyed. Clicking its buttons
            // afterwards must not throw, and it must leave no live timer.
            View panel = notificationPanel();
            controller.pause().stop().destroy();
            panel.findViewById(R.id.notification_iv_next).performClick();
            panel.findViewById(R.id.notification_iv_font).performClick();
            idle();
            assertEquals(0, timers.getAsLong());
        } finally {
            // Releasing the latch lets the blocked worker finish even when an assertion fails.
            hold.countDown();
        }
    }

    @Test
    public void music_openedOnAnotherRowWhileOneIsPlaying_playsTheOpenedRow() {
        RadioStationChildActivity child = openProgrammes().get();
        RecyclerView list = child.findViewById(R.id.recycler_view_fragment_radio_station_child);
        row(list, 0).findViewById(R.id.item_station_child_list_rl_station).performClick();
        serviceStarts();
        // Opening row 1's full player while row 0 plays must switch playback to row 1. Pausing it
        // then leaves a saved record for 7002.
        row(list, 1).performClick();
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class,
                shadowOf(child).getNextStartedActivityForResult().intent).setup().get();
        serviceStarts();
        idle();
        music.findViewById(R.id.play).performClick();
        idle();
        assertFalse(MusicService.isPlaying());
        assertTrue(DbUtils.findAllMusicByCondition(7002) != null);
    }

    @Test
    public void programmes_failedLoadShowsRetry_tapLoadsTheList() throws Exception {
        StubServer server = TestSupport.server();
        int port = server.getPort();
        // Stopping the stub server makes the first load fail, so the NoContentView shows. The
        // server is restarted on the same port before retry, so the retry button loads the list
        // and hides the view.
        server.stop();
        IntentUtil.intent2StationChild(app, 6001, "《围城》有声书");
        RadioStationChildActivity child = Robolectric.buildActivity(RadioStationChildActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        NoContentView empty = child.findViewById(R.id.no_result_view_fragment_radio_station_child);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        server.start(port);
        empty.getButton().performClick();
        View first = row(child.findViewById(R.id.recycler_view_fragment_radio_station_child), 0);
        assertEquals(TITLE1, text(first, R.id.item_station_child_list_tv_describe));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
