/*
 * Package-private static string helpers for the logger: a null-or-empty test, an equality check
 * that works for any CharSequence pair, and a stack-trace renderer that returns an empty string
 * for failures caused by UnknownHostException.
 */
package cn.lanlarex.www.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class Helper {

    private Helper() {
        //no instance
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a != null && b != null) {
            int length = a.length();
            if (length == b.length()) {
                // Two Strings use String.equals; any other mix is compared character by character,
                // so a String and a StringBuilder holding the same text are equal.
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                } else {
                    for (int i = 0; i < length; i++) {
                        if (a.charAt(i) != b.charAt(i)) return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 返回异常的堆栈信息，由 UnknownHostException 引起时返回空串
     */
    static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        Throwable t = tr;
        // The whole cause chain is searched, so an UnknownHostException at any depth suppresses
        // the trace.
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
