/*
 * Drives the company feature end to end through its Android screens under AppTestRunner, using the
 * static helpers of CompanyScreens to log in, start activities, follow the intent a click started
 * (next), hand a finished screen's result back to its caller (back), type, read toasts and answer
 * dialogs. Each test logs in with a phone number and then walks the screens. Most tests first
 * create a company with a unique(...) name. Each test checks both what the screens show and what
 * the backend stores, which it reads through detail(id). Calling login again mid-test switches the
 * account that later screens and calls act as. The private helpers dig fragments, RecyclerViews
 * and member ids out of view trees.
 */
package cn.lanlarex.company;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.activity.AliServiceActivity;
import cn.lanlarex.company.activity.CompanyAddActivity;
import cn.lanlarex.company.activity.CompanyAddMemberActivity;
import cn.lanlarex.company.activity.CompanyAuthActivity;
import cn.lanlarex.company.activity.CompanyAuthMoreActivity;
import cn.lanlarex.company.activity.CompanyBaseInfoActivity;
import cn.lanlarex.company.activity.CompanyClaimActivity;
import cn.lanlarex.company.activity.CompanyClaimJobActivity;
import cn.lanlarex.company.activity.CompanyClaimRealActivity;
import cn.lanlarex.company.activity.CompanyContactInfoActivity;
import cn.lanlarex.company.activity.CompanyCreateActivity;
import cn.lanlarex.company.activity.CompanyDescActivity;
import cn.lanlarex.company.activity.CompanyInfoActivity;
import cn.lanlarex.company.activity.CompanyListActivity;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.company.activity.CompanyMemberListActivity;
import cn.lanlarex.company.activity.CompanyNameActivity;
import cn.lanlarex.company.activity.CompanyPermissionActivity;
import cn.lanlarex.company.activity.CompanySetManagerActivity;
import cn.lanlarex.company.activity.CompanyTypeActivity;
import cn.lanlarex.company.fragment.CompanyCheckMemberFragment;
import cn.lanlarex.company.fragment.CompanyListFragment;
import cn.lanlarex.company.fragment.CompanyListItemFragment;
import cn.lanlarex.company.fragment.CompanyMemberListFragment;

