package cn.lanlarex.businessbase.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Linkify for the app's texts. The low four mask bits are Android's (web, email, phone, map);
 * the others mark links of the app's own schema and the |||&lt;schema&gt;atUser?...||| and
 * |||&lt;schema&gt;replyUser?...||| markers. 127 turns everything on.
 */
public class UWLinkify {

    public static final int WEB_URLS = Linkify.WEB_URLS;
    public static final int EMAIL_ADDRESSES = Linkify.EMAIL_ADDRESSES;
    public static final int PHONE_NUMBERS = Linkify.PHONE_NUMBERS;
    public static final int MAP_ADDRESSES = Linkify.MAP_ADDRESSES;
    /**
     * The app's bits start above Linkify.ALL (0x0F), so they never overlap Android's. ALL, 0x7F,
     * sets all seven bits.
     */
    public static final int SCHEMA_URLS = 0x10;
    public static final int AT_USERS = 0x20;
    public static final int REPLY_USERS = 0x40;
    public static final int ALL = 0x7F;

    /**
     * Group 1 is the marker kind and group 2 the query. The lazy .*? stops at the first closing
     * "|||", so two markers in one text stay separate.
     */
    private static final Pattern MARKER = Pattern.compile(
            "\\|\\|\\|[a-zA-Z][a-zA-Z0-9+.-]*://(atUser|replyUser)\\?(.*?)\\|\\|\\|");

    /**
     * Adds the links chosen by mask to text; textView gives the context (colours, click target).
     * Android's links found inside a marker are dropped again.
     */
    public static boolean addLinks(Spannable text, int mask, TextView textView) {
        if (text == null) {
            return false;
        }
        boolean found = false;
        if ((mask & Linkify.ALL) != 0) {
            found = Linkify.addLinks(text, mask & Linkify.ALL);
        }
        if ((mask & SCHEMA_URLS) != 0) {
            found |= addSchemaLinks(text);
        }
        // textView must be non-null whenever text is non-null.
        Context context = textView.getContext();
        Matcher m = MARKER.matcher(text);
        while (m.find()) {
            // URL spans are removed before the mask check, so links inside a marker are dropped
            // even when that marker kind is switched off.
            for (URLSpan span : text.getSpans(m.start(), m.end(), URLSpan.class)) {
                text.removeSpan(span);
            }
            boolean at = "atUser".equals(m.group(1));
            if ((mask & (at ? AT_USERS : REPLY_USERS)) == 0) {
                continue;
            }
            // The span covers the whole marker, delimiters included, so the replacement hides all
            // of it.
            text.setSpan(createUserSpan(context, m.group(), at), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found;
    }

    /**
     * A span that shows a marker as "@name" (at) or "name" (reply) and opens the user's profile.
     */
    public static TextSpan createUserSpan(final Context context, String marker, boolean at) {
        // Strips the three-character "|||" at each end; MARKER guarantees both are there.
        Uri uri = Uri.parse(marker.substring(3, marker.length() - 3));
        final UserVo userVo = new UserVo();
        try {
            // Integer.parseInt throws NumberFormatException for null too, so a missing userId also
            // leaves the id at 0.
            userVo.setId(Integer.parseInt(uri.getQueryParameter("userId")));
        } catch (NumberFormatException e) {
            // no usable id: the span still shows the name
        }
        userVo.setMobile(uri.getQueryParameter("mobile"));
        userVo.setRealname(uri.getQueryParameter("userName"));
        String name = userVo.getRealname() == null ? "" : userVo.getRealname();
        TextSpanVo vo = new TextSpanVo();
        vo.setSrc(marker);
        vo.setReplice(at ? "@" + name : name);
        vo.setColor(context.getResources().getColor(R.color.uw_text_color_blue));
        vo.setUserVo(userVo);
        TextSpan span = new TextSpan(vo);
        span.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Is 0 when the marker carried no usable id.
                intent.putExtra("uid", userVo.getId());
                JBInterceptor.getInstance().nativeImpWithSchema(context, "profile", intent);
            }
        });
        return span;
    }

    private static boolean addSchemaLinks(Spannable text) {
        String schema = JBInterceptor.getInstance().getSchema();
        if (schema == null || schema.length() == 0) {
            return false;
        }
        boolean found = false;
        // The schema is quoted so its characters match literally. The pattern is built on each
        // call from the current schema.
        Matcher m = Pattern.compile(Pattern.quote(schema) + "[a-zA-Z0-9&%_./=?#:~+-]*").matcher(text);
        while (m.find()) {
            // Markers are handled separately; a schema link inside one is skipped.
            if (m.start() >= 3 && "|||".contentEquals(text.subSequence(m.start() - 3, m.start()))) {
                continue;
            }
            text.setSpan(new URLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found;
    }
}
