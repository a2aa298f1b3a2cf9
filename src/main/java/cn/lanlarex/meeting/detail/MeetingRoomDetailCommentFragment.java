/*
 * Shows the paged user comments for one meeting room, whose MeetingRoomDetailVo comes from the
 * fragment arguments. loadData requests the page held in currentPageNo and advances that counter
 * straight away. The response callback appends the new page to the rows already in the adapter and
 * passes the whole list to responseResult. The footer row works as a "more" button: a tap shows a
 * loading label and calls loadData again, and the footer is dropped once the requested page
 * reaches the total. Each comment row shows an avatar, name, rating, text clamped to MAXLINE
 * lines, a date and a three-column thumbnail grid whose taps open PreviewActivity.
 */
package cn.lanlarex.meeting.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.meeting.MeetUtil;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.meeting.beans.MeetingRoomCommentVo;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MeetingRoomDetailCommentFragment extends StaticListFragment<MeetingRoomCommentVo> {

    /**
     * Largest number of lines a comment's text is shown with before MeetUtil clamps it;
     * measureText uses the same limit.
     */
    private static final int MAXLINE = 9;

    /**
     * Next page to request, starting at 1. It is advanced as soon as a request goes out, and the
     * callback puts it back if the response is null.
     */
    private int currentPageNo =1;

    @Override
    public void initLayout() {
        super.initLayout();
        // The first page is requested as soon as the base layout is ready, so no outside trigger
        // is needed.
        loadData();
    }

    @Override
    protected void loadData() {
        // Keeps the page number this call asks for, because currentPageNo has already moved on by
        // the time the callback runs.
        final int pageNo=currentPageNo;
        // The flag currentPageNo!=1 is false only for the first page and true for every later
        // page.
        getParentActivity().http(getHttpObserver(currentPageNo)
                ,new TypeToken<UWResultList<List<MeetingRoomCommentVo>>>(){}.getType(),currentPageNo!=1,
                new BaseListHttpResponse<UWResultList<List<MeetingRoomCommentVo>>>() {
                    @Override
                    public void onResponse(UWResultList<List<MeetingRoomCommentVo>> uwResultList) {
                        // A null result leaves the list and footer as they were, and currentPageNo
                        // goes back to the page that was asked for, so the next tap asks for it again.
                        if (uwResultList==null){
                            currentPageNo=pageNo;
                            return;
                        }
                        MeetingRoomDetailCommentAdapter adapter= (MeetingRoomDetailCommentAdapter) getAdapter();
                        // The counter was already incremented after the request went out, so the
                        // page that was asked for is compared against the total instead. With 3
                        // pages, after requesting page 2 this is 2 < 3, and the footer stays.
                        boolean hasFooter=pageNo<uwResultList.getTotalPage();

                        if (hasFooter&&!adapter.hasBottom()){
                            adapter.addFootView();
                        }else if (!hasFooter){
                            adapter.removeFootView();
                        }

                        // Builds a new list of the rows already shown followed by the new page, so
                        // responseResult always gets the full set. For example, 10 rows on screen
                        // plus a page of 10 gives 20.
                        ArrayList<MeetingRoomCommentVo> list=new ArrayList<>();
                        if (adapter.getData()!=null)
                            list.addAll(adapter.getData());

                        // A page with a null result adds no rows, but the footer decision above
                        // still applies.
                        if (uwResultList.getResult()!=null){
                            list.addAll(uwResultList.getResult());
                        }

                        responseResult(list);
                    }
                });
        // Runs right after the request is issued, not inside the callback, so the next call asks
        // for the following page.
        currentPageNo++;
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Placeholder shown when there are no comments: centred grey 14sp text in a full-width
        // block 123dp high.
        TextView r =new TextView(getContext());
        r.setText(getString(R.string.meeting_room_no_comment));
        r.setTextSize(14f);
        r.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        r.setTextColor(getResources().getColor(R.color.base_text_color_gray));
        r.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(),123)));
        return r;
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        MeetingRoomDetailCommentAdapter adapter= new MeetingRoomDetailCommentAdapter();
        // The adapter starts with a footer before any data arrives. onResponse removes it once the
        // requested page is the last one.
        adapter.addFootView();
        return adapter;
    }

    /**
     * Requires the arguments to hold a MeetingRoomDetailVo, because getId() is called on it
     * directly. The request carries the default parameters plus the page number and the room id.
     */
    protected Observable getHttpObserver(int pageNo){
        MeetingRoomDetailVo meetingRoomDetailVo=getArguments().getParcelable("MeetingRoomDetailVo");
        Map<String, String> param = HttpParamsBuilder.defaultParams();
        param.put("currentPageNo", String.valueOf(pageNo));
        param.put("meetingroomId", String.valueOf(meetingRoomDetailVo.getId()));
        return MeetingReq.getInstance().getCommentList(param);
    }

    class MeetingRoomDetailCommentAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomCommentVo>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(ViewGroup parent) {
            // initFooter casts this view to TextView, so the root of the footer layout must be a
            // TextView.
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room_detail_comment_footer,parent,false);
            return new FooterHolder(v);
        }

        @Override
        public void initFooter(Context context, RecyclerView.ViewHolder holder) {
            final FooterHolder footerHolder= (FooterHolder) holder;
            ((TextView)footerHolder.itemView).setText(R.string.meeting_comment_more);
            // A tap swaps the label to the loading text and then fetches the next page. The same
            // click handler serves every load.
            footerHolder.itemView.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView)footerHolder.itemView).setText(R.string.loading);
                    loadData();
                }
            });
        }

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room_detail_comment,parent,false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            Context context=viewHolder.itemView.getContext();
            MeetingRoomCommentVo vo=getItem(position);
            // The avatar is requested at 27dp square and drawn with a 13.5dp radius, which is half
            // its side.
            UWImageProcessor.loadImage(context, viewHolder.mIvHeader, UWImageProcessor.uwReSize(vo.getIcon(),DensityUtil.dip2px(context,27),DensityUtil.dip2px(context,27)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg, cn.lanlarex.www.utils.DensityUtil.dip2px(context, 13.5f));
            viewHolder.mTvName.setText(vo.getUsername());
            // A score of 0 is shown as 5 stars; any other score is shown as it is.
            viewHolder.mRatingScore.setRating(vo.getScore()==0f?5f:vo.getScore());
            viewHolder.mTvContent.setVisibility(TextUtils.isEmpty(vo.getComment())?View.GONE:View.VISIBLE);
            // Comment text is laid out for the screen width minus 40dp and clamped to MAXLINE
            // lines. Rows with an empty comment were hidden on the line above.
            MeetUtil.bindCommentWithMaxLines(viewHolder.mTvContent,vo.getComment(),MAXLINE,ScreenUtils.getScreenWidth()-DensityUtil.dip2px(context,40),false);
            // The creation time is shown as year-month-day only.
            viewHolder.mTvTime.setText(TimeFormatter.getString(vo.getCreateTime(),"yyyy-MM-dd"));
            bindPics(viewHolder.mRvImgs,vo.getImgs());
        }

        /**
         * Measures the text at up to the screen width minus 20dp with unbounded height. Returns
         * true when it wraps to more than MAXLINE lines.
         */
        private boolean measureText(TextView tv){
            tv.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth()-DensityUtil.dip2px(getContext(),20), View.MeasureSpec.AT_MOST), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return tv.getLineCount()>MAXLINE;
        }

        /**
         * Row views are recycled, so each bind reuses the grid's existing adapter and gives it new
         * data and a new click listener. A null or empty image list hides the grid.
         */
        private void bindPics(final RecyclerView mRvImgs, final ArrayList<String> imgs) {
            if (imgs!=null&&!imgs.isEmpty()){
                mRvImgs.setVisibility(View.VISIBLE);
                RvPicAdapter rvPicAdapter= (RvPicAdapter) mRvImgs.getAdapter();
                rvPicAdapter.setData(imgs);
                // Thumbnail URLs resized to the grid cell size. They are handed to PreviewActivity
                // together with the full URLs and the tapped index.
                final ArrayList<String> smallUrls=new ArrayList<>();
                final int picSize = rvPicAdapter.getPicSize();
                for (String pic : imgs) {
                    smallUrls.add(UWImageProcessor.uwReSize(pic,picSize,picSize));
                }
                rvPicAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent=new Intent(mRvImgs.getContext(),PreviewActivity.class);
                        PreviewActivity.initIntent(intent,mRvImgs,imgs,smallUrls,position);
                        MeetingRoomDetailCommentFragment.this.startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(int position) {
                        return false;
                    }
                });
                // Needed because setData only replaces the list reference and does not tell the
                // RecyclerView to redraw.
                rvPicAdapter.notifyDataSetChanged();
            }else {
                mRvImgs.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up the row's views once and gives each row its own three-column image grid and
         * RvPicAdapter, which bindPics later gets back by casting getAdapter().
         */
        class ViewHolder extends BaseHolder {

            UWImageView mIvHeader;
            TextView mTvName;
            RatingBar mRatingScore;
            TextView mTvContent;
            TextView mTvTime;
            RecyclerView mRvImgs;

            ViewHolder(View itemView) {
                super(itemView);
                mIvHeader = (UWImageView) itemView.findViewById(R.id.iv_header);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mRatingScore = (RatingBar) itemView.findViewById(R.id.rating_score);
                mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
                mRvImgs = (RecyclerView) itemView.findViewById(R.id.rv_imgs);

                Context context = itemView.getContext();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                gridLayoutManager.offsetChildrenHorizontal(DensityUtil.dip2px(context, 12));
                gridLayoutManager.offsetChildrenVertical(DensityUtil.dip2px(context, 12));
                mRvImgs.setLayoutManager(gridLayoutManager);
                RvPicAdapter adapter=new RvPicAdapter();
                mRvImgs.setAdapter(adapter);
            }
        }

        class FooterHolder extends BaseHolder{

            public FooterHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Adapter for the square thumbnails inside one comment row. The same side length is used
         * for cell layout and for the resize requests.
         */
        class RvPicAdapter extends BaseRecyclerAdapter{

            private ArrayList<String> mData;
            private int mSize;

            public RvPicAdapter() {
                // Splits the screen width minus 64dp into three cells, with integer division.
                // Example: a 1080px screen at density 3 gives (1080 - 192) / 3 = 296px.
                mSize=(ScreenUtils.getScreenWidth()-DensityUtil.dip2px(getContext(),64))/3;
            }

            public void setData(ArrayList<String> data) {
                mData = data;
            }

            public int getPicSize(){
                return mSize;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                UWImageView view=new UWImageView(parent.getContext());
                // Each cell is a bare UWImageView sized mSize by mSize for the grid.
                view.setLayoutParams(new GridLayoutManager.LayoutParams(mSize, mSize));
                return new PicHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PicHolder picHolder= (PicHolder) holder;
                UWImageProcessor.loadImage(holder.itemView.getContext(), (UWImageView) picHolder.itemView, UWImageProcessor.uwReSize(mData.get(position),mSize, mSize), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
                // The click listener and position are attached at bind time, so clicks report the
                // index in mData and use whatever listener bindPics last set.
                picHolder.setOnRecyclerViewListener(onRecyclerViewListener);
                picHolder.setPosition(position);
            }

            @Override
            public int getItemCount() {
                // Reports zero items until setData has been called with a list.
                return mData==null?0:mData.size();
            }

            class PicHolder extends BaseHolder{
                public PicHolder(View itemView) {
                    super(itemView);
                }
            }
        }

    }
}
