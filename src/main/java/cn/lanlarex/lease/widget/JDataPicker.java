/*
 * Offers a year-month-day picker on a three-wheel dialog that never lists a date before a start
 * calendar, which is now by default. The year wheel holds the start year and the five after it.
 * The month wheel begins at the start month only in the start year, and the day wheel begins at
 * the start day only in the start year and month. The choice is kept as three strings that drive
 * each rebuild and the title; a wheel change rebuilds the wheels after it, and confirming parses
 * the strings for the listener.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;

import cn.lanlarex.businessbase.widget.wheel.ThreeWheelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器：
 * 年：当前年份+后5年，共6年
 * 月：不早于当前 Month
 * 天：不早于当前 Day
 */
public class JDataPicker extends ThreeWheelDialog
        implements ThreeWheelDialog.OnConfirmListener {

    // 标题格式
    private static final String TITLE_FORMAT = "%s-%s-%s";
    // 初始化日历对象，默认当前时间
    private Calendar mStartCalendar;
    // 获取 Year 可选范围，默认当前年份+后5年，共6年
    private int mYearDuring = 6;

    /**
     * Backing lists for the three wheels, holding unpadded numbers such as "3", not "03".
     */
    private ArrayList<String> mYearList;
    private ArrayList<String> mMonthList;
    private ArrayList<String> mDayList;

    /**
     * Selected value of each wheel as text; each build method resets its value to the first entry
     * of its list.
     */
    private String mYearValue;
    private String mMonthValue;
    private String mDayValue;

    private OnDateSelectedListener mOnDateSelectedListener;

    public JDataPicker(Context context) {
        this(context, 0);
    }

    public JDataPicker(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        mStartCalendar = Calendar.getInstance();
        mYearList = new ArrayList<>(mYearDuring);
        mMonthList = new ArrayList<>(12);
        mDayList = new ArrayList<>(31);

        // Registers this object so wheel changes reach onSelected and the positive button reaches
        // onConfirm.
        setOnConfirmListener(this);
        buildData();
    }

    private void buildData() {
        buildYearList();
        buildMonthList();
        buildDayList();
        setTitle(String.format(TITLE_FORMAT, mYearValue, mMonthValue, mDayValue));
    }

    private int getStartYear() {
        return mStartCalendar.get(Calendar.YEAR);
    }

    private int getStartMonth() {
        // Calendar.MONTH counts from 0, so 1 is added to match the month strings 1 to 12.
        return mStartCalendar.get(Calendar.MONTH) + 1;
    }

    private int getStartDay() {
        return mStartCalendar.get(Calendar.DATE);
    }

    /**
     * 生成Year数据范围
     */
    private void buildYearList() {
        mYearList.clear();
        int startYear = getStartYear();
        for (int i = 0; i < mYearDuring; i++) {
            mYearList.add(String.valueOf(startYear + i));
        }
        mYearValue = mYearList.get(0);
        setFirstData(mYearList);
    }

    /**
     * 生成Month数据范围
     */
    private void buildMonthList() {
        mMonthList.clear();
        int startMonth = 1;
        // 当前Year，月份可选范围从当前月份开始
        if (String.valueOf(getStartYear()).equals(mYearValue)) {
            startMonth = getStartMonth();
        }
        for (int i = startMonth; i <= 12; i++) {
            mMonthList.add(String.valueOf(i));
        }
        // The month choice resets to the first entry, so buildDayList must run after this to use
        // the new month.
        mMonthValue = mMonthList.get(0);
        setSecondData(mMonthList);
    }

    /**
     * 生成Day数据范围
     */
    private void buildDayList() {
        mDayList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(mYearValue));
        calendar.set(Calendar.MONTH, Integer.valueOf(mMonthValue) - 1);

        int startDay = 1;
        // 当前Month，日期可选范围从当前日期开始
        if (String.valueOf(getStartYear()).equals(mYearValue) && String.valueOf(getStartMonth())
                .equals(mMonthValue)) {
            startDay = getStartDay();
        }
        // Setting the 1st before the maximum is computed keeps a current day such as the 31st from
        // rolling the chosen month into the next when the fields are resolved.
        calendar.set(Calendar.DAY_OF_MONTH, 1); //设为1号，取所选月份的最大天数
        int dateOfMonth = calendar.getActualMaximum(Calendar.DATE); //获取当前最大日期
        // If the start day is the 20th of a 30-day month, the list holds 20 to 30.
        for (int i = startDay; i <= dateOfMonth; i++) {
            mDayList.add(String.valueOf(i));
        }
        mDayValue = mDayList.get(0);
        setThirdData(mDayList);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    /**
     * 传入开始时间（毫秒），默认当前时间
     */
    public void setStartTime(long mills) {
        // Rebuilds all three wheels from the new start, which resets every selection to its
        // earliest entry.
        mStartCalendar.setTimeInMillis(mills);
        buildData();
    }

    /**
     * 按传入的毫秒时间设置选中日期
     */
    public void setCurrentTime(long mills) {
        // Single-letter month and day stay unpadded so they match the wheel strings; the year
        // prints in full.
        SimpleDateFormat format = new SimpleDateFormat("y-M-d");
        Date date = new Date(mills);
        String s = format.format(date);
        String[] split = s.split("-");
        // Each match selects the year and rebuilds the month and day lists for it; a year outside
        // the wheel leaves everything as it was.
        for (int i = 0; i < mYearList.size(); i++) {
            if (mYearList.get(i).equals(split[0])) {
                this.setFirstSelected(i);
                this.mYearValue = mYearList.get(i);
                buildMonthList();
                buildDayList();
            }
        }

        // Searches the rebuilt month list; a month before the start month in the start year is not
        // found and the first entry stays selected.
        for (int i = 0; i < mMonthList.size(); i++) {
            if (mMonthList.get(i).equals(split[1])) {
                this.setSecondSelected(i);
                this.mMonthValue = mMonthList.get(i);
                buildDayList();
            }
        }

        for (int i = 0; i < mDayList.size(); i++) {
            if (mDayList.get(i).equals(split[2])) {
                this.setThirdSelected(i);
                this.mDayValue = mDayList.get(i);
            }
        }

    }

    //--------------------------------------------ThreeWheelDialog Methods----------------------------------------------//

    //回调 WheelItemSelected
    @Override
    public void onSelected(int wheelIndex, int position, String value) {
        // Wheel 0 is year, 1 is month and 2 is day.
        switch (wheelIndex) {
            case 0:
                mYearValue = value;
                //每一次切换时候注意顺序，不能先buildDayList,后buildMonthList
                buildMonthList();
                buildDayList();
                break;
            case 1:
                mMonthValue = value;
                buildDayList();
                break;
            case 2:
                mDayValue = value;
                break;
        }

        setTitle(String.format(TITLE_FORMAT, mYearValue, mMonthValue, mDayValue));
    }

    //回调 PositiveButtonClicked
    @Override
    public void onConfirm(int firstIndex, int secondIndex, int thirdIndex) {
        // The wheel indices are ignored and the stored strings are parsed instead; without a
        // listener confirming does nothing here.
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(Integer.valueOf(mYearValue),
                    Integer.valueOf(mMonthValue), Integer.valueOf(mDayValue));
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
