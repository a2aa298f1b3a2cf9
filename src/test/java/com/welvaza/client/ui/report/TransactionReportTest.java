/*
 * Fills in the issue report form and sends it to the test backend. It uses the OpenDoorTest
 * helpers to open the form and to read the stored "issueOrders" rows. The task type and the work
 * stage are each chosen by starting the picker activity the form opened, clicking a row there and
 * relaying its result. The send button becomes enabled only after both are chosen. A photo result
 * is also fed in before sending. The test then checks the newly stored row's fields against what
 * was entered.
 */
package com.welvaza.client.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.databinding.ActivityTransactionReportBinding;
import com.welvaza.client.ui.opendoor.OpenDoorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The issue report (route report) with its work-stage and task-type pickers. */
@RunWith(AppTestRunner.class)
public class TransactionReportTest {

    /** Starts the picker form opened, picks row position in it and hands its answer back to form. */
    private static String pick(Activity form, View opener, Class<? extends Activity> picker, int position) {
        opener.performClick();
        // The opener's click must have started exactly the picker whose intent is taken here; it
        // is reused to relay the result.
        Intent ask = shadowOf(form).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(picker, ask).setup().get();
        AppTestRunner.settle(2000);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_report_workstages);
        // Measuring and laying out the list at 1000x2000 makes the layout manager create row
        // views. Without this, findViewByPosition can return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getLayoutManager().findViewByPosition(position);
        row.performClick();
        // A row click must finish the picker with its result.
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(ask, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppTestRunner.settle(500);
        // After the result, the opener shows the picked name. That text is later compared with the
        // stored row.
        return ((TextView) opener).getText().toString();
    }

    @Test
    public void reportIsSentWithAPhotoAndStored() throws Exception {
        Activity form = OpenDoorTest.open(TransactionReportActivity.class, "report");
        // The form's binding is read back from the first child of the content frame.
        ActivityTransactionReportBinding b = DataBindingUtil.getBinding(((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0));
        View send = b.headLayout.headRightLayout;

        b.etTransactionDesc.setText("The light in room 3 is broken");
        String type = pick(form, b.tvTransactionTaskType, ReportTaskTypeActivity.class, 1);
        // send waits for the work stage too
        assertFalse(send.isEnabled());
        String stage = pick(form, b.tvTransactionField, ReportWorkstagesActivity.class, 1);
        assertTrue(send.isEnabled());

        // a photo from the picker
        File photo = new File(form.getCacheDir(), "report.jpg");
        Bitmap bm = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        b.rvTransactionPhotos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        b.rvTransactionPhotos.layout(0, 0, 1000, 1000);
        // With no photos yet, the add tile is the only item, so it sits at position 0.
        b.rvTransactionPhotos.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_feed_post_add).performClick();
        Intent pickPhoto = shadowOf(form).getNextStartedActivity();
        // The photo answer carries the file path under the "data" extra, not as a URI.
        shadowOf(form).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().putExtra("data", photo.getAbsolutePath()));
        // Two items means the added photo plus the add tile.
        assertEquals(2, b.rvTransactionPhotos.getAdapter().getItemCount());

        // Counting the rows first makes the check below independent of rows already stored.
        int before = OpenDoorTest.rows("issueOrders").size();
        send.performClick();
        AppTestRunner.settle(5000);
        List<JsonObject> reports = OpenDoorTest.rows("issueOrders");
        assertEquals(before + 1, reports.size());
        // The newest row is taken as the one just sent.
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals("The light in room 3 is broken", report.get("ioContent").getAsString());
        assertEquals(type, report.get("ioDegreeName").getAsString());
        assertEquals(stage, report.get("workstageName").getAsString());
        assertEquals(10001, report.get("userId").getAsInt());
        // A non-empty ioImages field shows the photo went with the report.
        assertFalse(report.get("ioImages").getAsString().isEmpty());
        assertTrue(form.isFinishing());
    }
}
