/*
 * Makes FlowLayout's children from a BaseAdapter subclass. setAdapter registers one
 * DataSetObserver and builds the children. Every change or invalidation then reruns changeAdapter,
 * which finds the view from the last pass by its id, equal to its position. It reuses that view or
 * replaces it, then drops children beyond the item count. The observer is removed when the view
 * leaves the window.
 */
package cn.lanlarex.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

public class UWFlowLayout extends FlowLayout {
    private FlowAdapter mTagAdapter;

    public UWFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UWFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UWFlowLayout(Context context) {
        this(context, null);
    }

    public void setAdapter(FlowAdapter adapter) {
        // The observer leaves the old adapter (or the same one set again) before it is registered.
        if (mTagAdapter != null) {
            try {
                mTagAdapter.unregisterDataSetObserver(dataSetObserver);
            } catch (Exception e) {
            }
        }
        mTagAdapter = adapter;
        // adapter must not be null, because a null here throws when registering.
        mTagAdapter.registerDataSetObserver(dataSetObserver);
        changeAdapter();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            if (mTagAdapter != null) {
                mTagAdapter.unregisterDataSetObserver(dataSetObserver);
            }
        } catch (Exception e) {
        }
        super.onDetachedFromWindow();
    }

    /**
     * A single instance is shared so that the object unregistered in setAdapter and
     * onDetachedFromWindow is the same one that was registered.
     */
    DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            changeAdapter();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            changeAdapter();
        }
    };

    private void changeAdapter() {

        FlowAdapter adapter=mTagAdapter;
        if(adapter.getCount()==0)
            removeAllViews();
        for (int i=0;i<adapter.getCount();i++) {
            // Each child's id is set to its position below, so findViewById(i) finds the view
            // placed at position i in an earlier pass.
            View convertView=findViewById(i);
            // A view is reused only if the adapter reports the same type for it; otherwise it is
            // removed and a fresh one is inserted at that index.
            if(convertView==null||
                    (adapter.getTypeByItemView(convertView)!=adapter.getItemViewType(i))
                    )
                {
                    removeView(convertView);
                    convertView=getViewFromAdapter(adapter,i);
                    addView(convertView,i);
                }
            else{
                // The view returned by getView is ignored here, so the adapter must update
                // convertView in place for reused rows.
                adapter.getView(i,convertView,this);
            }
            convertView.setId(i);
        }
        removeViewAfterCount();



    }

    /**
     * Removes the surplus children at the end. For example, 5 children and 3 items remove 2 views
     * starting at index 3.
     */
    private void removeViewAfterCount() {
        if(getChildCount() == mTagAdapter.getCount()) return;
        removeViews(mTagAdapter.getCount(),getChildCount()-mTagAdapter.getCount());
    }


    private View getViewFromAdapter(FlowAdapter adapter,  int position) {

        return adapter.getView(position, null, this);


    }

    public FlowAdapter getAdapter() {
        return mTagAdapter;
    }


    public static abstract class FlowAdapter extends BaseAdapter {

        public OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, View parent);
        }

        /**
         * Returns 0 for every view by default. Adapters with several view types override this so
         * that changeAdapter's comparison with getItemViewType can match.
         */
        public int getTypeByItemView(View convertView){
            return 0;
        }
    }


}
