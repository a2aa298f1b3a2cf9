/*
 * Shows a centered dialog with a title, a count line and a list of desk check details. Each row
 * gives a type label, a desk number and a status label. The data passed to the constructor is only
 * used in onCreate. There initLayout finds the views and sizes the list by item count, and
 * initData then fills the text and attaches the adapter. The close icon dismisses the dialog, and
 * a touch outside cancels it.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.DeskLongCheckDetailsVo;
import cn.lanlarex.www.utils.DensityUtil;

import java.util.ArrayList;

public class RentLongStationCheckDetailsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ArrayList<DeskLongCheckDetailsVo> checkDetailsVos;
    private StationLongCheckDetailsAdapter adapter;
    private String title;
    private int count;

    TextView mTvStationName;
    TextView mTvStationAmount;
    RecyclerView mRv;


    /**
     * Arguments are kept until onCreate; the list must be non-null because initLayout calls size()
     * on it.
     */
    public RentLongStationCheckDetailsDialog(@NonNull Context context, ArrayList<DeskLongCheckDetailsVo> checkDetailsVos, String title, int count) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.checkDetailsVos = checkDetailsVos;
        this.title = title;
        this.count = count;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.rent_long_station_dialog);
        setCanceledOnTouchOutside(true);
        initLayout();
        initData();
    }

    private void initData() {
        mTvStationName.setText(title);
        // The count is inserted into the station_long_num format string.
        mTvStationAmount.setText(mContext.getString(R.string.station_long_num, count));
        // Fixed size is fine here since the list's height is set once in initLayout and does not
        // depend on content.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        adapter = new StationLongCheckDetailsAdapter(checkDetailsVos, mContext);
        mRv.setAdapter(adapter);
    }

    private void initLayout() {
        mTvStationName = (TextView) findViewById(R.id.tv_station_name);
        mTvStationAmount = (TextView) findViewById(R.id.tv_station_amount);
        mRv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // Three or more rows cap the list at 121dp so it scrolls inside the dialog; e.g. 2 rows
        // wrap their content, 5 rows get 121dp.
        if (checkDetailsVos.size() >= 3) {
            ViewGroup.LayoutParams lp = mRv.getLayoutParams();
            lp.height = DensityUtil.dip2px(mContext, 121);
            mRv.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = mRv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRv.setLayoutParams(lp);
        }
    }

    /**
     * Only the close icon is registered, so every click here dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Inner adapter keeping its own references to the context and the same list the dialog holds.
     */
    class StationLongCheckDetailsAdapter extends RecyclerView.Adapter<StationLongCheckDetailsAdapter.CheckDetailsHolder> {

        private Context mContext;
        private ArrayList<DeskLongCheckDetailsVo> checkDetailsVos;

        public StationLongCheckDetailsAdapter(ArrayList<DeskLongCheckDetailsVo> checkDetailsVos, Context mContext) {
            this.checkDetailsVos = checkDetailsVos;
            this.mContext = mContext;
        }

        /**
         * Leaves both list and context null; getItemCount then reports 0, so no row is bound.
         */
        public StationLongCheckDetailsAdapter() {

        }
        @Override
        public CheckDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_long_station_dialog_rv, parent, false);
            return new CheckDetailsHolder(view);
        }

        @Override
        public void onBindViewHolder(CheckDetailsHolder holder, int position) {
            // Desk number is shown as returned, without formatting.
            DeskLongCheckDetailsVo vo = checkDetailsVos.get(position);
            holder.mTvStationType.setText(stationType(vo.getLeaseTypeId()));
            holder.mTvStationLocation.setText(vo.getDeskNum());
            holder.mTvStationStatus.setText(stationStatus(vo.getStatus()));
        }

        /**
         * Status 1, 2 and 3 map to string resources; any other value gives an empty label.
         */
        private String stationStatus(int status) {
            switch (status) {
                case 1:
                    return mContext.getString(R.string.long_rent_desk_order_status_in);
                case 2:
                    return mContext.getString(R.string.long_rent_desk_order_status_apply_cancel);
                case 3:
                    return mContext.getString(R.string.long_rent_desk_order_status_cancel_yet);
                default:
                    return "";
            }
        }

        /**
         * Lease type 1, 2 and 3 map to string resources; any other id gives an empty label.
         */
        private String stationType(int leaseTypeId) {
            switch (leaseTypeId) {
                case 1:
                    return mContext.getString(R.string.long_rent_desk_str);
                case 2:
                    return mContext.getString(R.string.long_rent_desk_str2);
                case 3://独立办公位
                    return mContext.getString(R.string.long_rent_desk_office_str);
                default:
                    return "";
            }
        }

        @Override
        public int getItemCount() {

            // A null list yields an empty list instead of an exception.
            return checkDetailsVos == null ? 0 : checkDetailsVos.size();
        }

        /**
         * Looks up the three row text views once per inflated row.
         */
        class CheckDetailsHolder extends RecyclerView.ViewHolder {
            TextView mTvStationType;
            TextView mTvStationLocation;
            TextView mTvStationStatus;

            CheckDetailsHolder(View itemView) {
                super(itemView);
                mTvStationType = (TextView) itemView.findViewById(R.id.tv_station_type);
                mTvStationLocation = (TextView) itemView.findViewById(R.id.tv_station_location);
                mTvStationStatus = (TextView) itemView.findViewById(R.id.tv_station_status);
            }
        }
    }
}
