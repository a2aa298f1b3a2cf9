/*
 * Shows a single meeting room detail. initData wraps the MeetingRoomDetailVo in a one-element list
 * for the static list base class, and the adapter is created with a header row already added.
 */
package cn.lanlarex.meeting.detail;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议室详情fragment
 */
public class MeetingRoomDetailFragment extends StaticListFragment {
    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        MeetingRoomDetailAdapter adapter = new MeetingRoomDetailAdapter();
        adapter.addHeaderView();
        return adapter;
    }

    /**
     * Replaces the list with exactly one item. A null vo is still added as that item.
     */
    public void initData(MeetingRoomDetailVo vo) {
        List<MeetingRoomDetailVo> data = new ArrayList<>();
        data.add(vo);
        setData(data);
    }
}
