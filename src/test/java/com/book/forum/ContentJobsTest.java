/*
 * Walks through the content screens: the image set with its big-image pager, the news tab's column
 * lists, the featured and special lists with their detail page, and the live list. Each test
 * starts a screen from the intent that an IntentUtil helper or a tap asked for, using next() and
 * open(). It waits with until for data to arrive, then checks texts, paging and the intent each
 * row starts. Two tests hold back network answers or the target activity to check ordering and
 * failure handling.
 */
package com.book.forum;

import static com.book.forum.TestSupport.tap;
import static com.book.forum.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.book.forum.module.image.ImageSetActivity;
import com.book.forum.module.image.ShowBigImgActivity;
import com.book.forum.module.live.activity.LiveBroadcastActivity;
import com.book.forum.module.live.bean.LiveListBean;
import com.book.forum.module.login.LoginActivity;
import com.book.forum.module.news.fragment.NewsFragment;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.module.perfectchoose.PerfectChooseActivity;
import com.book.forum.module.perfectchoose.ReadMoreActivity;
import com.book.forum.module.perfectchoose.bean.PerfectChooseBean;
import com.book.forum.module.special.activity.SpecialActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.start.MainFragment;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;


@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private static Intent next() {
        // Returns and removes the oldest intent the application recorded as started, or null when
        // there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the pager page on screen. */
    private static View page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page");
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Waits for data and for at least one laid-out child, so that row(rv, 0) has a view
        // holder.
        until(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void loadMore(RecyclerView rv, int expected) {
        // A first page holds exactly 10 rows. Scrolling far past the end loads the next page, and
        // the method waits for the expected total, for example 11 when the second page brings one
        // row.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100_000);
        until(() -> rv.getAdapter().getItemCount() == expected);
    }

    private static void login() {
        // Stores an account, so screens that check the login go ahead instead of opening
        // LoginActivity.
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "demo-token";
        account.userId = "10001";
        SPUtil.getInstance().login(account);
    }

    @Test
    public void imageSet_tabsGridWithHeaderPaging_thenBigImagePager() {
        IntentUtil.intent2Image(RuntimeEnvironment.getApplication(), "图片");
        ImageSetActivity activity = open(ImageSetActivity.class, next());
        assertEquals("图片", text(activity.getWindow().getDecorView(), R.id.title_bar_title));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Two labels arrive from the server, the first being 风景.
        until(() -> tabs.getTabCount() == 2);
        assertEquals("风景", tabs.getTabAt(0).getText().toString());

        View page = page(activity.getSupportFragmentManager());
        RecyclerView grid = list(page, R.id.recycler_view_fragment_image_type);
        assertEquals("秋日银杏", text(page, R.id.fragment_image_tv_name));
        // The header shows the first set's name and its image count.
        assertEquals("共10张", text(page, R.id.fragment_image_tv_count));
        View scroll = grid;
        // The grid sits inside a NestedScrollView, found by walking up the parents; scrolling that
        // view to the bottom, not the grid, loads the next page.
        while (!(scroll instanceof NestedScrollView)) {
            scroll = (View) scroll.getParent();
        }
        scroll.scrollTo(0, 100_000);
        // 10 items from the first page plus 1 from the second makes 11.
        until(() -> grid.getAdapter().getItemCount() == 11);

        // Tapping position 1 opens the pager at index 1 with all 11 images, so the one-based
        // counter reads 2/11.
        tap(row(grid, 1));
        ShowBigImgActivity big = open(ShowBigImgActivity.class, next());
        ViewPager pager = big.findViewById(R.id.show_big_image_banner);
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/11", text(big.getWindow().getDecorView(), R.id.show_big_image_tv_page));
        // Jumping to the last index, 10, gives 11/11.
        pager.setCurrentItem(10);
        assertEquals("11/11", text(big.getWindow().getDecorView(), R.id.show_big_image_tv_page));
        tap(big.findViewById(R.id.show_big_image_tv_close));
        assertTrue(big.isFinishing());
    }

    @Test
    public void newsTab_columnTabsAndListsRouteByColumnId() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the bottom bar's button group is the news tab.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1)).getChildAt(1));
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        NewsFragment news = null;
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                news = (NewsFragment) f;
            }
        }
        TabLayout tabs = news.getView().findViewById(R.id.tab_layout);
        until(() -> tabs.getTabCount() == 8);
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        FragmentManager fm = news.getChildFragmentManager();

        RecyclerView lives = list(page(fm), R.id.recycler_view_fragment_news_list);
        assertEquals(3, lives.getAdapter().getItemCount());
        // A live row opens LiveBroadcastActivity with that row's id.
        tap(row(lives, 0));
        Intent live = next();
        assertEquals(LiveBroadcastActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(9001, live.getIntExtra("id", 0));

        // Rows of column 3 open ShowBigImgActivity with a single image, so the counter reads 1/1
        // and the single-image view is shown.
        tabs.getTabAt(3).select();
        tap(row(list(page(fm), R.id.recycler_view_fragment_news_list), 0));
        ShowBigImgActivity big = open(ShowBigImgActivity.class, next());
        assertEquals("1/1", text(big.getWindow().getDecorView(), R.id.show_big_image_tv_page));
        assertEquals(View.VISIBLE, big.findViewById(R.id.show_big_image_iv).getVisibility());

        // Rows of column 4 are tagged 精选 and open ReadMoreActivity with type 2.
        tabs.getTabAt(4).select();
        RecyclerView featured = list(page(fm), R.id.recycler_view_fragment_news_list);
        assertEquals("精选", text(row(featured, 0), R.id.item_news_list_tv_type));
        tap(row(featured, 0));
        Intent detail = next();
        assertEquals(ReadMoreActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3005, detail.getIntExtra("baseId", 0));
        assertEquals(2, detail.getIntExtra("type", 0));
    }

    @Test
    public void featured_columnDropDownReloads_pagingAndDetail() {
        IntentUtil.intent2Perfect(RuntimeEnvironment.getApplication(), "精选");
        PerfectChooseActivity activity = open(PerfectChooseActivity.class, next());
        ListView columns = activity.findViewById(R.id.perfect_choose_lv_column);
        until(() -> columns.getAdapter().getCount() == 2);
        RecyclerView rv = list(activity.getWindow().getDecorView(), R.id.recycler_view_perfect_choose);
        // The first page has 10 rows and paging adds one more.
        until(() -> rv.getAdapter().getItemCount() == 10);
        loadMore(rv, 11);
        // The screen first asks for the list before its columns arrive (no column): an empty page.
        NetworkTest.Result<PerfectChooseBean> none = new NetworkTest.Result<PerfectChooseBean>() {
        };
        NetEngine.doGetClassList(new RequestModel(), none);
        until(() -> none.done);
        assertTrue(none.data.rows.isEmpty());

        View select = activity.findViewById(R.id.perfect_choose_ll_column_select);
        // Tapping the column header shows the drop-down.
        tap(activity.findViewById(R.id.perfect_choose_ll_column));
        assertEquals(View.VISIBLE, select.getVisibility());
        until(() -> columns.getChildCount() == 2);
        assertEquals("书评", text(columns.getChildAt(1), R.id.column_list_tv_name));
        // Choosing the second column, 书评, hides the drop-down and reloads the list, which then
        // holds two rows.
        columns.performItemClick(columns.getChildAt(1), 1, 1);
        assertEquals(View.GONE, select.getVisibility());
        until(() -> rv.getAdapter().getItemCount() == 2);

        tap(row(rv, 0));
        ReadMoreActivity detail = open(ReadMoreActivity.class, next());
        View root = detail.getWindow().getDecorView();
        // The detail text arrives after a request, so the test waits for a non-empty title.
        until(() -> text(root, R.id.read_more_tv_title).length() > 0);
        assertEquals("散文集的魅力", text(root, R.id.read_more_tv_title));
        assertEquals("书评人乙", text(root, R.id.read_more_tv_author));
    }

    @Test
    public void special_tabsPaging_collectNeedsLoginAndToggles_detailShowsHtml() {
        IntentUtil.intent2Special(RuntimeEnvironment.getApplication(), "专题");
        SpecialActivity activity = open(SpecialActivity.class, next());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        until(() -> tabs.getTabCount() == 2);
        assertEquals("名家专题", tabs.getTabAt(0).getText().toString());
        RecyclerView rv = list(page(activity.getSupportFragmentManager()), R.id.recycler_view_fragment_special_list);
        until(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("进入专题", text(row(rv, 0), R.id.item_special_list_tv_goSpecial));
        loadMore(rv, 11);
        // After paging the first row may be off screen; scrolling back and waiting for its holder
        // makes it tappable again.
        rv.scrollToPosition(0);
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);

        View collect = row(rv, 0).findViewById(R.id.item_special_list_iv_collect);
        // Collecting while logged out starts LoginActivity instead of sending a request.
        tap(collect);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        login();
        // Once logged in, taps toggle: the first collects and the second removes, each confirmed
        // by its own toast.
        tap(collect);
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(collect);
        until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(row(rv, 0));
        Intent intent = next();
        // A special row opens the detail with type 1, whereas featured rows use type 2.
        assertEquals(1, intent.getIntExtra("type", 0));
        ReadMoreActivity detail = open(ReadMoreActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        until(() -> text(root, R.id.read_more_tv_title).length() > 0);
        assertEquals("张爱玲专题", text(root, R.id.title_bar_title));
        assertEquals("编辑部", text(root, R.id.read_more_tv_author));
        String content = text(root, R.id.read_more_tv_content);
        assertTrue(content.contains("专题导读"));
        // The content is HTML rendered as text, so the tags are gone but their text remains.
        assertFalse(content.contains("<p>"));
    }

    @Test
    public void live_rowsShowTimeAndState_tapOpensStreamInPlayerApp() {
        IntentUtil.intent2LiveBroadcast(RuntimeEnvironment.getApplication(), "0", 0, 0);
        LiveBroadcastActivity activity = open(LiveBroadcastActivity.class, next());
        RecyclerView rv = list(activity.getWindow().getDecorView(), R.id.live_broadcast_rv_list);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        // The first row shows its full date and time and the state 播出; the second row shows 重播.
        assertEquals("2024-05-01 19:30:00", text(first, R.id.item_live_list_time));
        assertEquals("播出", text(first, R.id.item_live_list_type));
        assertEquals("读书会直播：新书分享", text(first, R.id.item_live_list_name));
        assertEquals("重播", text(row(rv, 1), R.id.item_live_list_type));

        tap(first);
        Intent view = next();
        // Tapping a row hands the stream to another app with ACTION_VIEW; the URL is the server
        // root followed by the clip path.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(TestSupport.server().getRootUrl() + "media/clip.mp4", view.getData().toString());
    }

    @Test
    public void imageSet_layoutRightAfterTheLabelsArrive() throws InterruptedException {
        CountDownLatch screenUp = new CountDownLatch(1);
        // The interceptor holds every request on the network thread until the screen is set up, so
        // the labels' answer cannot arrive during setup.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                screenUp.await();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build());
        IntentUtil.intent2Image(RuntimeEnvironment.getApplication(), "图片");
        ImageSetActivity activity = open(ImageSetActivity.class, next());
        ViewPager pager = activity.findViewById(R.id.view_pager_image_set);
        // Releases the held requests only after setup has finished.
        screenUp.countDown();
        // one task at a time, so that a layout comes right after the labels' answer
        for (int i = 0; i < 1000 && pager.getAdapter().getCount() == 0; i++) {
            // The loop stops once the pager adapter has pages or after 1000 rounds, sleeping 10 ms
            // whenever the looper is idle so the network thread can post its answer.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // A measure right after the labels' answer must not fail, and the pager then holds one
        // page for each of the two labels.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void live_noAppPlaysTheStream_toastsAndStays_newIntentKeepsTappedRow() {
        IntentUtil.intent2LiveBroadcast(RuntimeEnvironment.getApplication(), "0", 0, 0);
        ActivityController<LiveBroadcastActivity> live = Robolectric.buildActivity(LiveBroadcastActivity.class, next()).setup();
        LiveBroadcastActivity activity = live.get();
        RecyclerView rv = list(activity.getWindow().getDecorView(), R.id.live_broadcast_rv_list);
        // From here on, starting an activity that nothing resolves throws, as it would on a device
        // with no player app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(row(rv, 1));
        // The screen catches that failure, shows a toast and stays open.
        assertEquals("没有可以播放直播的应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // a new intent keeps the tapped row as the playing one
        live.newIntent(new Intent(activity, LiveBroadcastActivity.class));
        // Reads the adapter's item, not a view, to check the playing flag of row 1.
        assertTrue(((LiveListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(1)).isPlaying);
    }
}
