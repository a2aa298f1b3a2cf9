/*
 * Checks the rules the company screens enforce. A second admin who loses the right while editing
 * gets result code -3 on the next action, and screens then close. Search lists load ten companies
 * a page until a short page marks them finished. The certification steps check their fields one by
 * one in a fixed order before saving. It uses the same CompanyScreens helpers as the job tests.
 * The certification test logs in as no one and starts its screens from a CompanyVo built in
 * memory.
 */
package cn.lanlarex.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.activity.CompanyAddActivity;
import cn.lanlarex.company.activity.CompanyAuthMoreActivity;
import cn.lanlarex.company.activity.CompanyBaseInfoActivity;
import cn.lanlarex.company.activity.CompanyInfoActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.company.activity.CompanyMemberListActivity;
import cn.lanlarex.company.activity.CompanyNameActivity;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;

import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static cn.lanlarex.company.CompanyScreens.call;
import static cn.lanlarex.company.CompanyScreens.click;
import static cn.lanlarex.company.CompanyScreens.createCompany;
import static cn.lanlarex.company.CompanyScreens.detail;
import static cn.lanlarex.company.CompanyScreens.login;
import static cn.lanlarex.company.CompanyScreens.next;
import static cn.lanlarex.company.CompanyScreens.start;
import static cn.lanlarex.company.CompanyScreens.str;
import static cn.lanlarex.company.CompanyScreens.toast;
import static cn.lanlarex.company.CompanyScreens.type;
import static cn.lanlarex.company.CompanyScreens.unique;
import static cn.lanlarex.company.CompanyScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the company jobs rest on: losing the admin right, search paging, certification checks. */
@RunWith(AppTestRunner.class)
public class CompanyRulesTest {

    @Test
    public void adminWhoLostTheRightGetsMinus3AndTheScreenCloses() {
        login("13800000000");
        int id = createCompany(unique("Larch Office"));
        login("13900000000");
        // Joining and approving are done through CompanyManager requests, so the second account is
        // a member, and then an admin, before any screen opens.
        call(CompanyManager.getInstance().applyJoinCompanyByUser(id));
        login("13800000000");
        call(CompanyManager.getInstance().addCompanyUser(id, 10002, 1));
        call(CompanyManager.getInstance().updateCompanyUser(id, 10002, 1));

        // the second admin opens the company's info and starts renaming it ...
        login("13900000000");
        CompanyMainActivity home = start(CompanyMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyMainActivity.class).putExtra("id", id));
        click(home, R.id.company_head_main_info);
        CompanyInfoActivity info = next(home, CompanyInfoActivity.class);
        click(info, R.id.company_name_layout);
        // The rename screen is left open with text typed but not saved.
        CompanyNameActivity rename = next(info, CompanyNameActivity.class);
        type(rename, R.id.company_name_et, "Larch Office Renamed");

        // ... while the first admin takes the right away
        login("13800000000");
        // The first admin calls updateCompanyUser again with 2, which the test expects to take the
        // admin right away.
        call(CompanyManager.getInstance().updateCompanyUser(id, 10002, 2));

