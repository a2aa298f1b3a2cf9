package cn.lanlarex.urhttp.bean;

/**
 * A failed request: code is the server's retCode, an HTTP status or one of Http's own codes,
 * message is the text to show, result the raw data the server sent with the error (may be null).
 */
public class UWError {
    private int code;
    private String message;
    private String result;

    /**
     * Leaves code at 0 and both texts null.
     */
    public UWError() {
    }

    public UWError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public UWError(int code, String message, String result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Code and result are fixed once constructed; only the message can be replaced.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }
}
