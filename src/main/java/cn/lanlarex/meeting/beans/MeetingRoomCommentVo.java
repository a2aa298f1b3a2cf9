package cn.lanlarex.meeting.beans;

import java.util.ArrayList;

/**
 * One user comment on a meeting room (meetingroomComment/getList): the author's name and head
 * icon, the score (0 means not given, shown as 5), the text, the time in milliseconds and the
 * attached picture URLs.
 */
public class MeetingRoomCommentVo {
    private String username;
    private String icon;
    /**
     * 0 when the answer omits the score. The display shows such a score as 5.
     */
    private float score;
    private String comment;
    private long createTime;
    /**
     * Has no default, so it is null when the answer omits it, unlike the participant list of
     * MeetingOrderDetailVo. Check before iterating.
     */
    private ArrayList<String> imgs;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
