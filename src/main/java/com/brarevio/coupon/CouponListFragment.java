/*
 * Loads one tab's page of coupons for a single status and lets the user expand one coupon at a
 * time. The status comes from the fragment arguments and is handed to UserManager as each page is
 * requested. The parent activity runs the request, parses the body into a list result and passes
 * it to the base class through responseResult. Row clicks toggle the adapter's expanded row and
 * redraw the list.
 */
package com.brarevio.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.coupon.adapter.CouponListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class CouponListFragment extends LoadListFragment<CouponVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

    private int couponStatus;

    @Override
    public void initLayout() {
        // Read ahead of super.initLayout(), so the field already holds this tab's status while the
        // base setup runs; the arguments must carry "couponStatus".
        couponStatus = getArguments().getInt("couponStatus");
        super.initLayout();
    }

    @Override
    public void loadData(int pageNo) {
        // The anonymous TypeToken subclass keeps the full generic type
        // UWResultList<List<CouponVo>> for parsing; the boolean is true only for page 1.
        getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<CouponVo>>>() {
        }.getType(), pageNo == 1, new BaseListHttpResponse<UWResultList<List<CouponVo>>>() {

            @Override
            public void onResponse(UWResultList<List<CouponVo>> result) {
                responseResult(result);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's own root attributes are not applied from a
        // parent.
        LinearLayout convertView = (LinearLayout) inflater
                .inflate(R.layout.view_list_no_data, null);
        convertView.setVisibility(View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.uw_no_data_text)).setText(getString(R.string.uw_no_coupn_order_text));
        ((ImageView) convertView.findViewById(R.id.uw_no_data_image)).setBackgroundResource(R.drawable.base_list_no_order_default);
        return convertView;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        CouponListAdapter adapter = new CouponListAdapter(getContext());
        adapter.setOnRecyclerViewListener(this);
        return adapter;
    }

    @Override
    protected Observable getHttpObserver(int pageno) {
        // Page number and this tab's status go into the query; a status of -1 means no status
        // filter.
        return UserManager.getInstance().couponBindedList(pageno, couponStatus);
    }

    @Override
    public void onItemClick(int position) {
        // Clicking the expanded row collapses it (-1); clicking any other row expands that one,
        // which also collapses the previous one since only one index is kept.
        if (((CouponListAdapter) getAdapter()).getShowItem() == position) {
            ((CouponListAdapter) getAdapter()).setShowItem(-1);
        } else {
            ((CouponListAdapter) getAdapter()).setShowItem(position);
        }
        // Every row is rebound, because both the newly expanded row and the one that was expanded
        // before change their look.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false, so long presses are not consumed here.
        return false;
    }

}
