/*
 * Callbacks for closing a dialog or paying for a given desk detail.
 */
package cn.lanlarex.lease.widget;

import cn.lanlarex.lease.bean.DeskLongDetailVo;

public interface LongRentPayListener {
    void closeDialog();

    void toPay(DeskLongDetailVo detailVo);
}
