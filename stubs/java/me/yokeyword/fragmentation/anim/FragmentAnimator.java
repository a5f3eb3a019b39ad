// Stand-in for Fragmentation 1.3 (not served by any registry here): the transition animations an
// activity asks for; this project only loads root fragments, which are shown without animation.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
