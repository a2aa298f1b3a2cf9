/*
 * Static helpers for text shown in the UI. They build colored and icon spans, format money and
 * floor numbers, and mask phone numbers. They also build an @-mention marker, pick display names
 * from a `UserVo`, and check or compare strings. The methods keep no state and each stands alone.
 */
package com.brarevio.loginpersonal.ui.login.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    public static CharSequence getHighLighText(CharSequence content, int start, int end, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        // EXCLUSIVE_INCLUSIVE lets text inserted at `end` take the color too; `start` and `end`
        // must lie within `content`.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static int isNoindexOf(String str, String ch) {
        if (str != null) {
            return str.indexOf(ch);
        }
        // A null string gives 0, the same as a match at the first index, while a missing substring
        // gives -1.
        return 0;
    }

    /**
     * Fewer decimals are padded: 5 gives "5.00"; null gives an empty string.
     */
    public static String getBigDecimal(BigDecimal bigDecimal) {
        if (bigDecimal != null) {
            // Values with more than two decimals are rounded half up, e.g. 1.235 gives "1.24".
            return bigDecimal.setScale(2/*保留几位小数*/, RoundingMode.HALF_UP).toString();
        }
        return "";
    }

    /**
     * 构建@的Url
     * @param userVo 用户信息
     */
    public static String buildAtString(UserVo userVo){
        if(userVo != null && userVo.getId()>0){
            StringBuilder builder = new StringBuilder();
            builder.append("|||urwork://atUser?");
                builder.append("userId").append("=").append(userVo.getId()).append("&");
                builder.append("userName").append("=").append(userVo.getRealname()).append("&");
                builder.append("mobile").append("=").append(userVo.getMobile());
            builder.append("|||");
            return  builder.toString();
        }

        return "";
    }

    /**
     * 手机脱敏处理
     */
    public static String getPswMobile(String mobile){
        if(TextUtils.isEmpty( mobile))return "";
        // Numbers of six characters or fewer are returned unmasked.
        if (mobile.length() <=6) return mobile;

        StringBuilder mobileBuilder = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char c = mobile.charAt(i);
            // Keeps only the first and last characters: "13812345678" becomes "1*********8".
            if (i >= 1 && i < mobile.length() - 1) {
                mobileBuilder.append('*');
            } else {
                mobileBuilder.append(c);
            }
        }
        return mobileBuilder.toString();
    }

    public static String getUserName(UserVo userVo){
        if(userVo == null)return "";
        String userName = "";
        // An empty real name falls back to the masked mobile, unlike `getUserNameVisible`, which
        // shows it in full.
        if(TextUtils.isEmpty(userVo.getRealname())){
            userName =  getPswMobile(userVo.getMobile());
        }else{
            userName =  userVo.getRealname();
        }
        return userName ;
    }

    /**
     * 返回真实姓名，没有时返回完整手机号
     */
    public static String getUserNameVisible(UserVo userVo){
        if(userVo != null){
            if(TextUtils.isEmpty(userVo.getRealname())){
                return userVo.getMobile();
            }else{
               return  userVo.getRealname();
            }
        }
        return "";
    }

    /**
     * 获取TextView的高
     */
    public static int getTextViewHeight(TextView textView){
        Layout layout = textView.getLayout();
        // Before the view has been laid out there is no Layout, and 0 is returned.
        if(layout != null){
            // The top of the line after the last is the text height; the compound paddings add the
            // padding and any drawable space above and below.
            int height = layout.getLineTop(textView.getLineCount()) + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
            return height;
        }
        return 0;
    }

    /**
     * 字符串是否只含字母、数字或汉字
     */
    public static boolean getIsText(CharSequence charSequence){
        // The whole input must match, and the star lets an empty string match too.
        Pattern pattern = Pattern.compile("([A-Za-z0-9\\u4e00-\\u9fa5])*");
        Matcher matcher = pattern.matcher(charSequence);
        return matcher.matches();
    }

    /**
     * floor
     */
    public static String getFloor(int floor) {
        if (floor >= 0) {
            return floor + "";
        } else {
            // Negative floors are basement levels: -2 gives "B2", while 0 gives "0".
            return  "B" + Math.abs(floor);
        }
    }

    /**
     * unicode
     */
    public static final String charCount(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            // A BMP code point fits in one char, e.g. 65 gives "A".
            return String.valueOf((char) codePoint);
        } else {
            // Code points beyond the BMP become a surrogate pair, two chars long.
            return new String(Character.toChars(codePoint));
        }
    }

    public static boolean equals(CharSequence text1, CharSequence text2) {
        // ""和null视为相等
        if (text1 == null && text2 != null && text2.length() == 0) {
            return true;
        }

        if (text2 == null && text1 != null && text1.length() == 0) {
            return true;
        }

        // Apart from the empty-versus-null case, this is a content comparison in which two nulls
        // are equal.
        return TextUtils.equals(text1, text2);
    }
    
    @NonNull
    public static SpannableStringBuilder getSpannableStringWithIcon(Context context, TextPaint textPaint, int availableWidth, String text, int mSize) {
        // 为了使省略号不被图标挡住，ellipsize的时候预留出图标的宽度
        // 在最后面加一个空格，再加上用图标替换的占位文字
        text = TextUtils.concat(TextUtils.ellipsize(text, textPaint, availableWidth - (int) textPaint.getTextSize() * 2, TextUtils.TruncateAt.END), " ") + "img";
        // The span covers only the "img" placeholder: "Hello" becomes "Hello img", with indices 6
        // to 9.
        int firstIndex = text.length() - "img".length();
        int secondIndex = text.length();
        // 然后再加上需要替换的图片
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // img
        Drawable drawable1 = context.getResources().getDrawable(mSize);
        // The bounds must be set or the ImageSpan draws nothing.
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        ImageSpan imageSpan1 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
        spannableStringBuilder.setSpan(imageSpan1, firstIndex, secondIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 获得网络图片地址
     */
    public static String getImageFromWeb(String[] picUrls) {

        if (null == picUrls) {
            return "";
        } else {
            for (int i = 0; i < picUrls.length; i++) {
                // A null entry ends the search with an empty string, even if a later entry would
                // match.
                if (null == picUrls[i]) {
                    return "";
                }
                // The check ignores case, so ["a.txt", "b.JPG"] returns "b.JPG", the first entry
                // with an image extension.
                if (picUrls[i].toLowerCase().endsWith(".png") || picUrls[i].toLowerCase().endsWith(".jpg") || picUrls[i].toLowerCase().endsWith(".jpeg") || picUrls[i].toLowerCase().endsWith(".gif") || picUrls[i].toLowerCase().endsWith(".bmp") || picUrls[i].toLowerCase().endsWith(".webp")) {
                    return picUrls[i];
                }
            }
        }

        return "";
    }

}
