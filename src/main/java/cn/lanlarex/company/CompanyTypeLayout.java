/*
 * A LinearLayout that inflates the company_type_list layout into itself and keeps references to
 * the title TextView and the UWFlowLayout inside it. Callers set the title text, attach a flow
 * adapter, and can force the flow area to a stored height with setMaxHeight followed by
 * toMaxHeight. Every constructor runs init, so the child views exist as soon as the view is built.
 */
package cn.lanlarex.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.company.adapter.CompanyTypeAdapter;
import cn.lanlarex.flowlayout.UWFlowLayout;

import com.nineoldandroids.animation.Animator;

public class CompanyTypeLayout extends LinearLayout {

    TextView mShopSkuTitle;

    UWFlowLayout mUWFlowLayout;
    /**
     * Defaults to 0 until setMaxHeight is called.
     */
    private int maxHeight;
    public CompanyTypeLayout(Context context) {
        super(context);
        init(context);
    }

    public CompanyTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompanyTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflated with a null root, so the layout's own root layout params are dropped. The
        // explicit MATCH_PARENT width and WRAP_CONTENT height passed to addView take their place.
        View view = inflate(context, R.layout.company_type_list, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // These lookups search this view's children, so they only find the views because the
        // layout was added just above.
        mShopSkuTitle = (TextView) findViewById(R.id.shop_sku_title);
        mUWFlowLayout = (UWFlowLayout)findViewById(R.id.sku_flow_layout);



    }
    public  void setAdapter(UWFlowLayout.FlowAdapter adapter){

        mUWFlowLayout.setAdapter(adapter);
    }

    /**
     * The cast throws ClassCastException if an adapter of any other type was set through
     * setAdapter.
     */
    public CompanyTypeAdapter getAapter(){
        return (CompanyTypeAdapter) mUWFlowLayout.getAdapter();
    }

    public void setTitle(String title) {
        mShopSkuTitle.setText(title);
    }

    class MyAnimation implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Sets the flow layout's height to maxHeight. If setMaxHeight was never called, the height
     * becomes 0 and the flow area collapses.
     */
    public void toMaxHeight(){
        ViewGroup.LayoutParams layoutParams = mUWFlowLayout.getLayoutParams();
        layoutParams.height = maxHeight;
        mUWFlowLayout.setLayoutParams(layoutParams);
    }

    public UWFlowLayout getUWFlowLayout() {
        return mUWFlowLayout;
    }

    /**
     * Only swaps the stored reference. Later setAdapter, getAapter and toMaxHeight calls act on
     * the new view, while the inflated flow layout stays in the hierarchy.
     */
    public void setUWFlowLayout(UWFlowLayout UWFlowLayout) {
        mUWFlowLayout = UWFlowLayout;
    }
}