        login("13900000000");
        // Saving as the demoted account closes the rename screen with result code -3, and the name
        // at 601 stays as it was.
        click(rename, R.id.head_right_layout);
        assertTrue(rename.isFinishing());
        assertEquals(-3, shadowOf(rename).getResultCode());
        // The member list also closes with -3 as soon as it opens.
        click(info, R.id.company_member_layout);
        CompanyMemberListActivity members = next(info, CompanyMemberListActivity.class);
        assertTrue(members.isFinishing());
        assertEquals(-3, shadowOf(members).getResultCode());
        assertFalse(detail(id).getAsJsonObject("company").get("name").getAsString().endsWith("Renamed"));
    }

    /** Scrolls the list to its end and lets the next page (if any) come in. */
    private static void scrollToEnd(RecyclerView list) {
        // getItemCount() counts header and footer rows as well, so this scrolls to the very last
        // row; settle(3000) then lets any next-page request come in.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestRunner.settle(3000);
    }

    /** Waits for the search (sent without a loading dialog) to show count companies. */
    private static void shows(BaseHeaderFootRecyclerAdapter adapter, int count) {
        // Counts content rows only, leaving out header and footer rows, and polls for up to 10000
        // until exactly count rows are shown.
        until(() -> adapter.getContentItemCount() == count, 10000);
    }

    @Test
    public void companySearchLoadsPageAfterPageUntilTheLast() {
        login("13800000000");
        String tag = unique("Paging");
        // 25 companies with the tag give pages of 10, 10 and 5, so the third page is short and
        // marks the list finished.
        for (int i = 1; i <= 25; i++) {
            createCompany(tag + " " + i);
        }

        CompanyAddActivity join = start(CompanyAddActivity.class);
        type(join, R.id.et_search_name, tag);
        RecyclerView results = (RecyclerView) join.findViewById(R.id.company_recycler_view);
        BaseHeaderFootRecyclerAdapter adapter = (BaseHeaderFootRecyclerAdapter) results.getAdapter();
        shows(adapter, 10);
        // After the first full page more may follow, so isFinished is false.
        assertFalse(adapter.isFinished);
        scrollToEnd(results);
        shows(adapter, 20);
        scrollToEnd(results);
        shows(adapter, 25);
        assertTrue(adapter.isFinished);
        // Scrolling again once isFinished is true loads nothing more, and the count stays at 25.
        scrollToEnd(results);
        assertEquals(25, adapter.getContentItemCount());

        // a new word starts again from its first page
        type(join, R.id.et_search_name, tag + " 1");
        // Typing a new word shows a first page of 10 instead of the 25 already loaded, so the list
        // was replaced rather than appended to.
        shows(adapter, 10);

        // the name screen of the create form searches the same way
        CompanyNameActivity name = start(CompanyNameActivity.class);
        type(name, R.id.company_name_et, tag);
        RecyclerView similar = (RecyclerView) name.findViewById(R.id.rv);
        // The name screen's list of similar names must page in the same 10, 20, 25 steps.
        BaseHeaderFootRecyclerAdapter nameAdapter = (BaseHeaderFootRecyclerAdapter) similar.getAdapter();
        shows(nameAdapter, 10);
        scrollToEnd(similar);
        shows(nameAdapter, 20);
        scrollToEnd(similar);
        shows(nameAdapter, 25);
        assertTrue(nameAdapter.isFinished);
    }

    /**
     * A company with every base-info field filled. Each case copies it and clears one field, so
     * that exactly that field's check fails. It has no credit code, so the second step starts by
     * refusing the code.
     */
    private static CompanyVo company() {
        CompanyVo company = new CompanyVo();
        company.setId(2);
        company.setName("Checked Co");
        company.setType("Software");
        company.setLogo("logo.jpg");
        company.setUserName("Zhang Wei");
        company.setPhone("13811112222");
        company.setEmail("zhang@example.com");
        company.setSummary("We check.");
        company.setShowAliYun(true);
        company.setLicenseImage("licence.jpg");
        return company;
    }

    /**
     * A refused save shows the given message as a toast and leaves the screen open, which lets the
     * next field be filled on the same screen.
     */
    private static void saveRefused(Activity screen, int saveId, int message) {
        click(screen, saveId);
        assertEquals(str(message), toast());
        assertFalse(screen.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type, CompanyVo company) {
        // The screens read the company from the "company" extra.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("company", company));
    }

    @Test
    public void certificationFieldsAreCheckedBeforeEachStepIsSaved() {
        CompanyVo noLogo = company();
        noLogo.setLogo(null);
        saveRefused(open(CompanyBaseInfoActivity.class, noLogo), R.id.head_right, R.string.company_logo_empty);
        CompanyVo noContact = company();
        // An empty contact name is refused the same way as a null logo or summary.
        noContact.setUserName("");
        saveRefused(open(CompanyBaseInfoActivity.class, noContact), R.id.head_right, R.string.company_contact_name_hint);
        CompanyVo noSummary = company();
        noSummary.setSummary(null);
        saveRefused(open(CompanyBaseInfoActivity.class, noSummary), R.id.head_right, R.string.company_desc_hint);
        CompanyVo noAliChoice = company();
        // With the Aliyun option shown, flag 2 is expected to count as no choice made.
        noAliChoice.setFlag(2);
        saveRefused(open(CompanyBaseInfoActivity.class, noAliChoice), R.id.head_right, R.string.ali_account_no_choice);
        // The unchanged company passes every check, and saving finishes the screen.
        CompanyBaseInfoActivity base = open(CompanyBaseInfoActivity.class, company());
        click(base, R.id.head_right);
        assertTrue(base.isFinishing());

        CompanyVo noLicence = company();
        noLicence.setLicenseImage(null);
        saveRefused(open(CompanyAuthMoreActivity.class, noLicence), R.id.head_right_layout, R.string.company_auth_more_tip);
        CompanyAuthMoreActivity more = open(CompanyAuthMoreActivity.class, company());
        // The second step checks the licence, then the credit code, legal person, ID number,
        // location and address, in that order; each refusal below is fixed before the next is met.
        saveRefused(more, R.id.head_right_layout, R.string.company_auth_credit_code_hint);
        // The same code in lower case is refused with a second, different message; only the
        // upper-case form passes.
        type(more, R.id.company_auth_more_code, "91310000ma1fl0xx1y");
        saveRefused(more, R.id.head_right_layout, R.string.company_auth_credit_code_hint2);
        type(more, R.id.company_auth_more_code, "91310000MA1FL0XX1Y");
        saveRefused(more, R.id.head_right_layout, R.string.company_auth_legal_person_hint);
        type(more, R.id.company_auth_more_legal_person, "Zhang Wei");
        saveRefused(more, R.id.head_right_layout, R.string.company_auth_legal_person_number_hint);
        type(more, R.id.company_auth_legal_number, "310101198001010011");
        saveRefused(more, R.id.head_right_layout, R.string.company_auth_location_hint);
        click(more, R.id.company_auth_more_location);
        // The location dialog is confirmed with its preselected place, which clears the location
        // check.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick());
        saveRefused(more, R.id.head_right_layout, R.string.company_auth_address_hint);
        type(more, R.id.company_auth_more_address, "1 Century Avenue");
        click(more, R.id.head_right_layout);
        assertTrue(more.isFinishing());
        // The result carries the code, plus the province and city codes of the preselected place.
        CompanyVo saved = shadowOf(more).getResultIntent().getParcelableExtra("company");
        assertEquals("91310000MA1FL0XX1Y", saved.getCreditCode());
        assertEquals("310000", saved.getProvinceCode());
        assertEquals("310100", saved.getCity());
    }
}
