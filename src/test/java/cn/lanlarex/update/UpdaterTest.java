/*
 * Checks the update offer MainActivity makes by changing the backend's "appVersion" config through
 * reflection and the installed versionCode through the shadow package manager. startWithVersion
 * clears the shown-dialog record, starts MainActivity, waits and returns the UpdateDialog it
 * shows, if any. Installed 5 against feed 5 gets no offer, 4 gets an optional one that downloads
 * and offers to install, and 2, below latestForceUpdateVer 3, cannot be declined. Each test
 * removes the config in finally so later tests see no feed.
 */
package cn.lanlarex.update;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpConstant;

import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ShellSteps;
import com.welvaza.client.TestBackend;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check MainActivity runs: UpdateReq's feed, then Updater offers a newer version. */
@RunWith(AppTestRunner.class)
public class UpdaterTest {

    /**
     * Sets (or with null removes) the backend's "appVersion" config that its update feed answers;
     * the backend's JSON classes are the test JVM's, so it is reached by reflection.
     */
    private static void feed(String json) throws Exception {
        Object backend = TestBackend.get();
        ClassLoader loader = backend.getClass().getClassLoader();
        // The private "config" field holds the JSON object whose "appVersion" entry the backend
        // answers with.
        Field field = backend.getClass().getDeclaredField("config");
        field.setAccessible(true);
        Object config = field.get(backend);
        // Holds the backend's monitor during the change, so backend code that locks the same
        // object sees the entry whole.
        synchronized (backend) {
            if (json == null) {
                config.getClass().getMethod("remove", String.class).invoke(config, "appVersion");
            } else {
                // The value is parsed with the Gson loaded by the backend's class loader; a
                // JsonElement from the test's own Gson would be another class, and the reflective
                // add would throw.
                Object value = loader.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
                config.getClass().getMethod("add", String.class, loader.loadClass("com.google.gson.JsonElement"))
                        .invoke(config, "appVersion", value);
            }
        }
    }

    /** Starts MainActivity with this version installed; the update dialog it shows, or null. */
    private static UpdateDialog startWithVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the versionCode the app reads for its own package, the number the feed's
        // versionId is compared with.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
        // Clears the record of shown dialogs, so one from an earlier start is not returned.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestRunner.settle(3000);
        // Only an UpdateDialog still showing counts, and the first one found is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedAndOneBelowTheForcedVersionCannotBeDeclined() throws Exception {
        feed("{versionId:5,versionName:'2.4.0',updateContext:'Faster booking',updateStyle:0,"
                + "latestForceUpdateVer:3,updateUrl:'" + HttpConstant.UW_BASE_URL + "apk/'}");
        try {
            // Installed 5 equals versionId 5, so nothing is offered.
            assertNull(startWithVersion(5));

            // Installed 4 is below 5 but not below the forced version 3, so the offer can be put
            // off.
            UpdateDialog offer = startWithVersion(4);
            assertEquals("Faster booking", ((TextView) offer.findViewById(R.id.up_content)).getText().toString());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.up_later).getVisibility());
            assertTrue(shadowOf(offer).isCancelable());
            // "Update now" downloads the app channel's APK to 100 %, then offers to install it
            UpdateDialog download = offer;
            download.findViewById(R.id.up_now).performClick();
            // Gives up and returns false if the button never turns to the install text.
            assertTrue(ShellSteps.settleUntil(() -> ((TextView) download.findViewById(R.id.up_now)).getText()
                    .toString().equals(download.getContext().getString(R.string.install))));
            assertEquals(100, ((ProgressBar) offer.findViewById(R.id.progressBar)).getProgress());
            // The feed gives only the apk/ directory, so the expected file name is taken from the
            // full APK address.
            assertTrue(new File(FileTools.getCacheDir(offer.getContext(), "download"),
                    FileTools.getFileNameFromUrl(HttpConstant.UW_BASE_URL + "apk/lanlarex_UW360.apk")).isFile());
            offer.findViewById(R.id.up_later).performClick();
            assertFalse(offer.isShowing());

            // Installed 2 is below latestForceUpdateVer 3: no "later" button and the dialog cannot
            // be cancelled.
            offer = startWithVersion(2);
            assertEquals(View.GONE, offer.findViewById(R.id.up_later).getVisibility());
            assertFalse(shadowOf(offer).isCancelable());
        } finally {
            // Runs even when an assertion fails, so the feed never outlasts this test.
            feed(null);
        }
    }

    @Test
    public void newerVersionWhoseUpdateAddressCarriesAVersionQueryIsStillOffered() throws Exception {
        // A query after apk/ must not stop the offer; latestForceUpdateVer 0 keeps it optional.
        feed("{versionId:5,versionName:'2.4.0',updateContext:'Faster booking',updateStyle:0,"
                + "latestForceUpdateVer:0,updateUrl:'" + HttpConstant.UW_BASE_URL + "apk/?v=2.4.0&file='}");
        try {
            UpdateDialog offer = startWithVersion(4);
            assertNotNull("no update offered", offer);
            assertEquals("Faster booking", ((TextView) offer.findViewById(R.id.up_content)).getText().toString());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.up_later).getVisibility());
        } finally {
            feed(null);
        }
    }
}
