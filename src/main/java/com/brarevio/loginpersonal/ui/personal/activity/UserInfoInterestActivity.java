/*
 * Runs the tag editor. onCreate wires a UWFlowLayout to a UserInfoCustomAdapter and then loads
 * tags from the server. The activity and the adapter share state: userTags is the shown list,
 * adapter.selectArray holds the chosen system tags, and adapter.customUserTags holds the user's
 * own tags, with the cap of 10 counting both. Custom tags are added through UserTagCustomActivity
 * and come back in onActivityResult. Deleted custom tags that were already saved go into
 * removeCustom and can be returned from that screen. Saving posts the selection and then refreshes
 * the stored user.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.UserTagCustomActivity;
import com.brarevio.loginpersonal.ui.login.adapter.UserInfoCustomAdapter;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits the user's interest tags (getValue() 1; UserInfoSkillActivity uses 2 for skills): the
 * tags of user/tag, with the "userTag" extra preselected, plus the user's own custom tags, at most
 * 10 together. Save sends them to the user center the way onboarding does and returns RESULT_OK.
 */
public class UserInfoInterestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request code for UserTagCustomActivity, checked again in onActivityResult.
     */
    private static final int REQUEST_CUSTOM = 1;

    private UserInfoCustomAdapter adapter;
    /**
     * The tags in the order the flow layout shows them; click and delete positions index this
     * list, so it must stay in step with what the adapter draws.
     */
    private ArrayList<UserTag> userTags = new ArrayList<>();
    /**
     * Deleted custom tags that already have a server id. The list is sent to
     * UserTagCustomActivity, and a tag is taken out of it when that screen returns the tag.
     */
    private ArrayList<UserTag> removeCustom = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_tag_layout);
        ((TextView) findViewById(R.id.head_title)).setText(getTitleText());
        ((TextView) findViewById(R.id.head_right)).setText(R.string.save);
        findViewById(R.id.head_right_layout).setOnClickListener(this);

        adapter = new UserInfoCustomAdapter(this, userTags);
        // When the extra is missing, the adapter keeps its own initial selection list.
        ArrayList<UserTag> selected = getIntent().getParcelableArrayListExtra("userTag");
        if (selected != null) {
            adapter.selectArray = selected;
        }
        adapter.setOnItemClickListener(new UWFlowLayout.FlowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Items of type 0 toggle their selection, and items of type 2 open the custom-tag
                // screen; clicks on other types are ignored, and custom tags are deleted through
                // IUserTagCustom instead.
                if (adapter.getTypeByItemView(view) == 0) {
                    systemUserTag(position);
                } else if (adapter.getTypeByItemView(view) == 2) {
                    addCustomUserTag();
                }
            }
        });
        adapter.setiUserTagCustom(new UserInfoCustomAdapter.IUserTagCustom() {
            @Override
            public void isDelete(int position) {
                showCustomDialog(position);
            }
        });
        UWFlowLayout flowLayout = (UWFlowLayout) findViewById(R.id.user_info_tag_flow);
        flowLayout.setGravity(3);
        flowLayout.setItemExtra(1);
        flowLayout.setAdapter(adapter);
        // Runs after setAdapter, so the notifyDataSetChanged in the response reaches the flow
        // layout.
        ucenterTag();
    }

    /**
     * Tag type of user/tag: 1 interests, 2 skills.
     */
    public int getValue() {
        return 1;
    }

    protected String getTitleText() {
        return "Interests";
    }

    public void showMaxUserTag() {
        ToastUtil.show(this, R.string.user_info_interest_text_3);
    }

    private void ucenterTag() {
        // getValue chooses which kind of tag is requested, so a subclass that overrides it loads
        // its own tag list.
        http(UserManager.getInstance().ucenterTag(String.valueOf(getValue())), new TypeToken<ArrayList<UserTag>>() {
        }.getType(), new INewHttpResponse<ArrayList<UserTag>>() {
            @Override
            public void onResponse(ArrayList<UserTag> tags) {
                // Both lists are cleared first, so loading again replaces the tags instead of
                // appending to them.
                userTags.clear();
                adapter.customUserTags.clear();
                if (tags != null) {
                    // Types 3 and 4 are the user's own custom tags.
                    for (UserTag userTag : tags) {
                        if (userTag.getType() == 3 || userTag.getType() == 4) {
                            adapter.customUserTags.add(userTag);
                        }
                    }
                    // Custom tags stay in userTags as well, so each one is both drawn in the flow
                    // and counted in customUserTags.
                    userTags.addAll(tags);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void systemUserTag(int position) {
        UserTag userTag = userTags.get(position);
        // Tapping a chosen tag always deselects it, even at the cap; adding one needs room below
        // 10, so 7 chosen plus 3 custom already blocks it.
        if (adapter.selectArray.indexOf(userTag) >= 0) {
            adapter.selectArray.remove(userTag);
        } else if (adapter.selectArray.size() + adapter.customUserTags.size() < 10) {
            adapter.selectArray.add(userTag);
        } else {
            showMaxUserTag();
        }
        adapter.notifyDataSetChanged();
    }

    private void addCustomUserTag() {
        // The same cap as for selection: with 6 chosen and 4 custom the total is 10, so the toast
        // shows and no screen opens.
        if (adapter.selectArray.size() + adapter.customUserTags.size() >= 10) {
            showMaxUserTag();
            return;
        }
        Intent intent = new Intent(this, UserTagCustomActivity.class);
        // Custom tag types are 3 (interest) and 4 (skill).
        intent.putExtra("tagType", String.valueOf(getValue() + 2));
        intent.putExtra("userTags", userTags);
        intent.putExtra("customUserTags", adapter.customUserTags);
        intent.putExtra("removeCustom", removeCustom);
        startActivityForResult(intent, REQUEST_CUSTOM);
    }

    private void showCustomDialog(final int position) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.user_info_delete_custom)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position indexes userTags, which is why the same index removes the tag
                        // from that list further down.
                        UserTag userTag = userTags.get(position);
                        // Only tags already on the server (positive id) can be brought back.
                        if (userTag.getId() > 0) {
                            removeCustom.add(userTag);
                        }
                        // The tag is removed from both lists, so the count toward the 10-tag cap
                        // drops by one.
                        adapter.customUserTags.remove(userTag);
                        userTags.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CUSTOM || resultCode != RESULT_OK || data == null) {
            return;
        }
        // If a removeCustom extra comes back, a previously deleted tag was picked again: it leaves
        // removeCustom and is added back unchanged. Otherwise a new tag is built from customName.
        UserTag customUserTag = data.getParcelableExtra("removeCustom");
        if (customUserTag != null) {
            removeCustom.remove(customUserTag);
        } else {
            customUserTag = new UserTag();
            customUserTag.setTagName(data.getStringExtra("customName"));
            customUserTag.setCustom(1);
            // A negative id marks a tag made here and not yet saved.
            customUserTag.setId(-(userTags.size() + 1));
        }
        // Both branches append the tag to the shown list and to the custom list; for example, with
        // 12 tags shown, a new tag gets id -13 and becomes the 13th item.
        userTags.add(customUserTag);
        adapter.customUserTags.add(customUserTag);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_right_layout) {
            save();
        }
    }

    /**
     * Sends the chosen tags by id and the custom tags by name, e.g. interestTags[0].id and
     * selfInterestTags[0].tagName; editTagType names the tag kind being replaced.
     */
    private void save() {
        // getValue 2 selects the skill parameter names; any other value selects the interest
        // names.
        String kind = getValue() == 2 ? "skill" : "interest";
        String selfKind = getValue() == 2 ? "selfSkill" : "selfInterest";
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < adapter.selectArray.size(); i++) {
            params.put(kind + "Tags[" + i + "].id", String.valueOf(adapter.selectArray.get(i).getId()));
        }
        for (int i = 0; i < adapter.customUserTags.size(); i++) {
            // Custom tags are sent by name only, so the negative ids of unsaved tags never reach
            // the server.
            params.put(selfKind + "Tags[" + i + "].tagName", adapter.customUserTags.get(i).getTagName());
        }
        params.put("editTagType", String.valueOf(getValue()));
        // Both edit types are set to the value of getValue.
        params.put("editSystemTagType", String.valueOf(getValue()));
        http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                // The result is set and the activity finishes without waiting for ucenter, whose
                // callback only stores the user and may run after this screen is gone.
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
                // Stores the refreshed user through UserManager, the same store that getUserVo
                // reads from.
                UserManager.getInstance().saveUserVo(response, UserInfoInterestActivity.this);
            }
        });
    }
}
