package com.welvaza.client.constant;

/**
 * Web page paths of the app, joined to the base URL with HttpConstant.urlWithBase.
 */
public class HttpConstants {

    /**
     * Payment success page; the payment type is appended to the end, then "&companyId=" when the
     * payment was for a company.
     */
    public static String COMPANY_SUCCESS = "/pay/paySuccess?paymentType=";

    /**
     * Membership purchase success page.
     */
    public static String UW_MEMBER_SUCCESS = "/member/paySuccess";

}
