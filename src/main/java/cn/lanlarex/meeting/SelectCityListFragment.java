/*
 * Displays the flattened city list built by SelectCityFragment and returns the tapped city to the
 * parent activity. Two click paths feed setResult: list-row clicks arrive through
 * onItemClick(int), and hot-city chips arrive through the flow-layout listener with a position in
 * the hot list. Both ignore type -1 group-title entries. setData pushes new data into the adapter
 * and refreshes the empty state.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.meeting.adapter.MeetingRoomSelectCityAdater;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class SelectCityListFragment extends StaticListFragment<MeetingRoomCityVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        return getDefaultNoDataView(inflater);
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        // The adapter gets two listeners: this fragment for row clicks, and an inner listener for
        // taps inside the hot-city flow layout.
        final MeetingRoomSelectCityAdater meetingRoomSelectCityAdater = new MeetingRoomSelectCityAdater();
        meetingRoomSelectCityAdater.setOnRecyclerViewListener(this);
        meetingRoomSelectCityAdater.setOnItemClick(new UWFlowLayout.FlowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Ignores chip clicks when no hot group or no hot cities are present.
                if (meetingRoomSelectCityAdater.getHot() == null ||
                        meetingRoomSelectCityAdater.getHot().getList() == null ||
                        meetingRoomSelectCityAdater.getHot().getList().isEmpty()) {
                    return;
                }
                MeetingRoomCityVo vo = (MeetingRoomCityVo) meetingRoomSelectCityAdater.getHot().getList().get(position);
                // Type -1 entries are group titles and cannot be selected.
                if (vo.getType() == -1) {
                    return;
                }
                setResult(vo);
            }
        });
        return meetingRoomSelectCityAdater;
    }

    @Override
    public void onItemClick(int position) {
        // Maps the adapter position to an item through the adapter's getItem, then skips title
        // entries.
        MeetingRoomCityVo vo = (MeetingRoomCityVo) getAdapter().getItem(position);
        if (vo.getType() == -1) {
            return;
        }
        setResult(vo);
    }

    /**
     * Returns the city under the "city" key, the same key SelectCityFragment uses for its
     * previous-city row, and closes the parent activity.
     */
    public void setResult(MeetingRoomCityVo vo) {
        Intent intent = new Intent();
        intent.putExtra("city", vo);
        getParentActivity().setResult(Activity.RESULT_OK, intent);
        getParentActivity().finish();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false, so long clicks are not consumed.
        return false;
    }

    @Override
    protected View getDefaultNoDataView(LayoutInflater inflater) {
        // Inflated without a parent, and the image is given this list's own default background.
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.view_list_no_data, (ViewGroup) null);
        mView.setVisibility(View.VISIBLE);
        ImageView mNoDataImage = (ImageView) mView.findViewById(R.id.uw_no_data_image);
        mNoDataImage.setBackgroundResource(R.drawable.base_list_no_order_default);
        return mView;
    }

    @Override
    public void setData(List<MeetingRoomCityVo> mData) {
        // Stored even before the adapter exists. Only an existing adapter is refreshed, and its
        // empty check adds mHeaderCount to the content count.
        this.mData = mData;
        if (mAdapter != null) {
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            isNoData(mAdapter.getContentItemCount() + mAdapter.mHeaderCount);
        }
    }
}
