/*
 * Shared integer codes for payment and meeting-room screens. The meeting-room codes are offsets
 * from the private base 100, giving 101, 102 and 106, apart from the payment codes 103 to 105.
 */
package cn.lanlarex.meetinganddesk;

public class MeetConstant {
    public static final int PAYMENT_TYPE_MEMBER = 0;//会员套餐
    public static final int WXIN_SDK_PAY_FLAG = 103;
    public static final int WXIN_SDK_PAY_FLAG_FAILED = 104;  //微信SDK回调失败信号
    public static final int TO_PAY_NOW_RESULT = 105;  //返回立即支付的状态

    private static final int BUY = 100;

    public static final int MEETING_ROOM_SELET_DATE = BUY + 1;
    public static final int MEETING_ROOM_SELET_ADDRESS = BUY + 2;
    public static final int MEETING_ROOM_SELET_DATE_CANCEL = BUY + 6;

}
