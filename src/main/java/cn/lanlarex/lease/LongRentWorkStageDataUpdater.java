/*
 * Declares one callback that receives a LongRentWorkstageVo.
 */
package cn.lanlarex.lease;

import cn.lanlarex.lease.bean.LongRentWorkstageVo;

public interface LongRentWorkStageDataUpdater {
    void update(LongRentWorkstageVo workstageVo);
}
