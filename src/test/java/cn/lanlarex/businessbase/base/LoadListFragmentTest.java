package cn.lanlarex.businessbase.base;

import android.support.v4.app.Fragment;

import com.brarevio.coupon.CouponListActivity;
import com.brarevio.coupon.CouponListFragment;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging of LoadListFragment (UWResultList pages of 10), through the coupon list. */
@RunWith(AppTestRunner.class)
public class LoadListFragmentTest {

    /**
     * Adds a row to a table of the backend; its JSON classes are the test JVM's, not the
     * sandbox's, so it is reached by reflection. Returns the new row's id.
     */
    private static int insert(String table, String json) throws Exception {
        Object backend = TestBackend.get();
        ClassLoader loader = backend.getClass().getClassLoader();
        // The row is parsed with the backend's own Gson class. A test-JVM JsonObject would not
        // match the parameter type insert is looked up with.
        Object row = loader.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        // insert runs under the backend object's monitor, the same lock anything synchronizing on
        // the backend takes.
        synchronized (backend) {
            backend.getClass().getMethod("insert", String.class, loader.loadClass("com.google.gson.JsonObject"))
                    .invoke(backend, table, row);
        }
        // The JSON sent has no id, so reading one here relies on insert writing the new id into
        // the same object.
        return new JSONObject(row.toString()).getInt("id");
    }

    /** A new user with 23 unused coupons, logged in through the login screen. */
    private static void userWith23Coupons() throws Exception {
        // A fresh 11-digit number per run, so runs against the same backend do not reuse a user.
        // For example nanoTime 123456789012345 gives 123456789012 after /1000, then 56789012 after
        // %100000000, so "13556789012"; small values are zero-padded to eight digits.
        String mobile = String.format("135%08d", System.nanoTime() / 1000 % 100000000L);
        int id = insert("users", "{mobile:'" + mobile + "',password:'123456',complete:1}");
        // 23 is two full pages of 10 plus 3, so the third page comes back short.
        for (int i = 0; i < 23; i++) {
            // The code carries the user id and the index, so no two coupons share one.
            insert("coupons", "{userId:" + id + ",couponCode:'PAGE" + id + "-" + i
                    + "',status:0,price:10,startDate:1700000000000,endDate:1893456000000}");
        }
        Robolectric.buildActivity(LoginActivity.class).setup().get().login(mobile, "123456", true);
        AppTestRunner.settle(3000);
    }

    /** Scrolls the list to its end as a user would; the list loads more when it comes to rest. */
    private static void scrollToEnd(LoadListFragment<?> list) {
        // Scrolling, not calling the load directly, is what should trigger the next page.
        list.mListView.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestRunner.settle(3000);
    }

    @Test
    public void firstPageThenNextPagesAppendedUntilTheLast() throws Exception {
        userWith23Coupons();
        // visible() lays out the views, which the smooth scroll needs in order to reach the end.
        CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class).setup().visible().get();
        AppTestRunner.settle(3000);
        LoadListFragment<?> all = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Several CouponListFragment tabs exist; the one with couponStatus -1 is taken. If
            // none matches, all stays null and the next line fails.
            if (f instanceof CouponListFragment && f.getArguments().getInt("couponStatus") == -1) {
                all = (LoadListFragment<?>) f;
            }
        }
        LoadListFragment.BaseListAdapter<?> adapter = all.getAdapter();
        // Only the first page of 10 out of 23 is loaded.
        assertEquals(10, adapter.getContentItemCount());
        assertFalse(adapter.isFinished);

        scrollToEnd(all);
        assertEquals(20, adapter.getContentItemCount());
        assertFalse(adapter.isFinished);

        // page 3 of 3 is the last: paging stops there
        scrollToEnd(all);
        // 10 + 10 + 3 = 23, and the short third page ends paging.
        assertEquals(23, adapter.getContentItemCount());
        assertTrue(adapter.isFinished);
        scrollToEnd(all);
        // Once finished, reaching the end again loads nothing.
        assertEquals(23, adapter.getContentItemCount());

        // a refresh starts again from page 1, replacing the list
        all.onRefresh(all.mRefreshLayout);
        AppTestRunner.settle(3000);
        // The 23 rows are replaced by the first page alone, and paging is open again.
        assertEquals(10, adapter.getContentItemCount());
        assertFalse(adapter.isFinished);
    }
}
