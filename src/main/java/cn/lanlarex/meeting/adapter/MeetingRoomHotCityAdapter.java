/*
 * Supplies a flow layout with one tag view per city, showing the city name and passing taps, with
 * their position, to the onItemClickListener inherited from FlowAdapter. Inflated views are reused
 * through a ViewHolder kept in the view's tag.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meetinganddesk.R;

import java.util.ArrayList;

public class MeetingRoomHotCityAdapter extends UWFlowLayout.FlowAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces the empty default with the caller's list, and that list is read
     * directly, so a null list makes getCount throw.
     */
    public ArrayList<MeetingRoomCityVo> userTags = new ArrayList<>();

    public MeetingRoomHotCityAdapter(Context context, ArrayList<MeetingRoomCityVo> userTags) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.userTags = userTags;
    }

    @Override
    public int getCount() {
        return userTags.size();
    }

    @Override
    public MeetingRoomCityVo getItem(int position) {
        return userTags.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when none is offered for reuse; otherwise the holder stored
        // in its tag is used.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meeting_room_hot_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mMeetingRoomHotItem.setText(getItem(position).getCityName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be set before any tag is tapped.
                onItemClickListener.onItemClick(position, v);
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    static class ViewHolder {
        TextView mMeetingRoomHotItem;

        ViewHolder(View view) {
            mMeetingRoomHotItem = (TextView) view.findViewById(R.id.meeting_room_hot_item);
        }

    }
}
