/*
 * Tests adding a school for a freshly registered user, whose school list starts empty. The add
 * button opens SchoolEditActivity. There, choosing a name before a city gives a toast, and the
 * city, name and degree are each picked from a wheel dialog. confirmNewDialog waits for a dialog
 * other than the one confirmed last, so the same dialog is never confirmed twice. It returns the
 * confirmed dialog for the next call to compare against. After save, the edit screen's result is
 * passed back to the list, and both the list and the server copy are checked.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserUniversityVo;

import com.brarevio.loginpersonal.R;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.freshMobile;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.register;
import static com.brarevio.loginpersonal.Steps.serverUser;
import static com.brarevio.loginpersonal.Steps.string;
import static com.brarevio.loginpersonal.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Schools (SchoolListActivity, SchoolEditActivity): picked from assets/allUnivList.json through the school tables. */
@RunWith(AppTestRunner.class)
public class SchoolTest {

    /** Waits for a new wheel dialog and confirms its first choice. */
    private static Dialog confirmNewDialog(Dialog previous) {
        await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Besides being new and showing, the dialog must contain a confirm button, so any
            // other dialog is not taken for a wheel.
            return latest != previous && latest.isShowing() && latest.findViewById(R.id.confirm) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void aSchoolIsAddedFromTheBundledList() {
        register(freshMobile(), "pass1234");
        SchoolListActivity list = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
        RecyclerView schools = list.findViewById(R.id.school_rv);
        // A fresh user has no schools yet.
        assertEquals(0, schools.getAdapter().getItemCount());

        list.findViewById(R.id.school_add).performClick();
        Intent editIntent = next(list);
        SchoolEditActivity edit = Robolectric.buildActivity(SchoolEditActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.school_name_layout).performClick();
        // With no city chosen, the name picker does not open, and a toast asks for the country
        // first.
        assertEquals(string(R.string.school_country_first), toast());

        // The dialog current at this point, possibly null, is the baseline against which the city
        // wheel is recognised as new.
        Dialog shown = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.school_in_city_layout).performClick(); // fills the tables first
        shown = confirmNewDialog(shown);
        // Confirming the first choice of each wheel gives "China Beijing" here and "Peking
        // University" below.
        assertEquals("China Beijing", ((TextView) edit.findViewById(R.id.school_in_city)).getText().toString());
        edit.findViewById(R.id.school_name_layout).performClick();
        shown = confirmNewDialog(shown);
        assertEquals("Peking University", ((TextView) edit.findViewById(R.id.school_name)).getText().toString());
        View save = edit.findViewById(R.id.head_right_layout);
        save.performClick();
        // Saving without a degree is refused with a toast, and the screen stays open.
        assertEquals(string(R.string.school_degree_empty), toast());
        edit.findViewById(R.id.school_degree_layout).performClick();
        confirmNewDialog(shown);
        save.performClick();
        await(edit::isFinishing);

        // The edit screen's result is handed to the list by hand, after which the list shows one
        // row.
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(1, schools.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.rl_empty).getVisibility());
        UserUniversityVo saved = serverUser().getUserUniversities().get(0);
        // The stored record carries the ids behind the chosen names. The degree only needs to be
        // some positive id.
        assertEquals(1101, saved.getUniversityId());
        assertEquals("Peking University", saved.getUniversityName());
        assertEquals(11, saved.getUniversityCityId());
        assertTrue(saved.getDegreeId() > 0);
    }
}
