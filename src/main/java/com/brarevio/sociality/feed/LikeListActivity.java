/*
 * Lists the users who liked a feed post, taken from a parcelable UserVo list in the starting
 * Intent. onCreate sets the layout, and initLayout writes the count into the title and places a
 * LikeListFragment holding that list. The fragment's adapter shows each user with InfoUserView.
 * Tapping a row routes through the "profile" schema, passing the user's id as "uid".
 */
package com.brarevio.sociality.feed;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.infoflow.widget.InfoUserView;
import com.brarevio.sociality.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;

public class LikeListActivity extends BaseActivity {

    TextView mFeedLikeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        initLayout();
    }

    @Override
    public void initLayout() {
        mFeedLikeList = (TextView) findViewById(R.id.feed_like_list);
        // Without the "UserVo" extra, the screen keeps its layout but gets no title count and no
        // list.
        List<UserVo> userList = getIntent().getParcelableArrayListExtra("UserVo");
        if (userList == null) {
            return;
        }
        // The user count fills the format argument of the feed_like_list string.
        mFeedLikeList.setText(getString(R.string.feed_like_list, userList.size()));
        LikeListFragment followListFragment = new LikeListFragment();
        // The data is handed to the fragment before it is committed into fragment_context.
        followListFragment.setData(userList);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_context, followListFragment).commit();
    }

    static class FollowListAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_list, parent, false);
            return new FollowHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            FollowHolder followHolder = (FollowHolder) holder;
            UserVo userVo = getItem(position);
            // Clears the workstage names on the item itself before binding, so InfoUserView shows
            // the user without them; the change stays on the shared UserVo.
            userVo.setWorkstageNames(null);
            followHolder.mUserView.setUser(userVo, null);
        }

        public class FollowHolder extends BaseHolder {

            private InfoUserView mUserView;

            public FollowHolder(View itemView) {
                super(itemView);
                mUserView = (InfoUserView) itemView.findViewById(com.brarevio.infoflow.R.id.info_user);
            }
        }
    }

    public static class LikeListFragment extends StaticListFragment<UserVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

        @Override
        protected LoadListFragment.BaseListAdapter createAdapter() {
            FollowListAdapter followListAdapter = new FollowListAdapter();
            // Row taps go to this fragment's onItemClick.
            followListAdapter.setOnRecyclerViewListener(this);
            return followListAdapter;
        }

        @Override
        protected View getNoDataView(LayoutInflater inflater) {
            // Builds centered gray 14sp text on a white background, full width and 250dp tall.
            TextView textView = new TextView(getActivity());
            textView.setText(R.string.like_list_come_on);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(getResources().getColor(R.color.base_content_white));
            textView.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 250)));
            return textView;
        }

        @Override
        public boolean onItemLongClick(int position) {
            return false;
        }

        @Override
        public void onItemClick(int position) {
            FollowListAdapter followListAdapter = (FollowListAdapter) getAdapter();
            Intent intent = new Intent();
            // The position is used directly as the adapter index, and the user's id is passed as
            // "uid".
            intent.putExtra("uid", followListAdapter.getItem(position).getId());
            JBInterceptor.getInstance().nativeImpWithSchema(getContext(), "profile", intent);//跳转至用户的个人中心
        }
    }
}
