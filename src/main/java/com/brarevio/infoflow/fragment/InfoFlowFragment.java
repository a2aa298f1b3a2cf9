/*
 * Shows a paged list of posts and keeps it in step with the create and detail screens. A tap
 * records the row position and asks the subclass to open the detail page with REQUEST_TO_DETAIL.
 * When the detail page returns OK, its editType extra decides whether that row is removed or
 * replaced. An OK result from creation reloads the whole list.
 */
package com.brarevio.infoflow.fragment;

import android.app.Activity;
import android.content.Intent;

import cn.lanlarex.businessbase.base.BaseFragment;

import com.brarevio.infoflow.adapter.InfoFlowAdapter;
import com.brarevio.infoflow.models.InfoVo;
import com.brarevio.infoflow.widget.LoadListView;

public abstract class InfoFlowFragment<T extends InfoVo> extends BaseFragment implements InfoFlowAdapter.OnInfoItemClickListener<T>, LoadListView.OnLoadDataListener {

    public static final int REQUEST_TO_CREATE = 0xc9;
    public static final int REQUEST_TO_DETAIL = 0xca;
    private InfoFlowAdapter<T> mAdapter;
    private LoadListView<T> mInfoFlowView;

    /**
     * A value of -99 means no row has been tapped yet; detail results are ignored while this is
     * negative.
     */
    private int mClickedPosition = -99;
    @Override
    public void onFirstCreate() {
        initLayout();
    }

    @Override
    public void initLayout() {
        mAdapter = createInfoFlowAdapter();
        mAdapter.setOnInfoItemClickListener(this);
        mInfoFlowView = getLoadListView();
        mInfoFlowView.setAdapter(mAdapter);
        mInfoFlowView.setOnLoadDataListener(this);
    }

    public void reloadData() {
        mInfoFlowView.reload();
    }

    @Override
    public void onInfoItemClick(int positon, T t) {
        mClickedPosition = positon;
        toDetailPage(positon, t, REQUEST_TO_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //创建info数据回弹后要刷新一次数据
        if (requestCode == REQUEST_TO_CREATE && Activity.RESULT_OK == resultCode) {
            reloadData();
            //InfoDetail页返回后要根据删除或者回复的状态刷新列表(注意:回复的话只跟新数据)
        } else if (REQUEST_TO_DETAIL == requestCode && Activity.RESULT_OK == resultCode) {
            if (data == null) return;
            // Only the last tapped position is remembered, so the result always applies to that
            // row.
            if (mClickedPosition < 0) {
                return;
            }
            // A value of 101 removes the tapped row, and 102 replaces it with the parcelable
            // "Info_detail_value". Any other value, including the -99 default for a missing extra,
            // leaves the list unchanged.
            switch (data.getIntExtra("editType", -99)) {
                case 101:
                    mAdapter.remove(mClickedPosition);
                    break;
                case 102:
                    T t = data.getParcelableExtra("Info_detail_value");
                    mAdapter.update(t);
                    break;
            }
        }
    }

    protected abstract InfoFlowAdapter<T> createInfoFlowAdapter();

    protected abstract LoadListView<T> getLoadListView();

    public abstract void toDetailPage(int postion, T t, int requestCode);
}
