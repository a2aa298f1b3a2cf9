/*
 * Checks how MediaShareActivity ends for each share channel. share() builds the screen from an
 * intent and finds a channel's row by that name's index in the R.array.share strings. It taps that
 * row and waits. The first test gets its intent from WebActivity's header button and reuses it for
 * three fresh screens: wechat, qq and copy_share. It checks each one's finishing state, its result
 * code and its toast or clipboard. The second test builds the intent directly with only a URL. It
 * checks that "more" finishes the screen and starts an ACTION_SEND carrying the URL as text.
 */
package com.welvaza.client.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.lanlarex.businessbase.http.HttpConstant;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a web page: the share screen hands the page to the SDK stand-ins and ends on its own answer to them. */
@RunWith(AppTestRunner.class)
public class MediaShareActivityTest {

    /** Opens the share screen and taps the channel of this name. */
    private static MediaShareActivity share(Intent intent, String channel) {
        MediaShareActivity share = Robolectric.buildActivity(MediaShareActivity.class, intent).setup().get();
        AppTestRunner.settle(500);
        RecyclerView list = share.findViewById(R.id.recycleView);
        // If the channel name is not in the array, indexOf gives -1. No view holder is then found,
        // and the click on the next line throws.
        int position = Arrays.asList(share.getResources().getStringArray(R.array.share)).indexOf(channel);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The wait after the tap lets the channel's work and any finish or toast happen before the
        // caller's assertions.
        AppTestRunner.settle(1000);
        return share;
    }

    @Test
    public void shareEndsOnTheScreensAnswer() {
        String page = HttpConstant.UW_BASE_URL + "views/news.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", page)).setup().get();
        AppTestRunner.settle(1000);
        ShellSteps.started(null);
        // The header's right button on WebActivity opens the share screen. The intent it starts
        // carries the page URL as "url".
        web.findViewById(R.id.head_right_layout).performClick();
        Intent intent = ShellSteps.started(MediaShareActivity.class);
        assertEquals(page, intent.getStringExtra("url"));

        // WeChat is absent: the screen says so and closes without a result.
        MediaShareActivity wechat = share(intent, "wechat");
        assertTrue(wechat.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wechat).getResultCode());
        // The toast is the app's not-installed message, and the screen's result stays
        // RESULT_CANCELED.
        assertEquals(wechat.getString(R.string.errcode_isWXAppInstalled), ShadowToast.getTextOfLatestToast());

        // QQ answers cancelled: the screen reports a failed share and closes.
        MediaShareActivity qq = share(intent, "qq");
        assertTrue(qq.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qq).getResultCode());
        // A cancelled answer also yields RESULT_CANCELED, but with the share-failed toast instead.
        assertEquals(qq.getString(R.string.copy_share_failed), ShadowToast.getTextOfLatestToast());

        // "Copy link" stays on the screen with the page's link on the clipboard.
        MediaShareActivity copy = share(intent, "copy_share");
        assertFalse(copy.isFinishing());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                copy.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds exactly the shared page URL.
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreSharesThePagesLinkAsTextWhenThePageHasNoTitle() {
        String page = HttpConstant.UW_BASE_URL + "views/news.html";
        // Unlike the test above, this intent carries only "url" and no page title.
        MediaShareActivity more = share(new Intent(RuntimeEnvironment.getApplication(), MediaShareActivity.class)
                .putExtra("url", page), "more");
        assertTrue(more.isFinishing());
        Intent sent = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // With no title, the sent text is the bare page URL.
        assertEquals(page, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
