package cn.lanlarex.urhttp;

/**
 * The backend's answer {retCode, retMsg, data, task}: retCode 0 is success, data and task are kept
 * as raw JSON text and parsed later by Http.
 */
public class HttpResult {
    /**
     * Any value other than 0 is a failure.
     */
    private int retCode;
    private String retMsg;
    /**
     * Kept as text so one class fits every endpoint; Http turns it into the type each request
     * expects.
     */
    private String data;
    private String task;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
