/*
 * Holds the full detail of one meeting-room order as plain fields with get/set pairs and no logic.
 * Unlike the list-row type it is not Parcelable, so it cannot be put into an Intent or Bundle as
 * it stands.
 */
package cn.lanlarex.meeting.beans;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One meeting-room order as answered by meetingroomOrder/orderDetail. reserveDate is yyyy-MM-dd;
 * startTime, endTime and createTime are milliseconds; count is the length in hours; amount is the
 * room cost, couponAmount the coupon deduction (null or 0 when none) and payAmount what is left to
 * pay; paySource is MeetUtil.PAY_TYPE_PERSON or PAY_TYPE_COMPANY; list holds the participants.
 */
public class MeetingOrderDetailVo {
    private int id;
    private int meetingroomId;
    private String meetingroomName;
    private String workStageName;
    private String address;
    /**
     * Coordinates are primitive doubles, so both read 0.0 when unset; 0.0 is a real coordinate,
     * not a null, so missing cannot be told from zero by the value alone.
     */
    private double latitude;
    private double longitude;
    private String img;
    /**
     * A date string kept next to the millisecond startTime and endTime; nothing here checks that
     * they agree.
     */
    private String reserveDate;
    private long startTime;
    private long endTime;
    private long createTime;
    /**
     * Hours as the answer gives them, not computed from startTime and endTime; a double, so half
     * hours fit.
     */
    private double count;
    /**
     * The three amounts are BigDecimal to keep exact money values; any of them is null when the
     * answer omits it, so callers must check before doing arithmetic.
     */
    private BigDecimal amount;
    private BigDecimal couponAmount;
    private BigDecimal payAmount;
    private int paySource;
    private String companyName;
    private String note;
    private int orderStatus;
    /**
     * Ints used as flags: 1 allows cancelling or rating, and the default 0 does not.
     */
    private int isCancel;
    private int isComment;
    /**
     * Initialised at construction, so the empty default exists before any setter runs; setList can
     * still replace it with null.
     */
    private ArrayList<Participant> list = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMeetingroomId() {
        return meetingroomId;
    }

    public void setMeetingroomId(int meetingroomId) {
        this.meetingroomId = meetingroomId;
    }

    public String getMeetingroomName() {
        return meetingroomName;
    }

    public void setMeetingroomName(String meetingroomName) {
        this.meetingroomName = meetingroomName;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    /**
     * Empty rather than null when the answer has no participants (unless it sends list: null);
     * the detail screen reads its size directly.
     */
    public ArrayList<Participant> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getList; a null argument makes getList return null.
     */
    public void setList(ArrayList<Participant> list) {
        this.list = list;
    }
}
