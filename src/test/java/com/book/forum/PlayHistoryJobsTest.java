/*
 * Checks the play-history screen end to end under Robolectric. openHistory seeds two video
 * progress rows and one music progress row through DbUtils, walks from MainActivity's user-centre
 * tab to PlayHistoryActivity, and stores that activity in the shared field. Every other helper
 * reads from that field, so openHistory must run first in each test. The helpers read each tab's
 * PlayHistoryFragment list as "title state" strings, tap rows to capture the Intent they start,
 * and click edit and delete controls. The main looper is idled after each click so that posted
 * work finishes before the assertions run.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.forum.module.center.activity.PlayHistoryActivity;
import com.book.forum.module.center.fragment.PlayHistoryFragment;
import com.book.forum.module.radiostation.activity.MusicActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.video.activity.VideoPlayListActivity;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.util.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryJobsTest {
    /**
     * Null until openHistory assigns it; page, list, tap, click and selectTab all dereference it.
     */
    private PlayHistoryActivity activity;

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /**
     * Sets only id, baseId and title; the tap assertions later read id and baseId back from the
     * launched Intent's extras.
     */
    private static BPlayBean item(int id, int baseId, String title) {
        BPlayBean bean = new BPlayBean();
        bean.id = id;
        bean.baseId = baseId;
        bean.title = title;
        return bean;
    }

    /** Keeps progress as the players do, then opens 我的 → 播放历史. */
    private void openHistory() {
        // Both tables are emptied so the lists contain only the three rows seeded here; leftovers
        // would change the asserted order and counts.
        DbUtils.deleteAllVideo();
        DbUtils.deleteAllMusic();
        // 65_000 ms of 180_000 ms renders as "01:05" in the row. Episode 2 is saved afterwards at
        // 3_000 ms ("00:03"), and the test expects it listed first.
        DbUtils.saveVideoData(item(5001, 1001, "古籍修复纪实 第1集"), 65_000, 180_000);
        DbUtils.saveVideoData(item(5002, 1001, "古籍修复纪实 第2集"), 3_000, 180_000);
        DbUtils.saveMusicData(item(7001, 6001, "《围城》有声书 第1期"), 125_000, 200_000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom bar's child at index 1 holds the tab buttons; index 3 is the tab whose page
        // contains the play-history entry clicked below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1);
        tabs.getChildAt(3).performClick();
        // Idling lets the tab switch finish, so the play-history entry exists when it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // Activities started during setup are dropped, so getNextStartedActivity returns only the
        // one started by the click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fragment_user_center_rl_play_history).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the captured Intent gives PlayHistoryActivity exactly the extras the app
        // sent.
        activity = Robolectric.buildActivity(PlayHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PlayHistoryFragment page(String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each tab's fragment is identified by its "key_title" argument. If no fragment
            // matches, an AssertionError naming the title is thrown.
            if (f instanceof PlayHistoryFragment && title.equals(f.getArguments().getString("key_title"))) {
                return (PlayHistoryFragment) f;
            }
        }
        throw new AssertionError(title);
    }

    private RecyclerView list(String title) {
        RecyclerView rv = page(title).getView().findViewById(R.id.recycler_view_fragment_play_history);
        // The explicit measure and layout at 480×800 makes the RecyclerView bind holders for the
        // rows, so findViewHolderForAdapterPosition can return them; the three seeded rows fit in
        // this size.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private List<String> rows(String title) {
        List<String> rows = new ArrayList<>();
        RecyclerView rv = list(title);
        // Each entry joins the title and state views with a space, for example "古籍修复纪实 第1集 观看至:
        // 01:05".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.item_play_history_tv_title) + " " + text(row, R.id.item_play_history_tv_state));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the Intent that the tap started, or null if none was started; the edit test relies
     * on null to show that a tap only selects the row.
     */
    private Intent tap(String title, int position) {
        shadowOf(activity).clearNextStartedActivities();
        list(title).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the tab changes the visible page; idling lets that change complete before rows are
     * read.
     */
    private void selectTab(int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyTabs_newestFirstWithProgress_tapReopens() {
        openHistory();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("电台", tabs.getTabAt(1).getText());
        // 3_000 ms formats as 00:03 and 65_000 ms as 01:05; episode 2 comes first because it was
        // saved later.
        assertEquals("[古籍修复纪实 第2集 观看至: 00:03, 古籍修复纪实 第1集 观看至: 01:05]", rows("视频").toString());
        // Position 1 is episode 1, so the Intent must carry baseId 1001 and id 5001.
        Intent video = tap("视频", 1);
        assertEquals(VideoPlayListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1001, video.getIntExtra("baseId", 0));
        assertEquals(5001, video.getIntExtra("id", 0));

        selectTab(1);
        assertEquals("[《围城》有声书 第1期 收听至: 02:05]", rows("电台").toString());
        Intent music = tap("电台", 0);
        assertEquals(MusicActivity.class.getName(), music.getComponent().getClassName());
        // The music row passes the whole bean as the serializable "music" extra rather than
        // separate int extras.
        assertEquals(6001, ((BPlayBean) music.getSerializableExtra("music")).baseId);
    }

    @Test
    public void editDeleteSelectedThenAll_tapsOpenAgain() {
        openHistory();
        // The first click enters edit mode. Deleting with nothing selected only shows the toast
        // asserted next.
        click(R.id.title_bar_right);
        click(R.id.fragment_play_history_ll_delete);
        assertEquals("请选择要删除的节目!", ShadowToast.getTextOfLatestToast());
        // In edit mode a tap selects the row instead of opening it, so no activity starts and the
        // delete counter reads 删除(1).
        assertNull(tap("视频", 1));
        assertEquals("删除(1)", text(activity.getWindow().getDecorView(), R.id.fragment_play_history_tv_delete));
        click(R.id.fragment_play_history_ll_delete);
        assertEquals("[古籍修复纪实 第2集 观看至: 00:03]", rows("视频").toString());
        // The delete removes the database record as well as the list row.
        assertNull(DbUtils.findAllVideoByCondition(5001));
        // The right-hand button reads "编辑" again, showing that deleting ended edit mode; the next
        // tap therefore opens the player.
        assertEquals("编辑", text(activity.getWindow().getDecorView(), R.id.title_bar_right));
        assertEquals(VideoPlayListActivity.class.getName(), tap("视频", 0).getComponent().getClassName());

        click(R.id.title_bar_right);
        // allChoose selects every row in the video tab. After deleting, the video table is empty
        // and the empty-state view shows, while the single music row remains.
        click(R.id.fragment_play_history_ll_allChoose);
        click(R.id.fragment_play_history_ll_delete);
        assertEquals(0, DbUtils.findAllVideo().size());
        View page = page("视频").getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_play_history_ll_no_result).getVisibility());
        assertEquals("您还没有观看任何视频", text(page, R.id.fragment_play_history_tv_content));
        assertEquals(1, DbUtils.findAllMusic().size());
    }

    @Test
    public void tabSwitchLeavesEditMode() {
        openHistory();
        click(R.id.title_bar_right);
        // Switching tabs and back must end edit mode; the tap afterwards opens
        // VideoPlayListActivity instead of selecting the row.
        selectTab(1);
        selectTab(0);
        assertEquals("编辑", text(activity.getWindow().getDecorView(), R.id.title_bar_right));
        assertEquals(VideoPlayListActivity.class.getName(), tap("视频", 0).getComponent().getClassName());
    }
}
