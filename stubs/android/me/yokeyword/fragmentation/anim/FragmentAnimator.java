// Stand-in for Fragmentation's FragmentAnimator: the animation resource ids of fragment
// transitions (0 = none; the stand-in SupportActivity runs no transition animations).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;
}
