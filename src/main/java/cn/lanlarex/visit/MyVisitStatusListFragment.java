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
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Lists the user's booked visits page by page and handles detail, agree and refuse actions coming
 * from the adapter through OrderDealListener.
 */
public class MyVisitStatusListFragment extends LoadListFragment<VisitVo>implements MyVisitListAdapter.OrderDealListener{

    /**
     * Holds the row chosen by the last agree or refuse click, so the dialog callback and the
     * request methods can reach it after the click handler returns.
     */
    private VisitVo orderInfo;
    private final static int ORDER_RESULT=1;
    private final static int TOPAYMENT=2;

    /**
     * The item layout is passed in the arguments Bundle under "layout_item" so it survives
     * fragment recreation; getItemRes() is expected to read it back.
     */
    public static MyVisitStatusListFragment getInstance(@LayoutRes int itemRes){
        Bundle bundle=new Bundle();
        bundle.putInt("layout_item",itemRes);
        MyVisitStatusListFragment fragment=new MyVisitStatusListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void loadData(int page) {
        // page==1 is passed so that only the first page is treated as a fresh load; later pages
        // append to the list.
        getParentActivity().http(getHttpObserver(page),
                new TypeToken<UWResultList<List<VisitVo>>>(){}.getType(),page==1,new LoadListFragment<VisitVo>.BaseListHttpResponse<UWResultList<List<VisitVo>>>(){
                    @Override
                    public void onResponse(UWResultList<List<VisitVo>> listUWResultList) {
                        responseResult(listUWResultList);
                    }
                });
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        View view = getDefaultNoDataView(inflater);
        TextView tv = (TextView) view.findViewById(R.id.uw_no_data_text);
        tv.setText(R.string.uw_no_data_text_my_order);
        ImageView iv = (ImageView) view.findViewById(R.id.uw_no_data_image);
        iv.setBackgroundResource((R.drawable.base_list_no_order_default));
        return view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MyVisitListAdapter(this,getItemRes());
    }

    @Override
    protected Observable getHttpObserver(int page) {
        // Pages are counted from 1 here, as loadData treats page 1 as the first load; the server
        // receives the page as the string "currentPageNo".
        Map<String,String> map= HttpParamsBuilder.defaultParams();
        map.put("currentPageNo", String.valueOf(page));
        return VisitReq.getInstance().visitList(map);
    }

    @Override
    public void onItemClick(int pos) {
        // Uses a local VisitVo, so a detail click does not replace the row stored for a pending
        // agree or refuse.
        VisitVo orderInfo=((MyVisitListAdapter)getAdapter()).getItem(pos);
        Intent intent=new Intent();
        // The detail page is a web page; the visit id is appended as a query string, e.g. id 42
        // gives "...?id=42".
        intent.putExtra("url",HttpConstant.urlWithBase(HttpConstant.ORDER_VISIT_DETAL)+"?id="+orderInfo.getId());
        intent.putExtra("isShare",false);
        JBInterceptor.getInstance().nativeImp(getActivity(),JBInterceptor.getInstance().getSchema()+"webPage",intent);
    }

    @Override
    public void onAgreeClick(int pos) {
        orderInfo=((MyVisitListAdapter)getAdapter()).getItem(pos);
        rentPayOrder();
    }

    @Override
    public void onRefuseClick(int pos) {
        orderInfo=((MyVisitListAdapter)getAdapter()).getItem(pos);
        // The cancel request runs only after the positive button; the negative button has no
        // listener and just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prompt)
                .setMessage(R.string.visit_cancel_message)
                .setNegativeButton(R.string.visit_cancel_right,null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rentCancelOrder();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes share one outcome: a successful return reloads the list from the
        // first page, and any other result leaves it as is.
        switch (requestCode){
            case ORDER_RESULT:
            case TOPAYMENT:
                if(resultCode==Activity.RESULT_OK){
                    onRefresh(null);
                }
                break;
            default:
                break;
        }
    }

    private void rentCancelOrder() {
        // Does nothing if no row has been chosen yet.
        if(orderInfo==null)return;
        Map<String,String> params=HttpParamsBuilder.defaultParams();
        getParentActivity().http(VisitReq.getInstance().rentMeetingRoomCancelOrder(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                ToastUtil.show(getActivity(),getString(R.string.visit_cancel_success));
                onRefresh(null);
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                // Returning true reports the error as handled here after onHttpError has shown it.
                onHttpError(uwError);
                return true;
            }
        });
    }


    private void rentPayOrder() {
        // Does nothing if no row has been chosen; a successful response is ignored.
        if(orderInfo==null)return;

        Map<String,String> params=HttpParamsBuilder.defaultParams();
        getParentActivity().http(VisitReq.getInstance().payAppPayment(params), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
            }
        });
    }
}
