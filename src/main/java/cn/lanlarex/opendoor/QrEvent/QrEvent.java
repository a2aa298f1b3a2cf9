/*
 * One scanned-text handler; match returns true when it claims the text.
 */
package cn.lanlarex.opendoor.QrEvent;

public interface QrEvent {
    boolean match(String qrcode);
}
