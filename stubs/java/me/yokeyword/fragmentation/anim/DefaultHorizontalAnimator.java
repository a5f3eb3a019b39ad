// Stand-in for Fragmentation 1.3 (not served by any registry here): the horizontal transition animator.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
