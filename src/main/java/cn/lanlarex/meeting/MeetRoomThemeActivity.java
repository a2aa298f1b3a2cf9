/*
 * Same single-choice screen, layout and adapter as the reminder picker, fed with
 * meeting_room_theme_array. The "meet_theme" extra both marks the current theme (default 0) and
 * carries the tapped position back with RESULT_OK.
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

public class MeetRoomThemeActivity extends BaseActivity {

    private TextView headTitle;
    private MeetRoomRemindAdapter workStageAdapter;
    private RecyclerView meetRoomRemindList;
    private String[] arrayList;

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
        // Used as a row index; an out-of-range value leaves no row marked.
        int meetTheme = intent.getIntExtra("meet_theme", 0);
        arrayList = getResources().getStringArray(R.array.meeting_room_theme_array);

        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setText(getString(R.string.meet_theme));
        meetRoomRemindList = (RecyclerView) findViewById(R.id.meet_room_remind_list);
        meetRoomRemindList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        meetRoomRemindList.setLayoutManager(manager);

        // Reuses the reminder adapter; only the array, title and extra key differ from that
        // screen.
        workStageAdapter = new MeetRoomRemindAdapter(arrayList);
        workStageAdapter.setSelect(meetTheme);
        workStageAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public boolean onItemLongClick(int pos) {
                return false;
            }

            @Override
            public void onItemClick(int pos) {
                // The result holds only the position, so the caller maps it back through the same
                // array.
                Intent intent = new Intent();
                intent.putExtra("meet_theme", pos);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        meetRoomRemindList.setAdapter(workStageAdapter);
    }
}
