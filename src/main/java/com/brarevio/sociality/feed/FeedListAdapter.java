/*
 * Shows a list of feeds below one header row and, when report users are set, an extra report row.
 * The constructor registers the adapter as its own header, so the header views are created and
 * bound here and their clicks are forwarded to OnFeedListCallback. The report row sits at content
 * index 3 once at least three feeds exist, so getContentItemCount, getItemViewType,
 * onBindItemViewHolder, getRealItemPosition and notifyFeedItemChanged each shift positions at or
 * after 3 by one. Each feed's post type chooses its card holder, and types not known get a plain
 * text row.
 */
package com.brarevio.sociality.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.adapter.InfoFlowAdapter;
import com.brarevio.infoflow.holder.InfoHolder;
import com.brarevio.infoflow.models.InfoVo;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.holder.DemandFeedHolder;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.holder.FeedReportHolder;
import com.brarevio.sociality.feed.holder.NormalFeedHolder;
import com.brarevio.sociality.feed.holder.ShareFeedHolder;
import com.brarevio.sociality.feed.model.FeedVo;

import java.util.ArrayList;
import java.util.List;

public class FeedListAdapter extends InfoFlowAdapter<FeedVo> implements InfoFlowAdapter.InfoFlowHeader {

    /**
     * Content-row view types, all negative; onCreateItemHolder maps each one to a holder and gives
     * any other value the unknown row.
     */
    protected static final int ITEM_TYPE_UNKNOWN = -9999;
    protected static final int ITEM_TYPE_NORMAL = -9001;
    protected static final int ITEM_TYPE_SHARE = -9002;
    protected static final int ITEM_TYPE_DEMAND = -9003;
    protected static final int ITEM_TYPE_REPORT = -9004;

    private OnFeedListCallback mOnFeedListCallback;
    private FeedHolder.OnFeedCallback mOnFeedCallback;
    private boolean isShowDemandType = true;
    /**
     * Users shown in the report row; null or empty means there is no report row.
     */
    private ArrayList<UserVo> mReportUsers;


    /**
     * Makes onCreateInfoFlowHeaderHolder and onBindInfoFlowHeaderHolder supply the top row.
     */
    public FeedListAdapter() {
        addInfoFlowHeader(this);
    }

    public void setOnFeedListCallback(OnFeedListCallback mOnFeedListCallback) {
        this.mOnFeedListCallback = mOnFeedListCallback;
    }

    public void setOnFeedCallback(FeedHolder.OnFeedCallback mOnFeedCallback) {
        this.mOnFeedCallback = mOnFeedCallback;
    }

    public void setShowDemandType(boolean showDemandType) {
        isShowDemandType = showDemandType;
    }

    public void setReportUsers(ArrayList<UserVo> reportUsers) {
        mReportUsers = reportUsers;
    }

    public boolean hasReport() {
        return mReportUsers != null && !mReportUsers.isEmpty();
    }

    @Override
    public void update(FeedVo v) {
        // Does nothing on an empty list or a null feed, or, below, when indexOf (which relies on
        // FeedVo's equals) cannot find the feed.
        if (isEmpty() || v == null) {
            return;
        }

        int index = getData().indexOf(v);
        if (index < 0) {
            return;
        }

        // A feed that has just become top moves to the front, and the top flag of the feed at
        // index 0 is cleared. Example: [A(top), B, C] updated with C marked top becomes [C, A, B],
        // with A no longer top.
        if (v.getTop() == 1 && getData().get(index).getTop() != 1) {
            FeedVo preTopInfo = getItem(0);
            preTopInfo.setTop(0);

            List<FeedVo> newData = new ArrayList<>();
            List<FeedVo> oldData = getData();
            oldData.remove(index);
            newData.add(v);
            newData.addAll(oldData);

            setData(newData);
            notifyDataSetChanged();
        } else {
            // Otherwise the entry is replaced in place and only its row is redrawn. The data index
            // plus the header count is passed on, and notifyFeedItemChanged adds the report
            // offset.
            getData().set(index, v);
            notifyFeedItemChanged(index + mHeaderCount);
        }
    }

    /**
     * The report row, once there are at least three feeds before it, is one more content row.
     */
    @Override
    public int getContentItemCount() {
        int count = super.getContentItemCount();
        // Example: 5 feeds with report users gives 6 rows, while 2 feeds gives 2 and no report
        // row.
        return hasReport() && count >= 3 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = super.getItemViewType(position);
        // Types the base adapter sets for its own rows, such as the header, are returned
        // unchanged; only type 0 is resolved below.
        if (itemViewType != 0) {
            return itemViewType;
        }
        // the report item takes list position 3 when there are report users
        int realPosition = position - mHeaderCount;
        if (realPosition == 3 && hasReport()) {
            return ITEM_TYPE_REPORT;
        }

        // The content index is mapped past the report row before the feed is read. Post type 1 is
        // a normal card, 2 is a share card, and anything else is unknown.
        FeedVo info = getItem(getRealItemPosition(realPosition));
        int postType = info.getPostType();
        if (postType == 1) {
            return ITEM_TYPE_NORMAL;
        } else if (postType == 2) {
            return ITEM_TYPE_SHARE;
        }
        return ITEM_TYPE_UNKNOWN;
    }


