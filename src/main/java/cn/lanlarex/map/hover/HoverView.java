package cn.lanlarex.map.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sheet over its container (the map) that is either closed (below the container's bottom),
 * hovering (its top at getTopHover() of the container's height) or filling (at getTopFill()).
 * It fills the container and is moved by its vertical translation.
 */
public class HoverView extends FrameLayout implements ViewStateManager {
    /**
     * These are fractions of the container's height. For a container 2000 px high, the filling top
     * is at 200 px and the hovering top at 1100 px.
     */
    private static final float TOP_FILL = 0.1f;
    private static final float TOP_HOVER = 0.55f;
    private static final long ANIMATION_MS = 250L;

    /**
     * The sheet starts closed.
     */
    private ViewState mState = ViewState.CLOSE;

    public HoverView(Context context) {
        super(context);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTopFill() {
        return TOP_FILL;
    }

    public float getTopHover() {
        return TOP_HOVER;
    }

    public View getContainer() {
        // Null while the view is detached or its parent is not a View.
        return getParent() instanceof View ? (View) getParent() : null;
    }

    @Override
    public void changeState(ViewState viewState) {
        changeState(viewState, true);
    }

    /**
     * @param unfold true slides the sheet to the state's position, false puts it there at once
     */
    @Override
    public void changeState(ViewState viewState, boolean unfold) {
        // The state is set before moving, so getState already reports the target during the slide.
        mState = viewState;
        // Cancelled so that an earlier slide can't finish at the old state's position.
        animate().cancel();
        int top = viewState.getTop(this);
        // Before the first layout there is nothing to slide, so the sheet jumps.
        if (unfold && isLaidOut()) {
            animate().translationY(top).setDuration(ANIMATION_MS).start();
        } else {
            setTranslationY(top);
        }
    }

    @Override
    public ViewState getState() {
        return mState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The positions are fractions of the container's height, known only from here on.
        changeState(mState, false);
    }
}
