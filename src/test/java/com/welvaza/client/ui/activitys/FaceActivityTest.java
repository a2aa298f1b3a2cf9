/*
 * Checks that a face photo goes from the camera screen to the backend and back to the user's
 * profile. The test logs in, opens FaceActivity by the "Face" route and taps the photo button. It
 * builds FaceppActivity from the intent that tap records and feeds it one JPEG frame twice through
 * FaceTracker.showFace, first with an off-centre face box and then with a centred one. It then
 * hands the camera's result back to FaceActivity and taps save. Last, it compares the backend's
 * users table, the stored user info and the local photo file.
 */
package com.welvaza.client.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.TextView;

import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.Steps;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.JsonObject;
import com.megvii.facetrack.FaceTracker;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.R;
import com.welvaza.client.ui.opendoor.OpenDoorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face photo: route Face -> FaceActivity -> FaceppActivity, upload, user/ucenter faceImg. */
@RunWith(AppTestRunner.class)
public class FaceActivityTest {

    /**
     * Reads the backend's users rows and returns the faceImg of the row with id 10001. Returns ""
     * when that row has no faceImg and null when there is no such row.
     */
    private static String faceImg() {
        for (JsonObject u : OpenDoorTest.rows("users")) {
            if (u.get("id").getAsInt() == 10001) return u.has("faceImg") ? u.get("faceImg").getAsString() : "";
        }
        return null;
    }

    @Test
    public void facePhotoIsTakenUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Kept so the test can show that saving changed the stored value, not merely that one
        // exists.
        String before = faceImg();
        FaceActivity face = OpenDoorTest.open(FaceActivity.class, "Face");
        // With no photo taken yet, the save button in the header starts disabled.
        assertFalse(face.findViewById(R.id.head_right).isEnabled());

        face.findViewById(R.id.tv_photo).performClick();
        // The tap only records the intent, so the test builds the camera screen from it itself.
        Intent take = shadowOf(face).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(FaceppActivity.class, take).setup().get();
        AppTestRunner.settle(1000);
        // The frame is a 120x160 bitmap in one fill colour, compressed to JPEG at quality 90. Only
        // the face box given with it varies between the two showFace calls.
        Bitmap bm = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF886644);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        // a face off the middle is not taken
        assertTrue(FaceTracker.showFace(jpeg.toByteArray(), new RectF(0.0f, 0.3f, 0.4f, 0.7f)));
        AppTestRunner.settle(1000);
        assertFalse(camera.isFinishing());
        // one in the middle is, and saved for FaceActivity
        FaceTracker.showFace(jpeg.toByteArray(), new RectF(0.3f, 0.3f, 0.7f, 0.7f));
        AppTestRunner.settle(3000);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // The camera's result intent is delivered by hand under the original request intent,
        // because the two screens were built separately.
        shadowOf(face).receiveResult(take, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue(face.findViewById(R.id.head_right).isEnabled());
        face.findViewById(R.id.head_right_layout).performClick();
        // The longest wait in the test, covering the upload and the backend save that the next
        // lines read.
        AppTestRunner.settle(5000);
        String after = faceImg();
        assertTrue(after != null && !after.isEmpty());
        assertNotEquals(before, after);
        // Once the photo is saved, the save button is disabled again until another photo is taken.
        assertFalse(face.findViewById(R.id.head_right).isEnabled());
        // the photo is stored by the backend, and the screen shows it from there
        String shown = UserManager.getInstance().getUserVo(face).getFaceImg();
        // The user info holds a full URL, while the table holds only its last path segment.
        assertTrue(shown, shown.endsWith("/" + after));
        // The local photo's path is read from SPUtils under "face"/"face_key". Its file length
        // must equal what Steps.download returns for the shown URL.
        assertEquals(new File((String) SPUtils.get(face, "face", "face_key", "")).length(), Steps.download(shown));
        // After a photo exists, the photo button's label changes to the retake text.
        assertEquals(face.getString(R.string.re_face_take_photo), ((TextView) face.findViewById(R.id.tv_photo)).getText().toString());
    }
}
