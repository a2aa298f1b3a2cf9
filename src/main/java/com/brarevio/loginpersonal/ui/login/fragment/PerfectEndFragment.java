/*
 * Final page of the profile completion flow: it sends the profile kept in PerfectInfoActivity's
 * userVo to the server and then closes the flow. initLayout takes the activity's userVo and wires
 * the start button. A click flattens head image, name, sex, constellation and four tag lists into
 * form parameters and calls ucenterStart. On success it marks the user complete, saves it, returns
 * RESULT_OK and finishes with a transition animation.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;

import java.util.Map;

public class PerfectEndFragment extends BaseFragment implements View.OnClickListener {
    private TextView perfect_end_start;
    private UserVo userVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return initView(inflater, container, R.layout.perfect_end_layout);
    }

    @Override
    public void onFirstCreate() {
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Takes the activity's reference rather than a copy, so changes made to that object
        // through the activity are what get sent.
        userVo = ((PerfectInfoActivity) getActivity()).userVo;
        perfect_end_start = getView().findViewById(R.id.perfect_end_start);
        perfect_end_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.perfect_end_start) {
            Map<String, String> params = HttpParamsBuilder.defaultParams();
            params.put("headImage", userVo.getHeadImage());
            params.put("realname", userVo.getRealname());
            params.put("sex", String.valueOf(userVo.getSex()));

            params.put("constellation", String.valueOf(userVo.getConstellation()));
            // Each list becomes indexed keys: two interest tags with ids 5 and 9 give
            // interestTags[0].id=5 and interestTags[1].id=9, while a null list adds no keys.
            if (userVo.getInterestTags() != null) {
                for (int i = 0; i < userVo.getInterestTags().size(); i++) {
                    params.put("interestTags[" + i + "].id", String.valueOf(userVo.getInterestTags().get(i).getId()));
                }
            }
            if (userVo.getSkillTags() != null) {
                for (int i = 0; i < userVo.getSkillTags().size(); i++) {
                    params.put("skillTags[" + i + "].id", String.valueOf(userVo.getSkillTags().get(i).getId()));
                }
            }
            // Tags the user typed send their names instead of ids.
            if (userVo.getSelfSkillTags() != null) {
                for (int i = 0; i < userVo.getSelfSkillTags().size(); i++) {
                    params.put("selfSkillTags[" + i + "].tagName", String.valueOf(userVo.getSelfSkillTags().get(i).getTagName()));
                }
            }
            if (userVo.getSelfInterestTags() != null) {
                for (int i = 0; i < userVo.getSelfInterestTags().size(); i++) {
                    params.put("selfInterestTags[" + i + "].tagName", String.valueOf(userVo.getSelfInterestTags().get(i).getTagName()));
                }
            }
            params.put("editTagType","3");
            params.put("editSystemTagType","3");
            params.put("type","1");
            getParentActivity().http(UserManager.getInstance().ucenterStart(params), Object.class, new INewHttpResponse() {
                @Override
                public void onResponse(Object obj) {
                    // Runs only after the server accepts: mark complete, save the user, report
                    // RESULT_OK to the caller, then finish.
                    userVo.setComplete(1);
                    UserManager.getInstance().saveUserVo(userVo, getParentActivity());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.welcome, R.anim.welcome_back);
                }
            });
        }
    }

    public UserVo getUserVo() {
        return userVo;
    }

    /**
     * Replaces the reference, but initLayout takes it from the activity again when it runs.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }
}
