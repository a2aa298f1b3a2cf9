/*
 * Opens PickOrTakeImageActivity as a login-required jump with no request code, so the base class
 * uses startActivity rather than startActivityForResult.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.chengjs.uw.select_photo.PickOrTakeImageActivity;

/**
 * 拍照或者选择图片
 */

public class JumpToPickOrTakeImage extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, PickOrTakeImageActivity.class);
    }
}
