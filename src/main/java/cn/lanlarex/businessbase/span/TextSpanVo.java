package cn.lanlarex.businessbase.span;

import cn.lanlarex.businessbase.user.beans.UserVo;

/**
 * One @user or reply marker in a text: the marker source and its range, the user it names, and
 * the text and colour shown in its place.
 */
public class TextSpanVo {

    /**
     * As set by UWLinkify.createUserSpan, this is the whole marker including its "|||" delimiters.
     */
    private String src;
    /**
     * start and end are not set by UWLinkify.createUserSpan.
     */
    private int start;
    private int end;
    /**
     * Text drawn instead of the marker, e.g. "@Ann".
     */
    private String replice;
    /**
     * 0 makes TextSpan draw in the paint's own colour.
     */
    private int color;
    private UserVo userVo;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getReplice() {
        return replice;
    }

    public void setReplice(String replice) {
        this.replice = replice;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }
}
