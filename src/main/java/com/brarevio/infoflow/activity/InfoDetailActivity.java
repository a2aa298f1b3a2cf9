/*
 * Hosts a post-detail screen where a subclass supplies the content fragment and the four request
 * Observables, and this activity owns the reply input bar and the header menu. The fragment hands
 * back the loaded post through onInfoReady, which stores it and decides whether the menu icon
 * shows. A tapped reply comes back through onShouldReply, which either offers to delete the user's
 * own reply or points the input at that reply. Sending builds one parameter map from the input
 * text, the reply target and the mention spans, and on success clears the bar and notifies the
 * fragment. Successful edits and deletes set flags that finish() turns into a result for the
 * caller.
 */
package com.brarevio.infoflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.businessbase.widget.AtOrReplyEditText;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.infoflow.R;
import com.brarevio.infoflow.fragment.InfoDetailFragment;
import com.brarevio.infoflow.holder.OnInfoShouldReplyListener;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.infoflow.models.InfoVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.Map;

import rx.Observable;

/**
 * The type parameters tie the fragment, post and reply models together, so fragment callbacks hand
 * back the same Info and Reply types this activity stores.
 */
public abstract class InfoDetailActivity<F extends InfoDetailFragment<Info, Reply>,
        Info extends InfoVo<Reply>, Reply extends InfoReplyVo> extends BaseActivity
        implements View.OnClickListener, InfoDetailFragment.OnInfoReadyListener<Info>, OnInfoShouldReplyListener<Reply>
{

    /**
     * Created by the subclass in initLayout and placed in fragment_context; later used for the
     * refresh callbacks and to read the final post data in finish.
     */
    F mContentFragment;

    ImageView mHeadRightImage;

    AtOrReplyEditText mEtDetailInput;
    TextView mEtDetailSend;

    /**
     * Post id from the "id" extra: the int extra is tried first with -1 as the absent marker, then
     * the same key is parsed as a string.
     */
    protected int mId;

    /**
     * Null until the fragment calls onInfoReady; isAdmin and isMyDemand return false while it is
     * null, so the menu icon stays hidden until the post arrives.
     */
    protected Info mInfoVo;
    /**
     * Reply currently being answered; null means the next send is a top-level comment. Reset to
     * null after a successful send.
     */
    protected Reply mReplyInfo;
    /**
     * Set after a successful send, top toggle or comment delete; isDelete is set only after the
     * post itself is deleted. Both are read only by finish.
     */
    protected boolean isEditFeed;
    protected boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1)
        {
            // Reached when the id was stored as a String extra, since getIntExtra then falls back
            // to the -1 default.
            mId = Integer.parseInt(getIntent().getStringExtra("id"));
        }
        // initLayout must run first because checkSend and checkMenu use the views it looks up; at
        // this point checkMenu hides the icon since mInfoVo is still null.
        initLayout();
        checkSend();
        checkMenu();
        setFilterViewByIds(new View[]{findViewById(R.id.feed_detail_edit_layout)});
    }

    @Override
    public void initLayout()
    {
        setHeadTitleStr(R.string.info_detail_title);
        mHeadRightImage = (ImageView) findViewById(R.id.head_right_image);
        mHeadRightImage.setImageResource(R.drawable.icon_detail_menu);

        mContentFragment = createInfoDetailFragment();
        // The fragment receives the activity's own extras, so it can read the post id and any
        // other launch data itself.
        mContentFragment.setArguments(getIntent().getExtras());
        mContentFragment.setOnInfoReadyListener(this);
        mContentFragment.setOnInfoShouldReplyListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_context, mContentFragment).commit();

        mEtDetailInput = (AtOrReplyEditText) findViewById(R.id.et_info_detail_input);
        mEtDetailSend = (TextView) findViewById(R.id.tv_info_detail_send);

        // The send button and the menu icon share onClick, which branches on the view id.
        for (int id : new int[]{R.id.tv_info_detail_send, R.id.head_right_image})
        {
            findViewById(id).setOnClickListener(this);
        }
        mEtDetailInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Only a single inserted character is examined, so pasting text that contains "@"
                // or deleting text never opens the picker; typing "@" at index 5 gives start 5,
                // count 1, end 6.
                if (count != 1)
                {
                    return;
                }
                int end = start + count;
                if (!TextUtils.equals(s.subSequence(start, end), "@"))
                {
                    return;
                }
                // remember where the "@" was typed so the picked user can replace it
                mAtStart = start;
                mAtEnd = end;
                // Opens the user picker for a result under request code 100, which
                // onActivityResult handles.
                JBInterceptor.getInstance().nativeImpWithSchema(InfoDetailActivity.this, "FindAtUser", null, REQUEST_FIND_AT_USER);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Re-evaluates the send button after every edit.
                checkSend();
            }
        });
    }
    private static final int REQUEST_FIND_AT_USER = 100;
    private int mAtStart;
    private int mAtEnd;

    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_info_detail_send)
        {
            send();
        } else if (id == R.id.head_right_image)
        {
            // Admins get the top and delete actions, everyone else only delete; the icon is
            // visible only for admins or the post's author.
            if (isAdmin())
            {
                showAdminDialog();
            } else
            {
                showMyDialog();
            }
        }
    }

    private void showAdminDialog()
    {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        // The first label follows the current top value: 0 shows the top action, any other value
        // the cancel action. Both items are then marked red.
        uwDownDialog.setStrs(getString(mInfoVo.getTop() == 0 ? R.string.info_top : R.string.info_top_cancel),
                getString(R.string.info_detail_delete));
        uwDownDialog.getRed().add(0);
        uwDownDialog.getRed().add(1);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == 0)
                {
                    topFeed();
                } else if (position == 1)
                {
                    deleteSnsNews();
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    private void showMyDialog()
    {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(getString(R.string.info_detail_delete));
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == 0)
                {
                    deleteSnsNews();
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    /**
     * Used instead of the reply flow when the tapped reply was written by the current user.
     */
    private void showDeleteComment(final Reply reply)
    {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(getString(R.string.info_detail_delete));
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == 0)
                {
                    deleteSnsComment(reply);
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }


    private void checkMenu()
    {
        findViewById(R.id.head_right_image).setVisibility(isAdmin() || isMyDemand() ? View.VISIBLE : View.GONE);
    }

    private boolean isAdmin()
    {
        UserVo userVo = UserVo.get(this);
        // Counts as admin when the logged-in user's manager field equals "sns", and only once the
        // post has loaded.
        return mInfoVo != null && userVo != null && TextUtils.equals(userVo.getManager(), "sns");
    }

    private boolean isMyDemand()
    {
        UserVo userVo = UserVo.get(this);
        // Compares the ids of the post's author and the logged-in user; false when the post, its
        // author or the user is missing.
        return mInfoVo != null && mInfoVo.getPostUser() != null && userVo != null && mInfoVo.getPostUser().getId() == userVo.getId();
    }

    @Override
    public void onInfoReady(Info infoVo)
    {
        this.mInfoVo = infoVo;
        checkMenu();
    }

    @Override
    public void onShouldReply(final Reply reply)
    {
        // A tapped reply authored by the current user opens the delete dialog instead of replying;
        // a null reply means answering the post itself.
        if (reply != null && (reply.getReplyUser().getId() == UserVo.get(this).getId()))
        {
            showDeleteComment(reply);
            return;
        }
        this.mReplyInfo = reply;
        // The hint names the reply author when a reply is targeted, otherwise it shows the generic
        // prompt.
        mEtDetailInput.setHint(reply == null ? getString(R.string.info_reply_write) : getString(R.string.info_detail_reply_sb, reply.getReplyUser().getRealname()));
        mEtDetailInput.requestFocus();
        KeyBoardUtils.openKeybord(mEtDetailInput, this);
        // Each call replaces the previous listener; returning false lets the fragment's own touch
        // handling go on after the keyboard is closed on ACTION_UP.
        mContentFragment.getView().setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    KeyBoardUtils.closeKeybord(mEtDetailInput, InfoDetailActivity.this);
                }
                return false;
            }
        });
    }

    private void checkSend()
    {
        // Send is enabled only for 1 to 500 characters counted before trimming, so an empty box or
        // 501 characters disables it; whitespace-only text passes here, but buildContentString
        // returns null for it.
        if (mEtDetailInput.getText().length() == 0 || mEtDetailInput.getText().length() > 500)
        {
            mEtDetailSend.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
            mEtDetailSend.setEnabled(false);
        } else
        {
            mEtDetailSend.setTextColor(getResources().getColor(R.color.base_theme_color));
            mEtDetailSend.setEnabled(true);
        }
    }

    private void send()
    {
        http(getSendSnsCommentApi(buildParams()), String.class, mEtDetailSend, new INewHttpResponse<String>()
        {
            @Override
            public void onResponse(String s)
            {
                KeyBoardUtils.closeKeybord(mEtDetailInput, InfoDetailActivity.this);
                ToastUtil.show(InfoDetailActivity.this, R.string.info_detail_reply_success);
                mEtDetailInput.setHint(R.string.info_reply_write);
                // Resets the reply target and the text so the next send starts as a top-level
                // comment with an empty box, which checkSend then disables.
                mReplyInfo = null;
                mEtDetailInput.setText("");
                checkSend();
                isEditFeed = true;
                mContentFragment.onReplySuccess();
            }

            @Override
            public boolean onErrorr(UWError error)
            {
                ToastUtil.show(InfoDetailActivity.this, R.string.info_detail_reply_fail);
                return true;
            }
        });
    }

    private void topFeed()
    {
        // Requests the opposite of the current top value, so 0 becomes 1 and 1 becomes 0; the same
        // flip is applied locally only after the request succeeds.
        http(getTopSnsNewsApi(mId, 1 - mInfoVo.getTop()), Object.class, new INewHttpResponse()
        {
            public void onResponse(Object o)
            {
                // The fragment is handed the updated post so its display follows the new top
                // state.
                mInfoVo.setTop(1 - mInfoVo.getTop());
                mContentFragment.setInfoData(mInfoVo);
                isEditFeed = true;
                // The toast text is chosen by the new top value.
                ToastUtil.show(InfoDetailActivity.this, mInfoVo.getTop() == 1 ? "已置顶" : "已取消置顶");
            }
        });
    }

    private void deleteSnsNews()
    {
        http(getDeleteSnsNewsApi(mId), Object.class, new INewHttpResponse()
        {
            @Override
            public void onResponse(Object o)
            {
                isDelete = true;
                // finish sees isDelete and returns the deletion result to the caller.
                finish();
            }
        });
    }

    private void deleteSnsComment(Reply vo)
    {
        // Builds the deletion request from the reply's own id, its post id and its author's id, on
        // top of the default parameters.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", String.valueOf(vo.getId()));
        map.put("postId", String.valueOf(vo.getPostId()));
        map.put("userId", String.valueOf(vo.getReplyUser().getId()));
        // A replyId of zero is treated as no parent reply, and the key is then left out.
        if (vo.getReplyId() != 0)
        {
            map.put("replyId", String.valueOf(vo.getReplyId()));
        }
        http(getDeleteSnsCommentApi(map), Object.class, new INewHttpResponse()
        {
            @Override
            public void onResponse(Object o)
            {
                isEditFeed = true;
                mContentFragment.onReplyDelete();
            }
        });
    }

    /**
     * Subclass hooks: each returns the Observable passed to http for one request, while this class
     * supplies the parameters and handles the responses.
     */
    protected abstract F createInfoDetailFragment();

    protected abstract Observable getSendSnsCommentApi(Map<String, String> map);

    protected abstract Observable getDeleteSnsNewsApi(int pid);

    protected abstract Observable getTopSnsNewsApi(int postId, int top);

    protected abstract Observable getDeleteSnsCommentApi(Map<String, String> map);

    private Map<String, String> buildParams()
    {
        // Content, reply target and mention ids all go into one map on top of the defaults from
        // HttpParamsBuilder.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("postId", String.valueOf(mId));
        map.put("content", buildContentString());
        addReplyParams(map);
        addUserIdParams(map);

        return map;
    }

    private void addUserIdParams(Map<String, String> map)
    {
        Editable editable = mEtDetailInput.getText();
        int end = mEtDetailInput.length();
        // Mention spans inside the typed text; each one contributes its user's id.
        TextSpan[] spans = editable.getSpans(0, end, TextSpan.class);
        if (null == spans || spans.length == 0)
        {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Spans for users 7 and 12 produce "7,12"; the order is whatever getSpans returns, and no
        // key is added when there are no spans.
        for (int i = 0; i < spans.length; i++)
        {
            sb.append(spans[i].getTextSpanVo().getUserVo().getId());
            if (i != spans.length - 1)
            {
                sb.append(",");
            }
        }
        map.put("userids", sb.toString());
    }

    private void addReplyParams(Map<String, String> map)
    {
        // Reply fields are sent only when a reply is targeted; otherwise the map keeps only post,
        // content and mentions.
        if (mReplyInfo == null)
        {
            return;
        }
        map.put("replyId", String.valueOf(mReplyInfo.getId()));
        map.put("replyToUserId", String.valueOf(mReplyInfo.getReplyUser().getId()));
        map.put("replyToUserName", TextUtil.getUserName(mReplyInfo.getReplyUser()));
    }

    private String buildContentString()
    {
        String content = mEtDetailInput.getText().toString().trim();
        if (TextUtils.isEmpty(content))
        {
            // Empty or whitespace-only input yields null content.
            return null;
        }
        if (mReplyInfo == null)
        {
            return content;
        } else
        {
            // For a reply, the content gets a prefix delimited by "|||" that holds a schema link
            // with the author's id and name, e.g. for user 42: "|||" + schema +
            // "replyUser?userId=42&userName=..." + "|||" followed by the text.
            return "|||" + JBInterceptor.getInstance().getSchema() + "replyUser?userId=" + mReplyInfo.getReplyUser().getId()
                    + "&userName=" + TextUtil.getUserName(mReplyInfo.getReplyUser()) + "|||" + content;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is used; cancelling leaves the typed "@" in
        // place.
        if (requestCode == REQUEST_FIND_AT_USER && resultCode == RESULT_OK && data != null)
        {
            String replace = data.getStringExtra("user");
            if (!TextUtils.isEmpty(replace))
            {
                // Replaces the "@" range recorded when it was typed with the returned text; the
                // watcher then sees a change as long as that text, so it reopens the picker only
                // if the text is a single "@".
                mEtDetailInput.getEditableText().replace(mAtStart, mAtEnd, replace);
            }
        }
    }

    @Override
    public void finish()
    {
        // Deletion takes precedence: it returns editType 101 alone, while edits return 102 with
        // the fragment's current post data. With neither flag set, no result is set.
        if (isDelete)
        {
            Intent intent = new Intent();
            intent.putExtra("editType", 101);
            setResult(RESULT_OK, intent);
        } else if (isEditFeed)
        {
            // Without a fragment there is no post data to return, so the activity finishes without
            // setting a result.
            if (mContentFragment == null)
            {
                super.finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("editType", 102);
            intent.putExtra("Info_detail_value", mContentFragment.getInfoData());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
