/*
 * Shows a month calendar that pre-selects the day passed in the "date" argument and returns the
 * day the user taps to the hosting activity. onCreateView inflates the layout, and onFirstCreate
 * then needs that view to find the calendar, mark the incoming day and install the listener. The
 * listener puts the chosen day in a result intent and closes the activity.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.meetinganddesk.R;

import com.draveza.calendarview.CalendarView;
import com.draveza.calendarview.MonthView;

public class CalendarViewFragment extends BaseFragment {

    /**
     * Looked up from the inflated layout in onFirstCreate, so it is null before that call.
     */
    CalendarView mCalendarView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_calendar_view);
    }

    @Override
    public void onFirstCreate() {
        Bundle bundle = getArguments();
        final String date = bundle.getString("date");
        mCalendarView =(CalendarView) getView().findViewById(R.id.calendar_view);
        if (!TextUtils.isEmpty(date)) {
            // Splitting on "-" gives three parts, parsed as year, month and day. Integer.valueOf
            // accepts zero-padded parts such as "03", so the format written by the listener below
            // can be read back here.
            String[] split = date.split("-");
            mCalendarView.addDateSelected(Integer.valueOf(split[0]),
                    Integer.valueOf(split[1]),Integer.valueOf(split[2]));

        }
        mCalendarView.setOnDateSelectedListener(new MonthView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                Intent intent = new Intent();
                // Month and day are zero-padded to two digits, e.g. month 3 and day 7 become "03"
                // and "07". The extra is stored as the CharSequence returned by TextUtils.concat.
                intent.putExtra("date", TextUtils.concat(String.valueOf(year), "-", String.format("%02d", month), "-", String.format("%02d", day)));
                // The result is set before finish so the caller receives RESULT_OK together with
                // the date.
                getParentActivity().setResult(Activity.RESULT_OK, intent);
                getParentActivity().finish();
            }
        });
    }

}
