package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holder of the "load more" footer row (layout load_more_data): it uses the first ProgressBar and
 * the first TextView found in the row, so the layout needs no particular ids.
 */
public class FootViewHolder extends RecyclerView.ViewHolder {
    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private final CharSequence mLoadingText;

    public FootViewHolder(View itemView) {
        super(itemView);
        // Depth-first search, and the first match wins. A null result only disables that part in
        // setState.
        mProgressBar = find(itemView, ProgressBar.class);
        mTextView = find(itemView, TextView.class);
        // The layout's own text is saved so the loading state can restore it after a failure text
        // was shown.
        mLoadingText = mTextView == null ? null : mTextView.getText();
    }

    /**
     * -103 shows the spinner and the layout's text, -102 shows a failure text, -104 (no more
     * pages) and any other state hide both.
     */
    public void setState(int state) {
        boolean loading = state == BaseHeaderFootRecyclerAdapter.STATE_LOADING;
        boolean error = state == BaseHeaderFootRecyclerAdapter.STATE_ERROR;
        if (mProgressBar != null)
            mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (mTextView != null) {
            mTextView.setVisibility(loading || error ? View.VISIBLE : View.GONE);
            mTextView.setText(error ? "Load failed" : mLoadingText);
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Subclasses match too, so a Button earlier in the row would be taken as the text view,
        // since Button is a TextView.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
