package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One other cost deducted when a lease ends (leaseRefund/getRefundOther): its name and amount.
 */
public class CancelRentCostVo {
    private String typeName;
    private BigDecimal amount;

    public String getTypeName() {
        return typeName;
    }

    /**
     * No default is set here, so this stays null when the reply has no amount.
     */
    public BigDecimal getAmount() {
        return amount;
    }
}
