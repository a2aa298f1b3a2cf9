/*
 * Shows a group's settings and opens the screens that edit them; the group's isManager and isApply
 * values decide what each user sees. Child screens answer through onActivityResult, which only
 * records that something changed. The overridden finish turns that flag into a type 4 result on
 * the way out. Leaving or deleting goes through a confirm dialog and quit, which closes with type
 * 2 through the base finish so the flag can't replace that result.
 */
package com.brarevio.sociality.group.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.models.GroupVo;

/**
 * Information on one group (extra "groupVo"): its name (managers may rename it), its members and
 * admins, and leaving the group, or deleting it for the owner. The result "type" tells the group
 * home what happened: 2 the user left or deleted the group, 4 it changed.
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the three child screens; an OK answer from the name screen also carries
     * the new name.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_MEMBERS = 2;
    private static final int REQUEST_MANAGERS = 3;

    private GroupVo mGroupVo;
    private TextView mGroupName;
    /**
     * Set by child results and read in finish.
     */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        mGroupVo = getIntent().getParcelableExtra("groupVo");
        // Without a group there is nothing to show; finish sees no change and sets no result.
        if (mGroupVo == null) {
            finish();
            return;
        }
        initLayout();
    }

    private boolean isManager() {
        // Values 1 and 2 both count as managers; 2 alone is the owner.
        return mGroupVo.getIsManager() == 1 || mGroupVo.getIsManager() == 2;
    }

    private boolean isOwner() {
        return mGroupVo.getIsManager() == 2;
    }

    private boolean isMember() {
        // Managers, or users whose isApply is 2.
        return isManager() || mGroupVo.getIsApply() == 2;
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.group_name_label);
        mGroupName = (TextView) findViewById(R.id.group_name);
        mGroupName.setText(mGroupVo.getGroupName());
        ((TextView) findViewById(R.id.group_info_member_count)).setText(String.valueOf(mGroupVo.getMemberCount()));
        findViewById(R.id.group_info_name_layout).setOnClickListener(this);
        findViewById(R.id.group_info_member_layout).setOnClickListener(this);
        findViewById(R.id.group_info_manager_layout).setOnClickListener(this);
        // Only managers see the admin row, so only they can reach its click.
        findViewById(R.id.group_info_manager_layout).setVisibility(isManager() ? View.VISIBLE : View.GONE);
        TextView quit = (TextView) findViewById(R.id.group_info_quit);
        quit.setOnClickListener(this);
        // The owner's button deletes the group; non-members don't get the button at all.
        quit.setText(isOwner() ? "Delete group" : "Leave group");
        quit.setVisibility(isMember() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_info_name_layout) {
            // Non-managers can see the name, but their taps on it are ignored.
            if (!isManager()) return;
            Intent intent = new Intent(this, GroupNameEditActivity.class);
            intent.putExtra("groupVo", mGroupVo);
            startActivityForResult(intent, REQUEST_NAME);
        } else if (id == R.id.group_info_member_layout) {
            // Managers get GroupMemberListActivity; everyone else gets
            // GroupSingleMemberListActivity.
            Intent intent = new Intent(this, isManager() ? GroupMemberListActivity.class : GroupSingleMemberListActivity.class);
            intent.putExtra("groupId", mGroupVo);
            intent.putExtra("title", getString(R.string.group_member_label));
            startActivityForResult(intent, REQUEST_MEMBERS);
        } else if (id == R.id.group_info_manager_layout) {
            Intent intent = new Intent(this, GroupSetManagerActivity.class);
            intent.putExtra("groupId", mGroupVo.getId());
            // setManagerEnable is true only for the owner.
            intent.putExtra("setManagerEnable", isOwner());
            startActivityForResult(intent, REQUEST_MANAGERS);
        } else if (id == R.id.group_info_quit) {
            // The dialog title repeats the button text, so it names the same action that quit
            // performs.
            new AlertDialog.Builder(this)
                    .setTitle(((TextView) v).getText())
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            quit();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * The owner deletes the group, anyone else leaves it.
     */
    private void quit() {
        http(isOwner() ? GroupManager.getInstance().delGroup(mGroupVo.getId())
                : GroupManager.getInstance().quitGroupByMember(mGroupVo.getId()), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object o) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                setResult(RESULT_OK, intent);
                // Calls the base finish so the override can't swap the type 2 result for type 4.
                GroupInfoActivity.super.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the request code, so -3 from any child screen closes this one too.
        if (resultCode == -3) {
            // No longer a manager of the group: the group home reloads it.
            mChanged = true;
            finish();
        } else if (requestCode == REQUEST_NAME && resultCode == RESULT_OK && data != null) {
            mGroupVo.setGroupName(data.getStringExtra("name"));
            mGroupName.setText(mGroupVo.getGroupName());
            mChanged = true;
        } else if (resultCode == RESULT_OK) {
            mChanged = true;
        }
    }

    @Override
    public void finish() {
        // Without changes no result is set, so the caller gets RESULT_CANCELED.
        if (mChanged) {
            Intent intent = new Intent();
            intent.putExtra("type", 4);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
