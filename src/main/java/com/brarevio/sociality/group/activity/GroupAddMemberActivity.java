/*
 * Lets the user search users by name, page by page, tick some of them, and then either hand the
 * ticks back to the caller or act on them at the server. searchObservable picks the request from
 * the extras. search runs it and fills GroupAddAdapter. The scroll listener asks for the next page
 * whenever the adapter's isWaiting and isFinished flags allow one. Each tap on a row toggles its
 * tick, and checkConfirm re-enables the confirm button. confirm then returns the list, makes each
 * ticked user an admin with one request apiece, or sends one invite request for all of them.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.adapter.GroupAddAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Picks users by name. Extras: "isCteate" (picking for a group being created: the choice, also
 * given as "selected", is returned as "selected"), "isAddManager" with "groupId" (picks members of
 * the group and makes them admins) or otherwise "groupId" (picks users outside the group and
 * invites them). "searchAll" searches all users rather than the group's members.
 */
public class GroupAddMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Head button that runs confirm; checkConfirm enables it and sets its colour.
     */
    private TextView mHeadRight;
    private EditText mEtSearchName;
    private View mEtSearchDelete;
    private RecyclerView mRv;
    private View mNoSearch;

    /**
     * Holds the results, the ticked users, the footer state and the isWaiting and isFinished flags
     * that search and the scroll listener share.
     */
    private GroupAddAdapter mAdapter;
    /**
     * Read with a default of true, so a group search without this extra uses isInGroup 0 unless
     * admins are being picked.
     */
    private boolean mSearchAll;
    private boolean mIsCreate;
    private boolean mIsAddManager;
    private int mGroupId;
    /**
     * Last page whose answer was accepted. It advances only when an answer for the current name
     * arrives, so after a failed page the next bottom scroll asks for that same page again.
     */
    private int mCurrentPageNo = 1;
    /**
     * Admin requests still unanswered; confirm sets it and done counts it down.
     */
    private int mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_member);
        mSearchAll = getIntent().getBooleanExtra("searchAll", true);
        mIsCreate = getIntent().getBooleanExtra("isCteate", false);
        mIsAddManager = getIntent().getBooleanExtra("isAddManager", false);
        mGroupId = getIntent().getIntExtra("groupId", 0);
        // initLayout must run first, because search reads the search box and writes to the adapter
        // that initLayout creates.
        initLayout();
        search(1);
    }

    @Override
    public void initLayout() {
        // The admin title shows only when admins are being picked for an existing group.
        setHeadTitleStr(mIsAddManager && !mIsCreate ? R.string.group_add_manager : R.string.group_add_member);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mHeadRight.setText(R.string.confirm);
        mHeadRight.setOnClickListener(this);
        mEtSearchName = (EditText) findViewById(R.id.et_search_name);
        mEtSearchDelete = findViewById(R.id.et_search_delete);
        mEtSearchDelete.setOnClickListener(this);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mNoSearch = findViewById(R.id.no_search);

        mAdapter = new GroupAddAdapter();
        ArrayList<UserVo> selected = getIntent().getParcelableArrayListExtra("selected");
        // Starts from the users the caller passed, or from none, so a reopened picker keeps its
        // earlier ticks.
        mAdapter.setSelectedList(selected == null ? new ArrayList<UserVo>() : selected);
        mAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the row's tick, then the confirm button follows the new count.
                mAdapter.checkSelect(position);
                checkConfirm();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this);
        manager.setOnRecyclerViewScrollLocationListener(mRv, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {
            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                // Skips the request while one is pending or once the last page has loaded, so
                // resting at the bottom doesn't ask for the same page twice.
                if (!mAdapter.isFinished && !mAdapter.isWaiting) {
                    mAdapter.setBottomState(-103);
                    search(mCurrentPageNo + 1);
                }
            }
        });
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        mEtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtSearchDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Every edit, the clear button's included, starts again at page 1; answers for
                // older text are dropped in search.
                search(1);
            }
        });
        // Sets the button state for the initial ticks before any tap.
        checkConfirm();
    }

    private void checkConfirm() {
        // When creating a group, confirm works even with nothing ticked and returns an empty list;
        // otherwise at least one user must be ticked.
        boolean enable = mIsCreate || !mAdapter.getSelectedList().isEmpty();
        mHeadRight.setEnabled(enable);
        mHeadRight.setTextColor(getResources().getColor(enable ? R.color.base_theme_color : R.color.base_text_color_gray_light));
    }

    private Observable searchObservable(String name, int pageNo) {
        // Group creation, or no group id: a plain name search over all users, with the name and
        // the page number as params.
        if (mIsCreate || mGroupId == 0) {
            Map<String, String> params = HttpParamsBuilder.defaultParams();
            params.put("realname", name);
            params.put("currentPageNo", String.valueOf(pageNo));
            return GroupManager.getInstance().filterUser(params);
        }
        // isInGroup 1: the group's members (for admins), 0: everyone else (for invitations).
        return GroupManager.getInstance().filterUserInGroup(mGroupId, mSearchAll && !mIsAddManager ? 0 : 1, name, pageNo);
    }

    private void search(final int pageNo) {
        // Trimmed both here and in the stale-answer check, so the two compare the same form of the
        // text.
        final String name = mEtSearchName.getText().toString().trim();
        // Marks a request as in flight so the scroll listener won't start another.
        mAdapter.isWaiting = true;
        http(searchObservable(name, pageNo), new TypeToken<UWResultList<List<UserVo>>>() {
        }.getType(), false, new INewHttpResponse<UWResultList<List<UserVo>>>() {
            @Override
            public void onResponse(UWResultList<List<UserVo>> result) {
                // An answer for a name no longer in the box is dropped.
                if (!name.equals(mEtSearchName.getText().toString().trim())) {
                    return;
                }
                // Only accepted answers move the page counter.
                mCurrentPageNo = pageNo;
                // A null result or a null list counts as an empty page.
                List<UserVo> users = result == null || result.getResult() == null ? new ArrayList<UserVo>() : result.getResult();
                // Removes the first element equal to the object UserVo.get returns for this
                // activity, using the list's equals comparison, before the page reaches the
                // adapter.
                users.remove(UserVo.get(GroupAddMemberActivity.this));
                // Page 1 replaces the rows, as on a new name or the first load; later pages
                // append.
                if (pageNo == 1) {
                    mAdapter.setData(users);
                } else {
                    mAdapter.addData(users);
                }
                // The footer is added only once, with the first answer.
                if (mAdapter.mBottomCount == 0) {
                    mAdapter.addFootView();
                }
                // Example: with getTotalPage 3, page 2 leaves isFinished false and the state at
                // -103, while page 3 sets it true and the state to -104. A null result also ends
                // paging.
                mAdapter.isFinished = result == null || pageNo >= result.getTotalPage();
                mAdapter.setBottomState(mAdapter.isFinished ? -104 : -103);
                mAdapter.isWaiting = false;
                // The content count leaves out the footer, so the empty view shows whenever no
                // user matched.
                boolean empty = mAdapter.getContentItemCount() == 0;
                mRv.setVisibility(empty ? View.GONE : View.VISIBLE);
                mNoSearch.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onErrorr(UWError error) {
                // Clears the flag and sets state -102, so the next bottom scroll can retry the
                // page.
                mAdapter.isWaiting = false;
                mAdapter.setBottomState(-102);
                return super.onErrorr(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_search_delete) {
            // Clearing the box fires the text watcher, which hides this button and searches page
            // 1.
            mEtSearchName.setText("");
        } else if (id == R.id.head_right) {
            confirm();
        }
    }

    private void confirm() {
        // The same list object the adapter keeps its ticks in.
        ArrayList<UserVo> selected = mAdapter.getSelectedList();
        // Creating a group: the ticks go back to the creation screen, and nothing is sent to the
        // server here.
        if (mIsCreate) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selected", selected);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // An empty selection sends nothing.
        if (selected.isEmpty()) {
            return;
        }
        if (mIsAddManager) {
            // One request per new admin; the screen closes when all have answered.
            mPending = selected.size();
            for (UserVo userVo : selected) {
                http(GroupManager.getInstance().updMemberByGroupMass(mGroupId, userVo.getId(), 1), Object.class, new INewHttpResponse<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        done();
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        // Errors count down too, after the base handling runs, so one failed user
                        // doesn't keep the screen open.
                        super.onErrorr(error);
                        done();
                        return true;
                    }
                });
            }
        } else {
            // The ids go as strings in one batch request.
            List<String> ids = new ArrayList<>();
            for (UserVo userVo : selected) {
                ids.add(String.valueOf(userVo.getId()));
            }
            http(GroupManager.getInstance().addMemberListByMass(mGroupId, ids), Object.class, new INewHttpResponse<Object>() {
                @Override
                public void onResponse(Object o) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public boolean onErrorr(UWError error) {
                    super.onErrorr(error);
                    // Code -3 closes the screen with result -3, which GroupInfoActivity answers by
                    // closing itself. Other errors leave the screen open with the ticks kept for
                    // another try.
                    if (error.getCode() == -3) {
                        setResult(-3);
                        finish();
                    }
                    return true;
                }
            });
        }
    }

    private void done() {
        // Pre-decrement: the call that brings the count to 0 is the one that finishes.
        if (--mPending == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
