/*
 * Checks the default request parameters. There are four entries, built from fixed values, the
 * app's version name and the chosen language. Each call returns a fresh map, and a language picked
 * on the language list screen shows up in later calls.
 */
package cn.lanlarex.businessbase.http;

import android.app.Application;
import android.widget.ListView;

import cn.lanlarex.businessbase.R;

import com.brarevio.loginpersonal.ui.personal.activity.LanguageListActivity;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The parameters every request starts from. */
@RunWith(AppTestRunner.class)
public class HttpParamsBuilderTest {

    @Test
    public void defaultsCarrySourceChannelVersionAndTheChosenLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // The version name is set to one with dots, so the version parameter can be seen with the
        // dots turned into underscores.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.1";
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        assertEquals("app", params.get("source"));
        assertEquals("3", params.get("channel"));
        assertEquals("2_3_1", params.get("version"));
        assertEquals("en_US", params.get("lang"));
        assertEquals(4, params.size());

        // callers add their own parameters: the next caller starts clean
        params.put("currentPageNo", "2");
        // Shows that defaultParams returns a new map on each call, not a shared one that a caller
        // could change.
        assertFalse(HttpParamsBuilder.defaultParams().containsKey("currentPageNo"));

        // the language the user picks goes with every request
        LanguageListActivity languages = Robolectric.setupActivity(LanguageListActivity.class);
        // Clicking the first row picks that language, which changes the lang parameter from en_US
        // to zh_CN.
        shadowOf((ListView) languages.findViewById(R.id.language_list)).performItemClick(0);
        assertEquals("zh_CN", HttpParamsBuilder.defaultParams().get("lang"));
    }
}
