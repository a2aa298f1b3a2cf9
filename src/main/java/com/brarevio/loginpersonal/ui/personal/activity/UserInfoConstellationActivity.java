/*
 * Lets the user pick a constellation from a 3-column grid built from a string array and saves the
 * choice to the user centre. The "constellation" intent extra is 1-based and the adapter index is
 * 0-based, so one is taken off on the way in and added back on save. After a successful save the
 * profile is fetched again and stored through UserManager.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.personal.adapter.UserInfoConstellationAdapter;

import java.util.HashMap;

public class UserInfoConstellationActivity extends BaseActivity implements View.OnClickListener{

    TextView mHeadRight;
    RecyclerView mUwFlowLayout;
    LinearLayout mHeadRightLayout;
    private UserInfoConstellationAdapter adapter;
    /**
     * Holds the profile from the last ucenter response; it is only passed on to saveUserVo.
     */
    private UserVo userVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_constellation_layout);
        initViews();
        setListener();
        initLayout();
    }

    private void setListener() {
        mHeadRightLayout.setOnClickListener(this);
    }

    private void initViews(){
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mUwFlowLayout = (RecyclerView) findViewById(R.id.uw_flow_layout);
        mHeadRightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        initHeader();
        // Three columns per row.
        mUwFlowLayout.setLayoutManager(new ABaseGridLayoutManager(this, 3));
        adapter = new UserInfoConstellationAdapter(this, getResources().getStringArray(R.array.uw_constellation_string));
        // Example: an extra of 5 selects index 4; with no extra the default 1 selects index 0; an
        // extra of 0 gives -1, and no cell is marked until the user taps one.
        adapter.setSelected(getIntent().getIntExtra("constellation", 1) - 1);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // A tap also turns the save button on, which matters when initHeader disabled it.
                adapter.setSelected(position);
                mHeadRightLayout.setEnabled(true);
                mHeadRight.setEnabled(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        mUwFlowLayout.setAdapter(adapter);
    }


    private void initHeader() {
        mHeadRight.setText(getString(R.string.save));
        // Save starts enabled whenever the extra is above 0, including when the extra is missing,
        // because the default is then 1.
        if (getIntent().getIntExtra("constellation", 1) > 0) {
            mHeadRightLayout.setEnabled(true);
            mHeadRight.setEnabled(true);
        } else {
            mHeadRightLayout.setEnabled(false);
            mHeadRight.setEnabled(false);
        }
    }


    public void onRightClick(){
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // Converts back to the 1-based value, so choosing position 4 sends "5".
        params.put("constellation", String.valueOf(adapter.getSelected() + 1));
        http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                // RESULT_OK is set before finish so the calling screen can refresh; the ucenter
                // refresh is started but not waited for.
                setResult(RESULT_OK);
                ucenter();
                finish();
            }
        });
    }

    private void ucenter() {
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo response) {
                userVo = response;
                // Replaces the stored profile with the fresh one from the server.
                UserManager.getInstance().saveUserVo(userVo, UserInfoConstellationActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.head_right_layout) {
            onRightClick();

        }
    }
}