import com.brarevio.sociality.SocialScreens;
import com.google.gson.JsonObject;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.social.GroupNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.lanlarex.company.CompanyScreens.back;
import static cn.lanlarex.company.CompanyScreens.blank;
import static cn.lanlarex.company.CompanyScreens.call;
import static cn.lanlarex.company.CompanyScreens.click;
import static cn.lanlarex.company.CompanyScreens.confirm;
import static cn.lanlarex.company.CompanyScreens.createCompany;
import static cn.lanlarex.company.CompanyScreens.detail;
import static cn.lanlarex.company.CompanyScreens.login;
import static cn.lanlarex.company.CompanyScreens.next;
import static cn.lanlarex.company.CompanyScreens.pickImage;
import static cn.lanlarex.company.CompanyScreens.row;
import static cn.lanlarex.company.CompanyScreens.settle;
import static cn.lanlarex.company.CompanyScreens.start;
import static cn.lanlarex.company.CompanyScreens.str;
import static cn.lanlarex.company.CompanyScreens.text;
import static cn.lanlarex.company.CompanyScreens.toast;
import static cn.lanlarex.company.CompanyScreens.type;
import static cn.lanlarex.company.CompanyScreens.unique;
import static cn.lanlarex.company.CompanyScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company jobs through their screens against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class CompanyJobsTest {

    /** The company names on the pages of the my-companies pager. */
    private static List<String> companyCards(CompanyListActivity list) {
        // Relies on CompanyListActivity having added its fragment under the tag "company_list" and
        // having created its view; otherwise the cast or getView() fails before any name is read.
        CompanyListFragment fragment = (CompanyListFragment) list.getSupportFragmentManager().findFragmentByTag("company_list");
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.company_list_vp);
        List<String> names = new ArrayList<>();
        // Goes through getItem(i) for every position below getCount() rather than through the
        // pager's attached child views, so pages the pager has not laid out are still listed, in
        // adapter order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            names.add(((CompanyListItemFragment) ((FragmentStatePagerAdapter) pager.getAdapter())
                    .getItem(i)).getCompany().getName());
        }
        // Index 0 is the first page, which the route test expects to be the company created last.
        return names;
    }

    @Test
    public void myCompaniesRouteListsCompaniesAndOpensTheCompanyHome() {
        login("13700000000");
        String name = unique("Harbor Kitchen");
        createCompany(name);
        Activity from = blank();
        // The deep link is resolved by JBInterceptor from a blank activity; next() then picks up
        // the activity that the route started.
        JBInterceptor.getInstance().interceptUri(from, "lanlarex://companyList");
        CompanyListActivity list = next(from, CompanyListActivity.class);
        // A company the account already belongs to must be listed next to the new one.
        assertTrue(companyCards(list).contains("Lanla Community Team"));
        // The company just created must come first in the pager.
        assertEquals(name, companyCards(list).get(0));

        CompanyListFragment fragment = (CompanyListFragment) list.getSupportFragmentManager().findFragmentByTag("company_list");
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.company_list_vp);
        CompanyListItemFragment card = (CompanyListItemFragment) ((FragmentStatePagerAdapter) pager
                .getAdapter()).getItem(0);
        // Only the creator belongs to the new company, so the card shows the singular form.
        assertEquals("1 member", text(card.getView(), R.id.company_list_item_member));
        // The click goes to the card's root layout, which is what opens the company home.
        assertTrue(card.getView().findViewById(R.id.uw_root_layout).performClick());

        CompanyMainActivity home = next(list, CompanyMainActivity.class);
        assertEquals(name, text(home, R.id.company_head_title));
        // The header is row 0 of the home RecyclerView; the handler, enter and member views are
        // looked up inside it.
        View header = header(home);
        // the admin sees the handling row and no join button
        assertEquals(View.VISIBLE, header.findViewById(R.id.company_main_header_handler).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.company_main_header_enter).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.company_head_main_info).getVisibility());
    }

    @Test
    public void createCompanyStepByStepAddsItToMyCompanies() {
        login("13800000000");
        CompanyListActivity list = start(CompanyListActivity.class);
        CompanyListFragment fragment = (CompanyListFragment) list.getSupportFragmentManager().findFragmentByTag("company_list");
        assertTrue(fragment.getView().findViewById(R.id.company_list_create).performClick());
        CompanyCreateActivity create = next(list, CompanyCreateActivity.class);

        // Submitting the empty form shows the name-empty toast and keeps the screen open; the type
        // check only comes after the name is filled.
        click(create, R.id.tv_create);
        assertEquals(str(R.string.company_name_empty), toast());
        assertFalse(create.isFinishing());

        String name = unique("Maple Works");
        click(create, R.id.company_name_layout);
        CompanyNameActivity nameScreen = next(create, CompanyNameActivity.class);
        type(nameScreen, R.id.company_name_et, name);
        click(nameScreen, R.id.head_right_layout);
        // back() delivers the name screen's result to the form, which then shows the typed name.
        back(create, nameScreen);
        assertEquals(name, text(create, R.id.company_name));

        click(create, R.id.tv_create);
        assertEquals(str(R.string.company_type_empty), toast());

        click(create, R.id.company_type_layout);
        CompanyTypeActivity types = next(create, CompanyTypeActivity.class);
        ViewGroup groups = (ViewGroup) types.findViewById(R.id.content);
        // The type screen must offer exactly three groups; the first chip of the first group is
        // the one shown as "Software".
        assertEquals(3, groups.getChildCount());
        ViewGroup software = ((CompanyTypeLayout) groups.getChildAt(0)).getUWFlowLayout();
        assertTrue(software.getChildAt(0).performClick());
        click(types, R.id.head_right_layout);
        back(create, types);
        assertEquals("Software", text(create, R.id.company_type));

        click(create, R.id.company_contact_layout);
        CompanyContactInfoActivity contact = next(create, CompanyContactInfoActivity.class);
        type(contact, R.id.company_contact_name, "Zhang Wei");
        type(contact, R.id.company_contact_tel, "13811112222");
        type(contact, R.id.company_contact_email, "zhang@example.com");
        click(contact, R.id.head_right_layout);
        back(create, contact);
        assertEquals("Zhang Wei", text(create, R.id.company_contact));

        click(create, R.id.company_ali_layout);
        AliServiceActivity ali = next(create, AliServiceActivity.class);
        ((CheckBox) ali.findViewById(R.id.ali_account_yes_cb)).setChecked(true);
        type(ali, R.id.ali_account_yes_et, "zhang@aliyun.example");
        click(ali, R.id.head_right_layout);
        back(create, ali);
        // The form shows only a generic "has input" label for the account, not the account itself.
        assertEquals(str(R.string.company_has_input), text(create, R.id.ali_service));

        click(create, R.id.tv_create);
        assertTrue(create.isFinishing());
        // The created company comes back to the list in the result intent under the "company"
        // extra.
        CompanyVo created = shadowOf(create).getResultIntent().getParcelableExtra("company");
        assertEquals(name, created.getName());
        // Delivering that result to the list is what adds the new card.
        back(list, create);
        assertTrue(companyCards(list).contains(name));

        // the backend stored every step
        JsonObject company = detail(created.getId()).getAsJsonObject("company");
        assertEquals("Software", company.get("type").getAsString());
        assertEquals("101", company.get("typeIds").getAsString());
        assertEquals("zhang@example.com", company.get("email").getAsString());
        assertEquals("zhang@aliyun.example", company.get("aliyunAccount").getAsString());
        // The creator is made admin of the company, so isAdmin reads 1.
        assertEquals(1, detail(created.getId()).get("isAdmin").getAsInt());
    }

    /**
     * Opens the company home straight from an "id" extra, without going through the list.
     */
    private static CompanyMainActivity home(int companyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyMainActivity.class).putExtra("id", companyId);
        return start(CompanyMainActivity.class, intent);
    }

    private static View header(CompanyMainActivity home) {
        // Row 0 of the home RecyclerView holds the header.
        return row((RecyclerView) home.findViewById(R.id.company_main_recyclerView), 0);
    }

    @Test
    public void joinRequestReachesTheAdminWhoAcceptsIt() {
        login("13700000000");
        String name = unique("Cedar Labs");
        // The admin account creates the company; the id is kept so that account can reopen its
        // home later.
        int id = createCompany(name);

        // From here on the screens act as the requesting account.
        login("13900000000");
        CompanyAddActivity search = start(CompanyAddActivity.class);
        type(search, R.id.et_search_name, name);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.company_recycler_view);
        // The results list stays hidden until the search answers, so the test waits for it with a
        // 10000 timeout.
        until(() -> results.getVisibility() == View.VISIBLE, 10000);
        assertEquals(name, text(row(results, 0), R.id.company_add_name));
        assertTrue(row(results, 0).performClick());
        CompanyMainActivity home = next(search, CompanyMainActivity.class);
        TextView enter = (TextView) header(home).findViewById(R.id.company_main_header_enter);
        assertEquals(str(R.string.group_list_enter), enter.getText().toString());
        assertTrue(enter.performClick());
        // The button is disabled once the request has been sent; its label then switches to the
        // applied text.
        until(() -> !enter.isEnabled(), 10000);
        assertEquals(str(R.string.group_list_apply), enter.getText().toString());

        // Switching back to the admin account, whose member screen must show the pending request.
        login("13700000000");
        CompanyMainActivity adminHome = home(id);
        assertTrue(header(adminHome).findViewById(R.id.company_main_header_member).performClick());
        CompanyMemberListActivity members = next(adminHome, CompanyMemberListActivity.class);
        CompanyCheckMemberFragment requests = fragment(members, CompanyCheckMemberFragment.class);
        // Exactly one request is pending, and it must come from user 10002, the account that
        // applied.
        assertEquals(1, requests.getAdapter().getContentItemCount());
        assertEquals(10002, ((UserVo) requests.getAdapter().getItem(0)).getId());
        // Confirm is pressed on that row's own button; settle() lets the accept call and the list
        // refresh finish before counting.
        assertTrue(row(list(requests), 0).findViewById(R.id.group_confirm).performClick());
        CompanyScreens.settle();
        assertEquals(0, requests.getAdapter().getContentItemCount());
        // Both lists live in the same activity, so the accepted user shows in the member list
        // without reopening the screen.
        assertTrue(ids(fragment(members, CompanyMemberListFragment.class)).contains(10002));

        // the backend made the requester a member and has no request left
        assertEquals(2, detail(id).getAsJsonObject("company").get("userCnt").getAsInt());
        // Restarting with the same intent makes both lists load again from the backend instead of
        // reusing state in memory.
        CompanyMemberListActivity reopened = start(CompanyMemberListActivity.class, members.getIntent());
        assertEquals(0, fragment(reopened, CompanyCheckMemberFragment.class).getAdapter().getContentItemCount());
        // The member ids must come back in exactly this order.
        assertEquals(Arrays.asList(10003, 10002), ids(fragment(reopened, CompanyMemberListFragment.class)));
    }

    @Test
    public void anInvitationNamesItsInviterAndIsAccepted() {
        login("13700000000");
        String name = unique("Birch Works");
        int id = createCompany(name);
        // The invite screen takes the company from a "companyId" extra.
        CompanyAddMemberActivity invite = start(CompanyAddMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAddMemberActivity.class).putExtra("companyId", id));
        type(invite, R.id.et_search_name, "Li Lei");
        // The first search result is picked, then sending is confirmed in the dialog with its
        // positive button.
        assertTrue(row((RecyclerView) invite.findViewById(R.id.rv), 0).findViewById(R.id.uw_root_layout).performClick());
        click(invite, R.id.head_right);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(invite.isFinishing());

        // Li Lei's notice names the inviter; accepting it is kept by the backend
        login("13800000000");
        // Opens the notice screen as the invited account and finds the notice row that mentions
        // the company's name.
        View notice = SocialScreens.rowOf(SocialScreens.find(SocialScreens.start(GroupNoticeActivity.class, new Intent())
                .getWindow().getDecorView(), name, true), R.id.notice_btn);
        // The row must show the inviter's display name.
        assertEquals("Community Desk", text(notice, R.id.notice_user_name));
        assertTrue(notice.findViewById(R.id.notice_btn).performClick());
        // settle() lets the accept call finish before the notice screen is opened again.
        settle();
        // A fresh notice screen is started so that the button label is read from reloaded data,
        // not from the row that was clicked.
        notice = SocialScreens.rowOf(SocialScreens.find(SocialScreens.start(GroupNoticeActivity.class, new Intent())
                .getWindow().getDecorView(), name, true), R.id.notice_btn);
        assertEquals(str(R.string.group_accept), text(notice, R.id.notice_btn));
        // Accepting the invitation raised the member count from 1 to 2.
        assertEquals(2, detail(id).getAsJsonObject("company").get("userCnt").getAsInt());
    }

    /**
     * Returns the first fragment of the wanted type among the activity's support fragments. It
     * only looks at fragments that manager holds directly, not at child fragments. If none
     * matches, it throws an AssertionError naming the type, so the test fails with a clear
     * message.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        // Used for fragments whose list view has no id known here.
        return findList(fragment.getView());
    }

    /**
     * Depth-first and pre-order: returns the view itself if it is a RecyclerView, otherwise the
     * first one found among its children in child order. Returns null when there is none, and also
     * for a null view, since instanceof is false for null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<Integer> ids(LoadListFragment<?> fragment) {
        List<Integer> ids = new ArrayList<>();
        // Casts every adapter item to UserVo, so this only suits lists of users; the ids keep the
        // adapter's order.
        for (Object user : fragment.getAdapter().getData()) ids.add(((UserVo) user).getId());
        return ids;
    }

    @Test
    public void companyInfoEditsAreStoredAndTheLastMemberLeaves() {
        login("13800000000");
        // The creator is the only member of the company, which later lets the exit step leave it
        // empty.
        int id = createCompany(unique("Birch Studio"));
        CompanyMainActivity home = home(id);
        click(home, R.id.company_head_main_info);
        CompanyInfoActivity info = next(home, CompanyInfoActivity.class);

        String name = unique("Birch & Co");
        click(info, R.id.company_name_layout);
        CompanyNameActivity nameScreen = next(info, CompanyNameActivity.class);
        type(nameScreen, R.id.company_name_et, name);
        click(nameScreen, R.id.head_right_layout);
        back(info, nameScreen);
        assertEquals(name, text(info, R.id.company_name));

        click(info, R.id.company_contact_layout);
        CompanyContactInfoActivity contact = next(info, CompanyContactInfoActivity.class);
        type(contact, R.id.company_contact_name, "Liu Yang");
        // A malformed email is refused with the email_err toast and the screen stays open, so the
        // same screen can be typed into again and saved.
        type(contact, R.id.company_contact_email, "not-an-email");
        click(contact, R.id.head_right_layout);
        assertEquals(str(R.string.email_err), toast());
        type(contact, R.id.company_contact_email, "liu@example.com");
        click(contact, R.id.head_right_layout);
        back(info, contact);
        assertEquals("Liu Yang", text(info, R.id.company_contact));

        click(info, R.id.company_desc_layout);
        CompanyDescActivity desc = next(info, CompanyDescActivity.class);
        type(desc, R.id.company_desc, "We make furniture.");
        click(desc, R.id.head_right_layout);
        back(info, desc);
        assertEquals("We make furniture.", text(info, R.id.company_desc));

        // the company home reloads and the backend reads every edit back
        click(info, R.id.head_view_back);
        back(home, info);
        assertEquals(name, text(home, R.id.company_head_title));
        JsonObject company = detail(id).getAsJsonObject("company");
        assertEquals(name, company.get("name").getAsString());
        assertEquals("Liu Yang", company.get("userName").getAsString());
        assertEquals("liu@example.com", company.get("email").getAsString());
        assertEquals("We make furniture.", company.get("summary").getAsString());

        click(home, R.id.company_head_main_info);
        info = next(home, CompanyInfoActivity.class);
        // The last member leaves: the info screen closes after the positive confirmation, and the
        // home then finishes too.
        click(info, R.id.company_exit);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());
        back(home, info);
        assertTrue(home.isFinishing());
        // The home's result carries this "type" value; the test expects exactly 2561.
        assertEquals(2561, shadowOf(home).getResultIntent().getIntExtra("type", 0));
        JsonObject left = detail(id);
        // After leaving, the company has no members and the account is no longer its admin.
        assertEquals(0, left.getAsJsonObject("company").get("userCnt").getAsInt());
        assertEquals(0, left.get("isAdmin").getAsInt());
    }

    @Test
    public void adminsAndCompanyAccountPermissionAreSetPerMember() {
        login("13800000000");
        int id = createCompany(unique("Aspen Partners"));
        login("13900000000");
        // Joining and approval are done through call() on CompanyManager requests rather than
        // through screens, so that the company starts with two members.
        call(CompanyManager.getInstance().applyJoinCompanyByUser(id));
        login("13800000000");
        call(CompanyManager.getInstance().addCompanyUser(id, 10002, 1));

        CompanyMainActivity home = home(id);
        click(home, R.id.company_head_main_info);
        CompanyInfoActivity info = next(home, CompanyInfoActivity.class);
        // One admin at first: the creator.
        assertEquals(str(R.string.format_people_text, "1"), text(info, R.id.company_admin));
        click(info, R.id.company_admin_layout);
        CompanySetManagerActivity admins = next(info, CompanySetManagerActivity.class);
        RecyclerView rows = (RecyclerView) admins.findViewById(R.id.company_recycler_view);
        // Row 1 of the list holds the member who is not an admin, so its box starts unchecked.
        CheckBox member = (CheckBox) row(rows, 1).findViewById(R.id.cb);
        assertFalse(member.isChecked());
        assertTrue(member.performClick());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(str(R.string.set_manager_success), toast());
        click(admins, R.id.head_view_back);
        back(info, admins);
        // Back on the info screen, the admin count now reads 2, which matches the backend's
        // companyManagerCnt.
        assertEquals(str(R.string.format_people_text, "2"), text(info, R.id.company_admin));
        assertEquals(2, detail(id).get("companyManagerCnt").getAsInt());

        // Reopened with the same intent so that the box state is read from the backend; clicking
        // it again and confirming removes the right.
        admins = start(CompanySetManagerActivity.class, admins.getIntent());
        member = (CheckBox) row((RecyclerView) admins.findViewById(R.id.company_recycler_view), 1).findViewById(R.id.cb);
        assertTrue(member.isChecked());
        assertTrue(member.performClick());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(str(R.string.remove_manager_success), toast());
        assertEquals(1, detail(id).get("companyManagerCnt").getAsInt());

        // account permission, through its route
        Activity from = blank();
        // The permission screen is reached through its deep link, which takes the company id as a
        // query parameter.
        JBInterceptor.getInstance().interceptUri(from, "lanlarex://company/accountAuth?companyId=" + id);
        CompanyPermissionActivity permission = next(from, CompanyPermissionActivity.class);
        // The list is found inside the fragment declared with company_permission_list_fragment,
        // through findList.
        RecyclerView people = list(permission.getSupportFragmentManager().findFragmentById(R.id.company_permission_list_fragment));
        CheckBox allowed = (CheckBox) row(people, 1).findViewById(R.id.cb);
        assertFalse(allowed.isChecked());
        assertTrue(allowed.performClick());
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The box stays checked after confirming; reopening the screen at 396 shows the grant was
        // stored.
        assertTrue(((CheckBox) row(people, 1).findViewById(R.id.cb)).isChecked());
        permission = start(CompanyPermissionActivity.class, permission.getIntent());
        people = list(permission.getSupportFragmentManager().findFragmentById(R.id.company_permission_list_fragment));
        assertTrue(((CheckBox) row(people, 1).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void certificationFillsBothStepsAndIsSubmitted() throws Exception {
        login("13800000000");
        int id = createCompany(unique("Willow Trading"));
        CompanyMainActivity home = home(id);
        click(home, R.id.company_head_main_info);
        CompanyInfoActivity info = next(home, CompanyInfoActivity.class);
        click(info, R.id.company_auth_layout);
        CompanyAuthActivity auth = next(info, CompanyAuthActivity.class);
        // The start button's label tracks progress: it begins with the start text and changes
        // after each step is saved.
        assertEquals(str(R.string.company_auth_start), text(auth, R.id.company_auth_start));

        click(auth, R.id.company_auth_start);
        CompanyBaseInfoActivity base = next(auth, CompanyBaseInfoActivity.class);
        click(base, R.id.company_covers_layout);
        // pickImage supplies the image for the covers field this click opened.
        pickImage(base);
        click(base, R.id.company_desc_layout);
        CompanyDescActivity desc = next(base, CompanyDescActivity.class);
        type(desc, R.id.company_desc, "Tea and spices.");
        click(desc, R.id.head_right_layout);
        back(base, desc);
        click(base, R.id.head_right);
        // Saving finishes the screen only after the request returns, so the test waits for it with
        // a 10000 timeout.
        until(base::isFinishing, 10000);
        back(auth, base);
        // After the first step the label reads company_auth_comtinue.
        assertEquals(str(R.string.company_auth_comtinue), text(auth, R.id.company_auth_start));

        click(auth, R.id.company_auth_start);
        CompanyAuthMoreActivity more = next(auth, CompanyAuthMoreActivity.class);
        click(more, R.id.company_auth_more_upload_tv);
        pickImage(more);
        type(more, R.id.company_auth_more_code, "91310000MA1FL0XX1Y");
        type(more, R.id.company_auth_more_legal_person, "Zhang Wei");
        type(more, R.id.company_auth_legal_number, "310101198001010011");
        type(more, R.id.company_auth_more_address, "1 Century Avenue");
        click(more, R.id.company_auth_more_location);
        // Confirming the location dialog without changing it takes its preselected place, which
        // shows as "Shanghai Shanghai" and is stored as city "310100".
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick());
        assertEquals("Shanghai Shanghai", text(more, R.id.company_auth_more_location));
        click(more, R.id.head_right_layout);
        until(more::isFinishing, 10000);
        back(auth, more);
        // With both steps saved the label reads company_auth_gogogo; the next click submits and
        // closes the screen.
        assertEquals(str(R.string.company_auth_gogogo), text(auth, R.id.company_auth_start));

        click(auth, R.id.company_auth_start);
        assertTrue(auth.isFinishing());
        back(info, auth);
        // The info screen shows the status text for 1, the authenticateStatus the backend stores.
        assertEquals(str(CompanyConstant.getAuthStatus(1)), text(info, R.id.company_auth));
        JsonObject company = detail(id).getAsJsonObject("company");
        assertEquals(1, company.get("authenticateStatus").getAsInt());
        assertEquals("91310000MA1FL0XX1Y", company.get("creditCode").getAsString());
        assertEquals("310100", company.get("city").getAsString());
        assertEquals("Tea and spices.", company.get("summary").getAsString());
        // Both images picked along the way were uploaded: the stored logo and licence paths are
        // not empty.
        assertFalse(company.get("logo").getAsString().isEmpty());
        assertFalse(company.get("licenseImage").getAsString().isEmpty());
    }

    @Test
    public void unclaimedCompanyIsClaimedInTwoSteps() throws Exception {
        login("13800000000");
        int id = createCompany(unique("Orphan Goods"));
        // The creator leaves, so the company no longer has any member; the next account's header
        // then offers a claim instead of a join.
        call(CompanyManager.getInstance().quitCompany(id));

        login("13900000000");
        CompanyMainActivity home = home(id);
        TextView claimButton = (TextView) header(home).findViewById(R.id.company_main_header_enter);
        assertEquals(str(R.string.company_apply_claim), claimButton.getText().toString());
        assertTrue(claimButton.performClick());
        CompanyClaimActivity claim = next(home, CompanyClaimActivity.class);

        click(claim, R.id.company_claim_start_input);
        CompanyClaimRealActivity real = next(claim, CompanyClaimRealActivity.class);
        click(real, R.id.company_claim_real_upload_tv);
        pickImage(real);
        type(real, R.id.company_claim_real_name, "Chen Jie");
        type(real, R.id.company_claim_real_cart_num, "310101199001010022");
        type(real, R.id.company_claim_real_mobile, "13900000000");
        click(real, R.id.head_right_layout);
        // Saving the first claim step waits for its request, then the claim screen's button
        // changes to the continue label.
        until(real::isFinishing, 10000);
        back(claim, real);
        assertEquals(str(R.string.company_claim_continue_input), text(claim, R.id.company_claim_start_input));

        click(claim, R.id.company_claim_start_input);
        CompanyClaimJobActivity job = next(claim, CompanyClaimJobActivity.class);
        click(job, R.id.company_claim_job_upload_tv);
        pickImage(job);
        type(job, R.id.company_claim_job_name, "Orphan Goods Ltd");
        type(job, R.id.company_claim_job_department, "Sales");
        type(job, R.id.company_claim_job_position, "Manager");
        click(job, R.id.head_right_layout);
        until(job::isFinishing, 10000);
        back(claim, job);
        // With both steps filled the button offers to submit; that click finishes the claim
        // screen.
        assertEquals(str(R.string.company_claim_apply), text(claim, R.id.company_claim_start_input));

        click(claim, R.id.company_claim_start_input);
        assertTrue(claim.isFinishing());
        back(home, claim);
        // The header is read again after back() because the home has refreshed it.
        claimButton = (TextView) header(home).findViewById(R.id.company_main_header_enter);
        assertEquals(str(R.string.company_claim_status_2), claimButton.getText().toString());
        // While the claim is pending, the header shows claim status 2, the button is disabled and
        // the backend reports canClaim as 2.
        assertFalse(claimButton.isEnabled());
        assertEquals(2, detail(id).get("canClaim").getAsInt());
    }

    @Test
    public void switchingATypedAliyunAccountToNoAccountKeepsThatChoice() {
        login("13800000000");
        // Runs on a new create form without creating a company.
        CompanyCreateActivity create = start(CompanyCreateActivity.class);
        click(create, R.id.company_ali_layout);
        AliServiceActivity ali = next(create, AliServiceActivity.class);
        ((CheckBox) ali.findViewById(R.id.ali_account_yes_cb)).setChecked(true);
        type(ali, R.id.ali_account_yes_et, "zhang@aliyun.example");
        click(ali, R.id.head_right_layout);
        back(create, ali);

        click(create, R.id.company_ali_layout);
        ali = next(create, AliServiceActivity.class);
        ((CheckBox) ali.findViewById(R.id.ali_account_no_cb)).setChecked(true);
        click(ali, R.id.head_right_layout);
        back(create, ali);

        click(create, R.id.company_ali_layout);
        ali = next(create, AliServiceActivity.class);
        // On the third opening the "no" choice is restored and "yes" is not, although an account
        // was typed earlier.
        assertTrue(((CheckBox) ali.findViewById(R.id.ali_account_no_cb)).isChecked());
        assertFalse(((CheckBox) ali.findViewById(R.id.ali_account_yes_cb)).isChecked());
    }
}
