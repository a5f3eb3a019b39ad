package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.book.forum.app.OkGoHelper;
import com.book.forum.core.DownloadHelper;
import com.book.forum.module.center.activity.ChooseDownPathActivity;
import com.book.forum.module.center.activity.DownLoadActivity;
import com.book.forum.module.center.activity.LocalVideoActivity;
import com.book.forum.module.center.activity.SetActivity;
import com.book.forum.module.home.bean.BLabelBean;
import com.book.forum.module.login.LoginActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.video.activity.PlayVideoActivity;
import com.book.forum.module.video.activity.VideoClassificationActivity;
import com.book.forum.module.video.activity.VideoPlayListActivity;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.util.DbUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.view.dialog.DownloadDialog;
import com.book.forum.view.NoContentView;
import com.book.forum.view.refresh.MarketRefreshFooter;
import com.book.forum.view.video.JZExoPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Before
    public void setUp() {
        TestSupport.start();
        // Granted before any screen is built, as the download tests write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Runs pending posts before the players are released.
        shadowOf(Looper.getMainLooper()).idle();
        // releaseAllVideos is a static call, so players left by this test are stopped before the
        // next one starts.
        JZVideoPlayer.releaseAllVideos();
        // Wi-Fi consent lasts for the process; give the next test a fresh one.
        Field consent = DownloadHelper.class.getDeclaredField("allowMobileDownload");
        consent.setAccessible(true);
        consent.set(null, false);
    }

    /**
     * Takes the oldest start recorded for the whole application, not just for one activity.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a view and lets the main looper run, as between two taps of a user. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only once the row is bound and laid out, which follows the list's
        // data arriving.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The host's part of playback: the decoder knows the source, the screen gives the player its surface. */
    private static void hostPlays(String source, JZVideoPlayer player) {
        // Tells the media player shadow the source lasts 60000 ms and prepares with no delay, so
        // playback then moves with the looper clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The texture view appears once playback begins; until then there is nothing to hand a
        // surface to.
        TestSupport.waitFor(() -> JZMediaManager.textureView != null);
        // A 1 by 1 surface texture takes the place of the screen's; the player waits for it before
        // playing.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        // Waits for PLAYING, so the caller's later clock moves count as played time.
        TestSupport.waitFor(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
    }

    private static String clip() {
        return TestSupport.server().getRootUrl() + "media/clip.mp4";
    }

    /**
     * Opens the play list for a base id and returns the controller once the episode list has rows,
     * so callers can pause and resume it.
     */
    private static ActivityController<VideoPlayListActivity> playList(int baseId) {
        IntentUtil.intent2VideoPlayList(RuntimeEnvironment.getApplication(), baseId, 0, "0");
        ActivityController<VideoPlayListActivity> c = Robolectric.buildActivity(VideoPlayListActivity.class, next()).setup();
        RecyclerView list = c.get().findViewById(R.id.video_play_rView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return c;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long saved(int playId) {
        // Exactly one stored row per played id is required, so switching and resuming must update
        // a row rather than add one.
        long rows = DbUtils.findAllVideo().stream().filter(b -> b.getPlayId() == playId).count();
        assertEquals(1, rows);
        // The stored position is in milliseconds, as the 5000 compared after 5 s of clock shows.
        return DbUtils.findAllVideoByCondition(playId).getCurrentPosition();
    }

    @Test
    public void homeVideoLabel_tabsWithBannerAndGrid_tapOpensPlayList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 of the home label list opens the video classification with typeId 101.
        row(main.findViewById(R.id.fragment_home_rView_label), 1).performClick();
        Intent intent = next();
        assertEquals(101, intent.getIntExtra("typeId", 0));
        VideoClassificationActivity activity = Robolectric.buildActivity(VideoClassificationActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        TestSupport.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("纪录片", tabs.getTabAt(0).getText());
        // The banner text arrives after the tabs, so the wait is on the state label being filled.
        TestSupport.waitFor(() -> text(activity, R.id.fragment_video_type_tv_state).length() > 0);
        assertEquals("书院千年", text(activity, R.id.fragment_video_type_tv_name));
        assertEquals("更新至3集", text(activity, R.id.fragment_video_type_tv_state));
        ViewPager banner = activity.findViewById(R.id.fragment_video_type_vPager);
        assertEquals(3, banner.getAdapter().getCount());
        // Switching the page updates the name and state labels at once, with no wait.
        banner.setCurrentItem(1);
        assertEquals("活字印刷", text(activity, R.id.fragment_video_type_tv_name));
        assertEquals("更新至2集", text(activity, R.id.fragment_video_type_tv_state));

        RecyclerView grid = activity.findViewById(R.id.recycler_view_fragment_video_type);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // Item 4 of the five-item grid opens the play list for base id 1001.
        row(grid, 4).performClick();
        Intent play = next();
        assertEquals(VideoPlayListActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1001, play.getIntExtra("baseId", 0));
    }

    @Test
    public void hiddenVideoTabsStayOut_loadMorePastTheEndKeepsTheGrid() {
        BLabelBean hidden = new BLabelBean();
        hidden.id = 202;
        hidden.name = "讲座";
        // Saving type 202 in the removed list under key_video_type_remove keeps its tab out, so
        // three tabs become two and the second is "访谈".
        SPUtil.getInstance().putTypeRemoveList(Collections.singletonList(hidden), "key_video_type_remove");
        IntentUtil.intent2VideoClass(RuntimeEnvironment.getApplication(), 101);
        VideoClassificationActivity activity = Robolectric.buildActivity(VideoClassificationActivity.class, next()).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        TestSupport.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("访谈", tabs.getTabAt(1).getText());

        RecyclerView grid = activity.findViewById(R.id.recycler_view_fragment_video_type);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // Scrolling the outer view far past its end triggers a load of the next page.
        activity.findViewById(R.id.fragment_video_type_msv).scrollTo(0, 100_000);
        TestSupport.waitFor(() -> "没有更多数据了".equals(footer(activity)));
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    private static String footer(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.refresh_layout_fragment_video_type);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof MarketRefreshFooter) {
                // The footer's first child holds its text; footer returns null when the refresh
                // layout has no MarketRefreshFooter.
                return ((TextView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void playListPlaysTopEpisode_tapPlaysAnother_progressKeptInOneRowAndRestored() {
        ActivityController<VideoPlayListActivity> c = playList(1001);
        VideoPlayListActivity activity = c.get();
        JZVideoPlayer player = activity.findViewById(R.id.video_play_mjzPlayer);
        RecyclerView list = activity.findViewById(R.id.video_play_rView);
        // The first episode plays without a tap, and it is the one marked chosen.
        hostPlays(clip(), player);
        assertEquals("古籍修复纪实 第1集", text(activity, R.id.video_play_tv_name));
        assertEquals("更新至第3集", text(activity, R.id.video_play_tv_state));
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayer);
        assertTrue(((BPlayBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).isChoose);

        // Five seconds of clock, so that much of episode 1 has played when the next row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        row(list, 1).performClick();
        // Each episode switch starts a new playback, so the host's part is played again.
        hostPlays(clip(), player);
        assertEquals("古籍修复纪实 第2集", text(activity, R.id.video_play_tv_name));
        TextView chosen = row(list, 1).findViewById(R.id.item_video_play_tv_name);
        // The chosen row's name is drawn in 0xFFFF5D24.
        assertEquals(0xFFFF5D24, chosen.getCurrentTextColor());
        // Switching away stored episode 1's position, at least 5000 ms after five seconds of
        // clock.
        long first = saved(5001);
        assertTrue(first >= 5000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.pause();
        long second = saved(5002);
        // Pausing stores episode 2's position; three seconds of clock gives at least 3000, and
        // less than episode 1's 5000.
        assertTrue(second >= 3000 && second < 5000);

        c.resume();
        hostPlays(clip(), player);
        // Resuming goes back to episode 1 and starts from its stored position or later.
        assertEquals("古籍修复纪实 第1集", text(activity, R.id.video_play_tv_name));
        assertTrue(JZMediaManager.getCurrentPosition() >= first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        c.pause();
        // Two more seconds and a pause: the one row for 5001 now holds at least first plus 2000.
        assertTrue(saved(5001) >= first + 2000);
    }

    @Test
    public void collectNeedsLogin_thenTogglesAndFollowsTheServer() {
        ActivityController<VideoPlayListActivity> c = playList(1013);
        VideoPlayListActivity activity = c.get();
        TextView label = activity.findViewById(R.id.video_play_tv_collect);
        int grey = activity.getResources().getColor(R.color.text_grey);
        int blue = activity.getResources().getColor(R.color.text_blue);
        click(activity, R.id.video_play_ll_collect);
        // Without an account the collect tap toasts uu_login_first and starts LoginActivity.
        assertEquals(activity.getString(R.string.uu_login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "demo-token";
        account.userId = "10001";
        SPUtil.getInstance().login(account);
        // Pausing and resuming makes the screen read the collect state again now that an account
        // exists; grey means not collected.
        c.pause().resume();
        // Also waits for calls to end, so a late reply cannot repaint the label after the tap
        // below.
        TestSupport.waitFor(() -> label.getCurrentTextColor() == grey
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        click(activity, R.id.video_play_ll_collect);
        // A successful collect toasts "收藏成功" and turns the label blue.
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(blue, label.getCurrentTextColor());

        c.pause();
        // Zeroing the color while paused means the blue after resume must come from reading the
        // state again, not from the old paint.
        label.setTextColor(0);
        c.resume();
        TestSupport.waitFor(() -> label.getCurrentTextColor() == blue);
        click(activity, R.id.video_play_ll_collect);
        // Tapping again removes the collect and turns the label grey.
        TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(grey, label.getCurrentTextColor());
    }

    @Test
    public void cacheDownloadsAnEpisode_playsIt_localVideosOpenAndDelete() {
        // Reports external storage as mounted before the download screen reads its free space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A download task for episode 1 that is never started; local videos later list it with
        // "继续". Task ids join the play id and "video" with "&_&".
        OkGoHelper.createDownTask("5001&_&video", clip(), "古籍修复纪实 第1集.mp4", null);
        VideoPlayListActivity playList = playList(1001).get();
        click(playList, R.id.video_play_ll_cache);
        DownLoadActivity down = Robolectric.buildActivity(DownLoadActivity.class, next()).setup().get();
        RecyclerView grid = down.findViewById(R.id.down_load_rv_list);
        // The cache screen lists the three episodes of base id 1001, and the space label matches
        // 剩余, a number, MB or GB, then 空间.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertTrue(text(down, R.id.down_load_tv_space).matches("剩余[0-9.]+[MG]B空间"));

        // Tapping episode 3 queues its download and toasts at once; the file is named after the
        // episode title.
        row(grid, 2).performClick();
        assertEquals("已经开始下载，您可以在本地视频查看", ShadowToast.getTextOfLatestToast());
        DownloadTask task = OkGoHelper.getTask("5003&_&video");
        // Downloads run on other threads, so the wait polls the task's status.
        TestSupport.waitFor(() -> task.progress.status == Progress.FINISH);
        idle();
        File file = new File(task.progress.filePath);
        assertEquals("古籍修复纪实 第3集.mp4", file.getName());
        assertTrue(file.length() > 0);

        // Tapping a finished episode again shows a cached count of 1 and plays the local file
        // instead of downloading.
        row(grid, 2).performClick();
        assertEquals(View.VISIBLE, down.findViewById(R.id.down_load_rl_cacheNum).getVisibility());
        assertEquals("1", text(down, R.id.down_load_tv_cacheNum));
        Intent play = next();
        assertEquals(file.getPath(), play.getStringExtra("videoPath"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        hostPlays(file.getPath(), player.findViewById(R.id.play_video_mjzPlayer));

        click(down, R.id.down_load_ll_lookCache);
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class, next()).setup().get();
        RecyclerView rows = local.findViewById(R.id.recycler_view_fragment_local_video);
        // Two rows: the unstarted episode 1 first with "继续", and the finished episode 3 second
        // with "打开".
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        View item = row(rows, 1);
        assertEquals("古籍修复纪实 第3集", ((TextView) item.findViewById(R.id.item_local_video_tv_title)).getText());
        assertEquals("打开", ((TextView) item.findViewById(R.id.item_local_video_tv_downState)).getText());
        assertEquals("继续", ((TextView) row(rows, 0).findViewById(R.id.item_local_video_tv_downState)).getText());
        item.performClick();
        assertEquals(PlayVideoActivity.class.getName(), next().getComponent().getClassName());

        // The title bar's right button enters edit mode, which shows a choose icon on each row.
        click(local, R.id.title_bar_right);
        idle();
        row(rows, 1).findViewById(R.id.item_local_video_iv_choose).performClick();
        assertEquals("删除(1)", text(local, R.id.fragment_local_video_tv_delete));
        // Choose all adds the second row, so the button reads 删除(2).
        click(local, R.id.fragment_local_video_rl_allChoose);
        assertEquals("删除(2)", text(local, R.id.fragment_local_video_tv_delete));
        click(local, R.id.fragment_local_video_rl_delete);
        // Confirming deletes the file, both tasks and every download record, leaving the empty
        // view.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_confirm).performClick();
        idle();
        assertFalse(file.exists());
        assertNull(OkGoHelper.getTask("5003&_&video"));
        assertNull(OkGoHelper.getTask("5001&_&video"));
        assertTrue(DownloadManager.getInstance().getFinished().isEmpty());
        assertTrue(DownloadManager.getInstance().getDownloading().isEmpty());
        assertEquals(View.VISIBLE, local.findViewById(R.id.fragment_local_video_ll_no_result).getVisibility());
        // The empty view's button opens the classification with typeId 101.
        click(local, R.id.fragment_local_video_ll_goLook);
        assertEquals(101, next().getIntExtra("typeId", 0));
    }

    @Test
    public void pausedDownloadResumes_onWifiAtOnce_elsewhereAfterConsent() {
        // Two tasks are created but not started, one for each network case below.
        DownloadTask wifi = OkGoHelper.createDownTask("5004&_&video", clip(), "藏书楼的故事 第1集.mp4", null);
        DownloadTask mobile = OkGoHelper.createDownTask("5005&_&video", clip(), "藏书楼的故事 第2集.mp4", null);
        IntentUtil.intent2LocalVideo(RuntimeEnvironment.getApplication());
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class, next()).setup().get();
        RecyclerView rows = local.findViewById(R.id.recycler_view_fragment_local_video);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        TextView state = row(rows, 0).findViewById(R.id.item_local_video_tv_downState);
        assertEquals("继续", state.getText());

        // Before the test sets a network, a tap asks for consent through DownloadDialog and leaves
        // the task at NONE.
        row(rows, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        assertEquals(Progress.NONE, wifi.progress.status);
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // On Wi-Fi the same tap resumes the download without asking, and the row then reads "打开".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        row(rows, 0).performClick();
        TestSupport.waitFor(() -> "打开".contentEquals(state.getText()));

        // On mobile data a tap asks again; confirming sets the process-wide consent that tearDown
        // resets, and the download finishes.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        row(rows, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.waitFor(() -> mobile.progress.status == Progress.FINISH);
    }

    @Test
    public void storageInfoShowsFreeAndTotalSpace() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs uses 4096-byte blocks. 1,000,000 blocks are 4,096,000,000 bytes, and
        // 400,000 available blocks are 1,638,400,000 bytes. At 10^9 bytes per GB these show as
        // 4.1GB total and 1.64GB free; the 500,000 free blocks do not enter the text.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 400_000);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.set_rl_down_path);
        Intent intent = next();
        assertEquals(ChooseDownPathActivity.class.getName(), intent.getComponent().getClassName());
        ChooseDownPathActivity activity = Robolectric.buildActivity(ChooseDownPathActivity.class, intent).setup().get();
        assertEquals("剩余空间:1.64GB/ 全部空间:4.1GB", text(activity, R.id.choose_down_path_tv_size));
    }

    /** Whether LoadToast's "加载中..." overlay shows on the screen. */
    private static boolean loading(Activity activity) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "加载中...", View.FIND_VIEWS_WITH_TEXT);
        // Only visible matches count, so an overlay left hidden in the tree reads as not loading.
        return found.stream().anyMatch(View::isShown);
    }

    /**
     * Taps delete, confirms in the dialog, then drains the looper.
     */
    private static void confirmDelete(Activity activity) {
        click(activity, R.id.fragment_local_video_rl_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_confirm).performClick();
        idle();
    }

    @Test
    public void localVideos_emptyDeleteEndsLoading_deleteLeavesEditMode() {
        OkGoHelper.createDownTask("5004&_&video", clip(), "藏书楼的故事 第1集.mp4", null);
        OkGoHelper.createDownTask("5005&_&video", clip(), "藏书楼的故事 第2集.mp4", null);
        IntentUtil.intent2LocalVideo(RuntimeEnvironment.getApplication());
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class, next()).setup().get();
        RecyclerView rows = local.findViewById(R.id.recycler_view_fragment_local_video);
        // Also waits for the loading overlay to go, so the later check is about the delete alone.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2 && !loading(local));
        click(local, R.id.title_bar_right);
        // Tapping choose all twice selects both rows and then clears them, leaving nothing chosen.
        click(local, R.id.fragment_local_video_rl_allChoose);
        click(local, R.id.fragment_local_video_rl_allChoose);
        click(local, R.id.fragment_local_video_rl_delete);
        // Delete with nothing chosen still opens the confirmation titled "删除视频".
        assertEquals("删除视频", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_title)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_go_delete_tv_confirm).performClick();
        idle();
        // Confirming an empty delete leaves no loading overlay up.
        assertFalse(loading(local));

        row(rows, 0).findViewById(R.id.item_local_video_iv_choose).performClick();
        confirmDelete(local);
        // One row remains and the screen leaves edit mode: the title reads "编辑" and the choose
        // icons are gone.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("编辑", text(local, R.id.title_bar_right));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.item_local_video_iv_choose).getVisibility());
        click(local, R.id.title_bar_right);
        // After a second edit and confirm, the latest toast is "删除成功" and no overlay shows.
        confirmDelete(local);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loading(local));
    }

    @Test
    public void localVideos_resumedTwiceQuickly_listEachDownloadOnce() {
        OkGoHelper.createDownTask("5004&_&video", clip(), "藏书楼的故事 第1集.mp4", null);
        OkGoHelper.createDownTask("5005&_&video", clip(), "藏书楼的故事 第2集.mp4", null);
        IntentUtil.intent2LocalVideo(RuntimeEnvironment.getApplication());
        ActivityController<LocalVideoActivity> c = Robolectric.buildActivity(LocalVideoActivity.class, next()).setup();
        RecyclerView.Adapter<?> rows = ((RecyclerView) c.get().findViewById(R.id.recycler_view_fragment_local_video)).getAdapter();
        // An array, so the observer can update the count.
        int[] most = {0};
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Records the most rows the adapter held at any change, so a duplicated list that
                // is later replaced still fails the test.
                most[0] = Math.max(most[0], rows.getItemCount());
            }
        });
        // Two quick resumes each reload the list; the test requires that no moment shows more than
        // two rows.
        c.pause().resume().pause().resume();
        long end = System.currentTimeMillis() + 2000;
        // At least two seconds of real time and no call running, so any late reply has had time to
        // arrive.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        assertEquals(2, most[0]);
        assertEquals(2, rows.getItemCount());
    }

    @Test
    public void gridFailsAfterBanners_retryKeepsOneBannerSet_swipeWhileReloading() {
        IntentUtil.intent2VideoClass(RuntimeEnvironment.getApplication(), 101);
        VideoClassificationActivity activity = Robolectric.buildActivity(VideoClassificationActivity.class, next()).setup().get();
        ViewPager banner = activity.findViewById(R.id.fragment_video_type_vPager);
        RecyclerView grid = activity.findViewById(R.id.recycler_view_fragment_video_type);
        TestSupport.waitFor(() -> banner.getAdapter().getCount() == 3 && grid.getAdapter().getItemCount() == 5);
        NoContentView empty = activity.findViewById(R.id.no_result_view_fragment_video_type);
        System.setProperty("book.server.url", "http://127.0.0.1:1/lecturer/classRoom/");
        try {
            ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout_fragment_video_type)).autoRefresh(0);
            TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("book.server.url", TestSupport.server().getBaseUrl());
        }
        empty.getButton().performClick();
        banner.setCurrentItem(2);
        assertEquals("纸的旅程", text(activity, R.id.fragment_video_type_tv_name));
        TestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the retry the banner still has three pages, so reloading replaces its set rather
        // than adding to it.
        assertEquals(3, banner.getAdapter().getCount());
    }

    @Test
    public void bannersFailAfterTheGridLoaded_gridStaysShown() {
        CountDownLatch gridLoaded = new CountDownLatch(1);
        // Holds every getTwoTypeImg call until the latch opens and then fails it, so the banners
        // fail only after the grid has loaded.
        TestSupport.failOnceOpen("getTwoTypeImg", gridLoaded);
        IntentUtil.intent2VideoClass(RuntimeEnvironment.getApplication(), 101);
        VideoClassificationActivity activity = Robolectric.buildActivity(VideoClassificationActivity.class, next()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_fragment_video_type);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // Releases the held banner call, which now fails.
        gridLoaded.countDown();
        TestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid stays visible after the banner failure.
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
