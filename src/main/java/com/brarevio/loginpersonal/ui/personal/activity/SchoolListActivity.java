/*
 * Shows the user's university entries in a list and lets the user add, edit or delete them. Adding
 * and editing start SchoolEditActivity with the current list (editing also passes the tapped
 * position). The list it returns replaces both the user's list and the adapter data. Deleting
 * removes the entry locally, then sends the whole remaining list to the server. isUpdate records
 * any change so that finish reports RESULT_OK to the screen that started this one.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.personal.adapter.SchoolAdapter;
import com.brarevio.loginpersonal.ui.personal.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Map;

public class SchoolListActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener, View.OnClickListener {

    /**
     * Both codes are sent, but onActivityResult handles the result the same way whatever the code.
     */
    private static final int REQUEST_CODE_ADD = 100;
    private static final int REQUEST_CODE_EDIT = 101;

    RecyclerView mSchoolRv;
    Button mSchoolAdd;
    Button mSchoolAdd2;
    TextView mHeadTitle;
    TextView mSchoolEmpty;
    private RelativeLayout rl_empty;

    private UserVo mUserVo;
    SchoolAdapter mAdapter;
    /**
     * Set after any add, edit or delete so that finish reports a change.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        initViews();
        setListener();
        // The user object is loaded before initData, which reads its university list.
        mUserVo = UserManager.getInstance().getUserVo(this);
        initLayout();
        initData();
    }


    private void setListener() {
        mSchoolAdd.setOnClickListener(this);
        mSchoolAdd2.setOnClickListener(this);
    }

    private void initViews() {
        mSchoolRv = (RecyclerView) findViewById(R.id.school_rv);
        mSchoolAdd = (Button) findViewById(R.id.school_add);
        mSchoolAdd2 = (Button) findViewById(R.id.school_add2);
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mSchoolEmpty = (TextView) findViewById(R.id.school_empty);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle.setText(R.string.school_title);
        mAdapter = new SchoolAdapter();
        mAdapter.setOnRecyclerViewListener(this);
        mSchoolRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSchoolRv.setLayoutManager(manager);
    }

    private void initData() {
        mAdapter.setData(mUserVo.getUserUniversities());
        // The empty view shows when the adapter has no items.
        rl_empty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void onSchoolAddClick() {
        Intent intent = new Intent(this, SchoolEditActivity.class);
        // No "position" extra is added, so the edit screen falls back to -1 and adds a new entry.
        intent.putParcelableArrayListExtra("UserUniversityVoList", mUserVo.getUserUniversities());
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the list unchanged. The returned list replaces
        // the one on the user object, so later edits and deletes work on it.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<UserUniversityVo> list = data.getParcelableArrayListExtra("UserUniversityVoList");
            mUserVo.setUserUniversities(list);
            mAdapter.setData(list);
            // This toggles both mSchoolEmpty and rl_empty.
            mSchoolEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            rl_empty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            isUpdate = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        if (isUpdate) {
            // Setting the result here means every call to finish reports the change.
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, SchoolEditActivity.class);
        intent.putParcelableArrayListExtra("UserUniversityVoList", mUserVo.getUserUniversities());
        // The position lets the edit screen prefill from that entry and overwrite it.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    public boolean onItemLongClick(final int position) {
        // The delete runs only from the confirm button; cancel has no listener and just closes the
        // dialog.
        DialogUtils.showMyDialog(this, R.string.prompt, getString(R.string.school_delete_hint),
                getString(R.string.cancel), getString(R.string.confirm), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSchool(position);
                    }
                }).show();
        // Returning true reports the long click as handled.
        return true;
    }

    private void deleteSchool(int position) {
        // The entry is removed from the user's list before the request, and the params are built
        // from that shortened list.
        mUserVo.getUserUniversities().remove(position);
        Map<String, String> params = UserManager.buildSchoolAndHometownParams(mUserVo, this);
        params.put("editUniversity", "1");
        http(UserManager.getInstance().ucenterEdit(params), Object.class,
                        new INewHttpResponse() {
                            @Override
                            public void onResponse(Object data) {
                                ToastUtil.show(SchoolListActivity.this, R.string.shop_address_list_delete_ok);
                                // The adapter is refreshed only after the server confirms the
                                // delete.
                                mAdapter.setData(mUserVo.getUserUniversities());
                                mSchoolEmpty.setVisibility(mAdapter.getItemCount()==0?View.VISIBLE:View.GONE);
                                isUpdate = true;
                            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both add buttons open the edit screen in add mode.
        if (id == R.id.school_add || id == R.id.school_add2) {
            onSchoolAddClick();
        }
    }
}
