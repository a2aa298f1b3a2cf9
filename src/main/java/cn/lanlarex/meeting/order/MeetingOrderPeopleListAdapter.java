/*
 * Binds the shared participant list to rows, drawing each row from the mode and selection that the
 * list activity writes into the public fields currentState and selectUserVo. In EDIT mode a row
 * shows its selection mark, and in any other mode the other indicator. The mark is set selected
 * when the row's entry is in selectUserVo.
 */
package cn.lanlarex.meeting.order;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class MeetingOrderPeopleListAdapter extends BaseRecyclerAdapter {
	public ArrayList<UserVo> userVos = new ArrayList<>();
	public ArrayList<UserVo> selectUserVo = new ArrayList<>();
	/**
	 * Starts as 2, the FINISH value in MeetingOrderPeopleListActivity.
	 */
	public int currentState = 2;
	private Context context;
	private Handler handler;

	public MeetingOrderPeopleListAdapter(Handler handler, Context context, ArrayList<UserVo> userVos) {
		this.userVos = userVos;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the root's layout attributes from the XML are not
		// applied.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_order_people_list, null);
		RentHourPeople rentHourPeople = new RentHourPeople(view);
		return rentHourPeople;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RentHourPeople people = (RentHourPeople) holder;
		if (currentState == MeetingOrderPeopleListActivity.EDIT) {
			people.order_people_dispose_lay.setVisibility(View.VISIBLE);
			people.rent_hour_meet_order_img.setVisibility(View.GONE);
		} else {
			people.rent_hour_meet_order_img.setVisibility(View.VISIBLE);
			people.order_people_dispose_lay.setVisibility(View.GONE);
		}
		// Set on every bind, because a reused holder may still carry the state of another row.
		if (selectUserVo.contains(userVos.get(position))) {
			people.order_people_dispose_lay.setSelected(true);
		} else {
			people.order_people_dispose_lay.setSelected(false);
		}
		// The last row hides meet_order_people_image; every other row shows it.
		if (position == userVos.size() - 1) {
			people.meet_order_people_image.setVisibility(View.GONE);
		} else {
			people.meet_order_people_image.setVisibility(View.VISIBLE);
		}
		people.order_people_dispose_phone.setText(userVos.get(position).getMobile());
		people.order_people_name.setText(userVos.get(position).getRealname());
		// Position and listener are reset on each bind, since holders are reused for other rows.
		people.setPosition(position);
		people.setOnRecyclerViewListener(onRecyclerViewListener);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return userVos == null ? 0 : userVos.size();
	}

	class RentHourPeople extends BaseHolder {
		TextView order_people_name;
		TextView order_people_dispose_phone;
		ImageView order_people_dispose_lay;
		View meet_order_people_image;
		View rent_hour_meet_order_img;

		public RentHourPeople(View view) {
			super(view);
			order_people_name = (TextView) view.findViewById(R.id.order_people_name);
			order_people_dispose_phone = (TextView) view.findViewById(R.id.order_people_dispose_phone);
			order_people_dispose_lay = (ImageView) view.findViewById(R.id.order_people_dispose_lay);
			meet_order_people_image = view.findViewById(R.id.meet_order_people_image);
			rent_hour_meet_order_img = view.findViewById(R.id.rent_hour_meet_order_img);
		}
	}
}
