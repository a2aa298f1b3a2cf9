/*
 * Shows one full-screen filter, choosing the fragment from the integer "filter" extra: people
 * range, calendar date or city selection. The close button simply finishes the activity, and the
 * chosen fragment receives the intent's extras as its arguments.
 */
package cn.lanlarex.meeting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.meetinganddesk.R;

/**
 * 会议室筛选界面
 */
public class MeetingRoomFilterActivity extends BaseActivity {
    private final int FILTER_FOR_PEOPLE = 0;
    private final int FILTER_FOR_DATE = 1;
    private final int FILTER_FOR_LACTION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_filter);
        initLayout();
    }

    @Override
    public void initLayout() {
        findViewById(R.id.meeting_room_filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int filter;
        Fragment fragment;
        // A missing extra reads as 0 and so opens the people filter; any value other than 0 or 1
        // opens city selection.
        filter = getIntent().getIntExtra("filter", 0);
        if (filter == FILTER_FOR_PEOPLE) {
            fragment = new RangeSeekbarFragment();
        } else if (filter == FILTER_FOR_DATE) {
            fragment = new CalendarViewFragment();
            findViewById(R.id.uw_root_layout).setBackgroundColor(getResources().getColor(R.color.meeting_room_filter_calendar));
        } else {
            fragment = new SelectCityFragment();
        }
        // Copies all intent extras into the fragment's arguments, so the fragment reads the same
        // keys the caller put on the intent.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_full_screen_context, fragment).commit();
    }
}
