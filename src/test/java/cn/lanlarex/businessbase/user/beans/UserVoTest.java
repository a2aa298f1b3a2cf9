/*
 * Saves and reads the signed-in user through both UserVo and UserManager on a Robolectric
 * application. It checks that both see the same stored entry and that the id also lands in its own
 * preference. It also checks that a token survives later saves of profiles that carry none.
 */
package cn.lanlarex.businessbase.user.beans;

import android.app.Application;

import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.Gson;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The signed-in user kept on the device: UserVo.save/get and UserManager share one entry. */
@RunWith(AppTestRunner.class)
public class UserVoTest {

    /**
     * Builds a UserVo from JSON with Gson, whose fromJson reads leniently, so the tests can use
     * unquoted keys and single-quoted strings.
     */
    private static UserVo user(String json) {
        return new Gson().fromJson(json, UserVo.class);
    }

    @Test
    public void savedUserComesBackAndTheTokenStaysUntilAnotherOneComes() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(UserVo.get(app));

        UserVo.save(app, user("{id:10001,realname:'Li Lei',token:'t1',skillTags:[{tagName:'Java'}]}"));
        UserVo got = UserVo.get(app);
        assertEquals(10001, got.getId());
        assertEquals("Li Lei", got.getRealname());
        assertEquals("Java", got.getSkillTags().get(0).getTagName());
        assertEquals("Li Lei", UserManager.getInstance().getUserVo(app).getRealname());
        // Besides the JSON entry, the user's id is also written under its own key in the USER_INFO
        // preferences.
        assertEquals(10001, SPUtils.get(app, "USER_INFO", "USER_INFO_UID", 0));

        // a profile without a token (user/uhome, edits) keeps the session token; null is ignored
        UserVo.save(app, user("{id:10001,realname:'Lei Li'}"));
        // Saving null must leave the last saved user in place, as the next assert reads the
        // updated name.
        UserVo.save(app, null);
        assertEquals("Lei Li", UserVo.get(app).getRealname());
        assertEquals("t1", SPUtils.get(app, "USER_INFO", "USER_INFO_TOKEN", ""));

        // what UserManager saves is what UserVo reads; an unreadable entry reads as no user
        UserManager.getInstance().saveUserVo(user("{id:10002,realname:'Han Meimei'}"), app);
        assertEquals(10002, UserVo.get(app).getId());
        // Overwriting the stored JSON with text that cannot be parsed makes get return null
        // instead of throwing.
        SPUtils.put(app, "USER_INFO", "USER_INFO", "{broken");
        assertNull(UserVo.get(app));
    }

    @Test
    public void theSignedInUserKeepsItsTokenWhenAProfileWithoutOneIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        UserVo.save(app, user("{id:10001,realname:'Li Lei',token:'t1'}"));

        UserVo.save(app, user("{id:10001,realname:'Lei Li'}"));
        assertEquals("Lei Li", UserVo.get(app).getRealname());
        // The token is merged into the stored user itself, not only kept in the separate token
        // preference, so both readers return it.
        assertEquals("t1", UserVo.get(app).getToken());
        assertEquals("t1", UserManager.getInstance().getUserVo(app).getToken());
    }
}
