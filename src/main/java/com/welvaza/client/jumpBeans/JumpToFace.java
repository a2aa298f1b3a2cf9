/*
 * Targets FaceActivity and requires login; the returned Intent is never null, so startActiviy
 * reports success for this jump.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.activitys.FaceActivity;

/**
 * 人脸识别界面
 */

public class JumpToFace extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, FaceActivity.class);
    }
}
