/*
 * Lays out a RecyclerView as a header built by subclasses, text rows for the posts in mData, and a
 * load-more footer. View type -100 goes to createHeaderHolder and bindHeaderView. Type -101 goes
 * to a load_more_data footer filled by initFooter, and any other type to a plain padded TextView.
 * A content row's adapter position minus mHeaderCount indexes mData, and a tap on the row sends
 * the post's id to onContentClick.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.company.R;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed list under a header that subclasses supply (createHeaderHolder / bindHeaderView), with
 * an optional load-more footer. Feed rows show the post text and report taps to the listener.
 */
public abstract class FeedAdapter extends BaseHeaderFootRecyclerAdapter {

    /**
     * Taps inside the feed, handled by the screen.
     */
    public interface OnFeedListItemClickListener {
        void onGroupClick(int groupId);

        void onContentClick(int feedId);

        void onImageClick(ImageView useIconView, String imgurl, String thumbUrl);

        void onLikeClick(ImageView imageView, TextView textView, FeedVo feedVo, int contentId, int position);

        void onReplyClick(ImageView imageView, TextView textView, FeedVo feedVo, int position);
    }

    /**
     * One post of the feed.
     */
    public static class FeedVo {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    protected final Context mContext;
    protected final OnFeedListItemClickListener mListener;
    /**
     * Posts without the header; getContentItemCount treats null as empty.
     */
    protected List<FeedVo> mData = new ArrayList<>();

    public FeedAdapter(Context context, OnFeedListItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    protected abstract RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeaderView(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getContentItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -100 marks header rows, whose holder a subclass builds.
        if (viewType == -100) return createHeaderHolder(parent, viewType);
        if (viewType == -101) {
            // Inflated without a parent, which drops the root's layout params, so full-width,
            // wrap-content params are set by hand.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(v);
        }
        // Feed rows are bare TextViews, so onBindViewHolder can cast itemView directly.
        TextView text = new TextView(parent.getContext());
        int pad = DensityUtil.dip2px(parent.getContext(), 16);
        // 16 dp at the sides and half that above and below; at density 2 that is 32 px and 16 px.
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == -100) {
            bindHeaderView(holder, position);
        } else if (type == -101) {
            initFooter(mContext, holder);
        } else {
            // Header rows come first, so with one header, adapter position 1 reads mData.get(0).
            final FeedVo feed = mData.get(position - mHeaderCount);
            ((TextView) holder.itemView).setText(feed.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing.
                    if (mListener != null) mListener.onContentClick(feed.getId());
                }
            });
        }
    }
}
