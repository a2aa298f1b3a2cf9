/*
 * Screen for writing a group post, in one of two modes chosen from the launching intent. The
 * normal mode posts text plus an optional picked photo; the share mode posts a link whose title,
 * description and thumbnail appear read-only above the text. Text edits drive the character
 * counter, the send button's enabled state, @-mention lookup and whole-span removal of mentions.
 * Sending first uploads the picked or downloaded image when needed; the upload result returns
 * through myHandler, which posts with snsNews in normal mode, while share mode builds a JSON
 * content string in onClick. Results from the picker, preview, mention, group and identity screens
 * all come back through onActivityResult and update the shared fields path, imgUrl, groupId,
 * groupName and identityListPosition.
 */
package com.welvaza.client.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.AtOrReplyEditText;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.utils.BitmapUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.activity.GroupIdentityActivity;
import com.brarevio.sociality.group.activity.GroupNewsSendToActivity;
import com.brarevio.sociality.group.models.GroupVo;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.welvaza.client.R;
import com.welvaza.client.LanlaRexApp;
import com.welvaza.client.sdk.qq.Util;
import com.welvaza.client.utils.ProgressDialogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.AndroidEmoji;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * 发表圈子动态
 */
public class GroupCreateNewsActivity extends BaseActivity implements
        View.OnClickListener,
        EmojiItemClickListener {
    /**
     * Request codes: SHOW_BIG_IMAGE is for the photo preview, GO_SEND_TO for the group choice and
     * GO_IDENTITY_SELECTED for the identity choice. The mention picker uses the literal 1031 and
     * the gallery uses 536.
     */
    private static final int SHOW_BIG_IMAGE = 1;
    private static final int GO_SEND_TO = 111;
    private static final int GO_IDENTITY_SELECTED = 222;
    private AtOrReplyEditText feed_create_edit;
    private int[] emoji;
    /**
     * Rounded thumbnail of the picked photo, or the scaled default share image from getImage. It
     * is recycled when the preview clears the photo and again in onDestroy.
     */
    public Bitmap bitmap;
    /**
     * Local file path of the picked photo. When it is non-empty, an image counts as attached, and
     * tapping the photo slot opens the preview instead of the picker.
     */
    public String path;
    /**
     * Server URL of the uploaded image, built as HttpConstant.imgUrl plus the name returned by the
     * upload. A set path with an empty imgUrl means the upload still has to run.
     */
    public String imgUrl;
    private ImageView feed_create_plus_image;
    private View feed_create_plus_layout;
    @Bind(R.id.activity_layout)
    LinearLayout activity_layout;

    @Bind(R.id.activity_img)
    UWImageView activity_img;
    @Bind(R.id.tv_activity_title)
    TextView tv_activity_title;
    @Bind(R.id.tv_activity_detail)
    TextView tv_activity_detail;
    @Bind(R.id.group_identity)
    RelativeLayout group_identity;
    @Bind(R.id.group_identity_name)
    TextView group_identity_name;

    private TextView head_right;
    private View head_right_layout;
    private TextView feed_create_size_limit;
    @Bind(R.id.feed_create_size_limit_share)
    TextView feed_create_size_limit_share;
    TextView headName;

    private View head_view_back;

    /**
     * Parameters for a normal post; snsNews replaces them with fresh defaults on each call.
     */
    private Map<String, String> paramenters = new HashMap<String, String>();

    private long contentNum;
    private int end;
    private int startSpan;

    private String url;
    private String title;
    private String description;
    private String thumbnailImage;

    private Retrofit retrofit;

    @Bind(R.id.group_name_selected)
    TextView group_name_selected;
    /**
     * Target group. It stays 0 with the default name until a groupVo extra, a group list or the
     * send-to screen supplies one.
     */
    private int groupId = 0;
    private String groupName = "\u516c\u5f00";
    /**
     * Index into identityList. Index 0 posts as a normal user; any other index posts as that
     * identity, with its userId and isOfficePost set to 1.
     */
    private int identityListPosition = 0;
    /**
     * True when the intent carries a non-empty url extra. checkIsShare sets it before any layout
     * code reads it.
     */
    private boolean isShare = false;

    private ArrayList<UserVo> identityList = new ArrayList<UserVo>();
    private boolean isSpan = false;
    ArrayList<GroupVo> groupLists1 = null;
    /**
     * Saved file of the downloaded default share thumbnail. In share mode, upload sends this file
     * in place of path.
     */
    private File futureStudioIconFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_news);
        ButterKnife.bind(this);

        // checkIsShare must run before initLayout, because both initHeader and the layout branch
        // on isShare. ButterKnife.bind comes after setContentView so the bound fields exist by the
        // time initLayout uses them.
        checkIsShare();

        initLayout();
        initData();
    }

    /**
     * Range of the typed @ character, which is replaced with the chosen user when the mention
     * picker returns. For example, typing @ at index 4 gives 4 and 5.
     */
    private int myStart;
    private int myEnd;
    /**
     * Receives the gallery pick (536) and the image upload results (526 for success, 527 for
     * failure). 536 is the same request code that showDailog passes to pickFromGallery, and upload
     * hands this handler to the uploader.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 536:// 从相册选取图片返回的路径
                    path = (String) msg.obj;
                    // Decodes a thumbnail of 77dp square and rounds its corners by 5dp. If
                    // decoding fails, path is still kept, but the preview image and the send state
                    // are left unchanged.
                    Bitmap bm = Util.extractThumbNail(path, DensityUtil.dip2px(LanlaRexApp.getInstance().getApplication(), 77),
                            DensityUtil.dip2px(LanlaRexApp.getInstance().getApplication(), 77), true);
                    if (bm != null) {
                        bitmap = BitmapUtil.createRoundConerImage(bm, DensityUtil.dip2px(LanlaRexApp.getInstance().getApplication(), 5));
                        if (bitmap != null) {
                            feed_create_plus_image.setImageBitmap(bitmap);
                        }

                        checkSend();
                    }
                    break;
                case 526:// 上传服务器URL获取成功
                    Bundle bundle = (Bundle) msg.obj;
                    // Share mode stops here. It reads imgUrl later, when the user taps send, and
                    // puts it into the share JSON.
                    imgUrl = HttpConstant.imgUrl + bundle.getString("imgUrl");
                    if (!isShare)
                        snsNews();
                    break;
                case 527:// 上传失败
                    ProgressDialogUtil.dismiss(GroupCreateNewsActivity.this);
                    ToastUtil.show(GroupCreateNewsActivity.this, R.string.upload_image_failed);
                    break;
            }
        }
    };

    private void checkIsShare() {
        // 判断是否是分享页面的
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");
        thumbnailImage = intent.getStringExtra("thumbnailImage");
        if (TextUtils.isEmpty(url)) {
            isShare = false;
        } else {
            isShare = true;
        }
    }

    private void initData() {
    }


    /**
     * Shows the identity row with the first identity's real name when any identity exists;
     * otherwise it hides the row.
     */
    private void isIdentity() {
        if (identityList != null && identityList.size() > 0) {
            group_identity.setVisibility(View.VISIBLE);
            group_identity_name.setText(identityList.get(0).getRealname());
        } else {
            group_identity.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the target group in this order: a groupVo extra, then the first entry of groupLists,
     * otherwise groupId stays 0 with the default groupName. The list itself is kept in
     * groupLists1.
     */
    private void initGroupInfo(ArrayList<GroupVo> groupLists) {
        groupLists1 = groupLists;

        GroupVo groupVo = getIntent().getParcelableExtra("groupVo");
        if (groupVo != null) {
            groupId = groupVo.getId();
            groupName = groupVo.getGroupName();
            group_name_selected.setText(groupName);
        } else {
            if (groupLists1 != null && groupLists1.size() > 0) {
                groupId = groupLists1.get(0).getId();
                groupName = groupLists1.get(0).getGroupName();
                group_name_selected.setText(groupName);
            } else {
                group_name_selected.setText(groupName);
            }
        }
    }


    @Override
    public void initLayout() {
        super.initLayout();
        initHeader();

        RongContext.init(this);
        AndroidEmoji.init(this);

        String open = getIntent().getStringExtra("from");
        // Emoji code points, indexed by the position that emojiItemClick receives.
        emoji = getResources().getIntArray(R.array.rc_emoji_code);


        feed_create_edit = (AtOrReplyEditText) findViewById(R.id.feed_create_edit);
        // Puts the cursor after any preset text.
        feed_create_edit.setSelection(feed_create_edit.getText().length());

        feed_create_plus_layout = findViewById(R.id.feed_create_plus_layout);

        // Share mode shows the link card and hides the photo slot; normal mode does the reverse.
        if (isShare) {
            activity_layout.setVisibility(View.VISIBLE);
            activity_layout.setGravity(Gravity.CENTER_VERTICAL);
            activity_layout.setPadding(0, 0, DensityUtil.dip2px(this, 5), 0);
            feed_create_plus_layout.setVisibility(View.GONE);

            feed_create_edit.setHint(R.string.group_share_hint);

            tv_activity_title.setText(title);
            tv_activity_detail.setText(description);
            String url;
            // Without a thumbnail extra, downPic downloads a default image to upload with the
            // share. Meanwhile the card shows the server's share image, resized to 55dp square.
            if (TextUtils.isEmpty(thumbnailImage)) {
                downPic();

                url = UWImageProcessor.uwReSize(HttpConstant.urlWithBase(HttpConstant.ACTIVITY_SHARE_IMG_DOWNLOAD),
                        DensityUtil.dip2px(this, 55),
                        DensityUtil.dip2px(this, 55));
                UWImageProcessor.loadImage(this, activity_img, url, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);

            } else {
                url = UWImageProcessor.uwReSize(thumbnailImage, DensityUtil.dip2px(this, 55),
                        DensityUtil.dip2px(this, 55));
                UWImageProcessor.loadImage(this, activity_img, url, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            }


        } else {
            activity_layout.setVisibility(View.GONE);
            feed_create_plus_layout.setVisibility(View.VISIBLE);
            feed_create_edit.setHint(R.string.feed_list_header_hint);
            feed_create_plus_image = (ImageView) findViewById(R.id.feed_create_plus_image);
            feed_create_plus_layout.setOnClickListener(this);
            feed_create_size_limit = (TextView) findViewById(R.id.feed_create_size_limit);
            // A from extra of camera opens the gallery right away; any other value opens the
            // keyboard for typing.
            if (TextUtils.equals(open, "camera")) {
                showDailog();
            } else {
                KeyBoardUtils.openKeybord(feed_create_edit, this);
            }

        }

        feed_create_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before 1 with count 0 means one character was deleted at start. A mention span
                // that now ends at start, and whose text no longer equals its source, is removed
                // whole. For example, with @Tom at 0 to 4, deleting the m leaves @To ending at 3,
                // which is then deleted, so no mention is left partly erased.
                if (before == 1 && count == 0) {
// 删除
                    Editable editable = feed_create_edit.getText();
                    int len = feed_create_edit.getText().length();
                    TextSpan[] span = editable.getSpans(0, len,
                            TextSpan.class);
                    for (TextSpan textSpan : span) {
                        if (feed_create_edit.getText().getSpanEnd(
                                textSpan) == start) {
                            if (!editable.subSequence(editable.getSpanStart(textSpan), editable.getSpanEnd(textSpan))
                                    .toString().equals(textSpan.getTextSpanVo().getSrc())) {

                                feed_create_edit.getText().delete(
                                        feed_create_edit.getText()
                                                .getSpanStart(textSpan),
                                        feed_create_edit.getText()
                                                .getSpanEnd(textSpan));
                                // Stops after one span, because the delete changes the text that
                                // the loop reads.
                                break;
                            }

                        }
                    }
                }

                // A single typed @ records its range and opens the mention picker with request
                // code 1031. Inserting several characters at once, as a paste does, gives a count
                // above 1 and does not trigger it.
                if (count == 1) {
                    CharSequence sub = s.subSequence(start, start + count);
                    if (TextUtils.equals(sub, "@")) {
                        myStart = start;
                        myEnd = start + count;
                        Intent intent = new Intent(GroupCreateNewsActivity.this, FindAtUserListActivity.class);
                        startActivityForResult(intent, 1031);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, but size, which checkSend reads, is the
                // trimmed length. So text of only spaces shows a count yet keeps send disabled
                // when no image is attached.
                if (s.length() > 0) {
                    String sizeStr = getString(R.string.feed_create_size_limit, String.valueOf(s.length()));
//                    얼마나 작성 했는지 보여주기
                    if (isShare) {
                        feed_create_size_limit_share.setVisibility(View.VISIBLE);
                        feed_create_size_limit_share.setText(sizeStr);
                    } else {
                        feed_create_size_limit.setVisibility(View.VISIBLE);
                        feed_create_size_limit.setText(sizeStr);
                        size = s.toString().trim().length();
                        checkSend();
                    }

                } else {
//                    얼마나 작성 했는지 보여주기 숨기기
                    if (isShare) {
                        feed_create_size_limit_share.setVisibility(View.GONE);
                    } else {
                        feed_create_size_limit.setVisibility(View.GONE);
                        size = s.toString().trim().length();
                        checkSend();
                    }

                }

            }
        });

        feed_create_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Looked up here so that onStart, which runs after onCreate, can attach the back handler.
        head_view_back = findViewById(R.id.head_view_back);
    }


    /**
     * Fetches a fixed default thumbnail so a share without its own image still has one to upload.
     */
    private void downPic() {
        String msgUrl = "http://static.example/appCommon/ShareDefaultThumbnailImage.png";
        getImage(msgUrl);
    }


    @Override
    protected void onStart() {
        super.onStart();
        head_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Asks before discarding work. In share mode, empty text finishes at once with the
     * share-failed toast; otherwise a confirm dialog opens. In normal mode, with no text, no path
     * and no imgUrl it finishes directly; otherwise it confirms. Position 0 is the dialog's only
     * item, the confirm entry, and any tap dismisses the dialog.
     */
    private void exit() {
        UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.cancel);
        uwDownDialog.setStrs(new String[]{getString(R.string.confirm)});
        uwDownDialog.setTitle(getString(R.string.feed_create_exit));
        uwDownDialog.setListOnItem(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (isShare) {
                        ToastUtil.show(GroupCreateNewsActivity.this, getString(R.string.copy_share_failed));
                        finish();
                    } else {
                        finish();
                    }
                }
                uwDownDialog.dismiss();
            }
        });
        if (isShare) {
            if (!TextUtils.isEmpty(feed_create_edit.getText().toString())) {
                KeyBoardUtils.closeKeybord(feed_create_edit, this);
                uwDownDialog.show();
            } else {
                ToastUtil.show(this, getString(R.string.copy_share_failed));
                finish();
            }
        } else {
            if (TextUtils.isEmpty(feed_create_edit.getText().toString())
                    && TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(path)) {
                finish();
            } else {
                KeyBoardUtils.closeKeybord(feed_create_edit, this);
                uwDownDialog.show();
            }
        }
    }


    private int size = 0;

    /**
     * Send is allowed when the trimmed text is non-empty or an image is picked or uploaded. For
     * example, size 0 with path set enables send, while size 0 with both image fields empty
     * disables it.
     */
    private void checkSend() {
        if (size == 0 && TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(path)) {
            cantSendMessage();
        } else {
            canSendMessage();
        }
    }

    /**
     * The enabled state goes on the layout that receives the send click; the text colour only
     * signals it.
     */
    private void canSendMessage() {
        head_right.setTextColor(getResources().getColor(R.color.color_fff));
        head_right_layout.setEnabled(true);
    }

    private void cantSendMessage() {
        head_right.setTextColor(getResources().getColor(R.color.base_text_color_black));
        head_right_layout.setEnabled(false);
    }

    private void initHeader() {
        head_right = (TextView) findViewById(R.id.head_right);
        head_right.setText(getString(R.string.send));

        head_right_layout = findViewById(R.id.head_right_layout);
        head_right_layout.setOnClickListener(this);
        headName = (TextView) findViewById(R.id.head_title);
        // A share already has the link as content, so send starts enabled. A normal post starts
        // disabled until checkSend sees text or an image.
        if (isShare) {
            canSendMessage();
            headName.setText(R.string.feed_create_title_share);
        } else {
            cantSendMessage();
            headName.setText(getString(R.string.feed_create_title));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The photo slot opens the picker when no image is set, and otherwise previews the
            // local file. An OK result from the preview clears the image in onActivityResult.
            case R.id.feed_create_plus_layout:
                if (TextUtils.isEmpty(path)) {
                    showDailog();
                } else {
                    Intent intent = new Intent(this, PreviewActivity.class);
                    PreviewActivity.initIntent(intent,
                            v,
                            "file://" + path,
                            "file://" + path);
                    intent.putExtra("from", GroupCreateNewsActivity.class.getName());
                    startActivityForResult(intent, SHOW_BIG_IMAGE);
                }

                break;
            case R.id.head_right_layout:

                // Share send builds a JSON body from the link fields and the typed text, then
                // posts it as content with postType 2. imgUrl holds the given thumbnail, or else
                // the URL of the uploaded default image; if that is still null, org.json leaves
                // the key out.
                if (isShare) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("url", url);
                        jsonObject.put("title", title);
                        jsonObject.put("description", description);
                        if (TextUtils.isEmpty(thumbnailImage))
                            jsonObject.put("imgUrl", imgUrl);
                        else
                            jsonObject.put("imgUrl", thumbnailImage);

                        jsonObject.put("content", feed_create_edit.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String act = jsonObject.toString();
                    Map<String, String> p = HttpParamsBuilder.defaultParams();
                    p.put("content", act);
                    p.put("postType", "2");
                    p.put("groupId", String.valueOf(groupId));
                    p.put("groupName", groupName + "");
                    if (identityList.size() > 0 && identityList != null && identityListPosition != 0) {
                        p.put("userId", String.valueOf(identityList.get(identityListPosition).getId()));
                        p.put("isOfficePost", "1");
                    } else {
                        p.put("isOfficePost", "0");
                    }
                    http(GroupManager.getInstance().snsSendNews(p),
                            Object.class,
                            new INewHttpResponse() {
                                @Override
                                public void onResponse(Object uwResultList) {
                                    ToastUtil.show(GroupCreateNewsActivity.this, getString(R.string.copy_share_success));
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public boolean onErrorr(UWError errorInfo) {
                                    ToastUtil.show(GroupCreateNewsActivity.this, getString(R.string.copy_share_failed));
                                    return super.onErrorr(errorInfo);
                                }
                            });
                } else {
                    // Normal send closes the keyboard, shows loading and disables the button. A
                    // picked photo without an uploaded URL goes through upload, whose 526 message
                    // then calls snsNews; otherwise the post is sent right away.
                    KeyBoardUtils.closeKeybord(feed_create_edit, this);
                    ProgressDialogUtil.showLoading(this);
                    cantSendMessage();
                    if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(imgUrl)) {
                        upload();
                    } else {
                        snsNews();
                    }

                }
                break;
        }
    }


    /**
     * Builds the normal post. It adds content only when the text is non-empty, and imgUrl and
     * imgInfo only when both a local path and an uploaded URL exist. It then adds the group and
     * identity fields, plus userids from the mention spans.
     */
    private void snsNews() {
        paramenters = HttpParamsBuilder.defaultParams();
        String text = feed_create_edit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            paramenters.put("content", text);
        }
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(path)) {
            paramenters.put("imgUrl", imgUrl);
            paramenters.put("imgInfo", getImgInfo());
        }
        paramenters.put("groupId", String.valueOf(groupId));
        paramenters.put("groupName", groupName + "");
        if (identityList.size() > 0 && identityList != null && identityListPosition != 0) {
            paramenters.put("userId", String.valueOf(identityList.get(identityListPosition).getId()));
            paramenters.put("isOfficePost", "1");
        } else {
            paramenters.put("isOfficePost", "0");
        }

        // Mentions come from the TextSpan objects in the text, not from parsing @ signs. Spans for
        // users 5 and 9 give userids 5,9; with no spans the key is left out.
        Editable editable = feed_create_edit.getText();
        int len = feed_create_edit.length();
        TextSpan[] texts = editable.getSpans(0, len,
                TextSpan.class);
        StringBuilder userfistr = new StringBuilder();
        if (texts != null) {
            for (int i = 0; i < texts.length; i++) {
                userfistr.append(texts[i].getTextSpanVo().getUserVo().getId());
                if (i != texts.length - 1)
                    userfistr.append(",");
            }
        }
        String userids = userfistr.toString();
        if (!TextUtils.isEmpty(userids)) {
            paramenters.put("userids", userids);
        }
        cantSendMessage();
        http(GroupManager.getInstance().snsSendNews(paramenters),
                new TypeToken<UWResultList<ArrayList<FeedVo>>>() {
                }.getType(), snsNopewsResponse);

    }

    /**
     * Decodes the local image and reports its width and height as a JSON object with w and h. It
     * returns null when decoding fails; otherwise it recycles the decoded bitmap after reading it.
     */
    private String getImgInfo() {
        Bitmap bitmap = BitmapUtil.getimage(path);
        if (bitmap == null)
            return null;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("w", bitmap.getWidth());
            jsonObject.put("h", bitmap.getHeight());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        return jsonObject.toString();
    }

    /**
     * A single delete key press, reused by delete() to remove one character the way the keyboard
     * would.
     */
    final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);

    /**
     * Result of a normal post. Success returns RESULT_OK to the caller and closes the screen.
     * Failure re-enables send, shows the failure and returns true to mark the error as handled.
     */
    INewHttpResponse<UWResultList<ArrayList<FeedVo>>> snsNopewsResponse = new INewHttpResponse<UWResultList<ArrayList<FeedVo>>>() {

        @Override
        public void onResponse(UWResultList<ArrayList<FeedVo>> list) {
            setResult(RESULT_OK);
            ToastUtil.show(GroupCreateNewsActivity.this, getString(R.string.send_success));
            finish();
        }

        @Override
        public boolean onErrorr(UWError errorInfo) {
            canSendMessage();
            GroupCreateNewsActivity.this.onErrorResponse(errorInfo);
            return true;
        }

    };

    /**
     * Shows a send-failed toast, passes the error to checkError and leaves send enabled.
     */
    public void onErrorResponse(UWError errorInfo) {
        ToastUtil.show(this, getString(R.string.send_failed));
        checkError(errorInfo);
        canSendMessage();
    }

    private void showDailog() {
        KeyBoardUtils.closeKeybord(feed_create_edit, this);

        // 536 serves as both the picker's request code and the handler case that receives the
        // chosen path.
        SelectPhotoUtils.pickFromGallery(this, 536, false);
    }

    @Override
    public void emojiItemClick(int position) {
            // Positions outside the emoji table are ignored. The code point is converted to
            // characters and inserted at the cursor, or appended when getSelectionStart reports -1
            // for no selection.
            if (position < emoji.length) {
                StringBuilder str = new StringBuilder();
                str.append(TextUtil.charCount(emoji[position]));
                if (feed_create_edit.getSelectionStart() != -1) {
                    feed_create_edit.getEditableText().insert(feed_create_edit.getSelectionStart(), str);
                } else {
                    feed_create_edit.getEditableText().append(str);
                }
                feed_create_edit.requestFocus();
                feed_create_edit.setFocusable(true);
            }
    }

    @Override
    public void delete() {
        // Empty text is skipped. Otherwise one delete press is replayed, which goes through the
        // same text watcher as a typed delete.
        if (feed_create_edit.length() != 0) {
            feed_create_edit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, is also passed to SelectPhotoUtils along with
        // myHandler. The checks below handle this screen's own request codes.
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, myHandler);
        // An OK from the preview removes the attached photo: path, imgUrl and the thumbnail are
        // cleared, and the send state is rechecked.
        if (requestCode == SHOW_BIG_IMAGE && resultCode == RESULT_OK) {
            path = null;
            imgUrl = null;
            feed_create_plus_image.setImageBitmap(null);
            if (bitmap != null)
                bitmap.recycle();
            bitmap = null;
            checkSend();
        }

        if (requestCode == 1031 && resultCode == RESULT_OK && data != null) {

            String user = (String) data.getStringExtra("user");

            if (!TextUtils.isEmpty(user)) {
                // Replaces the single @ between myStart and myEnd with the returned user text. An
                // empty result leaves the @ in place.
                feed_create_edit.getEditableText().replace(myStart, myEnd, user);
            }

        }

        if (requestCode == GO_SEND_TO && resultCode == RESULT_OK && data != null) {
            // Keeps the current groupId when the extra is missing.
            groupId = data.getIntExtra("groupId", groupId);
            groupName = data.getStringExtra("groupName");

            group_name_selected.setText(groupName);
        }

        if (requestCode == GO_IDENTITY_SELECTED && resultCode == RESULT_OK) {
            // The chosen index into identityList; that identity's name replaces the row label.
            identityListPosition = data.getIntExtra("position", 0);
            group_identity_name.setText(identityList.get(identityListPosition).getRealname());
        }
    }

    @Override
    public void finish() {
        KeyBoardUtils.closeKeybord(feed_create_edit, this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the rounded thumbnail or the default share bitmap, whichever is held.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit check. Every key returns true, so no key event reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return true;
    }

    /**
     * Works in two steps. It first requests an upload value from the server, then uploads the file
     * with it, and the outcome is reported through myHandler as 526 or 527. Share mode sends the
     * saved default thumbnail file, while normal mode sends the picked path. If the first step
     * fails, this code re-enables send and posts 527 itself, which dismisses the loading dialog
     * and shows a toast.
     */
    private void upload() {
        http(UserManager.getInstance().upload(),
                String.class,
                false,
                new INewHttpResponse<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (isShare) {
                            UserManager.getInstance().upload(futureStudioIconFile, response, myHandler);
                        } else {
                            UserManager.getInstance().upload(new File(path), response, myHandler);
                        }

                    }

                    @Override
                    public boolean onErrorr(UWError errorInfo) {
                        canSendMessage();
                        Message message = new Message();
                        message.what = 527;
                        myHandler.sendMessage(message);

                        return true;
                    }
                });
    }

    public void getImage(String imageUrl) {

        // An empty URL does nothing, so no file is written and no upload starts.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        // CallerThreadExecutor runs the callback on the thread that delivers the result. The field
        // keeps the result of scaling to a centered square of size 100, not the delivered bitmap.
        // That result is written to Icon.png in the app's external files folder at JPEG quality
        // 100 and then uploaded; a write error is only logged, and upload still runs. A failed
        // download does nothing.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                GroupCreateNewsActivity.this.bitmap = BitmapUtil.centerSquareScaleBitmap(bitmap, 100);

                futureStudioIconFile = new File(getExternalFilesDir(null) + File.separator + "Icon.png");
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(futureStudioIconFile);
                    GroupCreateNewsActivity.this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                upload();
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Handles the clicks that Butter Knife binds. The identity row opens the identity chooser with
     * the full list and the current index, and the send-to view opens the group chooser with the
     * current groupId. Both screens answer through onActivityResult.
     */
    @OnClick({R.id.group_identity, R.id.group_send_to})
    public void onClick1(View view) {
        switch (view.getId()) {
            case R.id.group_identity:
                Intent identityIntent = new Intent(this, GroupIdentityActivity.class);
                identityIntent.putExtra("IdentityList", identityList);
                identityIntent.putExtra("identityListPosition", identityListPosition);
                startActivityForResult(identityIntent, GO_IDENTITY_SELECTED);
                break;
            case R.id.group_send_to:
                Intent groupIntent = new Intent(this, GroupNewsSendToActivity.class);
                groupIntent.putExtra("groupId", groupId);
                startActivityForResult(groupIntent, GO_SEND_TO);
                break;
        }
    }
}