    @Override
    protected BaseHolder onCreateItemHolder(ViewGroup viewGroup, int itemViewType) {
        Context context = viewGroup.getContext();

        switch (itemViewType) {
            case ITEM_TYPE_REPORT:
                return new FeedReportHolder(viewGroup);

            case ITEM_TYPE_NORMAL:
                NormalFeedHolder normalFeedHolder = new NormalFeedHolder(viewGroup);
                normalFeedHolder.setOnFeedCallback(mOnFeedCallback);
                return normalFeedHolder;

            case ITEM_TYPE_SHARE:
                ShareFeedHolder shareFeedHolder = new ShareFeedHolder(viewGroup);
                shareFeedHolder.setOnFeedCallback(mOnFeedCallback);
                return shareFeedHolder;

            // Demand cards also get a single-space content spare and the flag from
            // setShowDemandType.
            case ITEM_TYPE_DEMAND:
                DemandFeedHolder demandFeedHolder = new DemandFeedHolder(viewGroup);
                demandFeedHolder.setOnFeedCallback(mOnFeedCallback);
                demandFeedHolder.setContentSpare(" ");
                demandFeedHolder.setShowDemandType(isShowDemandType);
                return demandFeedHolder;

            default:
                // Every other type, including ITEM_TYPE_UNKNOWN, gets a text row that binds
                // nothing.
                return new UnknownHolder(new UnknownView(context));
        }
    }

    @Override
    protected void onBindItemViewHolder(Context context, BaseHolder viewHolder, int position) {
        // Position is used here as a content index, the same one getItemViewType checks. The
        // report row gets the users, and every other row is bound with the data index from
        // getRealItemPosition.
        if (position == 3 && hasReport()) {
            FeedReportHolder reportHolder = (FeedReportHolder) viewHolder;
            reportHolder.setData(mReportUsers);
        } else {
            super.onBindItemViewHolder(context, viewHolder, getRealItemPosition(position));
        }
    }

    /**
     * Maps a content index to a data index by skipping the report row. With report users, index 4
     * reads feed 3; index 3 is the report row itself and would map to 2, so callers check for it
     * first.
     */
    public int getRealItemPosition(int position) {
        return hasReport() && position >= 3 ? position - 1 : position;
    }

    @Override
    public BaseHolder onCreateInfoFlowHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_list_header, parent, false);
        return new FeedHeaderHolder(view);
    }

    @Override
    public void onBindInfoFlowHeaderHolder(Context context, RecyclerView.ViewHolder viewHolder) {
        FeedHeaderHolder holder = (FeedHeaderHolder) viewHolder;

        // The current user's head image is requested at 38dp square, with the default user
        // drawable passed in both drawable slots.
        String url = UWImageProcessor.uwReSize(UserVo.get(context).getHeadImageUrl(), DensityUtil.dip2px(context, 38), DensityUtil.dip2px(context, 38));
        UWImageProcessor.loadImage(context, holder.iv_feed_list_header_user, url, R.drawable.user_info_default, R.drawable.user_info_default, DensityUtil.dip2px(context, 19));

        // Titles are taken from the callback on each bind and are blank when no callback is set.
        holder.tv_feed_list_type.setText(mOnFeedListCallback == null ? "" : mOnFeedListCallback.getTypeTitle());
        holder.tv_feed_list_filter.setText(mOnFeedListCallback == null ? "" : mOnFeedListCallback.getFilterTitle());

        // Each listener reads mOnFeedListCallback when clicked, so a callback set after binding
        // still receives the clicks.
        holder.ll_feed_list_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFeedListCallback != null) mOnFeedListCallback.onFilterClick(v);
            }
        });
        holder.ll_feed_list_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFeedListCallback != null) mOnFeedListCallback.onTypeClick(v);
            }
        });
        holder.rl_feed_list_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFeedListCallback != null) mOnFeedListCallback.onHeaderClick();
            }
        });
        // Runs on every bind of the header, not only the first, so the host may receive the same
        // view more than once.
        if (mOnFeedListCallback != null) mOnFeedListCallback.onHeaderCreated(holder.itemView);
    }


    public void notifyFeedItemChanged(int itemPosition) {
        // Adds one to positions at or past content index 3 when the report row exists. Example
        // with one header: data index 3 arrives as 4, which is content index 3, so row 5 is
        // redrawn.
        notifyItemChanged(itemPosition - mHeaderCount >= 3 && hasReport() ? itemPosition + 1 : itemPosition);
    }

    /**
     * Holder for unknown post types; bindInfo is empty, so the row keeps its fixed text.
     */
    public class UnknownHolder extends InfoHolder {
        public UnknownHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindInfo(InfoVo infoVo) {

        }
    }

    public class UnknownView extends TextView {
        public UnknownView(Context context) {
            super(context);
            setText(R.string.feed_list_unknown);
        }
    }

    /**
     * Caches the header's avatar, title texts and clickable areas, each looked up once by id.
     */
    public class FeedHeaderHolder extends BaseHolder {
        UWImageView iv_feed_list_header_user;
        TextView tv_feed_list_type;
        TextView tv_feed_list_filter;
        View rl_feed_list_create;
        View ll_feed_list_filter;
        View ll_feed_list_type;

        public FeedHeaderHolder(View itemView) {
            super(itemView);

            iv_feed_list_header_user = (UWImageView) itemView.findViewById(R.id.iv_feed_list_header_user);
            tv_feed_list_type = (TextView) itemView.findViewById(R.id.tv_feed_list_type);
            tv_feed_list_filter = (TextView) itemView.findViewById(R.id.tv_feed_list_filter);
            rl_feed_list_create = itemView.findViewById(R.id.rl_feed_list_create);
            ll_feed_list_type = itemView.findViewById(R.id.ll_feed_list_type);
            ll_feed_list_filter = itemView.findViewById(R.id.ll_feed_list_filter);
        }
    }

    /**
     * Supplies the header titles and receives the header's clicks and each bind of its view.
     */
    public interface OnFeedListCallback {
        void onHeaderCreated(View header);

        void onHeaderClick();

        void onTypeClick(View view);

        void onFilterClick(View view);

        String getTypeTitle();

        String getFilterTitle();
    }

}
