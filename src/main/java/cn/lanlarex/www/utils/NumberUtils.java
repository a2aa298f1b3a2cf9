package cn.lanlarex.www.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text with two decimals, e.g. 12.5 gives "12.50".
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /** A null amount shows as "0.00"; more decimals are rounded half up. */
    public static String getMoneyType(BigDecimal amount) {
        if (amount == null) amount = BigDecimal.ZERO;
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getMoneyType(double amount) {
        // valueOf uses the shortest decimal text, so 1.005 gives "1.01", where new
        // BigDecimal(1.005) would give "1.00".
        return getMoneyType(BigDecimal.valueOf(amount));
    }
}
