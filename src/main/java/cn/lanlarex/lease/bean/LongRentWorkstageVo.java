/*
 * Read-only holder of a workstage's header: six fields, each with a getter, and nothing in this
 * class assigns them.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Long-rent workstage header (leaseWorkStage/workStageHeader): name, banner images, score, comment
 * count and the lowest desk price.
 */
public class LongRentWorkstageVo {
    private int id;
    private String stageName;
    /**
     * The getter hands out this list itself, so a caller's changes to it show in this object.
     */
    private ArrayList<String> h5ImageList;
    private float averageScore;
    private int commentCount;
    /**
     * BigDecimal keeps the price exact, unlike the float used for the score.
     */
    private BigDecimal price;

    public int getId() {
        return id;
    }

    public String getStageName() {
        return stageName;
    }

    public ArrayList<String> getH5ImageList() {
        return h5ImageList;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
