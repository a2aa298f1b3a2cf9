/*
 * Shows a paged list of long-term desk lease orders for one company and lets the user open, cancel
 * or pay each one. Each page is requested with an optional status filter. An inner adapter decides
 * from the order status which pay and cancel controls a row shows. A pay click stores the row in
 * deskOrder and asks the host activity to show a pay fragment, which calls back through toPay;
 * that posts the payment request and hands the returned payment string to Payer. A successful
 * payment or cancellation refreshes the list, and a failed payment offers a retry that reloads the
 * order detail and pays again.
 */
package cn.lanlarex.lease;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.lease.activity.LongRentBaseActivity;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongOrderVo;
import cn.lanlarex.lease.request.DeskLongOrderReq;
import cn.lanlarex.lease.request.RentManager;
import cn.lanlarex.lease.widget.LongRentDeskOrderListView;
import cn.lanlarex.lease.widget.LongRentPayListener;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class DeskLongOrderListFragment extends LoadListFragment<DeskLongOrderVo> implements LongRentPayListener {

    /**
     * Pay dialog content shown by showPayDailog. It is created once in initLayout with this
     * fragment as its pay listener, so its toPay and closeDialog calls land here.
     */
    private cn.lanlarex.lease.fragment.RentLongPayFragment rentLongPayFragment;
    /**
     * Request code given to the detail screen in onItemClick; a RESULT_OK return under it
     * refreshes the list.
     */
    private static final int ORDER_RESULT = 1;
    /**
     * onActivityResult also refreshes the list when a RESULT_OK return carries this code.
     */
    private static final int TOPAYMENT = 2;
    /**
     * Row last chosen for payment in onPayClick. toPay ignores calls until this is set, and
     * payAgain reloads this order.
     */
    private DeskLongOrderVo deskOrder;
    /**
     * Read from the "companyId" argument, 0 when absent, and sent with every list request.
     */
    private int companyId;

    @Override
    public void initLayout() {
        super.initLayout();
        getView().setBackgroundColor(Color.parseColor("#f0f0f0"));
        rentLongPayFragment = new cn.lanlarex.lease.fragment.RentLongPayFragment();
        rentLongPayFragment.setmLongRentPayListener(this);
        companyId = getArguments().getInt("companyId", 0);
    }

    @Override
    protected void loadData(int i) {
        // i is the page number, and i == 1 is passed as the flag for the first page; each parsed
        // page goes to responseResult.
        getParentActivity().http(getHttpObserver(i),
                new TypeToken<UWResultList<List<DeskLongOrderVo>>>() {
                }.getType(), i == 1, new BaseListHttpResponse<UWResultList<List<DeskLongOrderVo>>>() {
                    @Override
                    public void onResponse(UWResultList<List<DeskLongOrderVo>> result) {
                        responseResult(result);
                    }
                });

    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new LongRentDeskOrderListAdapter();
    }

    @Override
    protected Observable getHttpObserver(int i) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // A status of -1 means no filter. When the argument is absent, getInt gives 0, and
        // orderStatus=0 is sent.
        if (getArguments().getInt("orderStatus") != -1) {
            params.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        }
        params.put("currentPageNo", String.valueOf(i));
        params.put("companyId", String.valueOf(companyId));
        return DeskLongOrderReq.getInstance().leaseOrderList(params);
    }

    class LongRentDeskOrderListAdapter extends BaseListAdapter<DeskLongOrderVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_desk_long_order_list, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder baseHolder, final int i) {
            ViewHolder holder = (ViewHolder) baseHolder;
            DeskLongOrderVo vo = getItem(i);
            Context context = holder.itemView.getContext();
            holder.mTvWorkstageName.setText(vo.getWorkStageName());
            holder.mTvWorkstageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClick(i);
                }
            });
            // Statuses the mapping does not list fall back to the default string in LongRentUtils.
            holder.mTvOrderStatus.setText(context.getString(LongRentUtils.getLongRentDeskOrderStatusRes(vo.getOrderStatus())));
            holder.mLrdolvGoods.setData(vo.getLeaseOrderInfos());
            holder.mRentHourOrderPayMin.setText(context.getString(R.string.long_rent_desk_order_list_total, vo.getGoodsSize()));
            holder.mRentHourOrderPayPrice.setText(NumberUtils.getMoneyType(vo.getPayAmount()));
            // Example: status 4 with a current cycle shows the pay bar with the continue label and
            // no cancel button. Status 1 shows the bar with the pay-now label and cancel visible.
            // Status 4 without a cycle hides the bar.
            holder.mRentHourOrderPayLay.setVisibility(showPayLayout(vo) ? View.VISIBLE : View.GONE);
            // Statuses 8 and 9 only change the label. showPayLayout hides the bar for them, so the
            // continue label is seen only for status 4 with a current cycle.
            holder.mRentHourOrderPayGo.setText(((vo.getOrderStatus() == 4 || vo.getOrderStatus() == 8 || vo.getOrderStatus() == 9) && vo.getCurrentLeaseOrderCycle() != null) ? R.string.order_pay_continue : R.string.order_pay_now);
            // Cancel is hidden for statuses 4 and 7 and shown for all others.
            holder.mRentHourOrderPayCancel.setVisibility(vo.getOrderStatus()==7||vo.getOrderStatus() == 4 ? View.GONE :View.VISIBLE);
            holder.mRentHourOrderPayCancel.setTag(vo);
            holder.mRentHourOrderPayCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick(i);
                }
            });
            holder.mRentHourOrderPayGo.setTag(vo);
            holder.mRentHourOrderPayGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPayClick(i);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(i);
                }
            });

            holder.mLrdolvGoods.setOnCountViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(i);
                }
            });
            // With pay way 5 the pay button is hidden. Rows are recycled, so it is set back to
            // visible for other pay ways.
            if(vo.getPayWay()==5){
                holder.mRentHourOrderPayGo.setVisibility(View.GONE);
            } else {
                holder.mRentHourOrderPayGo.setVisibility(View.VISIBLE);
            }

        }

        /**
         * True for status 1, for status 7, or for status 4 only while the order has a current
         * lease cycle; all other statuses hide the pay bar.
         */
        private boolean showPayLayout(DeskLongOrderVo vo) {
            boolean needPay = vo.getOrderStatus() == 1;
            boolean oweMoney = vo.getOrderStatus() == 7;
            boolean continuePay = vo.getOrderStatus() == 4 && vo.getCurrentLeaseOrderCycle() != null;
            return needPay || oweMoney || continuePay;
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search for them
         * again.
         */
        class ViewHolder extends BaseHolder {

            TextView mTvWorkstageName;
            TextView mTvOrderStatus;
            LongRentDeskOrderListView mLrdolvGoods;
            TextView mRentHourOrderPayPrice;
            TextView mRentHourOrderPayMin;
            TextView mRentHourOrderPayCancel;
            TextView mRentHourOrderPayGo;
            RelativeLayout mRentHourOrderPayLay;

            public ViewHolder(View itemView) {
                super(itemView);
                mTvWorkstageName = (TextView) itemView.findViewById(R.id.tv_workstage_name);
                mTvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
                mLrdolvGoods = (LongRentDeskOrderListView) itemView.findViewById(R.id.lrdolv_goods);
                mRentHourOrderPayPrice = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_price);
                mRentHourOrderPayMin = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_min);
                mRentHourOrderPayCancel = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_cance);
                mRentHourOrderPayGo = (TextView) itemView.findViewById(R.id.rent_hour_order_pay_go);
                mRentHourOrderPayLay = (RelativeLayout) itemView.findViewById(R.id.rent_hour_order_pay_lay);
            }
        }
    }

    /**
     * Opens the work-stage detail through the JBInterceptor route built from its schema plus
     * "workStageDetail", passing the id as a string extra.
     */
    protected void onHeaderClick(int itemIndex) {
        DeskLongOrderVo vo = ((LongRentDeskOrderListAdapter) getAdapter()).getItem(itemIndex);
        Intent intent = new Intent();
        intent.putExtra("workStageId", String.valueOf(vo.getWorkstageId()));
        JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "workStageDetail", intent);
    }

    /**
     * Started for result with ORDER_RESULT, so a RESULT_OK return reloads the list.
     */
    protected void onItemClick(int itemIndex) {
        DeskLongOrderVo vo = ((LongRentDeskOrderListAdapter) getAdapter()).getItem(itemIndex);
        Intent intent = new Intent(getActivity(), RentStationLongOrderDetailsActivity.class);
        intent.putExtra("id", vo.getId());

        startActivityForResult(intent, ORDER_RESULT);
    }

    /**
     * Must run before toPay, because it records the order that toPay and payAgain rely on.
     */
    protected void onPayClick(int itemIndex) {
        deskOrder = ((LongRentDeskOrderListAdapter) getAdapter()).getItem(itemIndex);
        showPayDailog(deskOrder);
    }

    protected void onCancelClick(final int itemIndex) {
        final DeskLongOrderVo vo = ((LongRentDeskOrderListAdapter) getAdapter()).getItem(itemIndex);
        // The negative button has no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.prompt).setMessage(R.string.order_payment_Lay_cance_message)
                .setNegativeButton(R.string.order_payment_Lay_cance_right, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is taken when the dialog opens, so a refresh meanwhile does not
                        // change which order is cancelled.
                        rentCancelOrder(vo);
                    }
                }).create();

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result does nothing beyond the super call.
        if ((requestCode == ORDER_RESULT || requestCode == TOPAYMENT) && resultCode == Activity.RESULT_OK) {
            onRefresh(null);
        }
    }

    /**
     * Replaced by each payment response in leaseOrderPay.
     */
    private Payer mPayer;

    /**
     * vo comes from the pay fragment, which supplies the id, pay way and amount. The cycle choice
     * comes from the list row: when deskOrder has no current cycle, -1 is sent as the cycle id.
     */
    @Override
    public void toPay(DeskLongDetailVo vo) {
        if (deskOrder == null) {
            return;
        }
        // The pay dialog is dismissed only when the host is a LongRentBaseActivity; payment goes
        // ahead either way.
        if (getActivity() instanceof LongRentBaseActivity) {
            ((LongRentBaseActivity) getActivity()).dismissPayDialog();
        }
        leaseOrderPay(vo.getId(), vo.getPayWay(), deskOrder.getCurrentLeaseOrderCycle() == null ? -1 : vo.getCurrentCycleId(), vo.getToPayAmount());
    }

    /**
     * Used by the retry button. It fetches a fresh detail for deskOrder through RentManager and
     * runs toPay on it, so the retry uses the current amounts and cycle.
     */
    public void payAgain() {
        String orderId = String.valueOf(deskOrder.getId());
        getParentActivity().http(RentManager.getInstance().stationOrderLongDetail(orderId), new TypeToken<DeskLongDetailVo>() {
                }.getType(),
                new INewHttpResponse<DeskLongDetailVo>() {
                    @Override
                    public void onResponse(DeskLongDetailVo result) {
                        toPay(result);
                    }
                });
    }

    @Override
    public void closeDialog() {
        if (getActivity() instanceof LongRentBaseActivity) {
            ((LongRentBaseActivity) getActivity()).dismissPayDialog();
        }
    }

    /**
     * Sets the order id before the host shows the fragment. Hosts other than LongRentBaseActivity
     * show nothing.
     */
    public void showPayDailog(DeskLongOrderVo vo) {
        rentLongPayFragment.setRentLongOrderInfoId(vo.getId());
        if (getActivity() instanceof LongRentBaseActivity) {
            ((LongRentBaseActivity) getActivity()).showPayDailog(rentLongPayFragment);
        }
    }

    /**
     * Asks the server to pay for the order and reads the "paymentStr" field from its JSON reply;
     * optString gives an empty string when the field is missing. The string and pay way go to a
     * new Payer, whose success callback refreshes the list and whose failure callback opens the
     * retry dialog. Unparsable JSON is only logged, and no payment starts.
     */
    public void leaseOrderPay(int orderPkId, int payWay, int currentCycleId, BigDecimal payAmount) {
        getParentActivity().http(DeskLongOrderReq.getInstance().leaseOrderPay(orderPkId, payWay, currentCycleId, payAmount), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String resultString = object.optString("paymentStr");
                    mPayer = new Payer(getActivity());
                    mPayer.addPayCallback(new IPayCallback() {
                        @Override
                        public void paySuccess() {
                            onRefresh(null);
                        }

                        @Override
                        public void payFailure() {
                            showErrorDialog();
                        }
                    }).pay(payWay, resultString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void rentCancelOrder(DeskLongOrderVo vo) {
        // A null order falls back to id 0 in the request.
        int orderId = vo == null ? 0 : vo.getId();

        // Success shows a toast and refreshes the list. Errors are passed to onHttpError, and the
        // callback returns true.
        getParentActivity().http(DeskLongOrderReq.getInstance().leaseOrderCancel(String.valueOf(orderId)), Object.class,
                new INewHttpResponse() {
                    @Override
                    public void onResponse(Object result) {
                        ToastUtil.show(getActivity(), R.string.order_cancel_success);
                        onRefresh(null);
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        onHttpError(error);
                        return true;
                    }
                });
    }

    /**
     * The leave button just closes the dialog. Repay runs payAgain, which refetches the order and
     * goes through toPay again.
     */
    private void showErrorDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.order_pay_failure));
        dialog.setMessage(getString(R.string.order_pay_failure_message));
        dialog.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payAgain();
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
}
