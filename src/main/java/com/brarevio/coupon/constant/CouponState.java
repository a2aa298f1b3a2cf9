package com.brarevio.coupon.constant;

/**
 * Each constant maps to the numeric status used by CouponConstant. overdue and timeout return 3
 * and 4, matching COUPON_FAIL and COUPON_TIMEOUT.
 */
public enum CouponState {
    unused{
        @Override
        public int getState() {
            return 0;
        }
    },
    overdue{
        @Override
        public int getState() {
            return 3;
        }
    },
    logout{
        @Override
        public int getState() {
            return 2;
        }
    },
    employ{
        @Override
        public int getState() {
            return 1;
        }
    },
    timeout{
        @Override
        public int getState() {
            return 4;
        }
    };

    /**
     * Returns the numeric code, which does not follow the declaration order of the enum.
     */
    abstract public int getState();
}
