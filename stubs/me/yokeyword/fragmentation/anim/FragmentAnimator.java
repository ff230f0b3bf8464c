// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by a registry): the enter/exit animations
// of a fragment; 0 means none.
package me.yokeyword.fragmentation.anim;

/**
 * Lacks popEnter and popExit.
 */
public class FragmentAnimator {
    public int enter;
    public int exit;
}
