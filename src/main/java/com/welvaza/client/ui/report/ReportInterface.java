/*
 * Lets the report view model read the photos and the text, and switch sending on or off.
 */
package com.welvaza.client.ui.report;

import java.util.ArrayList;

public interface ReportInterface {
    ArrayList<String> getReportImages();

    String getReportDesc();

    void checkSend(boolean check);
}
