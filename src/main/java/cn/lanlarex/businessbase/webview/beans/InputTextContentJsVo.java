/*
 * Carries a page's request to open the native text input as a Parcelable: the base class reads and
 * writes callbackId and completion, then this class adds content.
 */
package cn.lanlarex.businessbase.webview.beans;

import android.os.Parcel;

/**
 * A page's request to open the native text input, with the text to start from.
 */
public class InputTextContentJsVo extends JsInterfaceVo {

    private String content;

    public InputTextContentJsVo() {
    }

    /**
     * Reads the base fields first and content last, the same order writeToParcel writes them;
     * changing one order without the other shifts every field.
     */
    protected InputTextContentJsVo(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
    }

    public static final Creator<InputTextContentJsVo> CREATOR = new Creator<InputTextContentJsVo>() {
        @Override
        public InputTextContentJsVo createFromParcel(Parcel source) {
            return new InputTextContentJsVo(source);
        }

        @Override
        public InputTextContentJsVo[] newArray(int size) {
            return new InputTextContentJsVo[size];
        }
    };
}
