// Stand-in for Fragmentation's DefaultHorizontalAnimator: the horizontal slide animator, with no
// animation resources of its own (all ids 0).
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
