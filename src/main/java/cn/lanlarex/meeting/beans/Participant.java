package cn.lanlarex.meeting.beans;

/**
 * One invited participant of a meeting order (list of meetingroomOrder/orderDetail).
 */
public class Participant {
    /**
     * Both fields stay null unless the answer sets them.
     */
    private String realname;
    private String mobile;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
