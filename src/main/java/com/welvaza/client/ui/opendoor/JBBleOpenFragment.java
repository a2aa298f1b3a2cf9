/*
 * Customises the shared BLE door-opening screen with this app's screen and item layouts and adds a
 * back button that finishes the host activity; all other clicks go to the parent's handler.
 */
package com.welvaza.client.ui.opendoor;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlarex.opendoor.BleOpenFragment;

import com.welvaza.client.R;

public class JBBleOpenFragment extends BleOpenFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, getLayoutRes(R.layout.jb_fragment_ble_open));
    }

    @Override
    protected @LayoutRes
    int getItemRes(@LayoutRes int itemLayoutId) {
        return R.layout.jb_item_ble_open;
    }

    ImageView iv_back;
    @Override
    public void initLayout() {
        super.initLayout();
        // Runs after super.initLayout and looks the button up through getView(), so the fragment's
        // view must already exist.
        iv_back = (ImageView) getView().findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else
            super.onClick(v);
    }
}
