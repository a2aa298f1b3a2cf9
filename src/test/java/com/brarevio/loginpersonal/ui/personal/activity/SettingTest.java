/*
 * Tests SettingActivity for a signed-in user. Logging out is confirmed in a dialog and then clears
 * the local login flag, the cached user and the cookie. The old cookie is then written back to
 * show that the server no longer accepts it. The entries for personal info, about and language
 * each open their screen, and picking the unchecked language stores its locale and returns to
 * MainActivity. Clearing the cache empties the cache folder and resets the size label.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.login;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.serverUser;
import static com.brarevio.loginpersonal.Steps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (SettingActivity): log out, its entries, language (LanguageListActivity), clear cache. */
@RunWith(AppTestRunner.class)
public class SettingTest {

    @Test
    public void logoutEndsTheSessionAndClearsTheUser() {
        login("13800000000", "123456");
        // The session cookie is kept so that it can be written back after logout.
        String session = UWCookieManager.getInstance().getCookie();
        assertNotNull(serverUser());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Logout waits for the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(settings.isFinishing());
        // After logout the login flag is gone from the USER_INFO preferences, UserManager has no
        // user and the cookie is empty.
        assertFalse(SPUtils.contains(settings, "USER_INFO", "USER_INFO_ISLOGIN"));
        assertNull(UserManager.getInstance().getUserVo(settings));
        assertEquals("", UWCookieManager.getInstance().getCookie());
        // The server ended the session too: the old cookie no longer signs in.
        SPUtils.put(settings, UWCookieManager.COOKIE_FILE, UWCookieManager.COOKIE_USERNAME, session);
        assertNull(serverUser());

        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A settings screen opened while signed out hides the logout entry.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.setting_logout).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensAndTheLanguageChoiceIsApplied() {
        login("13800000000", "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_presonal_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), screen(next(settings)));
        settings.findViewById(R.id.setting_about_ur).performClick();
        assertEquals(AboutActivity.class.getName(), screen(next(settings)));
        settings.findViewById(R.id.setting_language).performClick();
        assertEquals(LanguageListActivity.class.getName(), screen(next(settings)));

        LanguageListActivity language = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        ListView list = language.findViewById(R.id.language_list);
        // With the two entries, 1 minus the checked position picks the other one. For example, if
        // 0 is checked, 1 is clicked and Locale.US is expected.
        int other = 1 - list.getCheckedItemPosition();
        shadowOf(list).performItemClick(other);
        assertEquals(other == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.US, LanguageUtil.getCustomLocale(language));
        // Choosing a language starts MainActivity and finishes the language screen.
        assertEquals(MainActivity.class.getName(), screen(next(language)));
        assertTrue(language.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // Three mebibytes of zeros are written into the app's cache folder, so the size label
        // cannot read "0M".
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.setting_cache_num);
        assertNotEquals("0M", size.getText().toString());

        settings.findViewById(R.id.setting_clear_cache).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.uw_down_dialog_list)).performItemClick(null, 0, 0);
        // The size label updates asynchronously, so the test waits for "0M".
        await(() -> "0M".contentEquals(size.getText()));
        assertFalse(junk.exists());
    }
}
