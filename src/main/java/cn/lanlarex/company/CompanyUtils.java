/*
 * Static helpers for company screens. They inflate one label view for each comma-separated label,
 * truncate text and append an inline icon, pick a display name for a user and mask a mobile
 * number, and format a timestamp as a date. Each method works only on its arguments, and
 * getUserName falls back to getPswMobile.
 */
package cn.lanlarex.company;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyUtils {


    /**
     * 工具类
     *
     * @param activity       activity
     * @param realLabels     datas
     * @param mLabelViewType type
     */
    public static List<View> getLabelsByType(Activity activity, String realLabels, int mLabelViewType) {
        // Returns null, not an empty list, when the activity is null or finishing or when there
        // are no labels, so callers must check for null.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(realLabels)) {
            return null;
        }
        List<View> views = new ArrayList<>();
        String[] stringDatas;
        // Splits on commas, e.g. "a,b" gives two label views. String.split drops trailing empty
        // parts, so "a,b," also gives two, but an empty part in the middle, as in "a,,b", still
        // gets its own empty label.
        if (realLabels.contains(",")) {
            stringDatas = realLabels.split(",");
        } else
            stringDatas = new String[]{realLabels};

        for (String data : stringDatas) {
            // mLabelViewType is used as a layout resource id. That layout must contain a TextView
            // with id company_label, or the setText call throws NullPointerException.
            View view = LayoutInflater.from(activity).inflate(mLabelViewType, null);

            ((TextView) view.findViewById(R.id.company_label)).setText(data);
            views.add(view);
        }
        return views;
    }

    @NonNull
    public static SpannableStringBuilder getSpannableStringWithIcon(Context context, TextPaint pen, int width, String original, int res) {
        String appendEllipsize = "img";

        original = TextUtils.ellipsize(original,
                pen, width - (int) pen.getTextSize() * 2, TextUtils.TruncateAt.END).toString();

        original = (String) TextUtils.concat(original, " ");

        int finalStringLength = original.length();
        int finalTargetLength = finalStringLength + appendEllipsize.length();
        SpannableStringBuilder spanStr = new SpannableStringBuilder(original + appendEllipsize);
        Drawable drawable = context.getResources().getDrawable(res);

        // ImageSpan draws the drawable within its bounds; without setBounds the bounds stay empty
        // and the icon would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 为了显示图文混排效果，其实只是把图片作为一个文本，通过ImageSpan设置，只是图片是图像而已
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spanStr.setSpan(span, finalStringLength, finalTargetLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }



    /**
     * Returns the real name when one is set, otherwise the masked mobile, and an empty string for
     * a null user.
     */
    public static String getUserName(UserVo userVo){
        if (userVo == null) return "";
        if (TextUtils.isEmpty(userVo.getRealname())){
            return getPswMobile(userVo.getMobile());
        }
        return userVo.getRealname();
    }

    /**
     * 手机加密
     *
     * @param mobile mobile
     * @return start end
     */
    public static String getPswMobile(String mobile) {

        if (TextUtils.isEmpty(mobile))
            return "";
        if (mobile.length() <= 6)
            return mobile;
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mobile.length(); ++index) {
            char character = mobile.charAt(index);
            if (index < 1 || index >= mobile.length() - 1)
                sb.append(character);
            else {
                sb.append('*');
            }
        }
        return sb.toString();
    }


    /**
     * Formats epoch milliseconds as yyyy/MM/dd in the device's default time zone and locale, using
     * a new formatter on each call.
     */
    public static String stringToDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }



}
