/*
 * Draws a vertical column of index labels as one block centred in the view, and turns touches into
 * selections that go to a listener. Labels are kept in a list filled through add or addAll. onDraw
 * and onSelect work out the same layout from that list, the text size and the margin, so the y of
 * a touch maps to the label drawn there. Every touch event is consumed: ACTION_UP is reported with
 * isUp true and every other action with false.
 */
package cn.lanlarex.meeting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.lanlarex.meeting.beans.IndexVo;
import cn.lanlarex.www.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewIndex extends AppCompatTextView {
    /**
     * Labels in display order. Drawing and hit testing share this list, so its order decides which
     * item each touch selects.
     */
    private List<IndexVo> idnexVos = new ArrayList<>();
    private int maxIndex = 27;
    /**
     * Vertical gap in pixels between labels, set once in init.
     */
    private int margin = 0;
    private OnSelectListener mOnSelectListener;

    public RecyclerViewIndex(Context context) {
        super(context);
        init(null);
    }

    public RecyclerViewIndex(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RecyclerViewIndex(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public OnSelectListener getmOnSelectListener() {
        return mOnSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    private void init(AttributeSet attributeSet){
        // The gap comes from DensityUtil.dip2px of 10; the attribute set is not read.
        margin = DensityUtil.dip2px(getContext(),10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addAll(ArrayList<IndexVo> indexVos){
        // A null list is ignored, and no redraw is requested here, unlike add.
        if (indexVos == null){
            return;
        }
        this.idnexVos.addAll(indexVos);
    }

    public void add(IndexVo indexVo){
        this.idnexVos.add(indexVo);
        changeMargin();
        // postInvalidate schedules onDraw and may be called from a non-UI thread.
        postInvalidate();
    }

    private void changeMargin(){
        int size = idnexVos.size();
        if (size <= maxIndex){

        }else {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (idnexVos.isEmpty()){
            return;
        }
        int height = getHeight();
        int width = getWidth();
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The block is n label heights plus n-1 gaps, e.g. 3 labels with text size 30px and margin
        // 20px give 90 + 40 = 130.
        float totalHeight = idnexVos.size()*getTextSize()+(idnexVos.size()-1)*margin;
        // Half the spare height sits above the block; with view height 530 and block 130, startTop
        // is 200. It goes negative when the block is taller than the view.
        int startTop = (int)((height - totalHeight)/2);
        for (int i=0;i<idnexVos.size();i++){
            Rect rect = new Rect();
            getPaint().getTextBounds(idnexVos.get(i).getName(),0,idnexVos.get(i).getName().length(),rect);
            int startLeft = (width - rect.width())/2;
            // Row i starts at startTop + i*(textSize+margin). Subtracting (top+bottom)/2 of the
            // font metrics moves the baseline down, because top is negative.
            float y = (float)startTop + (getTextSize() + margin) * i - fontMetrics.top/2 - fontMetrics.bottom/2;
            canvas.drawText(idnexVos.get(i).getName(),startLeft, y, getPaint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action){
            case MotionEvent.ACTION_UP:
                onSelect(y,true);
                break;
            default:
                onSelect(y,false);
                break;
        }
        // Returning true for ACTION_DOWN as well keeps the move and up events of the gesture
        // coming to this view.
        return true;
    }

    private void onSelect(float py,boolean isUp){
        if (idnexVos.isEmpty()){
            return;
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textSize = getTextSize();
        float bottom = fontMetrics.bottom;
        float descent = fontMetrics.descent;
        float ascent = fontMetrics.ascent;
        float top = fontMetrics.top;
        float totalHeight = idnexVos.size()*getTextSize()+(idnexVos.size()-1)*margin;
        int startTop = (int)((getHeight() - totalHeight)/2);
        // Each slot is measured from half a gap above its label, so a slot covers its label plus
        // half the gap on each side.
        float y = py - (startTop - margin/2);
        // With startTop 200, margin 20 and text size 30, a touch at 260 gives y = 260 - 190 = 70
        // and index 70/50 = 1, the second label.
        int index = (int)(y/(getTextSize() + margin));
        // Touches above or below the block clamp to the first or last label, so a non-empty list
        // always yields a selection.
        if (index<=0){
            index = 0;
        }else if (index>=idnexVos.size()){
            index = idnexVos.size()-1;
        }

        if (mOnSelectListener!=null){
            mOnSelectListener.onSelect(idnexVos.get(index),isUp);
        }
    }

    public interface OnSelectListener{
        void onSelect(IndexVo indexVo,boolean isUp);
    }

}
