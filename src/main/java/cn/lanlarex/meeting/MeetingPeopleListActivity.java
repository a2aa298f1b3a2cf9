/*
 * Manages a list of meeting attendees (UserVo) received through the starting intent, shown by an
 * embedded list fragment that switches between a browse state (FINISH) and an edit state (EDIT).
 * In browse state, tapping a row or the bottom button opens RentHourMeetOrderPeopleEditActivity,
 * and onActivityResult merges the returned person, refusing a mobile number that another entry
 * already has. In edit state, rows toggle into a selection and the relabeled bottom button asks
 * before deleting it. The fragment's currentState is read by the activity, the adapter and
 * isShowNoData, which also forces it back to FINISH when the list empties; finish() hands the list
 * and the footer switch value back to the caller.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingPeopleListActivity extends BaseActivity implements View.OnClickListener {
    protected MeetingPeopleListFragment mFragment;
    protected TextView mHeadRight;
    protected View mFlMeetingPeopleListAdd;
    protected TextView mTvMeetingPeopleListAdd;

    /**
     * EDIT and the request code share the value 1 but are compared in different places:
     * currentState against EDIT and FINISH, request codes in onActivityResult.
     */
    protected static final int FINISH = 2;
    protected static final int EDIT = 1;
    protected static final int RENT_HOUR_MEET_ORDER_PEOPLE_EDIT = 1;
    protected ViewSwitcher uw_no_data_lyout;//展示NoData的视图
    protected ImageView uw_no_data_image;//NoData的Icon

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_people_list);
        initLayout();
    }

    /**
     * Both come from the starting intent and go back out in finish(); isSendMessage defaults to
     * true when the extra is absent.
     */
    private boolean isSendMessage;
    private ArrayList<UserVo> userVos;

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.rent_hour_meet_order_people);
        userVos = getIntent().getParcelableArrayListExtra("userVos");
        isSendMessage = getIntent().getBooleanExtra("isSendMessage", true);
        mFragment = new MeetingPeopleListFragment();
        // The list is handed to the fragment before it is attached; setSwitchCheaked likewise only
        // stores a flag that the footer reads when it binds.
        mFragment.setData(userVos);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_content, mFragment).commit();
        mFragment.setSwitchCheaked(isSendMessage);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mHeadRight.setText(R.string.edit);
        mFlMeetingPeopleListAdd = findViewById(R.id.fl_meeting_people_list_add);
        mTvMeetingPeopleListAdd = (TextView) findViewById(R.id.tv_meeting_people_list_add);
        int[] ids = {R.id.head_right_layout, R.id.fl_meeting_people_list_add};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        uw_no_data_lyout = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        // Runs after the header, the add label and the no-data view are found, since isShowNoData
        // touches all three; a null or empty list starts on the no-data view.
        isShowNoData(userVos);
        uw_no_data_image = (ImageView) findViewById(R.id.uw_no_data_image);
        uw_no_data_image.setBackgroundResource(R.drawable.uw_no_people);
        ((TextView) findViewById(R.id.uw_no_data_text)).setText(getString(R.string.uw_no_people_data_text));
        ((TextView) findViewById(R.id.uw_no_data_text_sub)).setText(getString(R.string.uw_no_people_data_sub_text));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header toggles between modes, and the fragment's currentState decides which way.
        if (id == R.id.head_right_layout) {
            if (mFragment.getCurrentState() == EDIT) {
                finishMode();
            } else {
                editMode();
            }
        } else if (id == R.id.fl_meeting_people_list_add) {
            // The bottom button doubles as delete while editing; otherwise it opens the editor
            // with a copy of the list and no single UserVo extra.
            if (mFragment.getCurrentState() == EDIT) {
                showDeleteDialog();
            } else {
                ArrayList<UserVo> list = new ArrayList<UserVo>();
                list.addAll(mFragment.getAdapter().getData());
                Intent intent = new Intent(this, RentHourMeetOrderPeopleEditActivity.class);
                intent.putExtra("UserVos", list);
                startActivityForResult(intent, 1);
            }
        }
    }

    private void finishMode() {
        mHeadRight.setText(getString(R.string.edit));
        mHeadRight.setTextColor(getResources().getColor(R.color.base_text_color_black));
        mTvMeetingPeopleListAdd.setText(R.string.meeting_people_add);
        mFragment.finishMode();
    }

    private void editMode() {
        mHeadRight.setText(getString(R.string.finish));
        mHeadRight.setTextColor(getResources().getColor(R.color.base_theme_color));
        mTvMeetingPeopleListAdd.setText(getString(R.string.delete));
        mFragment.editMode();
    }

    /**
     * Cancel leaves edit mode and drops the selection; confirm deletes but stays in edit mode
     * unless the list becomes empty, in which case isShowNoData resets the state.
     */
    protected void showDeleteDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.prompt)).setMessage(getString(R.string.meet_order_people_delete)).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishMode();
            }
        })
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFragment.delete();
                    }
                }).create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps only the low 16 bits: a request started through the fragment carries extra bits
        // above them from the support library, so both the activity's request and the fragment's
        // reach the case for code 1.
        switch (requestCode & 0xffff) {
            case RENT_HOUR_MEET_ORDER_PEOPLE_EDIT: {
                if (resultCode == Activity.RESULT_OK) {
                    UserVo vo = data.getParcelableExtra("UserVo");
                    List<UserVo> data2 = mFragment.getAdapter().getData();
                    // Without the extra or without adapter data nothing changes. indexOf relies on
                    // UserVo equality, which decides whether the result replaces a row or is
                    // added.
                    if (vo != null && data2 != null) {
                        int index = data2.indexOf(vo);
                        // Compares by mobile number only. On an edit the person being edited is
                        // left out of the comparison, so re-saving with the same number updates.
                        boolean isExist = contains(data2, vo);
                        // Not in the list: added only when no entry shares its mobile.
                        if (index == -1) {
                            if (isExist) {
                                ToastUtil.show(this, R.string.rent_hour_meet_order_people_exist);
                            } else {
                                mFragment.getAdapter().addData(vo);
                            }
                        } else {
                            // Compare against a copy without the edited row so its own old number
                            // is not a clash. E.g. with [A 111, B 222] and A re-saved as 222,
                            // others is [B 222], so the toast shows and nothing changes; re-saved
                            // as 111 it replaces A.
                            List<UserVo> others = new ArrayList<UserVo>(data2);
                            others.remove(index);
                            if (contains(others, vo)) {
                                ToastUtil.show(this, R.string.rent_hour_meet_order_people_exist);
                            } else {
                                data2.set(index, vo);
                                mFragment.getAdapter().notifyItemChanged(index);
                            }
                        }
                        // Refreshes the header and the no-data view; after an add the list is
                        // non-empty, so the edit header reappears.
                        isShowNoData(data2);
                    }
                }
                break;
            }
        }
    }

    /**
     * Matches on mobile only; a vo whose mobile is null never matches, so such entries always pass
     * the duplicate check.
     */
    private boolean contains(List<UserVo> list, UserVo vo) {
        if (list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (vo.getMobile() != null && vo.getMobile().equals(list.get(i).getMobile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        ArrayList<UserVo> list = new ArrayList<UserVo>();
        list.addAll(mFragment.getAdapter().getData());
        Intent data = new Intent();
        data.putExtra("userVos", list);
        data.putExtra("isSendMessage", mFragment.isSwitchCheaked());
        setResult(RESULT_OK, data);
        super.finish();
    }

    /** 判断是否显示NoData的视图*/
    protected void isShowNoData(List<UserVo> data) {
        // For an empty list the fragment's state field is set to FINISH directly and the button is
        // relabeled to add, so the next tap on it opens the editor instead of the delete dialog;
        // the header is hidden because nothing is left to edit.
        if (data == null || data.isEmpty()) {
            mFragment.currentState = FINISH;
            mTvMeetingPeopleListAdd.setText(getString(R.string.meeting_people_add));
            uw_no_data_lyout.setVisibility(View.VISIBLE);
            mHeadRight.setVisibility(View.GONE);
        } else {
            mHeadRight.setVisibility(View.VISIBLE);
            uw_no_data_lyout.setVisibility(View.GONE);
        }
    }

    public static class MeetingPeopleListFragment extends StaticListFragment<UserVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {
        /**
         * Rows ticked in edit mode; membership, removal and delete all rely on UserVo equality,
         * and the list is cleared when leaving edit mode or after a delete.
         */
        private ArrayList<UserVo> selectUserVo = new ArrayList<UserVo>();
        private int currentState = FINISH;
        /**
         * Footer switch state; written by the switch listener and read back by the activity in
         * finish().
         */
        private boolean isSwitchCheaked = true;

        public int getCurrentState() {
            return currentState;
        }

        public void finishMode() {
            this.currentState = FINISH;
            selectUserVo.clear();
            getAdapter().notifyDataSetChanged();
        }

        public void editMode() {
            currentState = EDIT;
            getAdapter().notifyDataSetChanged();
        }

        public void delete() {
            // removeAll drops every data entry equal to a selected one; the activity then checks
            // whether the list emptied.
            getAdapter().getData().removeAll(selectUserVo);
            selectUserVo.clear();
            getAdapter().notifyDataSetChanged();
            ((MeetingPeopleListActivity) getActivity()).isShowNoData(getAdapter().getData());
        }

        @Override
        protected LoadListFragment.BaseListAdapter createAdapter() {
            MeetingPeopleListAdapter adapter = new MeetingPeopleListAdapter();
            // The footer holds the send-message switch; the fragment is the row click listener, so
            // taps reach onItemClick.
            adapter.addFootView();
            adapter.setOnRecyclerViewListener(this);
            return adapter;
        }

        public boolean isSwitchCheaked() {
            return isSwitchCheaked;
        }

        public void setSwitchCheaked(boolean isSwitchCheaked) {
            this.isSwitchCheaked = isSwitchCheaked;
        }

        @Override
        public MeetingPeopleListAdapter getAdapter() {
            return (MeetingPeopleListAdapter) super.getAdapter();
        }

        @Override
        public void onItemClick(int position) {
            // Browse mode opens the editor for the tapped person with a copy of the whole list;
            // the request goes through the fragment, and the activity's masked request-code
            // handling picks up the result.
            if (currentState == FINISH) {
                ArrayList<UserVo> userVos = new ArrayList<UserVo>();
                userVos.addAll(getAdapter().getData());
                Intent intent = new Intent(getActivity(), RentHourMeetOrderPeopleEditActivity.class);
                intent.putExtra("UserVo", getAdapter().getItem(position));
                intent.putExtra("UserVos", userVos);
                startActivityForResult(intent, RENT_HOUR_MEET_ORDER_PEOPLE_EDIT);
            } else {
                // Edit mode toggles the tapped person in the selection and rebinds every row to
                // redraw its tick.
                UserVo vo = getAdapter().getItem(position);
                if (selectUserVo.contains(vo)) {
                    selectUserVo.remove(vo);
                } else {
                    selectUserVo.add(vo);
                }
                getAdapter().notifyDataSetChanged();
            }

        }

        @Override
        public boolean onItemLongClick(int position) {
            return false;
        }

        class MeetingPeopleListAdapter extends LoadListFragment.BaseListAdapter<UserVo> implements CompoundButton.OnCheckedChangeListener {

            @Override
            public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_people_list, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindItemViewHolder(BaseHolder holder, int position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                UserVo userVo = getItem(position);
                // Edit mode swaps the row's trailing image for the selection image; its selected
                // state mirrors membership in selectUserVo.
                if (currentState == EDIT) {
                    viewHolder.order_people_dispose_lay.setVisibility(View.VISIBLE);
                    viewHolder.rent_hour_meet_order_img.setVisibility(View.GONE);
                } else {
                    viewHolder.rent_hour_meet_order_img.setVisibility(View.VISIBLE);
                    viewHolder.order_people_dispose_lay.setVisibility(View.GONE);
                }
                viewHolder.order_people_dispose_lay.setSelected(selectUserVo.contains(userVo));
                // meet_order_people_image is hidden only on the row at getItemCount() - 1 and
                // shown elsewhere, and it is reset on each bind because holders are recycled.
                viewHolder.meet_order_people_image.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                viewHolder.order_people_dispose_phone.setText(userVo.getMobile());
                viewHolder.order_people_name.setText(userVo.getRealname());
                viewHolder.setPosition(position);
                viewHolder.setOnRecyclerViewListener(onRecyclerViewListener);
            }

            class ViewHolder extends BaseHolder {
                public TextView order_people_name, order_people_dispose_phone;
                public ImageView order_people_dispose_lay;
                public View meet_order_people_image, rent_hour_meet_order_img;

                ViewHolder(View itemView) {
                    super(itemView);
                    order_people_name = (TextView) itemView.findViewById(R.id.order_people_name);
                    order_people_dispose_phone = (TextView) itemView.findViewById(R.id.order_people_dispose_phone);
                    order_people_dispose_lay = (ImageView) itemView.findViewById(R.id.order_people_dispose_lay);
                    meet_order_people_image = itemView.findViewById(R.id.meet_order_people_image);
                    rent_hour_meet_order_img = itemView.findViewById(R.id.rent_hour_meet_order_img);
                }
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder getFooterViewHolder(ViewGroup parent) {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_meeting_people_list, parent, false));
            }

            @Override
            public void initFooter(Context context, RecyclerView.ViewHolder holder) {
                // The switch is set before its listener is attached, so loading the stored value
                // on a fresh holder does not run onCheckedChanged.
                FooterHolder switchHolder = (FooterHolder) holder;
                ((FooterHolder) switchHolder).switch_meeting_people_list.setChecked(isSwitchCheaked);
                switchHolder.switch_meeting_people_list.setOnCheckedChangeListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the fragment field directly, since the adapter is an inner class.
                isSwitchCheaked = isChecked;
            }

            class FooterHolder extends BaseHolder {
                public Switch switch_meeting_people_list;

                FooterHolder(View itemView) {
                    super(itemView);
                    switch_meeting_people_list = (Switch) itemView.findViewById(R.id.switch_meeting_people_list);
                }
            }
        }

    }
}
