/*
 * Supplies the rows and header of a list-fragment adapter whose data items are room details. The
 * view holders hold no views of their own. Each one looks up a fragment by ID in the hosting
 * activity's fragment manager and binds by calling that fragment's update. The header always shows
 * item 0, and only once at least one item exists.
 */
package cn.lanlarex.meeting.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class MeetingRoomDetailAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomDetailVo> {

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room_detail_content, parent, false);
        // The holder resolves its fragment when it is created, so the inflated layout must already
        // be attached to a BaseActivity context.
        return new MeetingRoomDetailContext(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        MeetingRoomDetailContext context = (MeetingRoomDetailContext) holder;
        MeetingRoomDetailVo meetingRoomDetailVo = getItem(position);
        // Hands the whole detail object to the row's fragment, which does all of the view binding.
        context.meetingRoomDetailItemFragment.update(meetingRoomDetailVo);
    }

    protected class MeetingRoomDetailContext extends BaseHolder {
        protected MeetingRoomDetailItemFragment meetingRoomDetailItemFragment;
        public MeetingRoomDetailContext(View itemView) {
            super(itemView);
            // The cast fails unless the inflating context is a BaseActivity, which supplies
            // getSupportFragmentManager. Lookup is by ID, so every holder created in the same
            // activity finds the same fragment instance.
            BaseActivity context = (BaseActivity) itemView.getContext();
            meetingRoomDetailItemFragment = (MeetingRoomDetailItemFragment) context.getSupportFragmentManager().findFragmentById(R.id.fragment_item_meeting_room_detail_content);
        }
    }


    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room_detail_header, parent, false);
        return new MeetingRoomDetailHeader(view);
    }


    @Override
    protected void initHeader(Context context, RecyclerView.ViewHolder mHeaderViewHolder) {
        MeetingRoomDetailHeader headerViewHolder = (MeetingRoomDetailHeader) mHeaderViewHolder;
        // With no items there is nothing to show, and with a null first item the header keeps its
        // current content. Either way the fragment is not updated.
        if(getContentItemCount()==0)return ;
        MeetingRoomDetailVo vo = getItem(0);
        if (vo == null) {
            return;
        }
        headerViewHolder.mHeaderFragment.update(getItem(0));
    }




    class MeetingRoomDetailHeader extends BaseHolder {
        MeetingRoomDetailHeaderFragment mHeaderFragment;

        public MeetingRoomDetailHeader(View itemView) {
            super(itemView);
            BaseActivity context = (BaseActivity) itemView.getContext();
            // Looks up the header fragment by ID in the activity, in the same way as the row
            // holder does.
            mHeaderFragment = (MeetingRoomDetailHeaderFragment) context.getSupportFragmentManager().findFragmentById(R.id.meeting_room_detail_header_fragment);
        }
    }
}
