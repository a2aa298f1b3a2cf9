/*
 * Shows a full-width dialog pinned to the bottom of the screen, listing order-cancel reasons from
 * a string array resource. Tapping a row stores that reason's text and index, calls the registered
 * RefundReason callback, then dismisses. The finish view only dismisses and leaves the stored
 * choice as it was. The index passed to the constructor marks which row is pre-selected. Callers
 * read the choice through getReason and getReasonPosition, typically inside the callback.
 */
package com.brarevio.place;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlaceOrderCancelDialog extends Dialog {
    public int getReasonPosition() {
        return reasonPosition;
    }

    /**
     * Starts as the constructor argument and is overwritten on a row tap. A value outside
     * 0..length-1 (for example -1) matches no row, so nothing shows as selected.
     */
    private int reasonPosition;

    public String getReason() {
        return reason;
    }

    /**
     * Stays null until a row is tapped, so a caller that only sees the dialog closed via finish
     * gets null here.
     */
    private String reason;
    private Context context;
    private TextView tv_finish;
    private RecyclerView rv_cancel_reason;
    private String[] reasonsList;

    /**
     * The context must be an Activity, because onCreate casts it to get the window manager.
     */
    public PlaceOrderCancelDialog(@NonNull Context context, int reasonPosition) {
        super(context, R.style.Dialog);
        this.context = context;
        reasonsList = context.getResources().getStringArray(R.array.placeCancelReason);
        this.reasonPosition=reasonPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.layout_place_order_cancel_dialog);
        // The screen width read here becomes the dialog width below, so the panel spans the full
        // display.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 获取屏幕宽度
        int width = d.getWidth();
        // 宽度设置为屏幕的宽度
        p.width = width;
        // 设置参数到窗口
        getWindow().setAttributes(p);
        // Touches outside do not close the panel; it closes only through finish or by picking a
        // reason.
        setCanceledOnTouchOutside(false);
        // initViews must run before initLayout, which dereferences the views it looks up.
        initViews();
        initLayout();
    }

    private void initLayout() {
        rv_cancel_reason.setHasFixedSize(true);
        rv_cancel_reason.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        PlaceCancelReasonAdapter placeCancelReasonAdapter = new PlaceCancelReasonAdapter();
        rv_cancel_reason.setAdapter(placeCancelReasonAdapter);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        tv_finish = findViewById(R.id.tv_finish);
        rv_cancel_reason = findViewById(R.id.rv_cancel_reason);
    }

    /**
     * 面板退出条件回调
     */
    public interface RefundReason {
        void refundReasonInterface();
    }

    /**
     * Invoked only when a row is picked, never when finish is tapped.
     */
    private RefundReason refundReason;

    public void setRefundReason(RefundReason refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * 取消原因的adapter
     */
    public class PlaceCancelReasonAdapter extends RecyclerView.Adapter<PlaceCancelReasonHolder> {
        @Override
        public PlaceCancelReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_place_cancel_reason, parent, false);
            return new PlaceCancelReasonHolder(view);
        }

        @Override
        public void onBindViewHolder(final PlaceCancelReasonHolder holder, final int position) {
            holder.tv_reason.setText(reasonsList[position]);
            // Selection is reset on every bind because holders are recycled; without the else
            // branch, a reused row could keep a stale selected state.
            if (reasonPosition==position){
               holder.iv_reason.setSelected(true);
            }else {
                holder.iv_reason.setSelected(false);
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setRefundReason must be called before any row is tapped. The callback runs
                    // after reason and reasonPosition are updated, so it can read them through the
                    // getters, and dismiss follows once it returns.
                    holder.iv_reason.setSelected(true);
                    reason = reasonsList[position];
                    reasonPosition=position;
                    refundReason.refundReasonInterface();
                    dismiss();

                }
            });
        }

        @Override
        public int getItemCount() {
            // An absent array yields an empty list rather than an error.
            return reasonsList == null ? 0 : reasonsList.length;
        }
    }

    /**
     * 取消原因的holder
     */
    public class PlaceCancelReasonHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once per holder, so binding only sets text, the selected
         * state and the click listener.
         */
        private TextView tv_reason;
        private ImageView iv_reason;
        private RelativeLayout layout;

        public PlaceCancelReasonHolder(View view) {
            super(view);
            tv_reason = view.findViewById(R.id.tv_reason);
            iv_reason = view.findViewById(R.id.iv_reason);
            layout = view.findViewById(R.id.layout);

        }
    }
}
