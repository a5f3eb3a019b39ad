/*
 * Checks the start-up path: StartActivity starts ScreenService, finishes after a short delay and
 * hands off to WelcomeActivity on the first launch and to MainActivity on the next one. Both
 * launches run in one test, so the second sees the state left by the first.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.book.forum.daemon.ScreenService;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.start.StartActivity;
import com.book.forum.module.start.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private Intent launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(ScreenService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // 1100 ms of looper time covers the delayed handoff; isFinishing then confirms it ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsWelcomeThenMain_secondGoesStraightToMain() {
        Intent next = launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        View play = welcome.findViewById(R.id.btn_start_play);
        ViewPager pager = welcome.findViewById(R.id.vp_ads);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to index 2, the last of the 3 pages, must make the start button visible.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The second launch goes straight to MainActivity, based on state kept from the first
        // launch within this test.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
