/*
 * Lists users from one of two server queries chosen by the search box and acts on the one tapped.
 * onCreate builds the views and runs a first load; every later edit of the box runs load again,
 * and each reply fills the shared adapter, whose rows pick then reads by position. A reply is used
 * only if its query text still matches the box, so the list shows the latest search even when
 * replies arrive out of order.
 */
package com.welvaza.client.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import rx.Observable;

/**
 * Picks the user to @-mention (route FindAtUser): the people the user follows, or the users whose
 * name matches the search. The result "user" is the mention marker
 * |||&lt;schema&gt;atUser?userId=ID&amp;userName=NAME||| that the input fields show as "@NAME".
 * Asked for a letter (extra doletter=true, the chat list's "new chat"), a pick opens the private
 * chat with that user instead.
 */
public class FindAtUserListActivity extends BaseActivity {

    private EditText mEtSearchName;
    private RecyclerView mRv;
    private View mNoSearch;
    private FollowListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_member);
        initLayout();
        // The box is empty at this point, so the first list is page 1 of the followed users.
        load();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr("@");
        mEtSearchName = (EditText) findViewById(R.id.et_search_name);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mNoSearch = findViewById(R.id.no_search);
        // Final so the text watcher below can show or hide it as the box fills or empties.
        final View searchDelete = findViewById(R.id.et_search_delete);
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearchName.setText("");
            }
        });
        mAdapter = new FollowListAdapter();
        mAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the rows the last accepted reply put into the adapter.
                pick(mAdapter.getItem(position));
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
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
                searchDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Every change, including clearing the box, sends a new request; clearing goes
                // back to the followed users.
                load();
            }
        });
        ((TextView) findViewById(R.id.head_right)).setText("");
    }

    private void load() {
        // Trimmed so a box of spaces counts as empty and loads the followed users, not a search.
        final String name = mEtSearchName.getText().toString().trim();
        Observable observable;
        if (TextUtils.isEmpty(name)) {
            observable = UserManager.getInstance().followedUsers(1);
        } else {
            Map<String, String> params = HttpParamsBuilder.defaultParams();
            params.put("realname", name);
            params.put("currentPageNo", "1");
            // Only the first page of at most 50 matches is ever asked for here.
            params.put("pageSize", "50");
            observable = UserManager.getInstance().filterUser(params);
        }
        http(observable, new TypeToken<UWResultList<List<UserVo>>>() {
        }.getType(), false, new INewHttpResponse<UWResultList<List<UserVo>>>() {
            @Override
            public void onResponse(UWResultList<List<UserVo>> result) {
                // Drops stale replies: typing "a" then "ab" sends two requests, and if the one for
                // "a" answers last, "a" differs from the box's "ab" and is ignored.
                if (!name.equals(mEtSearchName.getText().toString().trim())) {
                    return;
                }
                // A null result or null list becomes an empty list, which then shows the no-match
                // view.
                List<UserVo> users = result == null || result.getResult() == null ? new ArrayList<UserVo>() : result.getResult();
                // Removes the first entry equal, by UserVo's equals, to the signed-in user.
                users.remove(UserVo.get(FindAtUserListActivity.this));
                mAdapter.setData(users);
                // An empty list hides the list and shows the no-match view, and the reverse.
                mRv.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
                mNoSearch.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void pick(UserVo user) {
        // Without the extra this is false, so by default the pick is returned as a mention.
        if (getIntent().getBooleanExtra("doletter", false)) {
            RongIM.getInstance().startPrivateChat(this, String.valueOf(user.getId()), TextUtil.getUserName(user));
            finish();
            return;
        }
        Intent data = new Intent();
        // For example, user 12 named Ann gives |||<schema>atUser?userId=12&userName=Ann|||, with
        // the schema from JBInterceptor.
        data.putExtra("user", "|||" + JBInterceptor.getInstance().getSchema() + "atUser?userId=" + user.getId()
                + "&userName=" + TextUtil.getUserName(user) + "|||");
        setResult(RESULT_OK, data);
        finish();
    }
}
