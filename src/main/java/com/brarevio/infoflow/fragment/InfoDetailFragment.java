/*
 * Loads one post and shows it above a paged list of its replies. onFirstCreate reads the post id
 * from the arguments, connects the subclass's adapter to the subclass's list view, and then
 * requests the post. When the post arrives, the replies embedded in it are shown if mid mode is
 * on. Otherwise the list is reloaded, and the list calls back into onLoadData to fetch reply pages
 * for mPostId. The cached mInfo and the adapter are shared by the reply add and delete handlers,
 * which adjust the reply count and reload.
 */
package com.brarevio.infoflow.fragment;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;

import com.brarevio.infoflow.adapter.InfoDetailAdapter;
import com.brarevio.infoflow.holder.OnInfoShouldReplyListener;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.infoflow.models.InfoVo;
import com.brarevio.infoflow.widget.LoadListView;

/**
 * body adapter,以及body所支持的主体内容widget显示需子类进行实现
 */
public abstract class InfoDetailFragment<Info extends InfoVo<Reply>, Reply extends InfoReplyVo> extends BaseFragment implements LoadListView.OnLoadDataListener, InfoDetailAdapter.OnMidClickListener {

    protected Info mInfo;
    protected int mPostId;
    protected boolean mMidEnable = true;
    protected LoadListView<Reply> mLoadListView;
    protected InfoDetailAdapter<Info, Reply> mAdapter;
    protected OnInfoReadyListener<Info> mOnInfoReadyListener;
    protected OnInfoShouldReplyListener<Reply> mOnInfoShouldReplyListener;

    @Override
    public void onFirstCreate() {
        // The id must be parsed first, because initLayout wires callbacks that read mPostId and
        // getInfoDetail requests with it.
        mPostId = parsePostId();
        initLayout();
        getInfoDetail();
    }

    /**
     * "id" takes precedence over "feedId". Missing arguments or keys give 0. The value goes
     * through toString and Integer.valueOf, so a stored int 42 and a stored string "42" both yield
     * 42, and a non-numeric string throws NumberFormatException.
     */
    private int parsePostId() {
        if (getArguments() == null) {
            return 0;
        }
        Bundle bundle = getArguments();
        if (bundle.containsKey("id")) {
            return Integer.valueOf(bundle.get("id").toString());
        } else if(bundle.containsKey(("feedId"))) {
            return Integer.valueOf(bundle.get("feedId").toString());
        } else {
            return 0;
        }
    }

    @Override
    public void initLayout() {
        mAdapter = createInfoDetailAdapter();
        mAdapter.setOnMidClickListener(this);
        // The listener may still be null here; setOnInfoShouldReplyListener forwards a later one
        // to the adapter once the adapter exists.
        mAdapter.setOnInfoShouldReplyListener(mOnInfoShouldReplyListener);
        mLoadListView = getLoadListView();
        mLoadListView.setAdapter(mAdapter);
        mLoadListView.setOnLoadDataListener(this);
    }

    @Override
    public void onLoadData(int pageIndex, INewHttpResponse response) {
        // The list supplies only the page index; the post id comes from the fragment's state.
        getInfoReplyList(mPostId, pageIndex, response);
    }

    public void getInfoDetail() {
        getInfoDetail(mPostId, new INewHttpResponse<Info>() {
            @Override
            public void onResponse(Info info) {
                mInfo = info;
                mAdapter.setInfo(info);
                // In mid mode, replies come from the post itself and no page request is made;
                // otherwise a list reload starts paged loading through onLoadData.
                if (isMidEnable()) {
                    mAdapter.setData(info.getPostReplies());
                } else {
                    getInfoReplyList();

                }
                if (mOnInfoReadyListener != null) {
                    mOnInfoReadyListener.onInfoReady(info);
                }
            }
        });
    }


    public void getInfoReplyList() {
        mLoadListView.reload();
    }


    public boolean isMidEnable() {
        return mMidEnable;
    }

    public void setMidEnable(boolean midEnable) {
        mMidEnable = midEnable;
    }

    public void setOnInfoReadyListener(OnInfoReadyListener listener) {
        this.mOnInfoReadyListener = listener;
    }

    public void setOnInfoShouldReplyListener(OnInfoShouldReplyListener onInfoShouldReplyListener) {
        mOnInfoShouldReplyListener = onInfoShouldReplyListener;
        if (mAdapter != null) {
            mAdapter.setOnInfoShouldReplyListener(onInfoShouldReplyListener);
        }
    }

    /**
     * Requires mInfo to have been loaded or set, since the count is read from it; for example, 3
     * becomes 4 before the header is rebound and the reply list reloads.
     */
    public void onReplySuccess() {
        mInfo.setReplyCnt(mInfo.getReplyCnt() + 1);
        mAdapter.setInfo(mInfo);
        getInfoReplyList();
    }

    public void onReplyDelete() {
        // Mirrors onReplySuccess with a decrement, for example 4 to 3; there is no lower bound
        // here.
        mInfo.setReplyCnt(mInfo.getReplyCnt() - 1);
        mAdapter.setInfo(mInfo);
        getInfoReplyList();
    }

    public Info getInfoData() {
        return mInfo;
    }

    /**
     * info must be non-null because its id replaces mPostId for later page requests; the adapter
     * is updated only if initLayout has already run.
     */
    public void setInfoData(Info info) {
        mInfo = info;
        mPostId = mInfo.getId();
        if(null != mAdapter) {
            mAdapter.setInfo(info);
        }
    }

    @Override
    public void onMidClick() {
        getInfoReplyList();
    }

    protected abstract InfoDetailAdapter<Info, Reply> createInfoDetailAdapter();

    protected abstract void getInfoDetail(int postId, INewHttpResponse httpResponse);

    protected abstract void getInfoReplyList(int postId, int index, INewHttpResponse response);

    protected abstract LoadListView<Reply> getLoadListView();

    public interface OnInfoReadyListener<T extends InfoVo> {
        public void onInfoReady(T t);
    }
}
