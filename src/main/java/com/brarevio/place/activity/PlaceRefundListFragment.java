/*
 * Paged list of venue refunds built on LoadListFragment. loadData sends the request from
 * getHttpObserver through the parent activity and hands the parsed page to responseResult.
 * createAdapter builds the adapter and registers this fragment for clicks. Tapping a row opens
 * PlaceRefundDetailActivity for that refund's id.
 */
package com.brarevio.place.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.place.PlaceOrderReq;
import com.brarevio.place.R;
import com.brarevio.place.adapter.PlaceRefundAdapter;
import com.brarevio.place.beans.PlaceRefundListVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class PlaceRefundListFragment extends LoadListFragment<PlaceRefundListVo> implements BaseRecyclerAdapter.OnRecyclerViewListener{

    @Override
    public void initLayout() {
        super.initLayout();
        setBackground(R.color.main_color_divider);
    }

    @Override
    protected void loadData(int page) {
        // The TypeToken keeps the generic type so the response parses as
        // UWResultList<List<PlaceRefundListVo>>. The boolean argument is true only for page 1.
        getParentActivity().http(getHttpObserver(page),new TypeToken<UWResultList<List<PlaceRefundListVo>>>(){}.getType(),page==1,
                new BaseListHttpResponse<UWResultList<List<PlaceRefundListVo>>>() {
            @Override
            public void onResponse(UWResultList<List<PlaceRefundListVo>> s) {
                responseResult(s);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        PlaceRefundAdapter adapter =new PlaceRefundAdapter();
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int page) {
        return PlaceOrderReq.getInstance().getRefundList(page);
    }

    @Override
    public void onItemClick(int position) {
        // The clicked row's id goes out as the "id" extra, which PlaceRefundDetailActivity reads
        // as its refund id.
        PlaceRefundListVo vo = ((PlaceRefundAdapter)getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(),PlaceRefundDetailActivity.class);
        intent.putExtra("id",vo.getId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
