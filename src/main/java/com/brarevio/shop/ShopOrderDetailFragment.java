/*
 * Shows one shop order fetched by the integer id in the fragment arguments, and drives the user's
 * actions on it: paying, cancelling with a reason, confirming receipt and going to the comment
 * page. getOrder loads the order, updateData stores the order, its item list and its history, and
 * initData pushes them into the adapter and picks which bottom-bar buttons to show from the order
 * status. Every action that changes the order ends by calling getOrder again, so the screen is
 * always redrawn from a fresh server copy. The nested adapter renders a header with status and
 * receiver, one row per purchased item with refund state, and a footer with amounts and times.
 */
package com.brarevio.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.OrderConstants;
import com.brarevio.shop.beans.ShopOrderDetailItemVo;
import com.brarevio.shop.beans.ShopOrderDetailVo;
import com.brarevio.shop.beans.ShopOrderHistoryVo;
import com.brarevio.shop.beans.ShopOrderItemVo;
import com.welvaza.client.pay.IPayCallback;
import com.welvaza.client.pay.Payer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the loaded order in fields that later clicks read, so the action handlers dereference the
 * order and assume a load has already finished.
 */
public class ShopOrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in orderPay and kept so the retry button in showPayFailDialog can call continuePay
     * on the same payer.
     */
    private Payer mPayer;
    /**
     * Set from the pay response in orderPay and read later by payIng once the payer reports
     * success.
     */
    private String payNumber;
    /**
     * Request codes for startActivityForResult; onActivityResult compares them against the masked
     * low 16 bits of the returned code.
     */
    private static final int SHOP_COMMENT_ACTIVITY = 0;
    private static final int APPLY_REFUND_ACTIVITY = 1;

    /**
     * Bottom-bar buttons; initData sets their visibility and onClick dispatches on their view ids.
     */
    TextView orderCacel;
    TextView orderPayNow;
    RecyclerView shopOrderRv;
    TextView shopOrderDetailReceive;
    LinearLayout shopOrderDetailBottom;
    TextView shopOrderDetailComment;

    /**
     * Whole server response, kept because cancelOrder, comment and the receipt flow read the order
     * id through it.
     */
    private ShopOrderDetailVo shopOrderDetailVo;
    private ShopOrderDetailItemVo shopOrderDetailItemVo;
    private List<ShopOrderHistoryVo> orderHistoryVos;
    private ShopOrderDetailAdapter shopOrderDetailAdapter;
    /**
     * This exact list instance is handed to the adapter, so initData refreshes the rows by
     * clearing and refilling it in place rather than replacing it.
     */
    private ArrayList<ShopOrderItemVo> shopOrderItemVos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_shop_order_detail);
    }

    @Override
    public void onFirstCreate() {
        // Views are looked up here rather than in onCreateView, after initView has inflated the
        // layout.
        orderCacel = (TextView) getView().findViewById(R.id.order_cacel);
        orderPayNow = (TextView) getView().findViewById(R.id.order_pay_now);
        shopOrderRv = (RecyclerView) getView().findViewById(R.id.shop_order_rv);
        shopOrderDetailReceive = (TextView) getView().findViewById(R.id.shop_order_detail_receive);
        shopOrderDetailBottom = (LinearLayout) getView().findViewById(R.id.shop_order_detail_bottom);
        shopOrderDetailComment = (TextView) getView().findViewById(R.id.shop_order_detail_comment);

        orderCacel.setOnClickListener(this);
        orderPayNow.setOnClickListener(this);
        shopOrderDetailReceive.setOnClickListener(this);
        shopOrderDetailComment.setOnClickListener(this);

        // initLayout must run before getOrder because updateData calls a method on
        // shopOrderDetailAdapter, which is only created in initLayout.
        initLayout();
        getOrder();
    }

    @Override
    public void initLayout() {
        shopOrderRv.setHasFixedSize(true);
        shopOrderRv.setLayoutManager(new ABaseLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // orderHistoryVos is still null at this point; the history list reaches the adapter later
        // through setShopOrderHistoryVo in initData.
        shopOrderDetailAdapter = new ShopOrderDetailAdapter(getActivity(), shopOrderItemVos, orderHistoryVos);
        // The header and footer rows are bound by initHeader and initFooter, and the item rows sit
        // between them.
        shopOrderDetailAdapter.addHeaderView();
        shopOrderDetailAdapter.addFootView();
        shopOrderDetailAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        shopOrderDetailAdapter.setiApplyRefund(new ShopOrderDetailAdapter.IApplyRefund() {
            @Override
            public void applyRefund(ShopOrderItemVo shopOrderItemVo) {

            }
        });
        shopOrderRv.setAdapter(shopOrderDetailAdapter);
    }

    private void getOrder() {
        // The order id comes from the "id" int argument and is sent as a string; Bundle.getInt
        // returns 0 when the key is missing.
        getParentActivity().http(ShopOrderReq.getInstance().getOrder(String.valueOf(getArguments().getInt("id"))), ShopOrderDetailVo.class, new INewHttpResponse<ShopOrderDetailVo>() {
            @Override
            public void onResponse(ShopOrderDetailVo shopOrderDetailVo) {
                updateData(shopOrderDetailVo);
            }
        });
    }

    /**
     * Copies the stored order into the adapter and sets the bottom bar; updateData calls it after
     * each load.
     */
    public void initData() {
        if (shopOrderDetailItemVo != null && shopOrderDetailAdapter != null) {
            shopOrderDetailAdapter.setShopOrderDetailItemVo(shopOrderDetailItemVo);
            // A null item list leaves the rows from the previous load in place, and no redraw
            // happens on this branch.
            if (shopOrderDetailItemVo.getList() != null) {
                shopOrderItemVos.clear();
                shopOrderItemVos.addAll(shopOrderDetailItemVo.getList());
                shopOrderDetailAdapter.notifyDataSetChanged();
            }
        }

        // Button visibility is decided only when there is history; with a null or empty history
        // the bottom bar keeps its previous state.
        if (orderHistoryVos != null && !orderHistoryVos.isEmpty()) {
            boolean isShowOrderPayNow = false; //是否显示立即支付按钮
            boolean isShowOrderCacel = false; //是否显示手动取消按钮
            boolean isShowOrderReceive = false; //是否显示确认收货按钮
            boolean isShowOrderComment = false; //是否显示去评论按钮
            // Other statuses leave the buttons untouched and only hide the bottom bar
            switch (shopOrderDetailItemVo.getOrderStatus()) {
                // Awaiting payment: both pay and cancel buttons show. The comparison is always
                // true inside this case, so both flags become true.
                case 1:
                    isShowOrderPayNow = shopOrderDetailItemVo.getOrderStatus() == 1;
                    isShowOrderCacel = isShowOrderPayNow;
                    orderPayNow.setVisibility(isShowOrderPayNow ? View.VISIBLE : View.GONE);
                    orderCacel.setVisibility(isShowOrderCacel ? View.VISIBLE : View.GONE);
                    shopOrderDetailComment.setVisibility(View.GONE);
                    shopOrderDetailReceive.setVisibility(View.GONE);
                    break;
                case 2:
                case 9:
                    // Status 2 or 9: the cancel flag is always true here, so pay is hidden and
                    // only cancel shows.
                    isShowOrderCacel = shopOrderDetailItemVo.getOrderStatus() == 9 || shopOrderDetailItemVo.getOrderStatus() == 2;
                    orderPayNow.setVisibility(isShowOrderCacel ? View.GONE : View.VISIBLE);
                    orderCacel.setVisibility(isShowOrderCacel ? View.VISIBLE : View.GONE);
                    shopOrderDetailComment.setVisibility(View.GONE);
                    shopOrderDetailReceive.setVisibility(View.GONE);
                    break;
                // Status 3 shows only the receive button.
                case 3:
                    isShowOrderReceive = shopOrderDetailItemVo.getOrderStatus() == 3;
                    shopOrderDetailReceive.setVisibility(isShowOrderReceive ? View.VISIBLE : View.GONE);
                    orderPayNow.setVisibility(View.GONE);
                    orderCacel.setVisibility(View.GONE);
                    shopOrderDetailComment.setVisibility(View.GONE);
                    break;
                case 4:
                    // Status 4 shows the comment button only when doComment is 1; for example
                    // status 4 with doComment 0 leaves every flag false.
                    isShowOrderComment = shopOrderDetailItemVo.getOrderStatus() == 4 && shopOrderDetailItemVo.getDoComment() == 1;
                    shopOrderDetailComment.setVisibility(isShowOrderComment ? View.VISIBLE : View.GONE);
                    shopOrderDetailReceive.setVisibility(View.GONE);
                    orderPayNow.setVisibility(View.GONE);
                    orderCacel.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The bar is hidden exactly when no button flag was set; the status-4 example with
            // doComment 0, or any status outside 1, 2, 3, 4 and 9, gives GONE.
            shopOrderDetailBottom.setVisibility(!isShowOrderPayNow && !isShowOrderCacel && !isShowOrderReceive && !isShowOrderComment ? View.GONE : View.VISIBLE);
            // The adapter receives the new history here, then one notifyDataSetChanged redraws
            // header, items and footer together.
            shopOrderDetailAdapter.setShopOrderHistoryVo(orderHistoryVos);
            shopOrderDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null response is ignored and the previous order stays on screen.
     */
    public void updateData(ShopOrderDetailVo shopOrderDetailVo) {
        if (shopOrderDetailVo != null) {
            this.shopOrderDetailVo = shopOrderDetailVo;
            this.shopOrderDetailItemVo = shopOrderDetailVo.getOrder();
            this.orderHistoryVos = shopOrderDetailVo.getOrderHistory();
            // Set before initData so the header's delivery click carries the newest response.
            this.shopOrderDetailAdapter.setShopOrderDetailVo(shopOrderDetailVo);
            initData();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_cacel) {
            cancelDailog();
        } else if (id == R.id.order_pay_now) {
            final UWDownDialog uwDownDialog = new UWDownDialog(getContext());
            // pay_types and payStatus are parallel arrays: the row clicked in the dialog, by
            // position, selects the pay-way code at the same index.
            final String[] pay_types = {getString(R.string.order_pay_type_alipay), getString(R.string.order_pay_type_wechat)};
            uwDownDialog.setTitle(getString(R.string.order_stay_go));
            final int[] payStatus = {OrderConstants.ORDER_PAY_ALIPAY, 10};
            uwDownDialog.setStrs(pay_types);
            uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    uwDownDialog.dismiss();
                    // The dialog is dismissed before the request starts; the chosen code goes to
                    // both the server request and Payer.pay.
                    orderPay(payStatus[position]);
                }
            });
            uwDownDialog.show();
        } else if (id == R.id.shop_order_detail_comment) {
            comment();
        } else if (id == R.id.shop_order_detail_receive) {
            reciver();
        }

    }

    /**
     * First step of cancelling: a yes/no prompt whose confirm choice leads to the reason picker.
     */
    private void cancelDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.order_payment_cancel_message));
        // The confirm label sits in the negative slot and the decline label in the positive slot;
        // the same layout is used in showCancelDialog.
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancel();

            }
        });
        // A null listener means the decline button just closes the dialog.
        builder.setPositiveButton(getString(R.string.order_payment_cancel_no), null);
        builder.create().show();
    }

    /**
     * Asks the server for a payment string for this order and pay way, then hands it to a new
     * Payer.
     */
    private void orderPay(final int payway) {
        String orderId = String.valueOf(shopOrderDetailItemVo.getId());
        getParentActivity().http(ShopOrderReq.getInstance().orderPay(orderId, payway), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // optString returns an empty string rather than throwing when a key is absent,
                    // so only malformed JSON reaches the catch.
                    String order = json.optString("payStr");
                    // Stored for payIng, which runs only after a successful payment.
                    payNumber = json.optString("payNumber");
                    mPayer = new Payer(getActivity());
                    // addPayCallback returns the payer, so pay is chained on the same object.
                    mPayer.addPayCallback(new IPayCallback() {
                        @Override
                        public void paySuccess() {
                            // Reloads the order so the status and buttons reflect the payment, and
                            // also reports the payment number through payIng.
                            getOrder();
                            payIng();
                        }

                        @Override
                        public void payFailure() {
                            showPayFailDialog();
                        }
                    }).pay(payway, order);
                } catch (JSONException e) {
                    // On a JSON parse failure no payer is created and no payment starts; the error
                    // is only printed.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Offers a retry that calls continuePay on mPayer; this dialog is only shown from the payer's
     * own failure callback, so mPayer is set by then.
     */
    public void showPayFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), null);
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mPayer.continuePay();
            }
        });
        builder.create().show();
    }

    public void payIng() {
        // The response is not handled, since a null callback is passed.
        getParentActivity().http(ShopOrderReq.getInstance().payIng(payNumber), String.class, null);
    }

    /**
     * Reached after the first confirmation in cancelDailog, and opens the reason picker.
     */
    public void cancel() {
        showCancelReasonDialog();
    }

    /**
     * Lists the reasons from the order_cancel_cause array; the picked index becomes the reason
     * code.
     */
    private void showCancelReasonDialog() {
        final UWDownDialog dialog = new UWDownDialog(getActivity());
        dialog.setTitle(R.string.cancel_reason);
        dialog.setStrs(getResources().getStringArray(R.array.order_cancel_cause));
        dialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Reason codes start at 1: the first entry, position 0, gives reason 1 and the
                // third gives 3.
                int reason = position + 1;
                showCancelDialog(reason);
            }
        });
        dialog.show();
    }

    /**
     * Second confirmation, holding the chosen reason until the user agrees.
     */
    private void showCancelDialog(final int reason) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.order_payment_cancel_message));
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(reason);
            }
        });
        builder.setPositiveButton(getString(R.string.order_payment_cancel_no), null);
        builder.create().show();
    }

    /**
     * Sends the cancel with the reason, then shows a toast and reloads the order so the buttons
     * change to the new status.
     */
    private void cancelOrder(int reason) {
        //订单取消
        getParentActivity().http(ShopOrderReq.getInstance().cancelOrder(shopOrderDetailVo.getOrder().getId(), reason), Object.class, new INewHttpResponse() {

            @Override
            public void onResponse(Object o) {
                ToastUtil.show(getActivity(), R.string.order_cancel_success);
                getOrder();
            }
        });
    }

    /**
     * Opens the comment page for this order; onActivityResult reloads the order when it returns
     * RESULT_OK.
     */
    public void comment() {
        //跳入评价页面回来刷新页面
        Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
        intent.putExtra("orderId", shopOrderDetailVo.getOrder().getId());
        startActivityForResult(intent, SHOP_COMMENT_ACTIVITY);
    }

    public void reciver() {
        showReciverDialog();

    }

    /**
     * Asks the user to confirm receipt; only the positive button sends the receipt request.
     */
    public void showReciverDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.shop_reciver_meesage));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.shop_reciver_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order id is read when the button is tapped, so it belongs to the order
                // loaded most recently.
                getParentActivity().http(ShopOrderReq.getInstance().receiptOrder(shopOrderDetailVo.getOrder().getId()), String.class, new INewHttpResponse() {
                    @Override
                    public void onResponse(Object o) {
                        // After the server accepts the receipt, the order reloads and a prompt
                        // offers to go straight to the comment page.
                        getOrder();
                        showToCommentDialog();
                    }
                });
            }
        });
        builder.create().show();
    }

    /**
     * The negative button just closes the dialog; the positive one opens the comment page with the
     * same request code as comment, so its result also triggers a reload.
     */
    public void showToCommentDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.shop_comment_title));
        builder.setMessage(getString(R.string.shop_comment_meesage1));
        builder.setNegativeButton(getString(R.string.shop_comment_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton(getString(R.string.shop_comment_button2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳入评价页面回来刷新页面
                Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
                intent.putExtra("orderId", shopOrderDetailVo.getOrder().getId());
                startActivityForResult(intent, SHOP_COMMENT_ACTIVITY);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Refund results finish the host activity with RESULT_OK; comment results reload the order.
     * Any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so a code such as 0x10001 is read as 1,
        // APPLY_REFUND_ACTIVITY.
        int requestCodeKey = requestCode & 0xffff;
        if (requestCodeKey == APPLY_REFUND_ACTIVITY && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCodeKey == SHOP_COMMENT_ACTIVITY && resultCode == Activity.RESULT_OK) {
            getOrder();
        }

    }


    /**
     * Renders one header row, the order's item rows and one footer row; the header and footer read
     * the order fields set by the fragment.
     */
    static class ShopOrderDetailAdapter extends BaseHeaderFootRecyclerAdapter {
        /**
         * The initializer is replaced in the constructor by the fragment's own list, so both sides
         * share one list.
         */
        private ArrayList<ShopOrderItemVo> shopOrderItemVos = new ArrayList<>();
        private Context context;
        /**
         * Null until the first load finishes; initHeader and initFooter skip their content while
         * it is null.
         */
        public ShopOrderDetailItemVo shopOrderDetailItemVo;
        private List<ShopOrderHistoryVo> mOrderHistoryVos;
        private ShopOrderDetailVo shopOrderDetailVo;
        private IApplyRefund iApplyRefund;

        public ShopOrderDetailAdapter(Context context, ArrayList<ShopOrderItemVo> shopOrderItemVos, List<ShopOrderHistoryVo> orderHistoryVo) {
            // Keeps the caller's list by reference rather than copying it, which is what lets the
            // fragment refill it in place.
            this.shopOrderItemVos = shopOrderItemVos;
            this.context = context;
            this.mOrderHistoryVos = orderHistoryVo;
        }

        public void setShopOrderDetailVo(ShopOrderDetailVo shopOrderDetailVo) {
            this.shopOrderDetailVo = shopOrderDetailVo;
        }

        public IApplyRefund getiApplyRefund() {
            return iApplyRefund;
        }

        public void setiApplyRefund(IApplyRefund iApplyRefund) {
            this.iApplyRefund = iApplyRefund;
        }

        public void setShopOrderDetailItemVo(ShopOrderDetailItemVo shopOrderDetailItemVo) {
            this.shopOrderDetailItemVo = shopOrderDetailItemVo;

        }

        public void setShopOrderHistoryVo(List<ShopOrderHistoryVo> orderHistoryVos) {
            this.mOrderHistoryVos = orderHistoryVos;
        }

        /**
         * Converts an adapter position to a list index by removing one header row: position 1
         * gives index 0.
         */
        public ShopOrderItemVo getItem(int position) {
            return shopOrderItemVos.get(position - 1);
        }

        @Override
        public int getContentItemCount() {
            // Counts only item rows; a null list counts as zero.
            return shopOrderItemVos == null ? 0 : shopOrderItemVos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -100 inflates the header layout and -101 the footer; every other type is an item
            // row.
            switch (viewType) {
                case -100: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_detail_header, null);
                    return new ViewHeaderHolder(view);
                }
                case -101: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_detail_footer, null);
                    return new ViewBottomHolder(view);
                }
                default: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_detail, null);
                    return new ViewHolder(view);
                }

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses the same type codes as onCreateViewHolder, so each holder is cast to the class
            // that was created for it.
            switch (getItemViewType(position)) {
                case -100: {
                    initHeader(context, holder);
                    break;
                }
                case -101: {
                    initFooter(context, holder);
                    break;
                }
                default:
                    initItem(holder, position);
                    break;
            }

        }

        /**
         * Binds one purchased item: image, spec, price, name, count and the refund button for the
         * current order status.
         */
        private void initItem(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder mHolder = (ViewHolder) holder;
            // Subtracts the header count to turn the adapter position into a list index.
            final ShopOrderItemVo shopOrderItemVo = shopOrderItemVos.get(position - mHeaderCount);
            if (shopOrderItemVo != null) {
                // The image URL is resized to MAX_SIZE on both sides before loading, with the same
                // default drawable used for the placeholder and the error image.
                String imgUrl = UWImageProcessor.uwReSize(shopOrderItemVo.getSkuImg(), UWImageProcessor.MAX_SIZE,
                        UWImageProcessor.MAX_SIZE);
                UWImageProcessor.loadImage(context,mHolder.shopOrderDetailItemImg, imgUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
                String standard = shopOrderItemVo.getStandard();
                // The spec separators become spaces, so "Red|XL" shows as "Red XL"; an empty spec
                // hides the view.
                if (!TextUtils.isEmpty(standard)) {
                    standard = standard.replace("|", " ");
                }
                mHolder.shopOrderDetailItemSpec.setText(standard);
                mHolder.shopOrderDetailItemSpec.setVisibility(!TextUtils.isEmpty(standard) ? View.VISIBLE : View.GONE);
                mHolder.shopOrderDetailItemPrice.setText(context.getString(R.string.order_rental, shopOrderItemVo.getPrice()));
                mHolder.shopOrderDetailItemTitle.setText(shopOrderItemVo.getName());
                mHolder.shopOrderDetailItemNum.setText(TextUtils.concat("× ", String.valueOf(shopOrderItemVo.getCount())));
                // The refund button depends on the order status, not the item's own status;
                // recycled rows are reset by each branch.
                switch (shopOrderDetailItemVo.getOrderStatus()) {
                    case 3:
                    case 4:
                    case 5:
                        // For statuses 3, 4 and 5 the button shows only when the paid amount is
                        // present and above zero; a zero or null amount hides it.
                        if (shopOrderDetailItemVo.getPayAmount() != null && shopOrderDetailItemVo.getPayAmount().doubleValue() > 0) {
                            mHolder.applyForRefund.setVisibility(View.VISIBLE);
                            // Each bind sets a fresh listener tied to this row's item, so a
                            // recycled row never refunds a stale item.
                            mHolder.applyForRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    iApplyRefund.applyRefund(shopOrderItemVo);
                                }
                            });
                            // Runs after the listener is set; the processing and refunded branches
                            // of judgeRefundStatus then clear that listener again.
                            judgeRefundStatus(mHolder, shopOrderItemVo);
                        } else {
                            mHolder.applyForRefund.setVisibility(View.GONE);
                        }
                        break;
                    // Statuses 6, 7 and 8 show the item's refund state as a read-only label.
                    case 6:
                    case 7:
                    case 8:
                        orderCloseItemStatus(mHolder, shopOrderItemVo);
                        break;
                    default:
                        // Every other order status, including 1, 2 and 9, hides the refund button.
                        mHolder.applyForRefund.setVisibility(View.GONE);
                        break;
                }

            }
            // Set even when the item is null; the position passed on is the adapter position,
            // header included.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
        }

        /**
         * For statuses 6 to 8: item status 3 or 2 shows a label with no click action, and any
         * other item status hides the button.
         */
        private void orderCloseItemStatus(ViewHolder mHolder, ShopOrderItemVo shopOrderItemVo) {
            switch (shopOrderItemVo.getStatus()) {
                case 3:
                    mHolder.applyForRefund.setVisibility(View.VISIBLE);
                    mHolder.applyForRefund.setText(context.getString(R.string.order_refunded));
                    mHolder.applyForRefund.setOnClickListener(null);
                    mHolder.applyForRefund.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    mHolder.applyForRefund.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    break;
                case 2:
                    mHolder.applyForRefund.setVisibility(View.VISIBLE);
                    mHolder.applyForRefund.setText(context.getString(R.string.order_handling));
                    mHolder.applyForRefund.setOnClickListener(null);
                    mHolder.applyForRefund.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    mHolder.applyForRefund.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    break;

                default:
                    mHolder.applyForRefund.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Styles the visible refund button from the item's refund state. Status 1 and any unlisted
         * status keep the listener that initItem just set, while statuses 2 and 3 remove it.
         */
        private void judgeRefundStatus(ViewHolder mHolder, ShopOrderItemVo shopOrderItemVo) {
            switch (shopOrderItemVo.getStatus()) {
                case 1:
                    mHolder.applyForRefund.setText(context.getString(R.string.order_auditing));
                    mHolder.applyForRefund.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
                    mHolder.applyForRefund.setBackgroundResource(R.drawable.shop_order_refund_btn);
                    break;
                case 2://已通过处理中
                    mHolder.applyForRefund.setText(context.getString(R.string.order_handling));
                    mHolder.applyForRefund.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    mHolder.applyForRefund.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    mHolder.applyForRefund.setOnClickListener(null);
                    break;
                case 3://已退款
                    mHolder.applyForRefund.setText(context.getString(R.string.order_refunded));
                    mHolder.applyForRefund.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    mHolder.applyForRefund.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    mHolder.applyForRefund.setOnClickListener(null);
                    break;
                default:
                    mHolder.applyForRefund.setText(context.getString(R.string.order_auditing));
                    mHolder.applyForRefund.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
                    mHolder.applyForRefund.setBackgroundResource(R.drawable.shop_order_refund_btn);
                    break;
            }
        }


        /**
         * Fills the totals, remarks and time rows; nothing is set while the order has not loaded.
         */
        @Override
        public void initFooter(Context context, RecyclerView.ViewHolder holder) {
            ViewBottomHolder viewBottomHolder = (ViewBottomHolder) holder;
            if (shopOrderDetailItemVo != null) {
                viewBottomHolder.shopOrderCrateTime.setText(TimeFormatter.getString(shopOrderDetailItemVo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                viewBottomHolder.shopOrderDetailTotalPrice.setText(context.getString(R.string.order_rental, shopOrderDetailItemVo.getTotalAmount()));//总价
                // A null coupon or paid amount shows as "0" rather than passing null into the
                // format string.
                viewBottomHolder.shopOrderDetailCouponTv.setText(context.getString(R.string.order_rental2, shopOrderDetailItemVo.getCouponAmount() == null ? String.valueOf(0) : shopOrderDetailItemVo.getCouponAmount()));
                viewBottomHolder.shopOrderDetailPay.setText(context.getString(R.string.order_rental, shopOrderDetailItemVo.getPayAmount() == null ? String.valueOf(0) : shopOrderDetailItemVo.getPayAmount()));
                // Freight is always shown as 0 here, whatever the order says.
                viewBottomHolder.shopOrderDetailFreight.setText(context.getString(R.string.order_rental, String.valueOf(0)));
                // An empty or null note shows the placeholder remark string.
                if (shopOrderDetailItemVo.getNote() != null && shopOrderDetailItemVo.getNote().length() > 0) {
                    viewBottomHolder.shopRemarks.setText(shopOrderDetailItemVo.getNote());
                } else {
                    viewBottomHolder.shopRemarks.setText(context.getString(R.string.shop_remarks_empty));
                }

                // Pay time shows from status 2 on, and delivery time for statuses 3 to 5; statuses
                // 1, 9 and any others hide both rows.
                switch (shopOrderDetailItemVo.getOrderStatus()) {
                    case 1:
                        viewBottomHolder.pay_time.setVisibility(View.GONE);
                        viewBottomHolder.send_time.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewBottomHolder.pay_time.setVisibility(View.VISIBLE);
                        viewBottomHolder.send_time.setVisibility(View.GONE);
                        viewBottomHolder.shop_order_pay_time.setText(TimeFormatter.getString(shopOrderDetailItemVo.getPayTime(),"yyyy-MM-dd HH:mm:ss"));
                        break;
                    case 3:
                    case 4:
                    case 5:
                        viewBottomHolder.pay_time.setVisibility(View.VISIBLE);
                        viewBottomHolder.send_time.setVisibility(View.VISIBLE);
                        viewBottomHolder.shop_order_pay_time.setText(TimeFormatter.getString(shopOrderDetailItemVo.getPayTime(),"yyyy-MM-dd HH:mm:ss"));
                        viewBottomHolder.shop_order_send_time.setText(TimeFormatter.getString(shopOrderDetailItemVo.getDeliveryTime(),"yyyy-MM-dd HH:mm:ss"));
                        break;
                    case 9:
                        viewBottomHolder.pay_time.setVisibility(View.GONE);
                        viewBottomHolder.send_time.setVisibility(View.GONE);
                        break;
                    default:
                        viewBottomHolder.pay_time.setVisibility(View.GONE);
                        viewBottomHolder.send_time.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * Binds the order number, a status label, the latest history entry, receiver details and
         * the link to the delivery page.
         */
        private void initHeader(final Context context, RecyclerView.ViewHolder holder) {
            ViewHeaderHolder viewHeaderHolder = (ViewHeaderHolder) holder;
            if (shopOrderDetailItemVo != null) {
                viewHeaderHolder.shopOrderNumber.setText(String.valueOf(shopOrderDetailItemVo.getId()));
                // Maps order status to a label; 4 and 5 share one label, 6 to 8 share the closed
                // label, and any unknown status also reads as closed.
                switch (shopOrderDetailItemVo.getOrderStatus()) {
                    case 1:
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_shop_stay));
                        break;
                    case 2:
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_shop_delivery));
                        break;
                    case 3: //待收货
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_shop_ric));
                        break;
                    case 4://已收货
                    case 5:
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_pay_success_state));
                        break;
                    case 6: //已关闭
                    case 7:
                    case 8:
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_close));
                        break;
                    case 9:
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_shop_staying));
                        break;
                    default:
                        viewHeaderHolder.shopOrderStatusTv.setText(context.getString(R.string.order_close));
                }
                // The top history entry gives the header's latest note and time. A missing or
                // empty history list leaves these two fields unset. A header bound before any load
                // leaves shopOrderDetailItemVo null and skips this block.
                if (mOrderHistoryVos != null && !mOrderHistoryVos.isEmpty()) {
                    viewHeaderHolder.shop_order_down_success.setText(mOrderHistoryVos.get(0).getNote());
                    viewHeaderHolder.shopOrderStatusTime.setText(TimeFormatter.getString(mOrderHistoryVos.get(0).getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                }
                // Receiver name, phone and address come from the order itself, not from the
                // history.
                viewHeaderHolder.shopReceiverName.setText(shopOrderDetailItemVo.getUserName());
                viewHeaderHolder.shopReceiverPhone.setText(shopOrderDetailItemVo.getUserPhone());
                viewHeaderHolder.shopReceiverAddress.setText(shopOrderDetailItemVo.getUserAddress());
                // The delivery page gets the whole response object held in shopOrderDetailVo, as
                // last set through setShopOrderDetailVo.
                viewHeaderHolder.status_transport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DeliveryActivity.class);
                        intent.putExtra("shopOrderDetailVo", shopOrderDetailVo);
                        context.startActivity(intent);
                    }
                });

            }
        }

        /**
         * Callback for the per-item refund button; it receives the item of the tapped row.
         */
        interface IApplyRefund {
            void applyRefund(ShopOrderItemVo shopOrderItemVo);
        }


        /**
         * Caches the item row's views once per inflated row, so binding avoids repeated lookups.
         */
        class ViewHolder extends BaseHolder {
            UWImageView shopOrderDetailItemImg;
            TextView shopOrderDetailItemPrice;
            TextView shopOrderDetailItemSpec;
            TextView shopOrderDetailItemTitle;
            TextView shopOrderDetailItemNum;
            TextView applyForRefund;

            ViewHolder(View itemView) {
                super(itemView);
                shopOrderDetailItemImg = (UWImageView) itemView.findViewById(R.id.shop_order_detail_item_img);
                shopOrderDetailItemPrice = (TextView) itemView.findViewById(R.id.shop_order_detail_item_price);
                shopOrderDetailItemSpec = (TextView) itemView.findViewById(R.id.shop_order_detail_item_spec);
                shopOrderDetailItemTitle = (TextView) itemView.findViewById(R.id.shop_order_detail_item_title);
                shopOrderDetailItemNum = (TextView) itemView.findViewById(R.id.shop_order_detail_item_num);
                applyForRefund = (TextView) itemView.findViewById(R.id.apply_for_refund);
            }
        }


        //头部
        class ViewHeaderHolder extends BaseHolder {
            TextView shopOrderNumber;
            TextView shopReceiverName;
            TextView shopReceiverPhone;
            TextView shopReceiverAddress;
            TextView shopOrderStatusTv;
            TextView shop_order_down_success;
            TextView shopOrderStatusTime;
            RelativeLayout status_transport;

            /**
             * Looks up the header views once; status_transport is the tappable area that opens the
             * delivery page.
             */
            ViewHeaderHolder(View itemView) {
                super(itemView);
                shopOrderNumber = (TextView) itemView.findViewById(R.id.shop_order_number);
                shopReceiverName = (TextView) itemView.findViewById(R.id.shop_receiver_name);
                shopReceiverPhone = (TextView) itemView.findViewById(R.id.shop_receiver_phone);
                shopReceiverAddress = (TextView) itemView.findViewById(R.id.shop_receiver_address);
                shopOrderStatusTv = (TextView) itemView.findViewById(R.id.shop_order_status_tv);
                shop_order_down_success = (TextView) itemView.findViewById(R.id.shop_order_down_success);
                shopOrderStatusTime = (TextView) itemView.findViewById(R.id.shop_order_status_time);
                status_transport = (RelativeLayout) itemView.findViewById(R.id.status_transport);
            }
        }

        class ViewBottomHolder extends BaseHolder {
            TextView shopOrderDetailTotalPrice;//总价
            TextView shopOrderDetailCouponTv;//优惠
            TextView shopOrderDetailPay;//实付款
            TextView shopOrderDetailFreight;//运费
            TextView shopOrderCrateTime;//下单时间
            LinearLayout pay_time;
            TextView shop_order_pay_time;//付款时间
            LinearLayout send_time;
            TextView shop_order_send_time;//发货时间
            TextView shopRemarks;//备注信息

            /**
             * Looks up the footer views; pay_time and send_time are the containers whose
             * visibility initFooter toggles, while the matching text views hold the formatted
             * times.
             */
            ViewBottomHolder(View itemView) {
                super(itemView);
                shopOrderDetailTotalPrice = (TextView) itemView.findViewById(R.id.shop_order_detail_total_price);
                shopOrderDetailCouponTv = (TextView) itemView.findViewById(R.id.shop_order_detail_coupon_tv);
                shopOrderDetailPay = (TextView) itemView.findViewById(R.id.shop_order_detail_pay);
                shopOrderDetailFreight = (TextView) itemView.findViewById(R.id.shop_order_detail_freight);
                shopOrderCrateTime = (TextView) itemView.findViewById(R.id.shop_order_crate_time);
                pay_time = (LinearLayout) itemView.findViewById(R.id.pay_time);
                shop_order_pay_time = (TextView) itemView.findViewById(R.id.shop_order_pay_time);
                send_time = (LinearLayout) itemView.findViewById(R.id.send_time);
                shop_order_send_time = (TextView) itemView.findViewById(R.id.shop_order_send_time);
                shopRemarks = (TextView) itemView.findViewById(R.id.shop_remarks);
            }
        }
    }
}
