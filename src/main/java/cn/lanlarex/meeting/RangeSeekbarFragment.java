package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.meetinganddesk.R;

/**
 * People-count filter of MeetingRoomFilterActivity: two bars pick the lowest and highest room
 * size. Arguments "minPeople"/"maxPeople" preset the range; confirming returns the same two int
 * extras with RESULT_OK and closes the screen.
 */
public class RangeSeekbarFragment extends BaseFragment {
    /**
     * Largest size the bars offer; a maximum at this value is returned as 0, meaning no upper
     * limit.
     */
    public static final int MAX_PEOPLE = 50;

    private SeekBar mSeekMin;
    private SeekBar mSeekMax;
    private TextView mRangeText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_range_seekbar);
    }

    @Override
    public void onFirstCreate() {
        mSeekMin = (SeekBar) getView().findViewById(R.id.range_seekbar_min);
        mSeekMax = (SeekBar) getView().findViewById(R.id.range_seekbar_max);
        mRangeText = (TextView) getView().findViewById(R.id.range_seekbar_text);
        // Both bars use the same 0..MAX_PEOPLE scale, so the listener can compare their progress
        // values directly.
        mSeekMin.setMax(MAX_PEOPLE);
        mSeekMax.setMax(MAX_PEOPLE);
        int min = 0;
        int max = 0;
        if (getArguments() != null) {
            min = getArguments().getInt("minPeople", 0);
            max = getArguments().getInt("maxPeople", 0);
        }
        // Clamps the preset minimum into 0..MAX_PEOPLE, so a negative or oversized argument still
        // gives a valid position.
        mSeekMin.setProgress(Math.min(Math.max(min, 0), MAX_PEOPLE));
        // A maximum of 0 or less means no upper limit and puts the bar at the top. For example,
        // maxPeople 0 gives 50, 80 gives 50 and 20 gives 20.
        mSeekMax.setProgress(max <= 0 ? MAX_PEOPLE : Math.min(max, MAX_PEOPLE));
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The two ends never cross: moving one past the other pushes the other along.
                if (seekBar == mSeekMin && progress > mSeekMax.getProgress()) {
                    // This setProgress fires onProgressChanged again for the other bar. That
                    // nested call finds the pair already in order and only redraws the text.
                    mSeekMax.setProgress(progress);
                } else if (seekBar == mSeekMax && progress < mSeekMin.getProgress()) {
                    mSeekMin.setProgress(progress);
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The listeners go on only after the presets are set, so those setProgress calls push
        // nothing and draw nothing.
        mSeekMin.setOnSeekBarChangeListener(listener);
        mSeekMax.setOnSeekBarChangeListener(listener);
        getView().findViewById(R.id.range_seekbar_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("minPeople", mSeekMin.getProgress());
                // A maximum at the top of the scale goes back as 0 (no upper limit), the same way
                // the preset is read. For example, min 10 with the bar at 50 returns minPeople 10
                // and maxPeople 0.
                intent.putExtra("maxPeople", mSeekMax.getProgress() >= MAX_PEOPLE ? 0 : mSeekMax.getProgress());
                getParentActivity().setResult(Activity.RESULT_OK, intent);
                getParentActivity().finish();
            }
        });
        // No listener ran for the presets, so the first text has to be drawn here.
        showRange();
    }

    /**
     * Shows the range as "min-max", or "min-50+" when there is no upper limit.
     */
    private void showRange() {
        int max = mSeekMax.getProgress();
        // For example, 10 and 50 give "10-50+", and 3 and 12 give "3-12".
        String range = mSeekMin.getProgress() + "-" + (max >= MAX_PEOPLE ? MAX_PEOPLE + "+" : String.valueOf(max));
        mRangeText.setText(getString(R.string.meeting_room_item_people, range));
    }
}
