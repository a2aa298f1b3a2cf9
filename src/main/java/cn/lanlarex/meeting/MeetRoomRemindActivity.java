/*
 * Shows the reminder choices from the rent_hour_order_remind array as a single-choice list and
 * returns the tapped one. The incoming "remind" extra, 0 by default, marks the current choice. A
 * tap puts the row position back under "remind" with RESULT_OK and finishes, so the caller
 * receives an index into the same array.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

public class MeetRoomRemindActivity extends BaseActivity {

    protected TextView headTitle;
    protected MeetRoomRemindAdapter workStageAdapter;
    protected RecyclerView meetRoomRemindList;
    protected String[] arrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_room_remind_layout);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();

        Intent intent = getIntent();
        // Used as a row index; a value outside the array's range leaves no row marked.
        int remind = intent.getIntExtra("remind", 0);
        arrayList = getResources().getStringArray(R.array.rent_hour_order_remind);

        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setText(getString(R.string.meet_room_remind));
        meetRoomRemindList = (RecyclerView) findViewById(R.id.meet_room_remind_list);
        meetRoomRemindList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        meetRoomRemindList.setLayoutManager(manager);

        // Selection is set before the adapter is attached, so the first binding already shows the
        // mark.
        workStageAdapter = new MeetRoomRemindAdapter(arrayList);
        workStageAdapter.setSelect(remind);
        // Long presses are not consumed; only a normal tap ends the screen.
        workStageAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public boolean onItemLongClick(int pos) {
                return false;
            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                intent.putExtra("remind", pos);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        meetRoomRemindList.setAdapter(workStageAdapter);


    }
}
