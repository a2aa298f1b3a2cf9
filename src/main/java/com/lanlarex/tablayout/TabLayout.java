package com.lanlarex.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The design library's TabLayout (its Tab and OnTabSelectedListener are used through this class)
 * plus the calls the app makes from outside it: selectTab, and setmSelectedTab,
 * setSelectedTabView and animateToTab, which show a tab as selected without telling the
 * listeners (an adapter re-binding its header must not fire them again).
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    // each listener as given -> the wrapper registered with the base class, which skips silent
    // selections
    private final Map<BaseOnTabSelectedListener, BaseOnTabSelectedListener> mWrappers = new HashMap<>();
    /**
     * True only while setmSelectedTab runs. While it is set, the wrappers drop every callback.
     */
    private boolean mSilent;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the tab and tells the listeners, as a click on it does.
     */
    public void selectTab(Tab tab) {
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Makes tab the selected one (text state and indicator included) without calling the
     * listeners; a tab that is already selected stays so, unannounced.
     */
    public void setmSelectedTab(Tab tab) {
        if (tab == null) {
            return;
        }
        // The finally block ensures an exception in select cannot leave the layout silent, which
        // would swallow every later callback.
        mSilent = true;
        try {
            // The base class calls its listeners synchronously from select, so the flag covers all
            // of them.
            tab.select();
        } finally {
            mSilent = false;
        }
    }

    /**
     * Shows the tab view at position as selected and the others as not, without changing the
     * selected tab.
     */
    public void setSelectedTabView(int position) {
        // Child 0 is the strip holding the tab views in order. A position outside the strip leaves
        // every tab shown as unselected.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setSelected(i == position);
            child.setActivated(i == position);
        }
    }

    /**
     * Moves the indicator (and the scroll) to the tab at position.
     */
    public void animateToTab(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < getTabCount()) {
            // Offset 0 places the indicator exactly on the tab. The third argument also updates
            // which tab text is shown as selected.
            setScrollPosition(position, 0f, true);
        }
    }

    @Override
    public void addOnTabSelectedListener(final BaseOnTabSelectedListener listener) {
        // Null and repeated listeners are ignored, so each listener is called at most once per
        // event and removal finds a single wrapper.
        if (listener == null || mWrappers.containsKey(listener)) {
            return;
        }
        BaseOnTabSelectedListener wrapper = new OnTabSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onTabSelected(Tab tab) {
                if (!mSilent) listener.onTabSelected(tab);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onTabUnselected(Tab tab) {
                if (!mSilent) listener.onTabUnselected(tab);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onTabReselected(Tab tab) {
                if (!mSilent) listener.onTabReselected(tab);
            }
        };
        mWrappers.put(listener, wrapper);
        super.addOnTabSelectedListener(wrapper);
    }

    @Override
    public void removeOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        // The base class only knows the wrapper, so removal goes through the map. An unknown
        // listener is ignored.
        BaseOnTabSelectedListener wrapper = mWrappers.remove(listener);
        if (wrapper != null) {
            super.removeOnTabSelectedListener(wrapper);
        }
    }

    @Override
    public void clearOnTabSelectedListeners() {
        // The map is cleared too, so a listener can be added again after a clear.
        mWrappers.clear();
        super.clearOnTabSelectedListeners();
    }
}
