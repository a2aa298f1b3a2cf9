/*
 * Keeps handlers in insertion order and offers the scanned text to each in turn, stopping at the
 * first whose match returns true. Null handlers are ignored, and an empty pool does nothing.
 */
package cn.lanlarex.opendoor.QrEvent;

import java.util.ArrayList;

public class QrEventPool {
    private ArrayList<QrEvent> mEventList;

    public void add(QrEvent event) {

        if (event == null) {
            return;
        }
        if (mEventList == null) {
            mEventList = new ArrayList<>();
        }

        mEventList.add(event);
    }

    public void excute(String qrcode) {
        if (mEventList == null) {
            return;
        }


        for (QrEvent event : mEventList) {
            if (event.match(qrcode)) {
                break;
            }
        }
    }

}
