/*
 * Edits a group's name: the field is prefilled from the GroupVo extra, and Save sends the trimmed
 * name through GroupManager.updGroup, leaving the other fields null. On success the new name goes
 * back to the caller as the "name" extra with RESULT_OK. On an error with code -3 the page closes
 * with result -3; other errors leave it open.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.models.GroupVo;

/**圈子名称修改
 * */
public class GroupNameEditActivity extends BaseActivity implements View.OnClickListener {

    TextView headRight;

    EditText groupNameEdit;

    private GroupVo groupVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_name_edit_layout);
        groupVo = getIntent().getParcelableExtra("groupVo");
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.group_name_label);
        headRight = (TextView) findViewById(R.id.head_right);
        headRight.setText(getString(R.string.save));
        headRight.setOnClickListener(this);

        groupNameEdit = (EditText) findViewById(R.id.group_name_edit);

        if (groupVo != null && !TextUtils.isEmpty(groupVo.getGroupName())) {
            groupNameEdit.setText(groupVo.getGroupName());
        }

        // Puts the cursor at the end of any prefilled name.
        groupNameEdit.setSelection(groupNameEdit.getText().length());

    }

    @Override
    public void onClick(View view) {
        // With no GroupVo extra, Save does nothing.
        if (groupVo == null) {
            return;
        }
        final String name = groupNameEdit.getText().toString().trim();

        // A name that is empty after trimming is rejected with the hint toast, and no request is
        // sent.
        if (TextUtils.isEmpty(name.replace("\n", ""))) {
            ToastUtil.show(this, R.string.group_name_hint);
            return;
        }

        //保存修改
        http(GroupManager.getInstance().updGroup(groupVo.getId(), name, null, null), Object.class, new INewHttpResponse() {

            @Override
            public void onResponse(Object o) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onErrorr(UWError uwError) {
                super.onErrorr(uwError);
                // Only code -3 closes the page; after the base handling of any other error the
                // user can edit and retry.
                if (uwError.getCode() == -3) { //退出圈子终止该页面
                    setResult(-3);
                    finish();
                }
                return true;
            }
        });
    }

}
