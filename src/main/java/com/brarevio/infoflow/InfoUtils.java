/*
 * Turns feed timestamps into short display text and turns schema-URL markers inside comment text
 * into styled spans. getFeedTime picks a full date, a month-day, yesterday, the day before
 * yesterday, or hours or minutes ago, using getFeedTimeDiff to split the elapsed milliseconds;
 * getFeedDetailTime only decides whether to show the year. Comment markers are a triple pipe, the
 * schema, atUser or replyUser, then a closing triple pipe; regexes find them with their offsets,
 * and setAtOrReplySpan styles each one through setAtOrReplySpanColor. When no marker exists, it
 * puts plain URLSpans over bare schema links instead. Each regex is rebuilt from JBInterceptor's
 * current schema on every call.
 */
package com.brarevio.infoflow;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.businessbase.span.TextSpanVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.TimeFormatter;

import com.brarevio.infoflow.models.FindAtOrReplyVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoUtils {

    /*
   * 详情时间显示
   * */
    public static String getFeedDetailTime(Date date) {
        // The year is compared as formatted text, so a date from any other year, past or future,
        // shows the year, and a date from this year does not.
        String sdateFormat = "MM-dd HH:mm";
        SimpleDateFormat yearSimpleDate = new SimpleDateFormat("yyyy");
        String systemDateYear = yearSimpleDate.format(new Date());
        String showDateYear = yearSimpleDate.format(date);
        if (!TextUtils.equals(systemDateYear, showDateYear))
            sdateFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDate = new SimpleDateFormat(sdateFormat);
        return simpleDate.format(date);
    }

    /**
     * Any locale object other than the Locale.CHINA constant itself gets the locale's medium date
     * style; only that constant uses the supplied format.
     */
    private static String timeLocaleMedium(DateFormat simpleDate, Date date) {
        Locale locale = LanguageUtil.getCustomLocale(ApplicationConfig.getInstance().getContext());
        if (locale != Locale.CHINA) {
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            String medStr = df.format(date);
            // Keeps the text before the first comma; with no comma, the whole medium string is
            // returned.
            int index = medStr.indexOf(",");
            return index >= 0 ? medStr.substring(0, index) : medStr;
        } else {
            return simpleDate.format(date);
        }
    }

    /*
   * 提醒里显示的时间
   * */
    public static String getFeedTime(Date date) {
        // 显示的时间文本
        String timeText = new String();
        // A null date returns the empty string.
        if (date != null) {
            Calendar currentDate = Calendar.getInstance();
            Calendar previousDate = Calendar.getInstance();
            previousDate.setTime(date);

            // Holds hours, minutes and seconds elapsed up to now; a date in the future yields all
            // zeros.
            int[] diffTime = getFeedTimeDiff(System.currentTimeMillis() - date.getTime());

            // Any earlier calendar year gives the full date, even when only hours have passed
            // across the new year.
            if (currentDate.get(Calendar.YEAR) - previousDate.get(Calendar.YEAR) > 0) {
                timeText = TimeFormatter.getString(date.getTime(), "yyyy-MM-dd");
            } else if (((currentDate.get(Calendar.MONTH) - previousDate.get(Calendar.MONTH) > 0) && (diffTime[0] > 48))
                    || (currentDate.get(Calendar.DAY_OF_MONTH)
                    - previousDate.get(Calendar.DAY_OF_MONTH) > 2)) {
                // Month-day is used when the month differs and more than 48 hours have passed, or
                // when today's day-of-month exceeds the earlier one by more than 2; for example,
                // the 10th against the 7th gives 3.
                timeText = TimeFormatter.getString(date.getTime(), "MM-dd");
            } else {
                // 逐日推进比较，跨月时也能识别昨天/前天
                previousDate.add(Calendar.DAY_OF_MONTH, 1);
                // Advancing the earlier date by one day carries over month ends: an earlier 31st
                // becomes the 1st, which matches a current 1st, so the result is yesterday.
                if (currentDate.get(Calendar.DAY_OF_MONTH) == previousDate.get(Calendar.DAY_OF_MONTH)) {
                    timeText = ApplicationConfig.getInstance().getContext().getString(R.string.info_time_yesterday);
                } else {
                    // This second step puts previousDate two days after the original; if neither
                    // step matches, the date shares today's day-of-month and relative hours or
                    // minutes are shown.
                    previousDate.add(Calendar.DAY_OF_MONTH, 1);
                    if (currentDate.get(Calendar.DAY_OF_MONTH) == previousDate.get(Calendar.DAY_OF_MONTH)) {
                        timeText = ApplicationConfig.getInstance().getContext()
                                .getString(R.string.info_time_thedaybefore_yesterday);
                    } else if (diffTime[0] > 0) {
                        // At least one whole hour has passed; diffTime[0] is the format argument,
                        // so 150 minutes gives {2, 30, 0} and passes 2.
                        timeText = ApplicationConfig.getInstance().getContext()
                                .getString(R.string.info_time_hours_ago, diffTime[0]);
                    } else if (diffTime[1] > 0) {
                        // Under an hour but at least one whole minute; the minute count is the
                        // format argument.
                        timeText = ApplicationConfig.getInstance().getContext()
                                .getString(R.string.info_time_minutes_ago, diffTime[1]);
                    } else {
                        // Under one minute, which includes future dates because their differences
                        // are clamped to zero.
                        timeText = ApplicationConfig.getInstance().getContext()
                                .getString(R.string.info_time_minutes_before);
                    }
                }
            }
        }

        return timeText;
    }

    /**
     * Splits a millisecond span into whole hours, leftover minutes and leftover seconds, with
     * hours not capped at 24; 5,430,000 ms is 5430 s, giving hour 1, remainder 1830, minute 30 and
     * second 30, so {1, 30, 30}.
     */
    public static int[] getFeedTimeDiff(long time) {
        // 时间差返回值
        int[] timeDiff = new int[3];

        // 相距的秒数
        long seconds = time / 1000;

        // 秒取余数
        long leaveSecond = seconds % 3600;

        // 时
        long hour = seconds / 3600;
        // 分
        long minute = leaveSecond / 60;
        // 秒
        long second = leaveSecond % 60;

        // A negative span gives negative quotients and remainders, because Java keeps the sign, so
        // each part is clamped to zero.
        timeDiff[0] = (int) Math.max(hour, 0);
        timeDiff[1] = (int) Math.max(minute, 0);
        timeDiff[2] = (int) Math.max(second, 0);

        return timeDiff;
    }


    /*-----------------------------------------------------------------------------*/
    /*-------------------评论-----------------------------------------*/
    /*-----------------------------------------------------------------------------*/

    /*
   *
   * @目的 被回复的人
   * */
    public static ArrayList<FindAtOrReplyVo> getReplyUserList(CharSequence originalString) {

        // The lazy group ends each match at the nearest closing triple pipe; each entry keeps the
        // whole marker with its start and exclusive end offsets in originalString.
        ArrayList<FindAtOrReplyVo> mAtList = new ArrayList<>();
        Pattern pattern = Pattern.compile(
                "\\|\\|\\|" + JBInterceptor.getInstance().getSchema() + "(replyUser)(.*?)\\|\\|\\|");
        Matcher matcher = pattern.matcher(originalString);
        while (matcher.find()) {
            FindAtOrReplyVo atOrReplayVo = new FindAtOrReplyVo();
            atOrReplayVo.setString(matcher.group());
            atOrReplayVo.setStart(matcher.start());
            atOrReplayVo.setEnd(matcher.end());
            mAtList.add(atOrReplayVo);
        }
        return mAtList;
    }

    /*
   *
   * @目的 被提到的人
   * */
    public static ArrayList<FindAtOrReplyVo> getAtUserList(CharSequence originalString) {

        // Same scan as getReplyUserList, but only for atUser markers.
        ArrayList<FindAtOrReplyVo> mAtList = new ArrayList<>();
        Pattern pattern = Pattern.compile(
                "\\|\\|\\|" + JBInterceptor.getInstance().getSchema() + "(atUser)(.*?)\\|\\|\\|");
        Matcher matcher = pattern.matcher(originalString);
        while (matcher.find()) {
            FindAtOrReplyVo atOrReplayVo = new FindAtOrReplyVo();
            atOrReplayVo.setString(matcher.group());
            atOrReplayVo.setStart(matcher.start());
            atOrReplayVo.setEnd(matcher.end());
            mAtList.add(atOrReplayVo);
        }
        return mAtList;
    }

    public static void setAtOrReplySpan(SpannableString mSpannableString, final Context context, CharSequence s,
                                        int color) {

        // Offsets come from s and are applied to mSpannableString, so both must hold the same
        // text.
        ArrayList<FindAtOrReplyVo> mAtList = getSchemaUrlList(s);

        if (!mAtList.isEmpty()) {
            for (int i = 0; i < mAtList.size(); i++) {
                // When any marker is present, bare schema links in the same text get no URLSpan,
                // because that branch is skipped.
                setAtOrReplySpanColor(mSpannableString, context, mAtList.get(i).getString(), mAtList.get(i).getStart(),
                        mAtList.get(i).getEnd(), color, -1);
            }
        } else {
            ArrayList<FindAtOrReplyVo> mLinkList = getSchemaUrlLinkList(s);
            setLanlarexLinkSpan(mSpannableString, mLinkList);
        }
    }

    /**
     * The alternation finds both marker kinds in one pass, in order of position, and group 1 holds
     * which kind matched.
     */
    public static ArrayList<FindAtOrReplyVo> getSchemaUrlList(CharSequence originalString) {

        ArrayList<FindAtOrReplyVo> mAtList = new ArrayList<>();
        Pattern pattern = Pattern.compile(
                "\\|\\|\\|" + JBInterceptor.getInstance().getSchema() + "(atUser|replyUser)(.*?)\\|\\|\\|");
        Matcher matcher = pattern.matcher(originalString);
        while (matcher.find()) {
            FindAtOrReplyVo atOrReplayVo = new FindAtOrReplyVo();
            atOrReplayVo.setString(matcher.group());
            atOrReplayVo.setStart(matcher.start());
            atOrReplayVo.setEnd(matcher.end());
            mAtList.add(atOrReplayVo);
        }
        return mAtList;
    }

    public static ArrayList<FindAtOrReplyVo> getSchemaUrlLinkList(CharSequence originalString) {

        ArrayList<FindAtOrReplyVo> mLinkList = new ArrayList<>();
        // The character class includes the range from '/' to '~', so a link runs on through ?, =,
        // : and | and stops at whitespace, a comma or non-ASCII text; a lone schema with no tail
        // also matches.
        Pattern pattern = Pattern.compile(JBInterceptor.getInstance().getSchema() + "([a-zA-Z0-9\\\\&%_\\\\./-~-]*)?");
        Matcher matcher = pattern.matcher(originalString);
        while (matcher.find()) {
            FindAtOrReplyVo atOrReplayVo = new FindAtOrReplyVo();
            atOrReplayVo.setString(matcher.group());
            atOrReplayVo.setStart(matcher.start());
            atOrReplayVo.setEnd(matcher.end());
            mLinkList.add(atOrReplayVo);
        }
        return mLinkList;
    }

    private static void setLanlarexLinkSpan(SpannableString mSpannableString, ArrayList<FindAtOrReplyVo> list) {

        for (int i = 0; i < list.size(); i++) {
            String schemaUrl = list.get(i).getString();
            // The matched text itself becomes the span's URL, over the same offsets it was found
            // at.
            URLSpan mUrlSpan = new URLSpan(schemaUrl);
            mSpannableString.setSpan(mUrlSpan, list.get(i).getStart(), list.get(i).getEnd(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * atReplyStr must be a whole marker as returned by getSchemaUrlList; backgroundColor is not
     * read here, and the colour comes from a fixed resource, not the color argument.
     */
    public static void setAtOrReplySpanColor(Spannable spannable, final Context context, String atReplyStr, int start,
                                             int end, int color, int backgroundColor) {

        // Strips the three-character delimiter from each end; input shorter than six characters
        // throws StringIndexOutOfBoundsException.
        String str = atReplyStr.substring(3);
        str = str.substring(0, str.length() - 3);
        // Keys missing from the parsed map leave the matching UserVo fields unset.
        HashMap<String, String> map = JBInterceptor.getInstance().getUrlParameter(str);
        final UserVo userVo = new UserVo();
        if (map.containsKey("userId")) {
            // A non-numeric userId throws NumberFormatException here, before any span is set.
            userVo.setId(Integer.valueOf(map.get("userId")));// id
        }
        if (map.containsKey("mobile")) {
            userVo.setMobile(map.get("mobile"));// 手机号
        }
        if (map.containsKey("userName")) {
            userVo.setRealname(map.get("userName")); // 名称
        }

        // atUser is tested first, so a string containing both words gets the mention style; a
        // string containing neither gets no span.
        if (str.contains("atUser")) {

            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setColor(context.getResources().getColor(R.color.uw_text_color_blue));
            // A mention shows "@" before the real name, while a reply shows the name alone.
            textSpanVo.setReplice("@" + userVo.getRealname());
            textSpanVo.setUserVo(userVo);
            TextSpan textSpan = new TextSpan(textSpanVo);
            // userVo is final so that the listener can capture it; a click opens the "profile"
            // target with the user id as the uid extra.
            textSpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", userVo.getId());
                    JBInterceptor.getInstance().nativeImpWithSchema(context, "profile", intent);
                }
            });
            // The span covers the whole raw marker from start to end, delimiters included.
            spannable.setSpan(textSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (str.contains("replyUser")) {

            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setColor(context.getResources().getColor(R.color.uw_text_color_blue));
            textSpanVo.setReplice(userVo.getRealname());
            textSpanVo.setUserVo(userVo);
            TextSpan textSpan = new TextSpan(textSpanVo);
            textSpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", userVo.getId());
                    JBInterceptor.getInstance().nativeImpWithSchema(context, "profile", intent);
                }
            });
            spannable.setSpan(textSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

}
