/*
 * Shows a centered dialog that lists the desks affected by a rent cancellation check, under a
 * title and a count line. The constructor only stores the list, title, count and lease type.
 * onCreate sets the layout, then initLayout finds the views and sizes the list, then initData
 * fills the header and attaches the inner adapter. The adapter shares the same list and lease
 * type, so every row gets the same type label plus its own desk number and status label. Tapping
 * the close icon or outside the dialog dismisses it.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.CancelRentCheckDetailsVo;
import cn.lanlarex.www.utils.DensityUtil;

import java.util.ArrayList;

public class CancelRentCheckDetailsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    /**
     * Only displayed through the station_long_num format string; it is not compared with the list
     * size.
     */
    private int count;
    private ArrayList<CancelRentCheckDetailsVo> checkDetailsVos;
    /**
     * One lease type for the whole dialog; the adapter uses it to label every row alike.
     */
    private int leaseTypeId;
    private CancelRentCheckDetailsAdapter adapter;
    TextView mTvStationName;
    TextView mTvStationAmount;
    RecyclerView mRv;

    public CancelRentCheckDetailsDialog(@NonNull Context context, ArrayList<CancelRentCheckDetailsVo> checkDetailsVos, String title, int count, int leaseTypeId) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.checkDetailsVos = checkDetailsVos;
        this.title = title;
        this.count = count;
        this.leaseTypeId = leaseTypeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // The layout must be set before initLayout, whose findViewById calls resolve against this
        // content. initLayout must run before initData, which writes to the views it finds.
        setContentView(R.layout.rent_long_station_dialog);
        setCanceledOnTouchOutside(true);
        initLayout();
        initData();
    }

    private void initLayout() {
        mTvStationName = (TextView) findViewById(R.id.tv_station_name);
        mTvStationAmount = (TextView) findViewById(R.id.tv_station_amount);
        mRv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // With three or more rows the list is fixed at 121dp so it scrolls inside the dialog; with
        // fewer it wraps its rows. The size call needs a non-null list here, even though the
        // adapter's count treats null as empty.
        if (checkDetailsVos.size() >= 3) {
            ViewGroup.LayoutParams params = mRv.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 121);
            mRv.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mRv.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRv.setLayoutParams(params);
        }
    }

    private void initData() {
        mTvStationName.setText(title);
        mTvStationAmount.setText(mContext.getString(R.string.station_long_num, count));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CancelRentCheckDetailsAdapter(checkDetailsVos, mContext, leaseTypeId);
        mRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener, so any click here closes the
        // dialog.
        dismiss();
    }

    class CancelRentCheckDetailsAdapter extends RecyclerView.Adapter<CancelRentCheckDetailsAdapter.CheckDetailsHolder> {
        private Context mContext;
        private ArrayList<CancelRentCheckDetailsVo> checkDetailsVos;
        private int leaseTypeId;

        public CancelRentCheckDetailsAdapter(ArrayList<CancelRentCheckDetailsVo> checkDetailsVos, Context mContext, int leaseTypeId) {
            this.checkDetailsVos = checkDetailsVos;
            this.mContext = mContext;
            this.leaseTypeId = leaseTypeId;
        }

        @Override
        public CheckDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_rent_long_station_dialog_rv, parent, false);
            return new CheckDetailsHolder(inflate);
        }

        @Override
        public void onBindViewHolder(CheckDetailsHolder holder, int position) {
            CancelRentCheckDetailsVo vo = checkDetailsVos.get(position);
            // The label comes from the dialog-wide lease type, not from the row's data.
            holder.mTvStationType.setText(stationType(leaseTypeId));
            holder.mTvStationLocation.setText(vo.getDeskNum());
            holder.mTvStationStatus.setText(judgeStatus(vo.getStatus()));
        }

        class CheckDetailsHolder extends RecyclerView.ViewHolder {

            TextView mTvStationType;
            TextView mTvStationLocation;
            TextView mTvStationStatus;

            public CheckDetailsHolder(View itemView) {
                super(itemView);
                mTvStationType = (TextView) itemView.findViewById(R.id.tv_station_type);
                mTvStationLocation = (TextView) itemView.findViewById(R.id.tv_station_location);
                mTvStationStatus = (TextView) itemView.findViewById(R.id.tv_station_status);
            }
        }

        /**
         * Maps the row status 1, 2 or 3 to its string, e.g. 2 gives apply_cancel_desk; any other
         * value yields an empty string, which blanks the status cell.
         */
        private String judgeStatus(int status) {
            switch (status) {
                case 1:
                    return mContext.getString(R.string.renting);
                case 2:
                    return mContext.getString(R.string.apply_cancel_desk);
                case 3:
                    return mContext.getString(R.string.cancel_desk_yet);

            }
            return "";
        }

        /**
         * Maps lease types 1 to 3 to their desk-type strings; other values give an empty label.
         */
        private String stationType(int leaseTypeId) {
            switch (leaseTypeId) {
                case 1:
                    return mContext.getString(R.string.long_rent_desk_str);
                case 2:
                    return mContext.getString(R.string.long_rent_desk_str2);
                case 3:
                    return mContext.getString(R.string.long_rent_desk_office_str);

            }
            return "";
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows.
            return checkDetailsVos == null ? 0 : checkDetailsVos.size();
        }
    }

}
