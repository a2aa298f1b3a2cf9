package com.welvaza.client.social;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.webview.WebBaseFragment;

/**
 * A web-page fragment; it only supplies the fragment_home_activity layout to WebBaseFragment.
 */
public class HomeActivityFragment extends WebBaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,com.welvaza.client.R.layout.fragment_home_activity);
    }
}
