package cn.lanlarex.urhttp.bean;

/**
 * One page of a paged answer: result holds the page's items (usually a list), totalPage and
 * totalRecord the totals over all pages.
 */
public class UWResultList<T> {
    private T result;
    /**
     * Both stay 0 unless set, so a missing total cannot be told apart from an empty result.
     */
    private int totalPage;
    private int totalRecord;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
