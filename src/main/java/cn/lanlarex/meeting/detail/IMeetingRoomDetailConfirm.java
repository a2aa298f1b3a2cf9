package cn.lanlarex.meeting.detail;

import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;

/**
 * Callback from the detail fragment to its host activity for enabling the next step, passing the
 * chosen slot and opening a similar room.
 */
public interface IMeetingRoomDetailConfirm {
    /**
     * 是否可以选择下一步
     *
     * @param isConfirm
     */
    void isConfirm(boolean isConfirm);

    /**
     * 获取时间段并设置
     *
     * @param meetingroomDetailVo
     */
    void updateData(MeetingRoomReserveVo meetingroomDetailVo);

    /**
     * 其他会议室详情页
     *
     * @param position
     */
    void toOtherDetail(int position);

}
