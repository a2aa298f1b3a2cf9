package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator without the cross-fade on notifyItemChanged, so rebinding a row does not flash.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        // Changed rows are rebound in place instead of being swapped with an animated copy.
        setSupportsChangeAnimations(false);
    }
}
