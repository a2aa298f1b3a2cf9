/*
 * Helpers for the meeting-room booking screens, where a day is split into half-hour slot numbers:
 * slot n starts at n/2 hours, plus 30 minutes when n is odd. The two wheel dialogs let the user
 * pick the booking's start and end times. They read and write the UWTimePicker's index (the start,
 * counted from the room's open start slot) and its indexStep (the number of slots), then call
 * MeetingUpdate and the picker's own listener. buildTimePickerData makes one picker entry per open
 * slot and marks the booked ones, and setUserd shows who holds a booked slot. The class also maps
 * order status codes to text, formats slot numbers as clock times and folds long comments.
 */
package cn.lanlarex.meeting;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.wheel.DepartWheelDialog;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MeetUtil {

    /**
     * Pay source codes; MeetStatusOrderListFragment compares an order's pay source with
     * PAY_TYPE_COMPANY.
     */
    public static int PAY_TYPE_PERSON = 1;
    public static int PAY_TYPE_COMPANY = 2;

    /**
     * Codes 1 to 8 map to status strings, and any other code gives an empty string.
     */
    public static String initStatus(Context context, int status) {
        switch (status) {
            case 1:
                return context.getString(R.string.unpay);
            case 2:
                return context.getString(R.string.unuse);
            case 3:
                return context.getString(R.string.using);
            case 4:
                return context.getString(R.string.finish_yet);
            case 5:
                return context.getString(R.string.cancel_yet);
            case 6:
                return context.getString(R.string.paying);
            case 7:
                return context.getString(R.string.stop_yet);
            case 8:
                return context.getString(R.string.check);
            default:
                return "";
        }
    }


    /**
     * Start-time picker: the first wheel lists the hours, the second lists the "00"/"30" minutes
     * inside the chosen hour, and only slots from open start up to, but not including, open end
     * are offered.
     */
    public static void showFirsterDialog(final UWTimePicker mTpMeetingOrderConfirm, Context context, final MeetingRoomReserveVo mMeetingRoomVo, final MeetingUpdate meetingUpdate) {
        final DepartWheelDialog doubleWheelDialog = new DepartWheelDialog(context);
        final LinkedHashMap<String, ArrayList<String>> hashMap = new LinkedHashMap<>();

        doubleWheelDialog.setTitle(R.string.meeting_order_confirm_time);
        getTimeSelectMap(hashMap, mMeetingRoomVo.getOpenStartTime(), mMeetingRoomVo.getOpenEndTime());
        final ArrayList<String> firstList = new ArrayList<>(hashMap.keySet());
        doubleWheelDialog.setFirstData(firstList);

        doubleWheelDialog.setOnConfirmListener(new DepartWheelDialog.OnDepartSelectedListener() {
            @Override
            public void onFirstSelected(int position, String str) {
                // Choosing an hour reloads its minutes and resets the second wheel to its first
                // entry.
                ArrayList<String> strings = hashMap.get(str);
                doubleWheelDialog.setSecondData(strings);
                doubleWheelDialog.setSecondSelected(0);
            }

            @Override
            public void onSecondSelected(int position, String str) {

            }

            @Override
            public void onConfirm(int firstPosition, int secondPosition) {
                int hour = Integer.valueOf(firstList.get(firstPosition));
                int minute = getIndexStepTime(secondPosition, doubleWheelDialog);
                // Converts the choice to a start counted from open start. Example: open start slot
                // 16 (08:00), picking hour 9 and minute "30" gives 9*2 - 16 + 1 = 3.
                int indexTime = hour * 2 - mMeetingRoomVo.getOpenStartTime() + minute;
                mTpMeetingOrderConfirm.setIndex(indexTime);
                // A new start resets the length to two slots (one hour), or to one slot if the
                // last hour is chosen, so the booking stays inside opening hours.
                mTpMeetingOrderConfirm.setIndexStep(firstPosition != firstList.size() - 1 ? 2 : 1);
                if (meetingUpdate != null) {
                    meetingUpdate.update();
                }
                mTpMeetingOrderConfirm.requestUWTimePickerListener();
            }
        });

        // An index of -1 means no start has been chosen yet; it is clamped to 0 so the wheels open
        // at the first slot.
        int startTime = Math.max(0, mTpMeetingOrderConfirm.getIndex());
        // Example: open start 16 with index 3 gives absolute slot 19, shown as hour 19 / 2 = 9.
        int firstIndex = (mMeetingRoomVo.getOpenStartTime() + startTime) / 2;
        doubleWheelDialog.setFirstSelected(firstList.indexOf(String.valueOf(firstIndex)));
        doubleWheelDialog.setSecondData(hashMap.get(String.valueOf(firstIndex)));
        // The parity of the absolute slot picks the minute entry: slot 19 gives 1, the second
        // entry.
        doubleWheelDialog.setSecondSelected(Math.max(startTime + mMeetingRoomVo.getOpenStartTime(), 0) % 2);
        doubleWheelDialog.show();
    }

    /**
     * Turns the chosen minute entry into a half-slot offset, 0 for "00" and 1 otherwise; a
     * position past the list's end falls back to the first entry.
     */
    private static int getIndexStepTime(int secondPosition, DepartWheelDialog doubleWheelDialog) {
        String min = doubleWheelDialog.getSecondData().get(secondPosition >= doubleWheelDialog.getSecondData().size() ? 0 : secondPosition);
        return "00".equals(min) ? 0 : 1;
    }

    // Groups half-hour slot indexes by hour: key is the hour, values are "00"/"30"
    private static void getTimeSelectMap(LinkedHashMap<String, ArrayList<String>> hashMap, int openStartTime, int openEndTime) {
        // Example: slots 17 to 19 give "8" -> ["30"] and "9" -> ["00", "30"], and the
        // LinkedHashMap keeps the hours in ascending order.
        for (int i = openStartTime; i < openEndTime; i++) {

            if (!hashMap.containsKey(String.valueOf(i / 2))) {
                ArrayList<String> mins = new ArrayList<>();
                mins.add(i % 2 == 0 ? "00" : "30");
                hashMap.put(String.valueOf(i / 2), mins);
            } else {
                hashMap.get(String.valueOf(i / 2)).add(i % 2 == 0 ? "00" : "30");
            }
        }
    }

    /**
     * End-time picker: it offers slots after the chosen start, up to and including the open end
     * slot, and writes the number of slots back as indexStep.
     */
    public static void showSecondDialog(final UWTimePicker mTpMeetingOrderConfirm, Context context, final MeetingRoomReserveVo mMeetingRoomVo, final MeetingUpdate meetingUpdate) {
        final DepartWheelDialog doubleWheelDialog = new DepartWheelDialog(context);
        final LinkedHashMap<String, ArrayList<String>> hashMap = new LinkedHashMap<>();
        int nextIndex = mMeetingRoomVo.getOpenStartTime() + mTpMeetingOrderConfirm.getIndex() + 1;
        // Either branch of this test gives the slot just after the start, so the end can never
        // equal the start.
        int startIndex = mMeetingRoomVo.getOpenStartTime() + mTpMeetingOrderConfirm.getIndex() + 2 >= mMeetingRoomVo.getOpenEndTime() ?
                mMeetingRoomVo.getOpenStartTime() + mTpMeetingOrderConfirm.getIndex() + 1 : nextIndex;
        // openEndTime + 1 is passed because the upper bound is exclusive, so the closing time
        // itself can be picked.
        getTimeSelectMap(hashMap, startIndex, mMeetingRoomVo.getOpenEndTime() + 1);
        final ArrayList<String> firstList = new ArrayList<>(hashMap.keySet());
        doubleWheelDialog.setFirstData(firstList);
        doubleWheelDialog.setTitle(R.string.meeting_order_confirm_time);
        doubleWheelDialog.setOnConfirmListener(new DepartWheelDialog.OnDepartSelectedListener() {
            @Override
            public void onFirstSelected(int position, String str) {
                ArrayList<String> strings = hashMap.get(str);
                doubleWheelDialog.setSecondData(strings);
            }

            @Override
            public void onSecondSelected(int position, String str) {

            }

            @Override
            public void onConfirm(int firstPosition, int secondPosition) {
                int hour = Integer.valueOf(firstList.get(firstPosition));
                int minute = getIndexStepTime(secondPosition, doubleWheelDialog);
                // End slot minus absolute start slot gives the slot count. Example: start slot 18
                // (09:00) and end 10:00 (slot 20) give 2.
                int indexTime = hour * 2 + minute - (mMeetingRoomVo.getOpenStartTime() + mTpMeetingOrderConfirm.getIndex());
                mTpMeetingOrderConfirm.setIndexStep(indexTime);
                // The total is the price times the number of half-hour slots.
                mMeetingRoomVo.setTotalAmount(mMeetingRoomVo.getPrice().multiply(new BigDecimal(mTpMeetingOrderConfirm.getIndexStep())));
                if (meetingUpdate != null) {
                    meetingUpdate.update();
                }
                mTpMeetingOrderConfirm.requestUWTimePickerListener();
            }
        });

        // The absolute slot where the current booking ends, used to preselect both wheels.
        int time = mTpMeetingOrderConfirm.getIndex() + mMeetingRoomVo.getOpenStartTime() +
                mTpMeetingOrderConfirm.getIndexStep();
        int currentHour = time / 2;
        doubleWheelDialog.setFirstSelected(firstList.indexOf(String.valueOf(currentHour)));
        doubleWheelDialog.setSecondData(hashMap.get(String.valueOf(currentHour)));
        String currentMinute = (time) % 2 == 0 ? "00" : "30";
        // Here the minute is found by its text rather than by parity, because the first hour's
        // list can begin with "30".
        doubleWheelDialog.setSecondSelected(doubleWheelDialog.getSecondData().indexOf(currentMinute));
        doubleWheelDialog.show();
    }


    /**
     * Called after either dialog confirms, before the picker's own listener runs.
     */
    public interface MeetingUpdate {
        void update();
    }

    /**
     * 预定每个小时状态构造
     *
     * @param mMeetingRoomVo
     */
    public static ArrayList<UWTimePickerVo> buildTimePickerData(MeetingRoomReserveVo mMeetingRoomVo) {
        // usedArrays is a comma-separated list of booked absolute slot numbers; empty entries are
        // skipped, and each other entry must parse as an integer.
        String[] usedArray = new String[]{};
        if (mMeetingRoomVo.getUsedArrays() != null) {
            usedArray = mMeetingRoomVo.getUsedArrays().split(",");
        }
        // The SparseArray serves as a set of booked slots.
        SparseArray<Integer> sparseArray = new SparseArray<>();
        for (int i = 0; i < usedArray.length; i++) {
            if (!TextUtils.isEmpty(usedArray[i])) {
                int time = Integer.valueOf(usedArray[i]);
                sparseArray.put(time, time);
            }
        }
        ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
        for (int i = mMeetingRoomVo.getOpenStartTime(); i < mMeetingRoomVo.getOpenEndTime(); i++) {
            UWTimePickerVo uwTimePickerVo = new UWTimePickerVo();
            // Each entry stores the open start as its time and its absolute slot as its index.
            uwTimePickerVo.setTime(mMeetingRoomVo.getOpenStartTime());
            uwTimePickerVo.setIndex(i);
            if (sparseArray.indexOfKey(i) >= 0) {
                uwTimePickerVo.setIsNoAvailable(true);
            }
            uwTimePickerVos.add(uwTimePickerVo);
        }
        return uwTimePickerVos;
    }

    public static String buildTimeFrom48(int currentTime) {
        // -1 means no time chosen and shows "--:--".
        if (currentTime == -1) {
            return String.format("%s:%s", "--", "--");
        } else {
            // Example: slot 19 gives "9:30"; the hour is not zero-padded.
            int hour = currentTime / 2;
            int min = currentTime % 2;
            return String.format("%d:%s", hour, min == 0 ? "00" : "30");
        }
    }

    /**
     * Shows who holds the booked slot inside the current selection. The text is hidden once the
     * picker is confirmed, and the method returns early when no start is chosen.
     */
    public static void setUserd(MeetingRoomReserveVo mMeetingRoomVo, final UWTimePicker mTpMeetingOrderConfirm, TextView mTvDetailOrder) {
        int index = mTpMeetingOrderConfirm.getIndex();
        mTvDetailOrder.setVisibility(mTpMeetingOrderConfirm.isConfirm() ? View.GONE : View.VISIBLE);
        if (index == -1 || mTpMeetingOrderConfirm.isConfirm()) {
            return;
        }
        // The loop runs through index + indexStep inclusive, so one slot past the end is checked
        // as well, but only when that slot exists in the picker list.
        for (int i = mTpMeetingOrderConfirm.getIndex(); i <= mTpMeetingOrderConfirm.getIndex() + mTpMeetingOrderConfirm.getIndexStep() && i < mTpMeetingOrderConfirm.getUwTimePickerVos().size(); i++) {
            if (mTpMeetingOrderConfirm.getUwTimePickerVos().get(i).isNoAvailable()) {
                // The first unavailable slot in the range replaces the start; if none is found,
                // the start itself is looked up.
                index = i;
                break;
            }
        }
        String[] usedArray = new String[]{};
        if (mMeetingRoomVo.getUsedArrays() != null) {
            usedArray = mMeetingRoomVo.getUsedArrays().split(",");
        }
        SparseArray<Integer> sparseArray = new SparseArray<>();
        for (int i = 0; i < usedArray.length; i++) {
            if (!TextUtils.isEmpty(usedArray[i])) {
                int time = Integer.valueOf(usedArray[i]);
                sparseArray.put(time, time);
            }
        }
        // i is this slot's position among the booked slots in ascending order, because SparseArray
        // keeps its keys sorted. The same position indexes the name, company and theme lists, so
        // those lists must follow the booked slots in that order.
        int i = sparseArray.indexOfKey(mMeetingRoomVo.getOpenStartTime() + index);
        // Slot not booked: there is no owner to show.
        if (i < 0) {
            mTvDetailOrder.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(mMeetingRoomVo.getUserNameArrays())) {
            String[] userNames = mMeetingRoomVo.getUserNameArrays().split(",");
            // A list that is too short or has an empty entry at this position adds nothing.
            if (userNames != null && userNames.length > i && !TextUtils.isEmpty(userNames[i])) {
                strings.add(userNames[i]);
            }
        }
        if (!TextUtils.isEmpty(mMeetingRoomVo.getCompanyNameArrays())) {
            String[] companyNames = mMeetingRoomVo.getCompanyNameArrays().split(",");
            if (companyNames != null && companyNames.length > i && !TextUtils.isEmpty(companyNames[i])) {
                strings.add(companyNames[i]);
            }
        }
        if (!TextUtils.isEmpty(mMeetingRoomVo.getThemeArrays())) {
            String[] themes = mMeetingRoomVo.getThemeArrays().split(",");
            if (themes != null && themes.length > i && !TextUtils.isEmpty(themes[i])) {
                strings.add(themes[i]);
            }
        }
        // The parts that are present are joined with "|", for example "name|company|theme".
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < strings.size(); j++) {
            sb.append(strings.get(j));
            if (j != strings.size() - 1) {
                sb.append("|");
            }
        }
        // Hidden when only separators or spaces remain.
        mTvDetailOrder.setVisibility(TextUtils.isEmpty(sb.toString().replace("|", "").trim()) ? View.GONE : View.VISIBLE);
        mTvDetailOrder.setText(sb);
    }

    /**
     * Lays the comment out at the given width. If it fits in max lines it is shown as is.
     * Otherwise it is cut short, or shown in full when open is true, and a clickable open/close
     * label is added; clicking it rebinds with open flipped.
     */
    public static void bindCommentWithMaxLines(final TextView textView, final String comment, final int max, final int width, final boolean open) {
        TextPaint paint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(comment, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (staticLayout.getLineCount() <= max) {
            textView.setText(comment);
            return;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // getLineStart(max) is the first character of the line after the limit, so this is the
        // last character of the last allowed line.
        int maxNumber = staticLayout.getLineStart(max) - 1;
        // Unless that character is a newline, 12 more characters are dropped to leave room for
        // "...  " and the label on the last line.
        int lineWidth = comment.charAt(maxNumber) != '\n' ? maxNumber - 12 : maxNumber;
        String subComment = comment.substring(0, lineWidth) + "...  ";
        subComment = open ? comment + "  " : subComment;
        String lineWord = textView.getContext().getString(open ? R.string.meeting_comment_close : R.string.meeting_comment_open);
        String sampleString = subComment + lineWord;
        SpannableString spannableString = new SpannableString(sampleString);
        // The clickable span covers only the label after the comment text.
        final int finalSubComment = subComment.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.base_button_enabled));
                ds.setAntiAlias(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                bindCommentWithMaxLines(textView, comment, max, width, !open);
                // The TextView's own click listener is cleared, so taps on the text reach only the
                // span.
                textView.setOnClickListener(null);
            }
        }, finalSubComment, sampleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

}
