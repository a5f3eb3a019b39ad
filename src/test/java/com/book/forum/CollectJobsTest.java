/*
 * Drives the collect tab of MainActivity. Each test first collects items through
 * NetEngine.doAddCollect as a logged-in account. It then opens MainActivity, clicks the collect
 * entry of the bottom bar and inspects the CollectHomeFragment's tabs and each
 * CollectListFragment's RecyclerView. The helpers find the page for a collect type through its
 * key_type argument, lay a list out at 480 by 800 so view holders exist, and tap rows while
 * recording which activity the app starts. Each helper that clicks idles the main looper
 * afterwards, so posted work has run before the assertions.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.forum.module.collect.adapter.CollectListAdapter;
import com.book.forum.module.collect.bean.CollectBean;
import com.book.forum.module.collect.bean.CollectRequestBean;
import com.book.forum.module.collect.bean.CollectTypeBean;
import com.book.forum.module.collect.fragment.CollectHomeFragment;
import com.book.forum.module.collect.fragment.CollectListFragment;
import com.book.forum.module.perfectchoose.ReadMoreActivity;
import com.book.forum.module.radiostation.activity.MusicActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.start.MainFragment;
import com.book.forum.module.video.activity.VideoPlayListActivity;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {
    /**
     * Kept so that expiredTokenShowsEmptyAndLogsOut can pause and resume the activity after
     * swapping the account.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Root view of CollectHomeFragment, set by openCollectTab; tabs(), editButton() and the
     * edit-label checks read it, so openCollectTab must run before them.
     */
    private View home;

    @Before
    public void setUp() {
        TestSupport.start();
        // Every test starts logged in with this account, so the collect requests below are sent as
        // this user.
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "demo-token";
        account.userId = "10001";
        SPUtil.getInstance().login(account);
        // hasClickCollect is static, so it is cleared before each test rather than left over from
        // an earlier one.
        MainFragment.hasClickCollect = false;
    }

    /** Collects as the playlist, programme and special screens do; collects again if it was a toggle off. */
    private static void collect(String type, int pId) {
        // A one-element array lets the anonymous callback store the answer that the test thread
        // waits for.
        String[] state = {null};
        CollectRequestBean bean = new CollectRequestBean();
        bean.type = type;
        bean.pId = pId;
        NetEngine.doAddCollect(bean, new JsonCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> data, Call call, Response response) {
                state[0] = (String) data.get("isCollection");
            }
        });
        TestSupport.waitFor(() -> state[0] != null);
        // doAddCollect toggles, so an answer of "0" means an already collected item was just
        // removed and one more call adds it back. For example, a pId still collected from earlier
        // data answers "0" on the first call and is collected by the second; the recursion stops
        // at the first answer that is not "0".
        if ("0".equals(state[0])) {
            collect(type, pId);
        }
    }

    private void openCollectTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The second child of bottomBar holds the tab buttons; index 2 among them is the entry
        // that leads to CollectHomeFragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(1);
        tabs.getChildAt(2).performClick();
        // Runs the fragment transaction that the click posted, so the child fragments exist before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes MainFragment is the activity's first fragment; the cast fails otherwise.
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof CollectHomeFragment) {
                home = f.getView();
            }
        }
        // The tabs come from a load that finishes later, so the method waits until at least one
        // tab is shown.
        TestSupport.waitFor(() -> tabs().getTabCount() > 0);
    }

    private TabLayout tabs() {
        return home.findViewById(R.id.tab_layout);
    }

    private void selectTab(int index) {
        tabs().getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches two fragment managers deep: MainFragment's children hold CollectHomeFragment, whose
     * children are the CollectListFragment pages, told apart by their key_type argument.
     */
    private CollectListFragment page(String type) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof CollectHomeFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof CollectListFragment && type.equals(p.getArguments().getString("key_type"))) {
                        return (CollectListFragment) p;
                    }
                }
            }
        }
        // A type with no page fails the test, and the failure names the type that was asked for.
        throw new AssertionError(type);
    }

    private RecyclerView list(String type) {
        return page(type).getView().findViewById(R.id.recycler_view_fragment_collect_list);
    }

    private List<String> titles(String type) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows that are not laid out on screen
        // are included.
        for (CollectBean bean : ((CollectListAdapter) list(type).getAdapter()).getData()) {
            titles.add(bean.title);
        }
        return titles;
    }

    /**
     * Scrolls to the row's position, then forces a measure and layout at 480 by 800 pixels.
     * Without a layout the RecyclerView binds no view holders and findViewHolderForAdapterPosition
     * returns null. An absent title gives position -1, and the last line then fails.
     */
    private View row(String type, String title) {
        RecyclerView rv = list(type);
        int position = titles(type).indexOf(title);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent tap(String type, String title) {
        // Clears the queue of started activities first, so the returned intent is the one this
        // click started, or null when the click started nothing, as happens in edit mode.
        shadowOf(activity).clearNextStartedActivities();
        row(type, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(String type, int id) {
        page(type).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void editButton() {
        home.findViewById(R.id.title_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectTab_listsCollectedItems_tapOpensByType() {
        // These types later appear on tabs 1, 2 and 3 in that order (102, 106, 105); tab 0 is type
        // 101.
        collect("102", 5037);
        collect("106", 7001);
        collect("105", 4001);
        openCollectTab();
        assertEquals("视频 英文 电台 文章", tabNames());

        selectTab(1);
        // A tab's list loads only after the tab is selected, so the test waits for the title to
        // arrive.
        TestSupport.waitFor(() -> titles("102").contains("Daily Listening: Libraries 第1集"));
        TextView time = row("102", "Daily Listening: Libraries 第1集").findViewById(R.id.item_collect_list_tv_time);
        // The collect time is shown as a date alone, four-digit year, month and day, after the
        // label.
        assertTrue(time.getText().toString().matches("收藏时间: \\d{4}-\\d{2}-\\d{2}"));
        Intent video = tap("102", "Daily Listening: Libraries 第1集");
        assertEquals(VideoPlayListActivity.class.getName(), video.getComponent().getClassName());
        // The video row opens VideoPlayListActivity with two separate ids: baseId 1021 and the
        // collected item id 5037.
        assertEquals(1021, video.getIntExtra("baseId", 0));
        assertEquals(5037, video.getIntExtra("id", 0));

        selectTab(2);
        TestSupport.waitFor(() -> titles("106").contains("《围城》有声书 第1期"));
        Intent music = tap("106", "《围城》有声书 第1期");
        assertEquals(MusicActivity.class.getName(), music.getComponent().getClassName());
        // Rows of type 106 open MusicActivity and pass the BPlayBean itself as a serializable
        // extra instead of separate int ids.
        assertEquals(6001, ((BPlayBean) music.getSerializableExtra("music")).baseId);

        selectTab(3);
        TestSupport.waitFor(() -> titles("105").contains("鲁迅专题"));
        Intent read = tap("105", "鲁迅专题");
        assertEquals(ReadMoreActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(4001, read.getIntExtra("baseId", 0));
    }

    @Test
    public void pagingEditSelectDelete_reloadsWithoutThem_tapsOpenAgain() {
        // Eleven items of type 101, so that at least one is left off the first page, as the
        // assertion below confirms.
        for (int id = 5001; id <= 5011; id++) {
            collect("101", id);
        }
        openCollectTab();
        TestSupport.waitFor(() -> titles("101").contains("书院千年 第1集"));
        assertFalse(titles("101").contains("古籍修复纪实 第1集"));
        row("101", "书院千年 第1集"); // lays the list out so that it scrolls to its end
        // Scrolling far past the end triggers the load of the next page.
        list("101").scrollBy(0, 100000);
        TestSupport.waitFor(() -> titles("101").contains("古籍修复纪实 第1集"));

        editButton();
        // Pressing delete with nothing selected only shows a toast.
        click("101", R.id.fragment_collect_list_ll_delete);
        assertEquals("请选择要删除的收藏!", ShadowToast.getTextOfLatestToast());
        // In edit mode a tap selects the row instead of opening it, so no activity starts and tap
        // returns null.
        assertNull(tap("101", "古籍修复纪实 第1集"));
        TextView delete = page("101").getView().findViewById(R.id.fragment_collect_list_tv_delete);
        // The delete label counts the selected rows: one tapped row gives 删除(1).
        assertEquals("删除(1)", delete.getText().toString());
        click("101", R.id.fragment_collect_list_ll_delete);
        // After the delete the list reloads: the deleted title is gone and the other first-page
        // title is still there.
        TestSupport.waitFor(() -> !titles("101").contains("古籍修复纪实 第1集") && titles("101").contains("书院千年 第1集"));
        // Deleting also leaves edit mode, so the title-bar button reads 编辑 again and a tap opens
        // the player once more.
        assertEquals("编辑", ((TextView) home.findViewById(R.id.title_bar_right)).getText().toString());
        assertEquals(VideoPlayListActivity.class.getName(),
                tap("101", "书院千年 第1集").getComponent().getClassName());

        editButton();
        // Select-all followed by delete removes the remaining first-page item; the second-page
        // item must not reappear either.
        click("101", R.id.fragment_collect_list_ll_allChoose);
        click("101", R.id.fragment_collect_list_ll_delete);
        TestSupport.waitFor(() -> !titles("101").contains("书院千年 第1集"));
        assertFalse(titles("101").contains("古籍修复纪实 第2集"));
    }

    @Test
    public void tabSwitchLeavesEditMode() {
        collect("101", 5001);
        collect("102", 5037);
        openCollectTab();
        // Edit mode is entered on tab 0; switching to tab 1 must end it, which the 编辑 label and a
        // tap that opens the player confirm.
        editButton();
        selectTab(1);
        TestSupport.waitFor(() -> titles("102").contains("Daily Listening: Libraries 第1集"));
        assertEquals("编辑", ((TextView) home.findViewById(R.id.title_bar_right)).getText().toString());
        assertEquals(VideoPlayListActivity.class.getName(),
                tap("102", "Daily Listening: Libraries 第1集").getComponent().getClassName());
    }

    @Test
    public void hiddenTabsLeftOut() {
        CollectTypeBean hidden = new CollectTypeBean();
        hidden.name = "英文";
        hidden.id = "102";
        // Storing type 102 in the removed-type list under the collect key hides its tab, so three
        // of the four tabs remain.
        SPUtil.getInstance().putTypeRemoveList(Collections.singletonList(hidden), SPUtil.Other.KEY_COLLECT_TYPE_REMOVE);
        openCollectTab();
        TestSupport.waitFor(() -> tabs().getTabCount() == 3);
        assertEquals("视频 电台 文章", tabNames());
    }

    @Test
    public void expiredTokenShowsEmptyAndLogsOut() {
        openCollectTab();
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "expired";
        // The account now carries an expired token; the reload on resume must log the account out
        // and leave the list empty.
        SPUtil.getInstance().login(account);
        // Pausing and resuming makes the page request its list again, this time with the expired
        // token.
        controller.pause().resume();
        TestSupport.waitFor(() -> !SPUtil.getInstance().isLogin());
        View empty = page("101").getView().findViewById(R.id.fragment_collect_list_ll_no_result);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您还没有收藏任何视频内容",
                ((TextView) page("101").getView().findViewById(R.id.fragment_collect_list_tv_tips)).getText().toString());
    }

    /**
     * Joins the tab texts with single spaces, for example "视频 英文 电台 文章" for four tabs.
     */
    private String tabNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            names.append(i == 0 ? "" : " ").append(tabs().getTabAt(i).getText());
        }
        return names.toString();
    }

    @Test
    public void someSelected_offersSelectAll_allSelected_offersToClear() {
        collect("101", 5001);
        collect("101", 5002);
        openCollectTab();
        // both first-page loads have landed, so no reload clears the check marks under the taps
        TestSupport.waitFor(() -> titles("101").size() == 2
                && com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs any callbacks still queued after those loads.
        shadowOf(Looper.getMainLooper()).idle();
        editButton();
        TextView all = page("101").getView().findViewById(R.id.fragment_collect_list_tv_allChoose);
        TextView delete = page("101").getView().findViewById(R.id.fragment_collect_list_tv_delete);
        // With one of two rows selected the button offers 全选, with both selected it offers 取消全选,
        // and unselecting one switches it back to 全选.
        tap("101", "古籍修复纪实 第1集");
        assertEquals("全选", all.getText().toString());
        tap("101", "古籍修复纪实 第2集");
        assertEquals("取消全选", all.getText().toString());
        tap("101", "古籍修复纪实 第1集");
        assertEquals("全选", all.getText().toString());
        click("101", R.id.fragment_collect_list_ll_allChoose);
        // 全选 then selects both rows, so the delete label counts 2.
        assertEquals("删除(2)", delete.getText().toString());
    }
}
