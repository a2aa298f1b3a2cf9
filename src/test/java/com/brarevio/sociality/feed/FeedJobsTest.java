/*
 * Drives the feed screens end to end the way a user would. Each test logs in as one account, opens
 * screens through start or square, types into fields and clicks views, then calls
 * AppTestRunner.settle so queued work finishes before it reads results from the views or from the
 * backend rows. Calling login between steps lets one test check what the author, another user and,
 * going by the last test's name, a site admin each see of the same post. Activities that a click
 * launches are read from the launching activity's shadow and started by hand, so each move between
 * screens is explicit.
 */
package com.brarevio.sociality.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.desk.Screens;

import com.brarevio.loginpersonal.Steps;
import com.google.gson.JsonObject;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.TestBackend;
import com.welvaza.client.social.FindAtUserListActivity;
import com.welvaza.client.social.GroupCreateNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.brarevio.sociality.SocialScreens.find;
import static com.brarevio.sociality.SocialScreens.square;
import static com.brarevio.sociality.SocialScreens.layout;
import static com.brarevio.sociality.SocialScreens.login;
import static com.brarevio.sociality.SocialScreens.main;
import static com.brarevio.sociality.SocialScreens.rowOf;
import static com.brarevio.sociality.SocialScreens.start;
import static com.brarevio.sociality.SocialScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed jobs through their screens against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class FeedJobsTest {

    /**
     * Finds the feed entry that shows the given text and asks rowOf for the row holding the like
     * handler, so callers read the like count and reply lines of that one post. A missing post
     * fails here, with the text in the message, instead of as a null pointer later on.
     */
    private static View feedRow(Activity list, String text) {
        TextView content = find(list, text);
        assertNotNull("post not in the feed: " + text, content);
        return rowOf(content, R.id.tv_feed_item_handler_like);
    }

    @Test
    public void aPostAppearsInTheFeedAndAnotherUserCommentsAndLikesIt() throws Exception {
        // The first account writes the post, so the comment and like that follow come from a
        // different user.
        login("13800000000");
        main();
        // The text passed through unique is the only key later used to find this post in the feed
        // and in the backend rows.
        String text = unique("Bike to lend this weekend");
        Intent post = new Intent(RuntimeEnvironment.getApplication(), FeedPostActivity.class);
        post.putExtra("feed_type", 1);
        FeedPostActivity poster = start(FeedPostActivity.class, post);
        ((EditText) poster.findViewById(R.id.et_feed_post_detail)).setText(text);
        assertTrue(poster.findViewById(R.id.tv_feed_post_publish).performClick());
        // settle waits out queued work before the feed is read; reading earlier could miss the new
        // post.
        AppTestRunner.settle(3000);

        Activity list = square("Feed");
        View row = feedRow(list, text);
        // A new post shows the like label string and not a count, which is what the later "1"
        // checks are compared against.
        assertEquals(list.getString(R.string.feed_like), ((TextView) row.findViewById(R.id.tv_feed_item_handler_like)).getText().toString());
        assertTrue(row.performClick());
        // The click only records the detail intent on the shadow; the test starts that intent
        // itself so the same intent can be reused under another account.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull("the post opens no detail", open);
        assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());

        // Switching accounts before the detail opens makes the comment and like come from a user
        // who is not the author.
        login("13700000000");
        FeedDetailActivity detail = start(FeedDetailActivity.class, open);
        ((EditText) detail.findViewById(R.id.et_feed_detail_input)).setText("Count me in");
        assertTrue(detail.findViewById(R.id.tv_feed_detail_send).performClick());
        AppTestRunner.settle(2000);
        // layout runs over the detail before find, so the newly listed comment is searched among
        // the current views.
        layout(detail);
        assertNotNull("the comment is not listed", find(detail, "Count me in"));
        // the reply rows sit below the post's header: a click on one's own comment offers delete only
        View comment = find(detail, "Count me in");
        // The match is the text view itself; walking up the parents reaches the clickable row that
        // owns the click handler, and the loop relies on some ancestor being clickable.
        while (!comment.isClickable()) {
            comment = (View) comment.getParent();
        }
        assertTrue(comment.performClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("no menu for the comment", menu);
        layout(menu.getWindow().getDecorView());
        assertNotNull(find(menu.getWindow().getDecorView(), detail.getString(R.string.reply_detail_delete)));
        assertNull(find(menu.getWindow().getDecorView(), detail.getString(R.string.reply_detail)));
        // The menu is closed so it no longer sits over the detail when the like is clicked.
        menu.dismiss();
        TextView like = (TextView) detail.findViewById(R.id.tv_feed_item_handler_like);
        assertTrue(like.performClick());
        AppTestRunner.settle(2000);
        // The like label turns from the like string into a count once the like has gone through.
        assertEquals("1", like.getText().toString());

        // the counts reach the feed that the author sees
        login("13800000000");
        // Back as the author, a freshly opened feed shows whether the count and the reply reached
        // the list.
        row = feedRow(square("Feed"), text);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_feed_item_handler_like)).getText().toString());
        String reply = ((TextView) row.findViewById(R.id.tv_feed_item_reply_1)).getText().toString();
        // Only the end is compared because the reply line may carry other text before the comment.
        assertTrue(reply, reply.endsWith("Count me in"));

        // the post is gone on the server: a failed unlike leaves the like as it was
        for (Object p : TestBackend.get().rows("posts")) { // rows of the backend's own class loader
            // remove is looked up on the backend's runtime class, with the row's runtime class as
            // the parameter type, and then invoked. The post disappears on the server while the
            // open detail screen still shows it.
            if (p.toString().contains(text)) TestBackend.get().getClass().getMethod("remove", String.class, p.getClass()).invoke(TestBackend.get(), "posts", p);
        }
        // The liker logs in again, so the next click on the still-open detail is an unlike by the
        // same user.
        login("13700000000");
        assertTrue(detail.findViewById(R.id.tv_feed_item_handler_like).performClick());
        AppTestRunner.settle(2000);
        layout(detail);
        // The count stays at 1 after the failed request and does not drop to 0 on the screen.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_feed_item_handler_like)).getText().toString());
    }

    /**
     * Returns every TextSpan across the whole text and fails the test first if the text carries no
     * spans at all; an empty array means spanned text with no mentions.
     */
    private static TextSpan[] mentions(CharSequence text) {
        assertTrue("the text holds no spans", text instanceof Spanned);
        return ((Spanned) text).getSpans(0, text.length(), TextSpan.class);
    }

    @Test
    public void aCommunityPostMentionsTheUserPickedAfterAnAtSignAndThatUserSeesTheMention() throws Exception {
        login("13700000000");
        Activity home = main();
        // Routing by the schema name records the start intent on home instead of showing the
        // screen, so the intent is read back and started by hand.
        JBInterceptor.getInstance().nativeImpWithSchema(home, "CreateInfo");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull("the CreateInfo route opened nothing", open);
        GroupCreateNewsActivity post = start(GroupCreateNewsActivity.class, open);
        // The preselected group name is kept so the test can later check that the feed shows it.
        String group = ((TextView) post.findViewById(R.id.group_name_selected)).getText().toString();
        EditText edit = (EditText) post.findViewById(R.id.feed_create_edit);
        String text = unique("Welcome aboard");
        // a picture from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(post.findViewById(R.id.feed_create_plus_layout).performClick());
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.uw_down_dialog_list)).performItemClick(null, 1, 1);
        File picture = new File(post.getCacheDir(), "post.png");
        // A 40 by 40 PNG is written to the cache directory so the returned Uri points at a real
        // file, whose length is later compared with the stored upload.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the file Uri back as if the activity the dialog started had returned
        // it.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppTestRunner.settle(1000);
        // Typing text and a space first shows that plain characters start no activity, so the
        // picker that opens next is caused by the @ alone.
        edit.getText().append(text + " ");
        assertNull("a plain character opened the picker", shadowOf(post).getNextStartedActivity());
        edit.getText().append("@");
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertNotNull("typing @ opened no picker", pick);
        assertEquals(FindAtUserListActivity.class.getName(), pick.getComponent().getClassName());

        FindAtUserListActivity picker = start(FindAtUserListActivity.class, pick);
        ((EditText) picker.findViewById(R.id.et_search_name)).setText("Li");
        AppTestRunner.settle(2000);
        layout(picker);
        View user = find(picker, "Li Lei");
        assertNotNull("the search did not offer Li Lei", user);
        while (!user.isClickable()) {
            user = (View) user.getParent();
        }
        assertTrue(user.performClick());
        // Picking a user finishes the picker, and its result intent is then delivered to the post
        // screen as the answer to the same pick intent.
        assertTrue(picker.isFinishing());
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the "@" is replaced by one span for the picked user, shown as "@Li Lei"
        Editable typed = edit.getText();
        TextSpan[] spans = mentions(typed);
        assertEquals(1, spans.length);
        assertEquals(10001, spans[0].getTextSpanVo().getUserVo().getId());
        assertEquals("@Li Lei", spans[0].getTextSpanVo().getReplice());
        // The span ends at the end of the text, so the mention took the place of the trailing @
        // and was not inserted anywhere else.
        assertEquals(typed.length(), typed.getSpanEnd(spans[0]));
        assertFalse("the @ is left beside the mention", typed.toString().contains(" @"));
        assertTrue(post.findViewById(R.id.head_right_layout).performClick());
        AppTestRunner.settle(2000);
        // The post screen finishing after settle is the sign that the send went through.
        assertTrue("the post was not sent", post.isFinishing());
        // its picture is stored by the backend
        JsonObject sent = null;
        // The last backend post whose content starts with the text is kept; if none matches, sent
        // stays null and the next line throws.
        for (JsonObject p : Screens.rows("posts")) if (p.get("content").getAsString().startsWith(text)) sent = p;
        // The size that Steps.download gives for the stored image key must equal the local file's
        // length.
        assertEquals(picture.length(), Steps.download(sent.get("imgKeys").getAsString()));

        // the mentioned user finds it in the feed, with its group and the mention as a span
        login("13800000000");
        Activity list = square("Feed");
        TextView content = find(list.getWindow().getDecorView(), text, true);
        assertNotNull("the community post is not in the feed", content);
        // The feed rebuilds the mention as a span from the stored post, not as plain text.
        spans = mentions(content.getText());
        assertEquals(1, spans.length);
        assertEquals("@Li Lei", spans[0].getTextSpanVo().getReplice());
        assertNotNull("the post's group is not shown", find(list.getWindow().getDecorView(), group, true));
    }

    @Test
    public void aSiteAdminPinsAndDeletesAPostThatAnotherUserCannotTouch() {
        // This fixed text belongs to a post the backend already holds, since this test publishes
        // nothing.
        String text = "The roof terrace is open again this week.";
        login("13800000000");
        Activity list = square("Feed");
        assertTrue(feedRow(list, text).performClick());
        Intent open = shadowOf(list).getNextStartedActivity();
        FeedDetailActivity detail = start(FeedDetailActivity.class, open);
        // The first account is shown no header menu on this post.
        assertEquals("another user's post offers a menu", View.GONE, detail.findViewById(R.id.head_right_image).getVisibility());

        login("13700000000");
        detail = start(FeedDetailActivity.class, open);
        // The second account sees the header menu on the same post.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.head_right_image).getVisibility());
        assertTrue(detail.findViewById(R.id.head_right_image).performClick());
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(menu);
        assertNotNull(find(menu, detail.getString(R.string.info_top)));
        assertNotNull(find(menu, detail.getString(R.string.info_detail_delete)));
        // choose(0) picks the first entry of the open menu; the reopened menu showing the
        // cancel-pin label proves that entry pinned the post.
        Screens.choose(0);
        assertTrue(detail.findViewById(R.id.head_right_image).performClick());
        menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(menu);
        assertNotNull("the post was not pinned", find(menu, detail.getString(R.string.info_top_cancel)));
        // choose(1) picks the second entry. The detail finishing, and the post being absent from a
        // freshly opened feed, confirm the delete.
        Screens.choose(1);
        assertTrue("the deleted post stays open", detail.isFinishing());
        assertNull("the deleted post is still in the feed", find(square("Feed").getWindow().getDecorView(), text));
    }
}
