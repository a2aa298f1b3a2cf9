/*
 * A feed row that shows a horizontally scrolling strip of user cards, each with an avatar, a name,
 * the first workstage and a follow button. The outer holder inflates the row, sets a horizontal
 * LinearLayoutManager and creates one FeedReportAdapter, and setData hands each new user list to
 * that adapter. The adapter binds a FeedReportItemHolder per user. A follow tap either follows at
 * once, or first opens a confirmation dialog and then unfollows. Both network calls flip the
 * user's beFollowed flag on success and rebind only that card. The context is cast to Activity and
 * BaseActivity, so the row has to live inside a BaseActivity.
 */
package com.brarevio.sociality.feed.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class FeedReportHolder extends BaseHolder {

    private Context mContext;
    private RecyclerView rv_feed_item_report;
    private FeedReportAdapter mAdapter;

    public FeedReportHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_report, parent, false));
        mContext = parent.getContext();
        rv_feed_item_report = (RecyclerView) itemView.findViewById(R.id.rv_feed_item_report);
        // Horizontal and not reversed, so the first user in the list is the first card of the
        // strip.
        rv_feed_item_report.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter and layout manager are set up once per holder, so rebinding the row through
        // setData swaps only the user list.
        mAdapter = new FeedReportAdapter();
        rv_feed_item_report.setAdapter(mAdapter);
    }

    public void setData(ArrayList<UserVo> userList) {
        mAdapter.setData(userList);
    }


    /**
     * Binds UserVo entries into cards and runs the follow and unfollow requests. It reads users
     * back through getItem(position) wherever it acts on them.
     */
    public class FeedReportAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_report_user, parent, false);
            return new FeedReportItemHolder(v);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, final int position) {
            FeedReportItemHolder itemHolder = (FeedReportItemHolder) holder;
            final UserVo userVo = getItem(position);
            final Context context = itemHolder.itemView.getContext();

            // The spacer shows only before the first card, which gives the strip a leading gap.
            // GONE is used rather than INVISIBLE so the other cards reserve no room for it.
            itemHolder.mViewFeedReportUserSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The avatar is requested at 60dp square, converted to pixels for the screen; at
            // density 2 that is 120 by 120 px. The last argument, 30dp, is half that size, and the
            // default head drawable is passed for both fallback slots.
            UWImageProcessor.loadImage(context, itemHolder.mIvFeedReportUser,
                    UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60)),
                    R.drawable.head_photo_default, R.drawable.head_photo_default, DensityUtil.dip2px(context, 30));
            itemHolder.mIvFeedReportName.setText(TextUtil.getUserName(userVo));

            ArrayList<String> workStages = userVo.getWorkstageNames();
            // Only the first workstage is shown. A null or empty list clears the text, so a
            // recycled view does not keep the previous user's workstage.
            if (workStages != null && !workStages.isEmpty()) {
                itemHolder.mIvFeedReportWorkstage.setText(workStages.get(0));
            } else {
                itemHolder.mIvFeedReportWorkstage.setText("");
            }

            // The selected state carries the follow flag, so the button's look follows beFollowed
            // on each bind.
            itemHolder.mIvFeedReportFollow.setSelected(userVo.getBeFollowed());

            itemHolder.mIvFeedReportFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Following needs no confirmation, while unfollowing goes through the dialog
                    // first.
                    if (userVo.getBeFollowed()) {
                        showCancelDialog(context, position);
                    } else {
                        follow(context, position);
                    }
                }
            });

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the detail URL from the base URL and the user's id; an id of 42 gives
                    // "...user/userDetail?userId=42".
                    JBInterceptor.getInstance().interceptUri((Activity) context, HttpConstant.UW_BASE_URL + "user/userDetail?userId=" + getItem(position).getId());
                }
            });
        }

        /**
         * Opens a bottom dialog with one entry, the confirm text, shown in red through index 0 of
         * getRed. Any item click runs cancelFollow and then closes the dialog. The cancel button
         * only relabels to back, so it does nothing else here.
         */
        public void showCancelDialog(final Context context, final int position) {
            final UWDownDialog uwDownDialog = new UWDownDialog(context);
            uwDownDialog.getCancel().setText(R.string.back);
            uwDownDialog.setStrs(new String[]{context.getString(R.string.confirm)});
            // Index 0 is the confirm entry, the only string passed to setStrs.
            uwDownDialog.getRed().add(0);
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    cancelFollow(context, position);
                    uwDownDialog.dismiss();
                }
            });
            uwDownDialog.setTitle(context.getString(R.string.feed_follow_cancel));
            uwDownDialog.show();
        }


        /**
         * 关注
         *
         * @param position
         */
        private void follow(Context context, final int position) {
            // Sends the follow request through the activity's http helper. On a response it shows
            // a toast, marks the user as followed and rebinds just that position, so the button's
            // selected state updates without redrawing the whole strip.
            final BaseActivity activity = (BaseActivity) context;
            activity.http(UserManager.getInstance().follow(String.valueOf(getItem(position).getId())), Object.class, new INewHttpResponse<Object>() {
                @Override
                public void onResponse(Object o) {
                    ToastUtil.show(activity, R.string.feed_follow_yes);
                    getItem(position).setBeFollowed(true);
                    notifyItemChanged(position);
                }
            });
        }

        /**
         * 取消关注
         *
         * @param position
         */
        public void cancelFollow(Context context, final int position) {
            // Mirror of follow. On a response the flag is cleared and the single card is rebound.
            final BaseActivity activity = (BaseActivity) context;
            activity.http(UserManager.getInstance().cancelFollow(String.valueOf(getItem(position).getId())), Object.class, new INewHttpResponse<Object>() {
                @Override
                public void onResponse(Object o) {
                    ToastUtil.show(activity, R.string.feed_follow_canceled);
                    getItem(position).setBeFollowed(false);
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Holds the card's views, looked up once in the constructor so each bind reuses them.
     */
    public class FeedReportItemHolder extends BaseHolder {
        View mViewFeedReportUserSpace;
        UWImageView mIvFeedReportUser;
        TextView mIvFeedReportName;
        TextView mIvFeedReportWorkstage;
        TextView mIvFeedReportFollow;

        public FeedReportItemHolder(View itemView) {
            super(itemView);
            this.mViewFeedReportUserSpace = itemView.findViewById(R.id.view_feed_report_user_space);
            this.mIvFeedReportUser = (UWImageView) itemView.findViewById(R.id.iv_feed_report_user);
            this.mIvFeedReportName = (TextView) itemView.findViewById(R.id.iv_feed_report_name);
            this.mIvFeedReportWorkstage = (TextView) itemView.findViewById(R.id.iv_feed_report_workstage);
            this.mIvFeedReportFollow = (TextView) itemView.findViewById(R.id.iv_feed_report_follow);
        }
    }
}
