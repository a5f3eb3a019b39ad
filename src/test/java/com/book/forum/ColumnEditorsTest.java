/*
 * Exercises the column editors of the image, radio, video, news and collect screens. Each test
 * opens a screen, waits for its tabs and taps the more button. It then starts the editor from the
 * intent the app asked for, after passing that intent through a Parcel. In the editor a test hides
 * columns in edit mode or moves them back from the hidden grid. After returning it checks that the
 * screen's tabs changed, that the choice survives reopening the screen, and that tapping a shown
 * column selects its tab. The screens map pairs each opened activity with its controller so that
 * close can take it down.
 */
package com.book.forum;

import static com.book.forum.TestSupport.tap;
import static com.book.forum.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.book.forum.module.collect.activity.MoreCollectActivity;
import com.book.forum.module.collect.fragment.CollectHomeFragment;
import com.book.forum.module.image.ImageSetActivity;
import com.book.forum.module.image.activity.MoreTypeColumnActivity;
import com.book.forum.module.news.activity.MoreColumnActivity;
import com.book.forum.module.news.fragment.NewsFragment;
import com.book.forum.module.radiostation.activity.RadioStationActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.start.MainFragment;
import com.book.forum.module.video.activity.VideoClassificationActivity;
import com.book.forum.util.IntentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ColumnEditorsTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /**
     * Shared by open and close; close removes the entry, so closing the same screen twice fails on
     * a null controller.
     */
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early when the app asked for a different activity than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves the screen (back to the home tab) before opening the next one. */
    private static void close(Activity screen) {
        // Runs pause, then stop, then destroy, the same order as when a user leaves a screen.
        screens.remove(screen).pause().stop().destroy();
    }

    /**
     * Taps the view that opens an editor and starts the editor the app asked for. Android hands the
     * extras over parcelled, so the editor gets its own copy of the column list.
     */
    private static <T extends Activity> T editor(View more, Class<T> type) {
        tap(more);
        Parcel parcel = Parcel.obtain();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().writeToParcel(parcel, 0);
        // The read position must go back to 0 before createFromParcel; otherwise reading would
        // start at the end of what was just written.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The intent has been rebuilt, so the parcel can go back to the pool.
        parcel.recycle();
        return open(type, intent);
    }

    private static TabLayout tabs(View root, int count) {
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        // Waits for exactly count tabs, so the number of tabs is checked and not merely that some
        // arrived.
        until(() -> tabs.getTabCount() == count);
        return tabs;
    }

    private static RecyclerView grid(Activity editor, int id, int count) {
        RecyclerView rv = editor.findViewById(id);
        // Both the adapter count and the laid-out child count must match, so every position has a
        // view holder before cells are looked up.
        until(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    private static View item(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View cell(RecyclerView rv, int position, int id) {
        return item(rv, position).findViewById(id);
    }

    /** Switches to 完成 and taps the delete mark of the shown column at position. */
    private static void hide(Activity editor, int shown, int position) {
        RecyclerView mine = grid(editor, R.id.recycler_view_more_mine_column, shown);
        // Outside edit mode the delete mark is GONE; this is checked before switching modes.
        assertEquals(View.GONE, cell(mine, position, R.id.item_list_iv_delete).getVisibility());
        tap(editor.findViewById(R.id.more_ll_edit));
        assertEquals("完成", ((TextView) editor.findViewById(R.id.more_tv_edit)).getText().toString());
        // The marks appear only after the grid rebinds, so the test waits instead of asserting at
        // once.
        until(() -> cell(mine, position, R.id.item_list_iv_delete).getVisibility() == View.VISIBLE);
        tap(cell(mine, position, R.id.item_list_iv_delete));
        // Waits until the shown grid holds one column fewer, which confirms that the delete took
        // effect.
        grid(editor, R.id.recycler_view_more_mine_column, shown - 1);
    }

    private static Fragment tab(MainActivity main, Class<?> type) {
        // Searches MainFragment's child fragments and returns the first one of the given class.
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void imageColumns_hideKeepsOne_persists_andAddBack() {
        IntentUtil.intent2Image(RuntimeEnvironment.getApplication(), "图片");
        ImageSetActivity images = open(ImageSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TabLayout tabs = tabs(images.getWindow().getDecorView(), 2);
        MoreTypeColumnActivity editor = editor(images.findViewById(R.id.image_set_ll_more), MoreTypeColumnActivity.class);
        // Hides the first of the two image columns, which leaves 风景 alone in the hidden grid.
        hide(editor, 2, 0);
        RecyclerView hidden = grid(editor, R.id.recycler_view_more_add_column, 1);
        assertEquals("风景", ((TextView) cell(hidden, 0, R.id.item_remove_list_tv_column)).getText().toString());
        RecyclerView mine = grid(editor, R.id.recycler_view_more_mine_column, 1);
        // Tapping the delete mark on the last shown column changes nothing: the grid keeps one
        // column, so the screen never ends up with none.
        tap(cell(mine, 0, R.id.item_list_iv_delete));
        grid(editor, R.id.recycler_view_more_mine_column, 1);
        // The title-bar back button finishes the editor, and the image screen drops to one tab,
        // 人物.
        tap(editor.findViewById(R.id.title_bar_left));
        assertTrue(editor.isFinishing());
        until(() -> tabs.getTabCount() == 1);
        assertEquals("人物", tabs.getTabAt(0).getText().toString());
        close(images);

        IntentUtil.intent2Image(RuntimeEnvironment.getApplication(), "图片");
        ImageSetActivity again = open(ImageSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The reopened screen shows one tab, so the hidden column was stored and not only held in
        // memory.
        TabLayout againTabs = tabs(again.getWindow().getDecorView(), 1);
        editor = editor(again.findViewById(R.id.image_set_ll_more), MoreTypeColumnActivity.class);
        // Tapping a hidden column moves it back into the shown grid and empties the hidden one.
        tap(item(grid(editor, R.id.recycler_view_more_add_column, 1), 0));
        grid(editor, R.id.recycler_view_more_mine_column, 2);
        grid(editor, R.id.recycler_view_more_add_column, 0);
        // Tapping a shown column closes the editor, and the screen switches its pager to that
        // column, here index 1.
        tap(item(grid(editor, R.id.recycler_view_more_mine_column, 2), 1));
        assertTrue(editor.isFinishing());
        until(() -> againTabs.getTabCount() == 2);
        assertEquals("风景", againTabs.getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager) again.findViewById(R.id.view_pager_image_set)).getCurrentItem());
    }

    @Test
    public void radioAndVideoColumns_hiddenUnderTheirOwnKeys() {
        IntentUtil.intent2Station(RuntimeEnvironment.getApplication());
        RadioStationActivity radio = open(RadioStationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tabs(radio.getWindow().getDecorView(), 2);
        MoreTypeColumnActivity editor = editor(radio.findViewById(R.id.radio_station_ll_more), MoreTypeColumnActivity.class);
        hide(editor, 2, 0);
        tap(editor.findViewById(R.id.title_bar_left));
        close(radio);

        IntentUtil.intent2VideoClass(RuntimeEnvironment.getApplication(), 101);
        VideoClassificationActivity video = open(VideoClassificationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tabs(video.getWindow().getDecorView(), 3);
        editor = editor(video.findViewById(R.id.video_class_ll_more), MoreTypeColumnActivity.class);
        hide(editor, 3, 0);
        tap(editor.findViewById(R.id.title_bar_left));
        close(video);

        // Reopening both screens shows that each kept its own hidden column, so one screen's
        // stored list did not overwrite the other's.
        IntentUtil.intent2Station(RuntimeEnvironment.getApplication());
        radio = open(RadioStationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("夜读", tabs(radio.getWindow().getDecorView(), 1).getTabAt(0).getText().toString());
        close(radio);
        IntentUtil.intent2VideoClass(RuntimeEnvironment.getApplication(), 101);
        video = open(VideoClassificationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("讲座", tabs(video.getWindow().getDecorView(), 2).getTabAt(0).getText().toString());
    }

    @Test
    public void newsColumns_hiddenTabLeavesTheNewsTabAndStaysHidden() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View news = tab(main, NewsFragment.class).getView();
        TabLayout tabs = tabs(news, 8);
        MoreColumnActivity editor = editor(news.findViewById(R.id.fragment_news_ll_more), MoreColumnActivity.class);
        // Hides the last of the eight news columns, at index 7.
        hide(editor, 8, 7);
        tap(editor.findViewById(R.id.title_bar_left));
        until(() -> tabs.getTabCount() == 7);

        editor = editor(news.findViewById(R.id.fragment_news_ll_more), MoreColumnActivity.class);
        RecyclerView hidden = grid(editor, R.id.recycler_view_more_add_column, 1);
        assertEquals("文章", ((TextView) cell(hidden, 0, R.id.item_remove_list_tv_column)).getText().toString());
        // Tapping shown column 2 finishes the editor and moves the news pager to page 2.
        tap(item(grid(editor, R.id.recycler_view_more_mine_column, 7), 2));
        assertTrue(editor.isFinishing());
        until(() -> ((ViewPager) news.findViewById(R.id.view_pager_fragment_news)).getCurrentItem() == 2);

        // A fresh MainActivity still shows seven news tabs, so the hidden column stays hidden.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(tab(again, NewsFragment.class).getView(), 7);
    }

    @Test
    public void collectColumns_hideAndAddBack_tapSelectsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View collect = tab(main, CollectHomeFragment.class).getView();
        TabLayout tabs = tabs(collect, 4);
        MoreCollectActivity editor = editor(collect.findViewById(R.id.fragment_collect_ll_more), MoreCollectActivity.class);
        // Hides the second collect column, which moves 电台 up to index 1.
        hide(editor, 4, 1);
        tap(editor.findViewById(R.id.title_bar_left));
        until(() -> tabs.getTabCount() == 3);
        assertEquals("电台", tabs.getTabAt(1).getText().toString());

        editor = editor(collect.findViewById(R.id.fragment_collect_ll_more), MoreCollectActivity.class);
        // The column that was moved back is appended at the end, so the shown grid holds four and
        // index 3 is 英文, which the pager then selects.
        tap(item(grid(editor, R.id.recycler_view_more_add_column, 1), 0));
        tap(item(grid(editor, R.id.recycler_view_more_mine_column, 4), 3));
        until(() -> tabs.getTabCount() == 4);
        assertEquals("英文", tabs.getTabAt(3).getText().toString());
        assertEquals(3, ((ViewPager) collect.findViewById(R.id.view_pager_fragment_collect)).getCurrentItem());
    }
}
