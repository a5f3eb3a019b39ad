// Stand-in for Fragmentation 1.3 (not served by any registry here): an activity that loads root
// fragments and hands the back press to the visible fragment first.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        Fragmentation.commit(getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName()));
    }

    /**
     * The visible fragment (its visible child first) may consume the back press; otherwise
     * onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /**
     * Pops the back stack, or finishes the activity when it is empty.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    private static boolean dispatchBackPressed(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
