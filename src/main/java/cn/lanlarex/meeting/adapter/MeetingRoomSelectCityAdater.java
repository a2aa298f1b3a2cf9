/*
 * Lists cities grouped under title rows, with an optional header of hot cities. Items of type -1
 * become view type -1 and bind as group titles; other items become city rows that show a name and
 * count and forward taps through the base adapter's row listener. setHot stores the hot-city data,
 * adds the header once and refreshes the list. When the header binds, a MeetingRoomHotCityAdapter
 * is built for its flow layout from that data and the current onItemClick.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meeting.beans.MeetingRoomeCityTitleVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class MeetingRoomSelectCityAdater extends LoadListFragment.BaseListAdapter<MeetingRoomCityVo> {
  /**
   * Has to be set before the header binds, because setMeetingRoomHot reads its list.
   */
  private MeetingRoomeCityTitleVo hot;

  /**
   * Read only when the header binds, so a listener set later reaches the hot-city list only after
   * the header binds again.
   */
  private UWFlowLayout.FlowAdapter.OnItemClickListener onItemClick;

  @Override
  public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
    BaseHolder horizontal = null;
          // -1 is the title type returned by getItemViewType; every other type gets a city row.
          if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_room_select_city_title, parent, false);
        horizontal = new MeetingRoomTitle(view);
      } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_room_select_city_context, parent, false);
        horizontal = new MeetingRoomContext(view);
      }
        return horizontal;
      }

  protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_room_select_city_hot, parent, false);
      return new MeetingRoomHot(view);
      }

  /**
   * Header positions keep the base type. Data positions are offset by mHeaderCount, so with one
   * header, position 3 reads item 2.
   */
  public int getItemViewType(int position) {
        if (position < mHeaderCount) return super.getItemViewType(position);
    // -1 表示城市分组标题
    if (getItem(position - mHeaderCount).getType() == -1) {
          return getItem(position - mHeaderCount).getType();
        } else {
          return super.getItemViewType(position);
        }
      }

  @Override
  public void onBindItemViewHolder(BaseHolder holder, final int position) {
    if (holder instanceof MeetingRoomTitle) {
          ((MeetingRoomTitle) holder).mTextMeetingRoomSelectCityTitle.setText(getItem(position).getCityName());
      } else {
        MeetingRoomContext meetingRoomContext = (MeetingRoomContext) holder;
        meetingRoomContext.mMeetingRoomSelectCityContextName.setText(getItem(position).getCityName());
        meetingRoomContext.mMeetingRoomSelectCityContextNum.setText(meetingRoomContext.mMeetingRoomSelectCityContextName.getContext().getString(R.string.meeting_room_select_city_num, String.valueOf(getItem(position).getCount())));
        meetingRoomContext.setPosition(position);
        meetingRoomContext.setOnRecyclerViewListener(onRecyclerViewListener);
        // The divider image is hidden only when a next item exists and is a group title. The final
        // row has no next item, so it keeps the image visible.
        boolean isLast = getData().size() > position + 1 && getItem(position + 1).getType() == -1;
        meetingRoomContext.meeting_room_select_city_image.setVisibility(isLast ? View.GONE : View.VISIBLE);
      }
      }

  @Override
  protected void initHeader(Context context, RecyclerView.ViewHolder viewHolder) {
    setMeetingRoomHot((MeetingRoomHot) viewHolder);
      }

  public void setMeetingRoomHot(MeetingRoomHot holder) {
        // Relies on setHot having run, since hot is dereferenced here.
        MeetingRoomHotCityAdapter adapter = new MeetingRoomHotCityAdapter(holder.mUwFlowLayout.getContext(), hot.getList());
        adapter.setOnItemClickListener(onItemClick);
    // Replaces the gravity 4 set in the MeetingRoomHot constructor; the spacing repeats the same
    // 10.
    holder.mUwFlowLayout.setGravity(3);
        holder.mUwFlowLayout.setItemExtra(10);
        holder.mUwFlowLayout.setLineExtra(10);
        holder.mUwFlowLayout.setAdapter(adapter);
      }

  public MeetingRoomeCityTitleVo getHot() {
        return hot;
      }

  public void setHot(MeetingRoomeCityTitleVo hot) {
        this.hot = hot;
        // The header is added only while the count is 0, so repeated calls replace the data
        // without adding a second header.
        if (mHeaderCount == 0) {
          addHeaderView();
        }
        notifyDataSetChanged();
      }

  protected static class MeetingRoomTitle extends BaseHolder {
        public TextView mTextMeetingRoomSelectCityTitle;

    MeetingRoomTitle(View itemView) {
          super(itemView);
          mTextMeetingRoomSelectCityTitle = (TextView) itemView.findViewById(R.id.text_meeting_room_select_city_title);
        }
      }

  protected static class MeetingRoomContext extends BaseHolder {
        public TextView mMeetingRoomSelectCityContextName;
        public TextView mMeetingRoomSelectCityContextNum;
        public ImageView meeting_room_select_city_image;

    MeetingRoomContext(View itemView) {
          super(itemView);
          mMeetingRoomSelectCityContextName = (TextView) itemView.findViewById(R.id.meeting_room_select_city_context_name);
          mMeetingRoomSelectCityContextNum = (TextView) itemView.findViewById(R.id.meeting_room_select_city_context_num);
          meeting_room_select_city_image = (ImageView) itemView.findViewById(R.id.meeting_room_select_city_image);
        }
      }

  /**
   * The constructor gives the flow layout initial settings, which setMeetingRoomHot later
   * overrides on bind.
   */
  protected static class MeetingRoomHot extends BaseHolder {
        public TextView mTextMeetingRoomSelectCityTitle;
        public UWFlowLayout mUwFlowLayout;

    MeetingRoomHot(View itemView) {
          super(itemView);
          mTextMeetingRoomSelectCityTitle = (TextView) itemView.findViewById(R.id.text_meeting_room_select_city_title);
          mUwFlowLayout = (UWFlowLayout) itemView.findViewById(R.id.uw_flow_layout);
          mUwFlowLayout.setGravity(4);
          mUwFlowLayout.setItemExtra(10);
          mUwFlowLayout.setLineExtra(10);
        }
      }

  public UWFlowLayout.FlowAdapter.OnItemClickListener getOnItemClick() {
        return onItemClick;
      }

  public void setOnItemClick(UWFlowLayout.FlowAdapter.OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
      }
}
