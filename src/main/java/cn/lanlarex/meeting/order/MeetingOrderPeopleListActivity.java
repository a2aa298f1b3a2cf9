/*
 * Shows a meeting order's participants in a RecyclerView and lets the user add, edit or select
 * them. In FINISH mode a row tap opens MeetingOrderPeopleEditActivity with that entry and the
 * whole list. The returned UserVo is then appended, or written back in place, after a
 * duplicate-mobile check. In EDIT mode, taps toggle rows in the adapter's selection, which delete
 * removes from the list. The activity and adapter share one ArrayList, so changes to userVos show
 * after a notify call. When source is 0, finishing returns the list to the caller.
 */
package cn.lanlarex.meeting.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 会议填写人员
 */
@Deprecated
public class MeetingOrderPeopleListActivity extends BaseActivity {

	/**
	 * Display modes stored in adapter.currentState: EDIT shows the selection marks, FINISH the
	 * plain rows.
	 */
	public static final int EDIT = 1;
	public static final int FINISH = 2;
	RelativeLayout mHeadLayout;
	TextView mHeadTitle;
	LinearLayout mHeadViewBack;
	TextView mMeetPeopleAddTex;
	LinearLayout mOrderPaymentLay;
	RecyclerView mRentHourPeopleList;
	/**
	 * Both arrays are sized in editPeopleUp to the participant count.
	 */
	String[] mobiles;
	String[] names;
	private ImageView uw_no_data_image;
	private ViewSwitcher uw_no_data_lyout;
	private RecyclerView rentHourPeopleList;
	private MeetingOrderPeopleListAdapter adapter;
	/**
	 * 0 makes finish hand the list back as the result; the default is 1.
	 */
	private int source = 1;
	private Map<String, String> parameters;
	private ArrayList<UserVo> userVos = new ArrayList<>();
	/**
	 * Request code for the edit screen. It has the same value as EDIT but is used only with
	 * startActivityForResult and onActivityResult.
	 */
	private static final int RENT_HOUR_MEET_ORDER_PEOPLE_EDIT = 1;
	/**
	 * Handles no messages beyond the base behaviour; it is only passed to the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	private int orderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_order_people_list);
		initLayout();

	}

	@Override
	public void initLayout() {
		mHeadViewBack = findViewById(R.id.head_view_back);
		mHeadTitle = findViewById(R.id.head_title);
		mHeadLayout = findViewById(R.id.head_layout);
		mRentHourPeopleList = findViewById(R.id.rent_hour_people_list);
		mMeetPeopleAddTex = findViewById(R.id.meet_people_add_tex);
		mOrderPaymentLay = findViewById(R.id.order_payment_Lay);
		// A missing extra falls back to an empty list, so later size checks and the adapter do not
		// see null.
		userVos = getIntent().getParcelableArrayListExtra("userVos");
		if (userVos == null) {
			userVos = new ArrayList<>();
		}
		orderid = getIntent().getIntExtra("orderid", 0);
		source = getIntent().getIntExtra("source", 1);
		rentHourPeopleList = findViewById(R.id.rent_hour_people_list);
		rentHourPeopleList.setHasFixedSize(true);
		ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this);
		manager.setOrientation(OrientationHelper.VERTICAL);
		// The adapter keeps this same list instance, so edits here and removals through
		// adapter.userVos act on one list.
		adapter = new MeetingOrderPeopleListAdapter(handler, this, userVos);
		adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
			@Override
			public void onItemClick(int position) {
				if (adapter.currentState == FINISH) {
					Intent intent = new Intent(MeetingOrderPeopleListActivity.this, MeetingOrderPeopleEditActivity.class);
					// Sends the whole list so the edit screen can reject a mobile that another row
					// already uses.
					intent.putExtra("UserVo", userVos.get(position));
					intent.putExtra("UserVos", userVos);
					startActivityForResult(intent, RENT_HOUR_MEET_ORDER_PEOPLE_EDIT);
				} else {
					UserVo vo = userVos.get(position);
					// The toggle relies on UserVo equality through ArrayList.contains and remove.
					if (MeetingOrderPeopleListActivity.this.adapter.selectUserVo.contains(vo)) {
						MeetingOrderPeopleListActivity.this.adapter.selectUserVo.remove(vo);
					} else {
						MeetingOrderPeopleListActivity.this.adapter.selectUserVo.add(vo);
					}
					// The bottom layout appears only while at least one row is selected.
					isShowAdd();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
		});
		rentHourPeopleList.setLayoutManager(manager);
		rentHourPeopleList.setAdapter(adapter);
		uw_no_data_lyout = findViewById(R.id.uw_no_data_layout);
		// Runs after the adapter is created because it may reset adapter.currentState.
		isShowNoData();
		uw_no_data_image = findViewById(R.id.uw_no_data_image);
		uw_no_data_image.setBackgroundResource(R.drawable.uw_no_people);
		TextView uw_no_data_text = findViewById(R.id.uw_no_data_text);
		uw_no_data_text.setText(getString(R.string.uw_no_people_data_text));
		TextView uw_no_data_text_sub = findViewById(R.id.uw_no_data_text_sub);
		uw_no_data_text_sub.setText(getString(R.string.uw_no_people_data_sub_text));
	}

	private void isShowAdd() {
		if(adapter.selectUserVo.isEmpty()) {
			mOrderPaymentLay.setVisibility(View.GONE);
		} else {
			mOrderPaymentLay.setVisibility(View.VISIBLE);
		}
	}

	private void delete() {
		// removeAll drops every element equal to a selected one from the shared list. The
		// selection is then emptied so removed entries are not drawn as selected.
		adapter.userVos.removeAll(adapter.selectUserVo);
		adapter.selectUserVo.clear();
		adapter.notifyDataSetChanged();
		isShowNoData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setHeadTitleStr(R.string.rent_hour_meet_order_people);
	}

	@Override
	public void finish() {
		// The result is set before super.finish, so the caller receives the current list including
		// edits.
		if (source == 0) {
			Intent intent = new Intent();
			intent.putExtra("userVos", userVos);
			setResult(RESULT_OK, intent);
			super.finish();
		} else {
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RENT_HOUR_MEET_ORDER_PEOPLE_EDIT && resultCode == RESULT_OK) {
			UserVo vo = data.getParcelableExtra("UserVo");
			if (vo != null && userVos != null) {
				// indexOf uses UserVo equality; -1 means the returned entry is treated as new.
				int index = index(vo);
				boolean contains = contains(vo);
				if (index == -1) {
					// A new entry is appended only when no row already has its mobile.
					if (contains) {
						ToastUtil.show(this, R.string.rent_hour_meet_order_people_exist);
					} else {
						add(vo);
					}
				} else {
					// Any other entry with the same mobile blocks the edit.
					if (containsOther(vo, index)) {
						ToastUtil.show(this, R.string.rent_hour_meet_order_people_exist);
					} else {
						// Replaces the row and refreshes only that position.
						edit(vo, index);
					}
				}
				// Rechecks emptiness because an add can leave the empty state.
				isShowNoData();
			}
		}
	}

	private void edit(UserVo vo, int index) {
		userVos.set(index, vo);
		adapter.notifyItemChanged(index);
	}

	private void add(UserVo vo) {
		userVos.add(vo);
		adapter.notifyDataSetChanged();
	}

	private int index(UserVo vo) {
		return userVos.indexOf(vo);
	}

	private boolean contains(UserVo vo) {
		for (int i = 0; i < userVos.size(); i++) {
			if (vo.getMobile() != null && vo.getMobile().equals(userVos.get(i).getMobile())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Works like contains but ignores position skip, so an entry that keeps its own mobile is no
	 * conflict. Example: with rows holding mobiles A and B, editing index 1 to return A conflicts
	 * with row 0, while returning B does not.
	 */
	private boolean containsOther(UserVo vo, int skip) {
		for (int i = 0; i < userVos.size(); i++) {
			if (i != skip && vo.getMobile() != null && vo.getMobile().equals(userVos.get(i).getMobile())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty list forces FINISH mode and the add label, since nothing is left to select.
	 */
	private void isShowNoData() {
		if (userVos == null || userVos.isEmpty()) {
			adapter.currentState = FINISH;
			mMeetPeopleAddTex.setText(getString(R.string.rent_hour_meet_order_people_add));
			uw_no_data_lyout.setVisibility(View.VISIBLE);
		} else {
			uw_no_data_lyout.setVisibility(View.GONE);
		}
	}

	/**
	 * Confirms deletion of the selected rows. Cancel leaves EDIT mode and clears the selection
	 * instead.
	 */
	private void showBackDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.prompt));
		builder.setMessage(getString(R.string.meet_order_people_delete));
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelDelete();
			}
		});
		builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delete();
			}
		});
		builder.create().show();
	}

	private void cancelDelete() {
		adapter.currentState = FINISH;
		adapter.selectUserVo.clear();
		adapter.notifyDataSetChanged();
		mMeetPeopleAddTex.setText(getString(R.string.rent_hour_meet_order_people_add));
		mOrderPaymentLay.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts from the default parameters plus orderid. It joins mobiles and names in list order
	 * with commas and no trailing comma, so two entries give "A,B". With an empty list, only
	 * orderid is added.
	 */
	private void editPeopleUp() {
		parameters = HttpParamsBuilder.defaultParams();
		parameters.put("orderid", String.valueOf(orderid));
		StringBuilder mobile = new StringBuilder();
		StringBuilder name = new StringBuilder();
		if (userVos != null && !userVos.isEmpty()) {
			int size = userVos.size();
			names = new String[size];
			mobiles = new String[size];
			for (int i = 0; i < size; i++) {
				mobile.append(userVos.get(i).getMobile());
				name.append(userVos.get(i).getRealname());
				if (i != size - 1) {
					mobile.append(",");
					name.append(",");
				}
			}

			parameters.put("meetingUserMobile", mobile.toString());
			parameters.put("meetingUserName", name.toString());
		}
	}
}
