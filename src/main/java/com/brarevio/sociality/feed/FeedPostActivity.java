/*
 * Runs a form for composing a feed post whose visible fields and publish rules depend on an
 * integer type read from the launching intent, with recruit as the default. Text watchers and
 * result handlers call checkSend after each change, so the publish button is enabled only when the
 * content, company and money checks all pass. The activity fetches the user's companies over HTTP.
 * Company, group, @-mentioned users and photos come back from other screens and are written into
 * shared fields in onActivityResult. Publishing copies those fields into a FeedVo, passes it to
 * FeedPoster and finishes the activity.
 */
package com.brarevio.sociality.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.AtOrReplyEditText;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.model.FeedLabelVo;
import com.brarevio.sociality.feed.model.FeedUnitVo;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.brarevio.sociality.group.activity.GroupNewsSendToActivity;
import com.brarevio.sociality.group.models.GroupVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class FeedPostActivity extends BaseActivity implements View.OnClickListener, FeedPostPhotoAdapter.OnPhotoItemClickListener {

    /**
     * Intent extra key for the post type; onCreate falls back to FEED_TYPE_RECRUIT when the extra
     * is absent.
     */
    public static final String FEED_TYPE = "feed_type";

    /**
     * Post type codes, sent as the FeedVo info type; any type not named in an isContentInputed
     * branch falls through to the rule that needs a title.
     */
    public static final int FEED_TYPE_NEWS = 1;
    public static final int FEED_TYPE_COMPANY_MSG = 3;
    public static final int FEED_TYPE_RECRUIT = 4;
    public static final int FEED_TYPE_SERVICE = 5;
    public static final int FEED_TYPE_LOST = 6;
    public static final int FEED_TYPE_ASK = 8;

    /**
     * Request codes that onActivityResult uses to tell results apart; they must stay distinct from
     * each other and from the literal codes 546 and 547 handled there.
     */
    private static final int REQUEST_SELECT_COMPANY = 0x0065;
    private static final int REQUEST_CREATE_COMPANY = 0x0066;
    private static final int REQUEST_FIND_ATUSER_LIST = 0x0067;
    private static final int REQUEST_SELECT_GROUP = 0x0069;

    private View mLayoutFeedPostTitle;
    private View mLayoutFeedPostContent;
    private TextView mTvFeedPostRecruitValue; //招聘-月薪
    private View mLlFeedPostRecruitMoney; //招聘-月薪容器
    private EditText mEtFeedPostServiceValue; //悬赏-预期金额
    private TextView mTvFeedPostRecruitUnit; //悬赏-金额单位
    private LinearLayout mLlFeedPostServiceMoney; //悬赏-预期金额容器
    private TextView mTvFeedPostMoneyNece; //招聘-月薪/悬赏-预期金额
    private AtOrReplyEditText mEtFeedPostDetail; //内容
    private EditText mEtFeedPostTitle;   //标题
    private LinearLayout mLlFeedPostIdentity; //身份容器
    private TextView mTvFeedPostIdentity; //身份
    private LinearLayout mLlFeedPostGroup; //圈子容器
    private TextView mTvFeedPostGroup;
    private TextView mTvFeedPostPublish;
    private TextView mTvFeedPostFlag; //标签前面的
    private UWFlowLayout mFlowFeedPostFlag; //标签
    private TextView mTvFeedPostDetailLimit; //内容字数
    private RecyclerView mRvFeedPostPhotos; //照片列表
    private TextView mTvFeedPostIdentityFlag;

    private FeedPostPhotoAdapter mPhotoAdapter;

    /**
     * Company the post is made for: the first fetched company, the one picked on the selection
     * screen, or one rebuilt from intent extras for company messages. While it is null, publishing
     * stays disabled for every type except news.
     */
    private CompanyVo mSelectedCompany;
    private ArrayList<CompanyVo> mCompanyList;
    /**
     * Unit picked in the unit dialog; recruit posts need it to publish, and service posts get the
     * first unit preset when units arrive.
     */
    private FeedUnitVo mSelectedUnit;  // 月薪 和  预期金额
    private ArrayList<FeedUnitVo> mUnitList;
    /**
     * Target group; groupId is 0 and the name is the "open" label string when no GroupVo extra was
     * passed. Both go into the FeedVo unchanged.
     */
    protected String groupName;
    protected int groupId;

    private int mType;
    /**
     * Bounds of the single "@" just typed into the detail text; the chosen user string replaces
     * exactly this range when the mention picker returns.
     */
    private int myStart;
    private int myEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_post);
        // Read before initLayout, because initUIWithType and every check method branch on mType.
        mType = getIntent().getIntExtra(FEED_TYPE, FeedPostActivity.FEED_TYPE_RECRUIT);
        initLayout();
        // Sets the publish button's enabled state before any input arrives.
        checkSend();
    }

    /**
     * Binds the views first, then attaches watchers, the adapter and listeners, and finally starts
     * the type layout and the company fetch. Every watcher ends in checkSend, so the button state
     * follows each edit.
     */
    @Override
    public void initLayout() {
        mTvFeedPostPublish = (TextView) findViewById(R.id.tv_feed_post_publish);

        mEtFeedPostTitle = (EditText) findViewById(R.id.et_feed_post_title);

        mTvFeedPostFlag = (TextView) findViewById(R.id.tv_feed_post_flag);
        mFlowFeedPostFlag = (UWFlowLayout) findViewById(R.id.flow_feed_post_flag);

        mTvFeedPostRecruitValue = (TextView) findViewById(R.id.tv_feed_post_recruit_value);
        mLlFeedPostRecruitMoney = (View) findViewById(R.id.ll_feed_post_recruit_money);

        mEtFeedPostServiceValue = (EditText) findViewById(R.id.et_feed_post_service_value);
        mTvFeedPostRecruitUnit = (TextView) findViewById(R.id.tv_feed_post_recruit_unit);

        mTvFeedPostMoneyNece = (TextView) findViewById(R.id.tv_feed_post_money_nece);
        mLlFeedPostServiceMoney = (LinearLayout) findViewById(R.id.ll_feed_post_service_money);

        mEtFeedPostDetail = (AtOrReplyEditText) findViewById(R.id.et_feed_post_detail);
        mTvFeedPostDetailLimit = (TextView) findViewById(R.id.tv_feed_post_detail_limit);

        mTvFeedPostIdentity = (TextView) findViewById(R.id.tv_feed_post_identity);
        mLlFeedPostIdentity = (LinearLayout) findViewById(R.id.ll_feed_post_identity);
        mTvFeedPostIdentityFlag = (TextView) findViewById(R.id.tv_feed_post_identity_flag);
        mTvFeedPostGroup = (TextView) findViewById(R.id.tv_feed_post_group);
        mLlFeedPostGroup = (LinearLayout) findViewById(R.id.ll_feed_post_group);

        mRvFeedPostPhotos = (RecyclerView) findViewById(R.id.rv_feed_post_photos);

        mLayoutFeedPostTitle = (View) findViewById(R.id.layout_feed_post_title);
        mLayoutFeedPostContent = (View) findViewById(R.id.layout_feed_post_content);
        //圈子
        checkGroup();

        // The header back arrow is hidden and replaced by a white "cancel" text label.
        findViewById(R.id.head_view_back_image).setVisibility(View.GONE);
        TextView cancelBtn = (TextView) findViewById(R.id.head_back_sign);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setTextColor(getResources().getColor(android.R.color.white));
        cancelBtn.setVisibility(View.VISIBLE);

        // Puts the cursor after any text already in the detail field.
        mEtFeedPostDetail.setSelection(mEtFeedPostDetail.getText().length());

        mEtFeedPostDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i is the start, i1 the replaced length and i2 the inserted count; only a single
                // inserted character is checked. Typing "@" after "hi " gives i=3 and end=4, so
                // the range [3,4) is saved before the picker opens. Pasting "@bob" inserts 4
                // characters and does not open the picker.
                if (i2 == 1) {
                    int end = (i + i2);
                    CharSequence ch = charSequence.subSequence(i, end);
                    if (TextUtils.equals(ch, "@")) {
                        myStart = i;
                        myEnd = end;
                        JBInterceptor.getInstance().nativeImpWithSchema(FeedPostActivity.this, "FindAtUser", null, REQUEST_FIND_ATUSER_LIST);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // The counter shows the raw length, including whitespace, while the checks use
                // trimmed text; "ab  " shows 4/2000.
                mTvFeedPostDetailLimit.setText(String.format("%d/2000", length));
                checkSend();
            }
        });

        mPhotoAdapter = new FeedPostPhotoAdapter(this);
        mPhotoAdapter.setOnPhotoItemClickListener(this);
        // Three-column vertical grid of photo cells.
        mRvFeedPostPhotos.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRvFeedPostPhotos.setAdapter(mPhotoAdapter);

        mTvFeedPostPublish.setOnClickListener(this);

        mEtFeedPostTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSend();
            }
        });

        mEtFeedPostServiceValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSend();
            }
        });

        KeyBoardUtils.hideEnter(mEtFeedPostTitle);
        // Only the news type changes the layout here; other types keep the visibility set in the
        // layout file.
        initUIWithType();
        postLabel();
        userCompanyList();
    }

    /**
     * Takes the group from the intent's GroupVo extra. The click handler passes the current
     * groupId, but it passes the GroupVo captured from the launching intent, which may be null.
     */
    private void checkGroup() {
        final GroupVo groupVo = getIntent().getParcelableExtra("groupVo");
        if (groupVo != null) {
            groupId = groupVo.getId();
            groupName = groupVo.getGroupName();
        } else {
            groupId = 0;
            groupName = getString(R.string.send_to_group_open);
        }
        mTvFeedPostGroup.setText(groupName);
        mLlFeedPostGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedPostActivity.this, GroupNewsSendToActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("GroupVo", groupVo);
                startActivityForResult(intent, REQUEST_SELECT_GROUP);
            }
        });
    }

    /**
     * For news posts, hides the title, content and money rows and shows the identity and group
     * rows. The identity flag is made INVISIBLE, so it still takes up its space.
     */
    private void initUIWithType() {
        if (mType == FeedPostActivity.FEED_TYPE_NEWS) {
            setHeadTitleStr(R.string.feed_list_post);

            mEtFeedPostDetail.setHint(R.string.feed_post_news_detail_hint);
            mLayoutFeedPostTitle.setVisibility(View.GONE);
            mLayoutFeedPostContent.setVisibility(View.GONE);
            mLlFeedPostRecruitMoney.setVisibility(View.GONE);
            mLlFeedPostServiceMoney.setVisibility(View.GONE);
            mTvFeedPostMoneyNece.setVisibility(View.GONE);
            mLlFeedPostIdentity.setVisibility(View.VISIBLE);
            mLlFeedPostGroup.setVisibility(View.VISIBLE);
            mTvFeedPostIdentityFlag.setVisibility(View.INVISIBLE);
        }
    }

    private void initLabels(ArrayList<FeedLabelVo> labels) {

    }

    /**
     * The dialog lists the unit names in mUnitList order, so the clicked position indexes
     * mUnitList directly. The dialog is not shown when there are no units.
     */
    private void showUnitDialog() {
        String[] items = buildItemsWithType();
        if (items == null || items.length == 0) return;
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.cancel);
        uwDownDialog.setStrs(items);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                mSelectedUnit = mUnitList.get(which);
                bindMoneyValue();
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    /**
     * Recruit shows the unit name in the salary value text and service shows it in the unit label.
     * checkSend runs again because isMoneyInputed depends on mSelectedUnit.
     */
    private void bindMoneyValue() {
        if (mSelectedUnit == null) return;
        if (mType == FeedPostActivity.FEED_TYPE_RECRUIT) {
            mTvFeedPostRecruitValue.setText(mSelectedUnit.getUnitName());
        } else if (mType == FeedPostActivity.FEED_TYPE_SERVICE) {
            mTvFeedPostRecruitUnit.setText(mSelectedUnit.getUnitName());
        }
        checkSend();
    }

    /**
     * Returns null, not an empty array, when units are missing or empty.
     */
    private String[] buildItemsWithType() {
        if (mUnitList == null || mUnitList.size() == 0) return null;
        String[] items = new String[mUnitList.size()];
        for (int i = 0; i < mUnitList.size(); i++) {
            items[i] = mUnitList.get(i).getUnitName();
        }
        return items;
    }

    /**
     * For service posts, units must be non-null and non-empty, since the first unit is taken at
     * once as the default.
     */
    private void initUnits(ArrayList<FeedUnitVo> units) {
        mUnitList = units;
        if (mType == FeedPostActivity.FEED_TYPE_SERVICE) {
            mSelectedUnit = mUnitList.get(0);
            bindMoneyValue();
        }
    }

    /**
     * All three checks must hold; each is re-evaluated on every call instead of being cached.
     */
    private void checkSend() {
        mTvFeedPostPublish.setEnabled(isContentInputed()
                && isCompanyInputed() && isMoneyInputed());
    }

    /**
     * News never needs a company. For company messages with a "companyId" extra, mSelectedCompany
     * is rebuilt from the extras on every call, which replaces any fetched or picked company. The
     * extra must print as an integer, and a "companyName" extra must be present.
     */
    private boolean isCompanyInputed() {
        if (mType == FEED_TYPE_NEWS) return true;
        if (mType == FEED_TYPE_COMPANY_MSG && getIntent().hasExtra("companyId")) {
            String companyId = getIntent().getExtras().get("companyId").toString();
            mSelectedCompany = new CompanyVo();
            mSelectedCompany.setId(Integer.valueOf(companyId));
            mSelectedCompany.setName(getIntent().getExtras().get("companyName").toString());
        }
        return mSelectedCompany != null;
    }

    /**
     * Ask and company posts need trimmed detail of 1 to 2000 characters. For news, && binds
     * tighter than ||, so any photo is enough even with 2500 characters of text; postFeed then
     * stops such a post with a toast. Other types need a title, and their detail may be empty or
     * up to 2000 characters, so title "Cook" with no detail passes.
     */
    private boolean isContentInputed() {
        String detail = mEtFeedPostDetail.getText().toString().trim();
        if (mType == FeedPostActivity.FEED_TYPE_ASK || mType == FeedPostActivity.FEED_TYPE_COMPANY_MSG) {
            return !TextUtils.isEmpty(detail) && detail.length() <= 2000;
        }
        if (mType == FeedPostActivity.FEED_TYPE_NEWS) {
            return !TextUtils.isEmpty(detail) && detail.length() <= 2000 || mPhotoAdapter.hasPhoto();
        }
        String title = mEtFeedPostTitle.getText().toString().trim();
        return !TextUtils.isEmpty(title) && (TextUtils.isEmpty(detail) || detail.length() <= 2000);
    }

    /**
     * Only recruit posts need a unit; a service budget is optional.
     */
    private boolean isMoneyInputed() {
        if (mType == FeedPostActivity.FEED_TYPE_RECRUIT) {
            return mSelectedUnit != null;
        }
        return true;
    }

    /**
     * With companies loaded, shows the selected company's name and opens the "OrderCompany" schema
     * with the current selection and the full list. Otherwise it prompts for company creation, and
     * a successful result fetches the list again.
     */
    private void checkIdentity() {
        if (mCompanyList != null && mCompanyList.size() > 0) {
            mTvFeedPostIdentity.setText(mSelectedCompany.getName());
            mLlFeedPostIdentity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("companySelect", mSelectedCompany);
                    intent.putExtra("listinfo", mCompanyList);
                    JBInterceptor.getInstance().nativeImpWithSchema(FeedPostActivity.this, "OrderCompany", intent, REQUEST_SELECT_COMPANY);
                }
            });
        } else {
            mTvFeedPostIdentity.setText(R.string.company_create);
            mLlFeedPostIdentity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JBInterceptor.getInstance().nativeImpWithSchema(FeedPostActivity.this, "company_create", null, REQUEST_CREATE_COMPANY);
                }
            });
        }
    }

    /**
     * Length is checked again here because a news post can pass isContentInputed on a photo alone.
     * The button is disabled before the FeedVo is built, so a second tap cannot build another
     * post.
     */
    private void postFeed() {
        String content = mEtFeedPostDetail.getText().toString().trim();
        if (content.length() > 2000) {
            ToastUtil.show(FeedPostActivity.this, R.string.content_too_large);
            return;
        }
        mTvFeedPostPublish.setEnabled(false);
        FeedVo feedVo = new FeedVo();

        feedVo.setPostType(1);
        feedVo.setInfoType(mType);
        feedVo.setTitle(mEtFeedPostTitle.getText().toString().trim());
        feedVo.setGroupId(groupId);
        feedVo.setGroupName(groupName);
        feedVo.setContent(mEtFeedPostDetail.getText().toString().trim());
        feedVo.setUseIds(buildAtUsers());
        if (mSelectedCompany != null) {
            feedVo.setPostCompanyId(getCompanyId());
            feedVo.setPostCompanyName(mSelectedCompany.getName());
        }
        if (mPhotoAdapter.hasPhoto()) {
            // The photo list is copied into a new list, and the first photo is also set as the
            // single image URL.
            feedVo.setImgUrlList(new ArrayList<String>(mPhotoAdapter.getData()));
            feedVo.setImgUrl(mPhotoAdapter.getData().get(0));
        }
        // Recruit sends the unit id as the salary type. Service sends the budget and its unit only
        // when the amount field is non-empty, and that text must parse as a long.
        if (mType == FeedPostActivity.FEED_TYPE_RECRUIT && mSelectedUnit != null) {
            feedVo.setSalaryType(mSelectedUnit.getId());
        } else if (mType == FeedPostActivity.FEED_TYPE_SERVICE && mSelectedUnit != null) {
            String value = mEtFeedPostServiceValue.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                feedVo.setBudgetUnit(mSelectedUnit.getId());
                feedVo.setBudget(Long.parseLong(value));
            }
        }
        FeedPoster.getInstance().post(feedVo);
        normalFinish();
    }

    /**
     * Collects the user from every TextSpan in the detail text, so mentioning the same user twice
     * adds that user twice. It returns null when there are no spans, which leaves the FeedVo user
     * list null rather than empty.
     */
    private ArrayList<UserVo> buildAtUsers() {
        Editable edit = mEtFeedPostDetail.getText();
        int len = mEtFeedPostDetail.length();
        TextSpan[] textSpans = edit.getSpans(0, len, TextSpan.class);
        if (textSpans == null || textSpans.length == 0) return null;
        ArrayList<UserVo> userVos = new ArrayList<>();
        for (int i = 0; i < textSpans.length; i++) {
            userVos.add(textSpans[i].getTextSpanVo().getUserVo());
        }
        return userVos;
    }

    /**
     * Uses companyId when it is positive, otherwise id; companyId 0 with id 57 gives 57. Companies
     * rebuilt from intent extras only have id set.
     */
    private int getCompanyId() {
        return mSelectedCompany.getCompanyId() > 0 ? mSelectedCompany.getCompanyId() : mSelectedCompany.getId();
    }

    /**
     * When the launching intent carries result_type -2, the "enterpriseDemands" schema is opened
     * before finishing. With no extra the default is 0, so the activity just finishes.
     */
    private void normalFinish() {
        int resultType = getIntent().getIntExtra("result_type", 0);
        if (resultType == -2) {
            JBInterceptor.getInstance().nativeImpWithSchema(this, "enterpriseDemands");
        }
        finish();
    }

    private void postLabel() {

    }

    /**
     * The TypeToken keeps the generic list type, so Gson can deserialize the response as
     * ArrayList<CompanyVo>. A non-empty response selects its first company, replacing any earlier
     * pick; this also happens on the refetch after creating a company. A null or empty response
     * leaves both fields as they were.
     */
    private void userCompanyList() {
        Type type = new TypeToken<ArrayList<CompanyVo>>() {
        }.getType();
        http(FeedManager.getInstance().companyList(), type, new INewHttpResponse<ArrayList<CompanyVo>>() {
            @Override
            public void onResponse(ArrayList<CompanyVo> data) {
                if (null != data && !data.isEmpty()) {
                    mSelectedCompany = data.get(0);
                    mCompanyList = data;
                }
                checkIdentity();
                checkSend();
            }
        });
    }

    /**
     * Only the publish button registers this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feed_post_publish:
                postFeed();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COMPANY && resultCode == RESULT_OK) {
            // Keeps the previous selection when the picker returns no CompanyVo.
            if (data.getParcelableExtra("CompanyVo") != null) {
                mSelectedCompany = data.getParcelableExtra("CompanyVo");
            }
            checkIdentity();
        } else if (requestCode == REQUEST_CREATE_COMPANY && resultCode == RESULT_OK) {
            userCompanyList();
        } else if (requestCode == 547 && resultCode == RESULT_OK) {
            // The returned string is split on newlines, and each line is appended as one photo
            // entry; "a\nb" adds two.
            String result = data.getStringExtra("data");
            String[] items = result.split("\n");
            mPhotoAdapter.addData(Arrays.asList(items));
            checkSend();
        } else if (requestCode == 546 & resultCode == RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("data");
            // Removes the returned entries from the adapter's own list, then refreshes the grid
            // and rechecks publishing, since news may depend on photos.
            mPhotoAdapter.getData().removeAll(list);
            mPhotoAdapter.notifyDataSetChanged();
            checkSend();
        } else if (requestCode == REQUEST_FIND_ATUSER_LIST && resultCode == RESULT_OK && data != null) {
            String atuser = data.getStringExtra("user");
            if (!TextUtils.isEmpty(atuser)) {
                // Replaces the saved "@" range with the returned user string. It assumes the text
                // before myStart has not changed while the picker was open.
                mEtFeedPostDetail.getEditableText().replace(myStart, myEnd, atuser);
            }
        } else if (requestCode == REQUEST_SELECT_GROUP && resultCode == RESULT_OK && data != null) {
            // groupId keeps its old value when the extra is missing, but groupName takes whatever
            // is returned.
            groupId = data.getIntExtra("groupId", groupId);
            groupName = data.getStringExtra("groupName");
            mTvFeedPostGroup.setText(groupName);
        }
    }

    /**
     * Photo item and add taps only call KeyBoardUtils.hideEnter on the title field.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        KeyBoardUtils.hideEnter(mEtFeedPostTitle);
    }

    @Override
    public void onAddClick() {
        KeyBoardUtils.hideEnter(mEtFeedPostTitle);
    }

    @Override
    public void onDeleteClick(int position) {

    }
}
