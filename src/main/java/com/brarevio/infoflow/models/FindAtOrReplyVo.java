package com.brarevio.infoflow.models;

/**
 * One @user or reply marker found in a text (|||&lt;schema&gt;atUser?...||| or
 * |||&lt;schema&gt;replyUser?...|||): the whole marker and its [start, end) range in that text.
 */
public class FindAtOrReplyVo {

    private String string;
    private int start;
    /**
     * One past the marker's last character, as in the [start, end) range above, so end - start is
     * its length.
     */
    private int end;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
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
}
