/*
 * Lists the user's visitor orders page by page, using MyOrderListAdapter. It requests each page
 * from VisitReq.orderList and answers the adapter's row callbacks. A row tap opens the order
 * detail web page. Agree posts right away. Refuse posts only after a confirmation dialog. After
 * agree or refuse succeeds, and after a result of RESULT_OK for request codes 1 or 2, the list
 * reloads through onRefresh. orderInfo carries the chosen order from a click to the request that
 * uses it.
 */
package cn.lanlarex.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWResultList;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MyOrderStatusListFragment extends LoadListFragment<OrderVo> implements MyOrderListAdapter.OrderDealListener {
    private static final int ORDER_RESULT = 1;
    private static final int TOPAYMENT = 2;
    private OrderVo orderInfo;

    /**
     * Stores the row layout under "layout_item" in the fragment arguments, so the setting survives
     * fragment recreation.
     */
    public static MyOrderStatusListFragment getInstance(@LayoutRes int layoutRes) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_item", layoutRes);
        MyOrderStatusListFragment instance = new MyOrderStatusListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void loadData(final int page) {
        // The TypeToken keeps the generic type UWResultList<List<OrderVo>> so the response can be
        // parsed into it. The third argument is true only for page 1.
        getParentActivity().http(getHttpObserver(page), new TypeToken<UWResultList<List<OrderVo>>>() {
        }.getType(), page == 1, new BaseListHttpResponse<UWResultList<List<OrderVo>>>() {
            @Override
            public void onResponse(UWResultList<List<OrderVo>> list) {
                responseResult(list);
            }
        });
    }

    @Override
    protected View getNoDataView(LayoutInflater layoutInflater) {
        View noDataView = getDefaultNoDataView(layoutInflater);
        TextView noDataText = (TextView) noDataView.findViewById(R.id.uw_no_data_text);
        noDataText.setText(R.string.uw_no_data_text_my_order);
        ImageView noDataImage = (ImageView) noDataView.findViewById(R.id.uw_no_data_image);
        noDataImage.setBackgroundResource(R.drawable.base_list_no_order_default);
        return noDataView;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MyOrderListAdapter(this, getItemRes());
    }

    @Override
    protected Observable getHttpObserver(int page) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // Pages are sent as strings, starting from 1, alongside the default parameters.
        map.put("currentPageNo", String.valueOf(page));
        return VisitReq.getInstance().orderList(map);
    }

    @Override
    public void onItemClick(int position) {
        OrderVo item = ((MyOrderListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent();
        // Builds the detail address as the base ORDER_PRE_DETAIL URL plus "?id=" and the order id.
        // For example, id 42 gives "...?id=42". The address is then opened through the router's
        // "webPage" path with sharing turned off.
        intent.putExtra("url", HttpConstant.urlWithBase(HttpConstant.ORDER_PRE_DETAIL) + "?" + "id=" + item.getId());
        intent.putExtra("isShare", false);
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "webPage", intent);
    }

    @Override
    public void onAgreeClick(int position) {
        // Also saves the order in orderInfo. The response body is not used; any success just
        // reloads the list.
        orderInfo = ((MyOrderListAdapter) getAdapter()).getItem(position);
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", String.valueOf(orderInfo.getId()));
        getParentActivity().http(VisitReq.getInstance().agree(map), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                onRefresh(null);
            }
        });
    }

    @Override
    public void onRefuseClick(int position) {
        // orderInfo is set before the dialog appears because refuse reads it only after Confirm is
        // pressed. Cancel sends nothing.
        orderInfo = ((MyOrderListAdapter) getAdapter()).getItem(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prompt)
                .setMessage(R.string.visit_cancel_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refuse();
                    }
                })
                .create().show();
    }

    /**
     * Uses whichever order was last stored by onAgreeClick or onRefuseClick.
     */
    private void refuse() {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", String.valueOf(orderInfo.getId()));
        getParentActivity().http(VisitReq.getInstance().refuse(map), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {

                onRefresh(null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes declared here, and only with RESULT_OK, trigger a reload. Any
        // other result is ignored.
        if ((requestCode == ORDER_RESULT || requestCode == TOPAYMENT) && resultCode == Activity.RESULT_OK) {
            //刷新列表
            onRefresh(null);
        }
    }
}
