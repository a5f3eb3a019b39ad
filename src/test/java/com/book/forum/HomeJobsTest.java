/*
 * Drives the home tab of MainActivity under Robolectric against the server that
 * TestSupport.server() provides. The tests wait for the banner, label row and paged list to load,
 * then scroll and pull to page and refresh, and check which activity each tap starts. The helpers
 * share the main looper and OkGo's client dispatcher: tests wait until the dispatcher has no
 * running calls, then idle the looper so the posted results are applied. A refused server URL and
 * a held-open label request cover the failure paths.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.book.forum.module.home.activity.WebActivity;
import com.book.forum.module.home.fragment.HomeFragment;
import com.book.forum.module.image.ImageSetActivity;
import com.book.forum.module.image.ShowBigImgActivity;
import com.book.forum.module.live.activity.LiveBroadcastActivity;
import com.book.forum.module.perfectchoose.PerfectChooseActivity;
import com.book.forum.module.perfectchoose.ReadMoreActivity;
import com.book.forum.module.radiostation.activity.MusicActivity;
import com.book.forum.module.radiostation.activity.RadioStationActivity;
import com.book.forum.module.special.activity.SpecialActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.start.MainFragment;
import com.book.forum.module.video.activity.VideoClassificationActivity;
import com.book.forum.module.video.activity.VideoPlayListActivity;
import com.book.forum.util.IntentUtil;
import com.book.forum.view.NoContentView;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /**
     * Takes the activity's first fragment as MainFragment and scans its child fragments for the
     * HomeFragment. It throws an AssertionError when none matches, so a test fails here rather
     * than later on a null view.
     */
    private static View home(MainActivity activity) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home");
    }

    /** Opens the screen the tap started, as Android would. */
    private static void opens(Activity from, Class<?> screen) {
        // Robolectric's getNextStartedActivity removes the oldest started intent from the queue,
        // so each call must match exactly one tap; an extra earlier start would fail the
        // class-name check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building the target from the same intent runs its create, start and resume with the
        // extras the tap put in, so a screen that cannot handle those extras fails here.
        Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup();
        // Runs work the new screen posted during setup before the next tap is made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTab_bannerLabelsPagedList_tapsOpenTheirScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View home = home(activity);
        RecyclerView list = home.findViewById(R.id.recycler_view_fragment_home);
        RecyclerView labels = home.findViewById(R.id.fragment_home_rView_label);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view_fragment_home)).getChildAt(0);
        // The list, labels and banner load separately, so the test waits for all three: 10 rows
        // for page 1, 7 labels, and a banner adapter.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && labels.getAdapter().getItemCount() == 7
                && banner.getAdapter() != null);
        assertEquals(5, banner.getAdapter().getCount());
        // Advancing the main looper's clock by 5 seconds must move the banner from page 0 to page
        // 1 with no touch, as the next assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());

        // paging: page 2 holds the last 4 rows; the empty page 3 keeps the list
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent().getParent();
        // Scrolling far past the end requests page 2, which adds 4 rows: 10 + 4 = 14.
        scroll.scrollTo(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The second scroll asks for page 3, which is empty; the count must stay 14 and the
        // no-content view must stay hidden.
        scroll.scrollTo(0, 200000);
        settle();
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.no_result_view_fragment_home).getVisibility());
        // pull to refresh starts again at page 1
        scroll.scrollTo(0, 0);
        // Lets the scroll back to the top finish before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View refresh = home.findViewById(R.id.refresh_layout_fragment_home);
        // Each pair is an action and a y coordinate at x = 10: down at 100, moves to 900 and 1700,
        // up at 1700, a 1600-pixel downward drag.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_MOVE, 1700}, {MotionEvent.ACTION_UP, 1700}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // Refresh replaces the 14 rows with page 1 alone, so the count drops to 10.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Index i is the screen expected when banner page i is tapped; the 5 entries match the
        // banner's 5 pages.
        Class<?>[] bannerScreens = {VideoPlayListActivity.class, ShowBigImgActivity.class, MusicActivity.class,
                ReadMoreActivity.class, LiveBroadcastActivity.class};
        for (int i = 0; i < bannerScreens.length; i++) {
            // Passing false jumps to the page without animation, so the current item is already i
            // when the click lands.
            banner.setCurrentItem(i, false);
            banner.getChildAt(0).performClick();
            opens(activity, bannerScreens[i]);
        }
        // tapping 首页 again reloads the banner at its first page; a tap opens that page's item
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(1)).getChildAt(0).performClick();
        settle();
        // After the reload the banner starts again at page 0.
        assertEquals(0, banner.getCurrentItem());
        banner.getChildAt(0).performClick();
        opens(activity, VideoPlayListActivity.class);
        // Index i is the screen for the label at position i; the second and third labels both open
        // VideoClassificationActivity.
        Class<?>[] labelScreens = {LiveBroadcastActivity.class, VideoClassificationActivity.class,
                VideoClassificationActivity.class, ImageSetActivity.class, PerfectChooseActivity.class,
                SpecialActivity.class, RadioStationActivity.class};
        for (int i = 0; i < labelScreens.length; i++) {
            // Works only while all seven labels are laid out as children of the label row.
            labels.getChildAt(i).performClick();
            opens(activity, labelScreens[i]);
        }
        list.getChildAt(0).performClick();
        opens(activity, VideoPlayListActivity.class);

        // After pause and resume the list still holds 10 rows, so resuming does not append to the
        // loaded page.
        controller.pause().resume();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Waits until no call runs, then runs what their answers posted. */
    private static void settle() {
        // The order matters: idling the looper before the calls end would miss results posted
        // afterwards.
        TestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedList_showsNoContent_retryReloads() {
        // Port 1 on the loopback address refuses connections, so the home requests fail. The retry
        // further down succeeds once the property is restored, so the URL is read per request.
        System.setProperty("book.server.url", "http://127.0.0.1:1/lecturer/classRoom/");
        View home;
        try {
            home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
            settle();
        } finally {
            // Restored in finally so later requests, and other tests, use the working server even
            // if setup throws.
            System.setProperty("book.server.url", TestSupport.server().getBaseUrl());
        }
        NoContentView empty = home.findViewById(R.id.no_result_view_fragment_home);
        RecyclerView list = home.findViewById(R.id.recycler_view_fragment_home);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("点击刷新", empty.getButton().getText().toString());

        // The button starts a new load; the list then shows its 10 rows and the no-content view is
        // hidden.
        empty.getButton().performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void webPage_showsUrlWithTitle_elseThePagesTitle() {
        Application app = RuntimeEnvironment.getApplication();
        String url = TestSupport.server().getRootUrl() + "media/red.png";
        // With a title given, the title bar shows that title and the web view loads the URL
        // unchanged.
        IntentUtil.intent2WebView(app, url, "关于我们");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        TextView title = web.findViewById(R.id.title_bar_title);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("关于我们", title.getText().toString());

        // With a null title, the title bar must take whatever the page reports.
        IntentUtil.intent2WebView(app, url, null);
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page = web.findViewById(R.id.web_view);
        // Robolectric's WebView loads no real page, so the title is delivered by calling the
        // chrome client directly.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "网页标题");
        assertEquals("网页标题", ((TextView) web.findViewById(R.id.title_bar_title)).getText().toString());
    }

    @Test
    public void labelsFailAfterTheListLoaded_listStaysShown() {
        CountDownLatch listLoaded = new CountDownLatch(1);
        // The returned counter is compared with the dispatcher's running calls below, so the wait
        // ends once the only calls still running are the held ones.
        AtomicInteger held = TestSupport.failOnceOpen("typeList", listLoaded);
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = home.findViewById(R.id.recycler_view_fragment_home);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == held.get());
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the latch lets the held typeList request fail only after the list has loaded.
        listLoaded.countDown();
        settle();
        // A label failure must leave the loaded list visible and the no-content view hidden.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.no_result_view_fragment_home).getVisibility());
    }
}
