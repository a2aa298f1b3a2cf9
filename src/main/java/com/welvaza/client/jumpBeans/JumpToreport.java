/*
 * Opens the transaction report screen after setting the login flag; neither the URL nor the push
 * flag changes the intent.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.report.TransactionReportActivity;

public class JumpToreport extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context,TransactionReportActivity.class);
    }
}
