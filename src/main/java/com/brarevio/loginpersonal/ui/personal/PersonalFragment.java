/*
 * Shows the personal centre through a binding that holds a PersonalViewModel for clicks and a
 * UserVo for display. Each time the tab becomes visible, through onResume while not hidden or
 * through onHiddenChanged to shown, loadUser reads the stored login flag and binds either the
 * stored user or null. For a logged-in user it then fetches a fresh UserVo, saves it and binds it
 * again.
 */
package com.brarevio.loginpersonal.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.databinding.PersonalFragmentLayoutBinding;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;

/**
 * The personal centre tab. Shows the stored user (or the login prompt when logged out) each time
 * it comes into view, then refreshes the user from user/ucenter.
 */
public class PersonalFragment extends BaseFragment {

    private PersonalFragmentLayoutBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = PersonalFragmentLayoutBinding.inflate(inflater, container, false);
        // The view model gets the hosting activity so that its click methods can start activities
        // and open routes from it.
        mBinding.setPersonalViewModel(new PersonalViewModel(getActivity()));
        return mBinding.getRoot();
    }

    @Override
    public void onFirstCreate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload here; when it is shown again, onHiddenChanged does
        // the reload instead.
        if (!isHidden()) {
            loadUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive before onCreateView, when there is no binding to fill yet.
        if (!hidden && mBinding != null) {
            loadUser();
        }
    }

    private void loadUser() {
        boolean isLogin = (boolean) SPUtils.get(getActivity(), "USER_INFO", "USER_INFO_ISLOGIN", false);
        bindUser(isLogin ? UserManager.getInstance().getUserVo(getActivity()) : null);
        if (!isLogin) {
            return;
        }
        // The ucenter request goes through the parent activity's http helper, which parses the
        // body into a UserVo.
        getParentActivity().http(UserManager.getInstance().ucenter(), UserVo.class, false, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                // The user is saved before it is bound, so the next visit shows the fresh data
                // straight from storage while the new request is still pending.
                UserManager.getInstance().saveUserVo(userVo, getActivity());
                bindUser(userVo);
            }

            @Override
            public boolean onErrorr(UWError e) {
                // The stored user stays on screen.
                return true;
            }
        });
    }

    private void bindUser(UserVo userVo) {
        if (mBinding == null) {
            return;
        }
        mBinding.setUserVo(userVo);
        // For a logged-out user an empty URL is passed, which leaves the default head photo;
        // otherwise the head image is requested at BASE_SIZE on both sides.
        UWImageProcessor.loadImage(mBinding.personalHeaderView,
                userVo == null ? "" : UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), UWImageProcessor.BASE_SIZE, UWImageProcessor.BASE_SIZE),
                R.drawable.head_photo_default, R.drawable.head_photo_default);
    }
}
