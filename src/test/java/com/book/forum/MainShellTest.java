/*
 * Walks the four bottom-bar tabs of MainActivity and checks which child fragment of MainFragment
 * is shown. The collect tab sends a logged-out user to LoginActivity and keeps its fragment
 * hidden, then shows it once SPUtil holds an account. Back must be pressed twice before the
 * activity finishes.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.book.forum.module.center.fragment.UserCenterFragment;
import com.book.forum.module.collect.fragment.CollectHomeFragment;
import com.book.forum.module.home.fragment.HomeFragment;
import com.book.forum.module.login.LoginActivity;
import com.book.forum.module.news.fragment.NewsFragment;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.start.MainFragment;
import com.book.forum.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void setUp() {
        TestSupport.start();
    }

    /**
     * Returns the first child fragment of MainFragment that is an instance of type, or fails with
     * the type's name.
     */
    private static Fragment child(MainActivity activity, Class<?> type) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> children = main.getChildFragmentManager().getFragments();
        for (Fragment f : children) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void tabsSwitchFragments_collectNeedsLogin_backTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The bottom bar's second child holds the tabs in order: home, news, collect, user center.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(1);
        assertEquals(4, tabs.getChildCount());
        assertFalse(child(activity, HomeFragment.class).isHidden());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(child(activity, NewsFragment.class).isHidden());
        assertTrue(child(activity, HomeFragment.class).isHidden());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login redirect leaves the collect fragment hidden.
        assertTrue(child(activity, CollectHomeFragment.class).isHidden());

        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "demo-token";
        account.userId = "10001";
        SPUtil.getInstance().login(account);
        // Resuming after login shows the collect fragment with no second tap on its tab.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(child(activity, CollectHomeFragment.class).isHidden());

        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(child(activity, UserCenterFragment.class).isHidden());

        // The first back press must not finish the activity; only the second one does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
