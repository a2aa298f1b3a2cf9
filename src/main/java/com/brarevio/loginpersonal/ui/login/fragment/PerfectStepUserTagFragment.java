/*
 * Lets the user pick tags on one step of the profile-completion flow and manage custom tags they
 * create. initLayout binds the flow layout to an adapter over userTags. It also points the
 * adapter's selection list at the matching list on the activity's UserVo, so toggles write
 * straight into it. ucenterTag fills userTags from the server and sorts types 3 and 4 into the
 * custom lists. Adding a custom tag goes through another screen whose reply returns in
 * onActivityResult, deleting goes through a confirm dialog, and getValue picks the skill (2) or
 * interest lists throughout.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.adapter.UserInfoCustomAdapter;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import cn.lanlarex.flowlayout.UWFlowLayout;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class PerfectStepUserTagFragment extends BaseFragment {
    UWFlowLayout recycleView;
    RelativeLayout mPerfectNetworkErrorLayout;
    LinearLayout mPerfectLoadLayout;
    TextView mTv;
    public UserInfoCustomAdapter adapter;
    private UserVo userVo;
    /**
     * Backing list handed to the adapter; the delete dialog looks up positions in it directly.
     */
    private ArrayList<UserTag> userTags = new ArrayList<>();

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLayout reads mTv and the other view fields, so it relies on onCreateView having
        // bound them first.
        initLayout();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.perfect_step3_layout);
        // Binds the view fields before initLayout can touch them.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recycleView = (UWFlowLayout) view.findViewById(R.id.perfect_step3_recycleView);
        mPerfectNetworkErrorLayout = (RelativeLayout) view.findViewById(R.id.perfect_network_error_layout);
        mPerfectLoadLayout = (LinearLayout) view.findViewById(R.id.perfect_load_layout);
        mTv = (TextView) view.findViewById(R.id.tv);
    }

    @Override
    public void initLayout() {
        super.initLayout();

        // Value 2 shows the step-four prompt, anything else the step-three prompt.
        mTv.setText(getValue() == 2 ? R.string.prefect_step4_pompetall : R.string.prefect_step3_pompetall);
        // The host must be a PerfectInfoActivity; its UserVo is shared by reference, so edits here
        // change the activity's object.
        userVo = ((PerfectInfoActivity) getActivity()).userVo;
        adapter = new UserInfoCustomAdapter(getContext(), userTags);
        // Runs after the adapter exists, since updateView returns early while adapter is null.
        updateView();
        recycleView.setGravity(3);
        recycleView.setItemExtra(1);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new UWFlowLayout.FlowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int posotion, View view) {
                // Type 0 is a system tag that toggles selection and type 2 is the add-custom
                // entry; any other type only triggers the canForward check.
                if (adapter.getTypeByItemView(view) == 0) {
                    systemUserTag(posotion);
                } else if (adapter.getTypeByItemView(view) == 2) {
                    addCustomUserTag();
                }
                ((PerfectInfoActivity) getActivity()).canForward();
            }
        });
        // Delete requests from custom tag items go through a confirm dialog rather than removing
        // at once.
        UserInfoCustomAdapter.IUserTagCustom userTagCustom = new UserInfoCustomAdapter.IUserTagCustom() {
            @Override
            public void isDelete(int position) {
                showCustomDialog(position);
            }
        };
        adapter.setiUserTagCustom(userTagCustom);
        mPerfectNetworkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isWait keeps a second tap from sending a duplicate request while one is pending;
                // the response or error handler clears it.
                if (!isWait) {
                    isWait = true;
                    ucenterTag();
                    mPerfectNetworkErrorLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Makes sure the UserVo list for the current kind exists, then hands that same list object to
     * the adapter as its selection, so systemUserTag changes land in userVo directly. Does nothing
     * until both userVo and adapter are set, which is why setUserVo calls it again.
     */
    private void updateView() {
        if (userVo == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (getValue() == 2) {
            if (userVo.getSkillTags() == null) {
                userVo.setSkillTags(new ArrayList<UserTag>());
            }
            adapter.selectArray = userVo.getSkillTags();
        } else {
            if (userVo.getInterestTags() == null) {
                userVo.setInterestTags(new ArrayList<UserTag>());
            }
            adapter.selectArray = userVo.getInterestTags();
        }
    }

    private void addCustomUserTag() {

        // Selected plus custom tags must stay under 10: with 7 selected and 2 custom the sum is 9
        // and the add screen opens; with 8 and 2 it is 10 and the limit toast shows.
        if (adapter.selectArray.size() + adapter.customUserTags.size() < 10) {
            Intent intent_start = new Intent();
            // Sends "4" for skills and "3" for interests, the same custom types ucenterTag
            // recognises.
            intent_start.putExtra("tagType", isEqualsSKILL() ? String.valueOf(4) : String.valueOf(3));
            intent_start.putExtra("userTags", userTags);
            intent_start.putExtra("customUserTags", adapter.customUserTags);
            intent_start.putExtra("removeCustom", removeCustom);
            // Starts the UserTagCustom route with request code getResult(); the reply is handled
            // in onActivityResult.
            JBInterceptor.getInstance().nativeImp(getActivity(), JBInterceptor.getInstance().getSchema() + "UserTagCustom", intent_start, getResult());

        } else {
            showMaxUserTag();
        }
    }

    private void systemUserTag(int position) {
        // A selected tag is removed regardless of the limit; an unselected one is added only while
        // the total stays under 10.
        if (adapter.selectArray.indexOf(adapter.userTags.get(position)) >= 0) {
            adapter.selectArray.remove(adapter.userTags.get(position));
        } else if (adapter.selectArray.size() + adapter.customUserTags.size() < 10) {
            adapter.selectArray.add(adapter.userTags.get(position));
        } else {
            showMaxUserTag();
        }
        // Refreshes in every branch, including the limit case where nothing changed.
        adapter.notifyDataSetChanged();
    }

    private void showCustomDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.user_info_delete_custom));
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    // Reads the tag before removing it by position, since
                    // userTags.remove(position) shifts later items.
                    UserTag userTag = userTags.get(position);
                    // Positive ids belong to server tags, so they are kept in removeCustom;
                    // locally made tags carry negative ids and are simply dropped.
                    if (userTag.getId() > 0) {
                        removeCustom.add(userTag);
                    }
                    adapter.customUserTags.remove(userTag);
                    checkCustomRemoveUserTag(userTag);
                    userTags.remove(position);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                    dialog.dismiss();
                }
            }
        };
        builder.setPositiveButton(getString(R.string.delete), onClickListener);
        builder.setNegativeButton(getString(R.string.cancel), onClickListener);
        builder.show();
    }

    /**
     * Mirrors a deletion into the UserVo's own custom list: 1 means interest, any other value
     * skill.
     */
    private void checkCustomRemoveUserTag(UserTag userTag) {
        if (getValue() == 1) {
            userVo.getSelfInterestTags().remove(userTag);
        } else {
            userVo.getSelfSkillTags().remove(userTag);
        }
    }


    public void showMaxUserTag() {
        ToastUtil.show(getParentActivity(), R.string.user_info_interest_text_3);
    }

    private boolean isEqualsSKILL() {
        return getValue() == 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits of the request code are compared with getResult(); canceled results
        // and other codes are ignored.
        if ((requestCode & 0xFFFF) == getResult() && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            UserTag customUserTag = new UserTag();
            // A returned removeCustom tag is a deleted server tag being restored, so it leaves the
            // pending-removal list and is reused as is.
            UserTag removeUserTag = (UserTag) data.getParcelableExtra("removeCustom");
            if (removeUserTag != null) {
                removeCustom.remove(removeUserTag);
                customUserTag = removeUserTag;
            } else {
                customUserTag.setTagName(data.getStringExtra("customName"));
                customUserTag.setCustom(1);
                // New local tags get a negative id from the adapter's tag count: with 5 tags it
                // becomes -6, keeping it apart from positive server ids.
                customUserTag.setId(-(adapter.userTags.size() + 1));
            }
            // The tag goes into the display list, the adapter's custom list and the UserVo's own
            // list, the same three places ucenterTag fills.
            userTags.add(customUserTag);
            adapter.customUserTags.add(customUserTag);
            checkCustomAddUserTag(customUserTag);
            adapter.notifyDataSetChanged();
            KeyBoardUtils.closeKeybord(mTv, getContext());
            ((PerfectInfoActivity)getActivity()).canForward();
        }
    }

    private void checkCustomAddUserTag(UserTag userTag) {
        if (getValue() == 1) {
            userVo.getSelfInterestTags().add(userTag);
        } else {
            userVo.getSelfSkillTags().add(userTag);
        }
    }

    /**
     * 我的职业技能
     */
    @NonNull
    public int getValue() {
        // Fixed at 2, which each check in this class reads as the skill lists and which is also
        // sent to the server as the tag kind; 1 selects the interest lists where tested.
        return  2;
    }
    /**
     * Set only by the retry click and cleared on response or error.
     */
    private boolean isWait = false;

    private void ucenterTag() {
        // The loading layout stays visible until onResponse or onErrorResponse hides it.
        mPerfectLoadLayout.setVisibility(View.VISIBLE);
        getParentActivity().http(UserManager.getInstance().ucenterTag(String.valueOf(getValue())), new TypeToken<ArrayList<UserTag>>(){}.getType(),new INewHttpResponse<ArrayList<UserTag>>() {
            @Override
            public void onResponse(ArrayList<UserTag> tags) {
                mPerfectLoadLayout.setVisibility(View.GONE);
                isWait = false;
                recycleView.setVisibility(View.VISIBLE);
                mPerfectNetworkErrorLayout.setVisibility(View.GONE);

                try {
                    // A null result leaves the lists untouched but still refreshes the adapter.
                    if (tags != null) {
                        // Clears the display list and the UserVo's own list of the current kind
                        // first, so reloading does not duplicate entries there.
                        userTags.clear();
                        if (userVo != null) {
                            if (getValue() == 2) {
                                userVo.getSelfSkillTags().clear();
                            } else {
                                userVo.getSelfInterestTags().clear();
                            }
                        }
                        for (UserTag userTag : tags) {
                            // Types 3 and 4 go into the adapter's custom list and the UserVo's own
                            // list, while every tag is appended to userTags below.
                            if (userTag.getType() == 3 || userTag.getType() == 4) {
                                adapter.customUserTags.add(userTag);
                                checkCustomAddUserTag(userTag);
                            }
                        }
                        userTags.addAll(tags);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    mPerfectNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Server tags deleted here; handed to the add screen and trimmed when that screen restores
     * one.
     */
    public ArrayList<UserTag> removeCustom = new ArrayList<>();

    /**
     * Request code used both when starting the add screen and when matching its result.
     */
    public int getResult() {
        return 1;
    }


    /**
     * Resets the pending flag and swaps the loading layout for the error layout, whose click
     * listener retries ucenterTag.
     */
    public void onErrorResponse(UWError uwError) {
        isWait = false;
        getParentActivity().dismissLoadingDialog();
        mPerfectLoadLayout.setVisibility(View.GONE);
        mPerfectNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstCreate() {
        // Sets up views and adapter before the first load, since ucenterTag's response uses the
        // adapter.
        initLayout();

        ucenterTag();
    }

    public UserVo getUserVo() {
        return userVo;
    }

    /**
     * Re-runs updateView so the adapter's selection points at the new UserVo's list.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
        updateView();
    }
}
