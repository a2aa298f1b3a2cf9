/*
 * Shows an array of strings as a RecyclerView list, one user_info_item row per entry, and
 * highlights the row whose index equals the selected field. Each bound holder gets its position
 * and the adapter's inherited onRecyclerViewListener.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;

public class UserInfoConstellationAdapter extends BaseRecyclerAdapter {

    private LayoutInflater mInflater;
    private String[] mUserTags = new String[]{};
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelected is called.
     */
    private int selected;

    public UserInfoConstellationAdapter(Context context, String mUserTags[]) {
        mInflater = LayoutInflater.from(context);
        this.mUserTags = mUserTags;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * This only stores the index. A row's highlight changes the next time that row is bound.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        // A null array passed to the constructor replaces the empty default, and it is counted
        // here as zero rows.
        return mUserTags == null ? 0 : mUserTags.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_info_item, parent, false);
        return new UserInfoTagHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfoTagHolder userHolder = (UserInfoTagHolder) holder;
        // Exactly one position gets the selected state on its root layout. With selected = 2, only
        // the third row is marked.
        userHolder.mUwRootLayout.setSelected(position == selected);
        userHolder.mTitle.setText(mUserTags[position]);
        userHolder.setPosition(position);
        // Position and listener are set again on every bind because recycled holders move between
        // positions.
        userHolder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    static class UserInfoTagHolder extends BaseHolder {
        public View mUwRootLayout;
        public TextView mTitle;

        UserInfoTagHolder(final View view) {
            super(view);
            mUwRootLayout = view.findViewById(R.id.uw_root_layout);
            mTitle = (TextView) view.findViewById(R.id.title);
        }
    }


}
