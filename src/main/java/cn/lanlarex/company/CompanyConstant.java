/*
 * Defines company screen action codes as offsets from one base value, and turns server
 * authentication status numbers into string resource ids for display.
 */
package cn.lanlarex.company;

import android.support.annotation.StringRes;

import java.util.HashMap;

public class CompanyConstant {

    /**
     * Base for the action codes below. Each code adds a distinct offset from 1 to 11, e.g.
     * COMPANY_EDIT_SUMMARY = 0x0A00 + 11 = 0x0A0B, so a new code needs an unused offset.
     */
    public static final int COMPANY = 0x0A00;


    public static final int COMPANY_EXIT = COMPANY + 1;
    public static final int COMPANY_EDIT = COMPANY + 2;
    public static final int COMPANY_CREATE = COMPANY + 3;
    public static final int COMPANY_JOIN = COMPANY + 4;
    public static final int COMPANY_CONTENT = COMPANY + 5;
    public static final int COMPANY_CLAIM = COMPANY + 6;
    /**
     * 阿里认证
     */
    public static final int COMPANY_ALI = COMPANY + 7;

    /**
     * 修改企业名和团队名
     */
    public static final int COMPANY_EDIT_NAME = COMPANY + 8;

    public static final int COMPANY_EDIT_TYPE = COMPANY + 9;

    public static final int COMPANY_EDIT_CONTACT = COMPANY + 10;

    /**
     * 修改团队介绍
     */
    public static final int COMPANY_EDIT_SUMMARY = COMPANY + 11;


    //0.未认证
    //1.待审核
    //2.审核通过
    //3.审核不通过
    //4.被解除
    private static HashMap<Integer, Integer> AuthStatus = new HashMap<>();

    static {
        // Status 0 gets no entry, so getAuthStatus returns the default string for it.
        AuthStatus.put(1, R.string.company_auth_status_1);
        AuthStatus.put(2, R.string.company_auth_status_2);
        AuthStatus.put(3, R.string.company_auth_status_3);
        AuthStatus.put(4, R.string.company_auth_status_4);
    }

    /**
     * Looks the flag up in AuthStatus. Known statuses 1 to 4 give their own string, e.g. 2 gives
     * company_auth_status_2.
     */
    public static
    @StringRes
    int getAuthStatus(int flag) {
        if (AuthStatus.containsKey(flag)) {
            return AuthStatus.get(flag);
        }
        // Any flag not mapped, including 0, negatives or values above 4, falls back to this
        // string.
        return R.string.company_auth_gogogo;

    }
}
