/*
 * Holds three fixed id sequences, each with its own per-frame delay, and hands them to one shared
 * FrameAnimator, so callers choose a sequence by method instead of passing ids. clearFrame and
 * showFrameAt use that same animator and act on whichever ImageView is passed. Because every
 * method goes through one animator instance, all play, show and clear calls on a helper share its
 * state.
 */
package com.netease.vshow.android.message;

import android.widget.ImageView;

import com.netease.vshow.android.view.FrameAnimator;

public class FrameAnimationHelper {
    private int[] firstFrameIds = {
            2130838745,
            2130838746,
            2130838747,
            2130838748,
            2130838749,
            2130838750,
            2130838751,
            2130838752,
            2130838753,
            2130838754,
            2130838755,
            2130838756
    };
    /**
     * This delay is passed to FrameAnimator.start along with firstFrameIds; the first and second
     * sets both use 150, and the third uses 200.
     */
    private int firstFrameDelay = 150;

    private int[] secondFrameIds = {
            2130838726,
            2130838727,
            2130838728,
            2130838729,
            2130838730,
            2130838731,
            2130838732,
            2130838733,
            2130838734,
            2130838735,
            2130838736,
            2130838737
    };
    private int secondFrameDelay = 150;

    /**
     * The third set has nine ids, against twelve in each of the first two.
     */
    private int[] thirdFrameIds = {
            2130839478,
            2130839479,
            2130839480,
            2130839481,
            2130839482,
            2130839483,
            2130839484,
            2130839485,
            2130839486
    };
    private int thirdFrameDelay = 200;

    /**
     * A single animator serves all three sets as well as the clear and show calls.
     */
    private FrameAnimator animator = new FrameAnimator();

    public void clearFrame(ImageView target) {
        animator.clear(target);
    }

    public void showFrameAt(ImageView target, int index) {
        animator.show(target, index);
    }

    public void playFirstSet(ImageView target) {
        animator.start(target, firstFrameIds, firstFrameDelay);
    }

    public void playThirdSet(ImageView target) {
        animator.start(target, thirdFrameIds, thirdFrameDelay);
    }

    public void playSecondSet(ImageView target) {
        animator.start(target, secondFrameIds, secondFrameDelay);
    }
}
