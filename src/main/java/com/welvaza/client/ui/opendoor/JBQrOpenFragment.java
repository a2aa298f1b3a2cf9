/*
 * Shows the QR door-opening scan screen with a custom finder overlay and a back button, layered on
 * top of the base QR fragment. initLayout runs the base setup first, then looks up the finder view
 * and hands it to the camera manager as its view finder. A back tap finishes the host activity,
 * and every other click goes to the base handler.
 */
package com.welvaza.client.ui.opendoor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlarex.opendoor.QrOpenFragment;
import cn.lanlarex.zxing.camera.CameraManager;

import com.welvaza.client.R;

public class JBQrOpenFragment extends QrOpenFragment {
    ImageView iv_back;

    @Override
    public void initLayout() {
        super.initLayout();

        jbScanFinderView = (JBScanFinderView) getView().findViewById(R.id.jbviewfinder);
        CameraManager.get().setViewFinder(jbScanFinderView);

        iv_back = (ImageView) getView().findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout resource is passed through the base class's getLayoutRes and initView, so the
        // base fragment does the inflating.
        return initView(inflater, container, getLayoutRes(R.layout.jb_fragment_qr_open));
    }

    JBScanFinderView jbScanFinderView;

    @Override
    public void onClick(View v) {
        // Only the back button is handled here, so the base class keeps handling its own views.
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else
            super.onClick(v);

    }
}
