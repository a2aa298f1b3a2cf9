package com.welvaza.client.ui.pay;

import android.text.TextUtils;

/**
 * Alipay's raw pay answer, "resultStatus={9000};memo={...};result={...}". Status 9000 is paid,
 * 8000 still being confirmed, 6001 cancelled by the user, anything else failed.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Only resultStatus is kept. memo and result are skipped.
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus=")) {
                resultStatus = value(param.substring("resultStatus=".length()));
            }
        }
    }

    /**
     * Strips the braces around a value: "{9000}" gives "9000".
     */
    private static String value(String braced) {
        int start = braced.indexOf('{');
        int end = braced.lastIndexOf('}');
        // Without both braces in that order the value stays as given, e.g. "9000" gives "9000".
        return start < 0 || end < start ? braced : braced.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
