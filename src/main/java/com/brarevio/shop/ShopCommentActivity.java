/*
 * Lets the user review each product in one order. It loads the order's comment items by order id,
 * shows a row per product with an image, a text box and a rating bar, and submits all reviews in
 * one request. The activity and its adapter share the productVos list: row listeners write into it
 * and onClick reads from it. Submitting is refused while any comment is empty, and leaving with an
 * empty comment asks for confirmation first.
 */
package com.brarevio.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderCommentVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 订单评价
 */

public class ShopCommentActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView shopCommentRv;
    TextView headTitle;
    LinearLayout headViewBack;
    LinearLayout uwAllBottom;
    private ShopCommentAdapter adapter;
    /**
     * The adapter is given this same list object, so the items added by the response are the ones
     * read on submit and on back.
     */
    private ArrayList<ShopOrderCommentVo> productVos = new ArrayList<>();
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        // Defaults to 0 when the launching intent gives no order id.
        orderId = getIntent().getIntExtra("orderId", 0);
        // The adapter must exist before the request is sent, because the response writes through
        // it.
        initLayout();
        getCommentByOrderId(orderId);
    }

    @Override
    public void initLayout() {
        shopCommentRv = (RecyclerView) findViewById(R.id.shop_comment_rv);
        headTitle = (TextView) findViewById(R.id.head_title);
        headViewBack = (LinearLayout) findViewById(R.id.head_view_back);
        uwAllBottom = (LinearLayout) findViewById(R.id.uw_all_bottom);
        uwAllBottom.setOnClickListener(this);
        headTitle.setText(getString(R.string.shop_send_comment));
        shopCommentRv.setHasFixedSize(true);
        shopCommentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShopCommentAdapter(this, productVos);
        shopCommentRv.setAdapter(adapter);
    }

    @Override
    protected void onHeadBackClick() {
        goBack();
    }

    public void getCommentByOrderId(int orderId) {

        // The TypeToken supplies the full generic list type, which a plain class literal cannot
        // express, so the response can be parsed as a list of comment items.
        http(ShopOrderReq.getInstance().getCommentByOrderId(orderId), new TypeToken<ArrayList<ShopOrderCommentVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<ShopOrderCommentVo>>() {
            @Override
            public void onResponse(ArrayList<ShopOrderCommentVo> shopOrderCommentVos) {
                // A null response leaves the list unchanged. Results are appended to what is
                // already there, not swapped in.
                if (shopOrderCommentVos != null) {
                    adapter.productVos.addAll(shopOrderCommentVos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three arrays are parallel: index j holds the comment, order-item id and rating of
        // product j.
        String[] comments = new String[productVos.size()];
        int[] orderInfoIds = new int[productVos.size()];
        int[] ratings = new int[productVos.size()];
        boolean isComment = true;
        // Stops at the first empty comment. For example, with three products and the second left
        // blank, a warning is shown and nothing is sent. With no products the loop never runs and
        // the submit goes ahead with empty arrays.
        for (int j = 0; j < productVos.size(); j++) {
            ShopOrderCommentVo shopOrderCommentVo = productVos.get(j);
            comments[j] = shopOrderCommentVo.getComments();
            orderInfoIds[j] = shopOrderCommentVo.getOrderInfoId();
            ratings[j] = shopOrderCommentVo.getmRating();
            if (TextUtils.isEmpty(shopOrderCommentVo.getComments())) {
                isComment = false;
                break;
            }
        }
        if (!isComment) {
            ToastUtil.show(this, getString(R.string.shop_comment_warn));
            return;
        }
        // The button is disabled before sending so a second tap cannot send the reviews twice.
        uwAllBottom.setEnabled(false);
        addComments(orderInfoIds, comments, ratings);
    }

    public void addComments(int[] orderInfoIds, String[] comments, int[] rating) {
        http(ShopOrderReq.getInstance().addComments(orderInfoIds, comments, rating), Object.class, uwAllBottom, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                ToastUtil.show(ShopCommentActivity.this, R.string.shop_send_comment_success);
                Intent intent = new Intent();
                // Sends the position passed in by the caller back with RESULT_OK.
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.shop_comment_meesage));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming discards the unfinished reviews and closes the screen.
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the header back button and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Closes at once when every comment has text, and also when there are no items. Otherwise it
     * asks first.
     */
    private void goBack() {
        boolean isComment = true;
        for (ShopOrderCommentVo shopOrderCommentVo : productVos) {
            if (TextUtils.isEmpty(shopOrderCommentVo.getComments())) {
                isComment = false;
                break;
            }
        }

        if (!isComment) {
            showDialog();
        } else {
            finish();
        }
    }

    class ShopCommentAdapter extends BaseRecyclerAdapter {
        private Context context;
        /**
         * The empty list created here is replaced by the constructor, so the adapter always works
         * on the activity's list.
         */
        private ArrayList<ShopOrderCommentVo> productVos = new ArrayList<>();


        ShopCommentAdapter(Context context, ArrayList<ShopOrderCommentVo> productVos) {

            this.context = context;
            this.productVos = productVos;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_comment, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The image URL is rewritten for the size limit first, and the default background is
            // used while it loads and when loading fails.
            String uwReSize = UWImageProcessor.uwReSize(productVos.get(position).getSkuImg(), UWImageProcessor.MAX_SIZE, UWImageProcessor.MAX_SIZE);
            UWImageProcessor.loadImage(context, viewHolder.shopCommentImg, uwReSize, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            // Recycled rows still carry the previous row's watcher in their tag. It is removed
            // here, or typing would also write into the item that row showed before.
            if (viewHolder.shopCommentEd.getTag() != null) {
                viewHolder.shopCommentEd.removeTextChangedListener((TextWatcher) viewHolder.shopCommentEd.getTag());
            }
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit stores the current text in the item for this row's position, so
                    // the list always holds the latest text.
                    productVos.get(position).setComments(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.shopCommentEd.setTag(textWatcher);
            viewHolder.shopCommentEd.addTextChangedListener(textWatcher);
            viewHolder.shopCommentLogisticsRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Setting a new rating listener replaces the old one, so no tag bookkeeping is
                    // needed. The cast truncates half stars, so 3.5 is stored as 3.
                    productVos.get(position).setmRating((int) rating);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productVos.size();
        }

        class ViewHolder extends BaseHolder {

            UWImageView shopCommentImg;
            EditText shopCommentEd;
            RatingBar shopCommentLogisticsRb;

            ViewHolder(View itemView) {
                super(itemView);
                shopCommentImg = (UWImageView) itemView.findViewById(R.id.shop_comment_img);
                shopCommentEd = (EditText) itemView.findViewById(R.id.shop_comment_ed);
                shopCommentLogisticsRb = (RatingBar) itemView.findViewById(R.id.shop_comment_logistics_rb);
            }
        }
    }
}
