/*
 * Drives the issue report's photo flow end to end under Robolectric. The report's add tile starts
 * PickOrTakeImageActivity, which asks Android with ACTION_GET_CONTENT. The test answers that
 * request and then hands the picker's own result back to the report. It checks that a cancel adds
 * nothing, and that a picked content URI becomes a file path in the report's images list.
 */
package com.welvaza.client.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.chengjs.uw.select_photo.PickOrTakeImageActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ShellSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a photo for the issue report: the picker (through Android's own) hands the picked image's path to the report. */
@RunWith(AppTestRunner.class)
public class ReportPhotoPickTest {

    /** Taps the report's add tile and answers the photo picker's own request to Android's picker. */
    private static void pick(TransactionReportActivity report, Uri picked) {
        RecyclerView photos = report.findViewById(R.id.rv_transaction_photos);
        // The add tile is the adapter's last item, so its position is the item count minus one.
        RecyclerView.ViewHolder add = photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1);
        add.itemView.findViewById(R.id.tv_feed_post_add).performClick();
        // The intent recorded for the picker start is kept, because the report's result must later
        // be delivered against this same request.
        Intent pickerIntent = ShellSteps.started(PickOrTakeImageActivity.class);
        assertNotNull(pickerIntent);
        PickOrTakeImageActivity picker = Robolectric.buildActivity(PickOrTakeImageActivity.class, pickerIntent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // A null URI answers as RESULT_CANCELED with no data; otherwise it answers RESULT_OK with
        // the URI as the intent's data.
        shadowOf(picker).receiveResult(system, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picked == null ? null : new Intent().setData(picked));
        // The picker must finish itself once Android's answer arrives, or there would be no result
        // to forward.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are relayed to the report as its answer to
        // pickerIntent.
        shadowOf(report).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestRunner.settle(500);
    }

    @Test
    public void pickedImageReachesTheReport() {
        TransactionReportActivity report = Robolectric.buildActivity(TransactionReportActivity.class).setup().get();
        AppTestRunner.settle(1000);
        ShellSteps.started(null);
        assertEquals(null, report.getReportImages());

        // Cancelled in Android's picker: nothing is added.
        pick(report, null);
        assertEquals(null, report.getReportImages());

        Uri image = Uri.parse("content://picker.test/images/7");
        // The three registered bytes are what the report reads from the URI; the test later
        // expects them in a 3-byte file.
        shadowOf(report.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        pick(report, image);
        assertEquals(1, report.getReportImages().size());
        File file = new File(report.getReportImages().get(0));
        // The length check shows the URI's content was copied into a local file, and that the
        // file's path is what the report stores.
        assertEquals(3, file.length());
        // Two items means the one photo plus the add tile.
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.rv_transaction_photos)).getAdapter().getItemCount());
    }
}
