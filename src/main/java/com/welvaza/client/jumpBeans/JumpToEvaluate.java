/*
 * Opens EvaluateActivity as a login-required jump with no extras set here; the URL is passed
 * through only for the base class to parse.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.orderbase.evaluate.EvaluateActivity;

/**
 * 评论界面
 */

public class JumpToEvaluate extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {

        setLogin(true);
        return new Intent(fatherContext, EvaluateActivity.class);
    }
}
