package com.brarevio.loginpersonal.ui.personal;

import cn.lanlarex.businessbase.http.HttpConstant;

/**
 * Pages of the backend opened in the in-app browser. They are joined to the base URL when this
 * class is first used, which is after the app has set its environment.
 */
public class HttpConstants {
    /**
     * The user agreement, the same page the register screen shows.
     */
    public static final String UW_H5_AGREEMENT_URL = HttpConstant.urlWithBase("regAgreement");
    public static final String UW_H5_POLICY_URL = HttpConstant.urlWithBase("privacyPolicy");
}
