/*
 * Converter for RichTextUtils.replaceAll that turns each URLSpan into a YourCustomClickableSpan
 * with the same URL and the caller's listener.
 */
package cn.lanlarex.update.span;

import android.support.annotation.NonNull;
import android.text.style.URLSpan;

public class URLSpanConverter implements RichTextUtils.SpanConverter<URLSpan, YourCustomClickableSpan> {
    @NonNull
    @Override
    public YourCustomClickableSpan convert(@NonNull URLSpan span, YourCustomClickableSpan.OnClickListener listener) {
        return new YourCustomClickableSpan(span.getURL(), listener);
    }
}
