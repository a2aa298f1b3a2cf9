/*
 * Keeps the view it is attached to directly under an AppBarLayout and stretches it over the rest
 * of the parent, recomputing both each time the app bar moves or resizes.
 */
package cn.lanlarex.meeting;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class MeetingRoomEmpty extends CoordinatorLayout.Behavior {
    public MeetingRoomEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setY(dependency.getY()+dependency.getHeight());

        CoordinatorLayout.LayoutParams lp= (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Height is what remains below the bar, e.g. parent 1000 px, bar at y=-100 with height
        // 300: the child sits at 200 and is 800 tall.
        lp.height=(int)(parent.getHeight()-(dependency.getY()+dependency.getHeight()));
        child.setLayoutParams(lp);
        child.postInvalidate();
        return true;
    }
}
