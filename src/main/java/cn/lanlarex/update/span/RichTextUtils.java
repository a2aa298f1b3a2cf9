/*
 * Copies a styled text and swaps each span of one style type for a span made by a converter,
 * keeping the old span's start, end and flags. The converter gets both the old span and a click
 * listener, so a handler can be passed into every new span.
 */
package cn.lanlarex.update.span;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class RichTextUtils {


    public interface SpanConverter<A extends CharacterStyle, B extends CharacterStyle> {
        @NonNull
        B convert(@NonNull A span, YourCustomClickableSpan.OnClickListener listener);
    }


    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceAll(@NonNull Spanned originalSpan, @NonNull Class<A> typeClass, @NonNull SpanConverter<A, B> converter, YourCustomClickableSpan.OnClickListener listener) {
        SpannableString spannableText = new SpannableString(originalSpan);
        int length = spannableText.length();
        A[] spans = spannableText.getSpans(0, length, typeClass);
        for (A span : spans) {
            // Position and flags are read before removeSpan, since a removed span no longer
            // reports them.
            int spanStart = spannableText.getSpanStart(span);
            int spanEnd = spannableText.getSpanEnd(span);
            int spanFlags = spannableText.getSpanFlags(span);
            spannableText.removeSpan(span);
            spannableText.setSpan(converter.convert(span, listener), spanStart, spanEnd, spanFlags);
        }
        return spannableText;
    }
}
