// Stand-in for Fragmentation 1.3 (not served by any registry here): a fragment that takes part in
// back-press handling.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /**
     * @return true when the fragment has handled the back press
     */
    boolean onBackPressedSupport();
}
