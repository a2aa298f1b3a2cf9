/*
 * Robolectric tests that drive the onboarding screen for a freshly registered user, through a
 * ViewPager of steps and then the end page. Each step clicks the shared forward control once with
 * the step unfilled, to see that step's prompt toast, and again once it is filled, to see the
 * pager index move on. Step 4's custom skill tag is entered on UserTagCustomActivity. Its result
 * is handed back to the onboarding activity with receiveResult before the test moves forward.
 * After the end page finishes the activity with RESULT_OK, the stored user is read back with
 * serverUser and checked field by field. A second test checks the colours of the two sex choices
 * on step 1.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep1Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep2Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep3Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep4Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectEndFragment;
import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.brarevio.loginpersonal.Steps.await;
import static com.brarevio.loginpersonal.Steps.download;
import static com.brarevio.loginpersonal.Steps.fragmentView;
import static com.brarevio.loginpersonal.Steps.layout;
import static com.brarevio.loginpersonal.Steps.freshMobile;
import static com.brarevio.loginpersonal.Steps.next;
import static com.brarevio.loginpersonal.Steps.pickPhoto;
import static com.brarevio.loginpersonal.Steps.register;
import static com.brarevio.loginpersonal.Steps.screen;
import static com.brarevio.loginpersonal.Steps.serverUser;
import static com.brarevio.loginpersonal.Steps.settle;
import static com.brarevio.loginpersonal.Steps.string;
import static com.welvaza.client.ShellSteps.backgroundColour;
import static com.welvaza.client.ShellSteps.contrast;
import static com.welvaza.client.ShellSteps.distance;
import static com.brarevio.loginpersonal.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding (PerfectInfoActivity): avatar, sex and name, constellation, tags, custom tag, finish. */
@RunWith(AppTestRunner.class)
public class PerfectInfoTest {

    @Test
    public void aNewUserFillsEachStepAndStarts() throws Exception {
        // The Intent that registration started is captured here and used to build the onboarding
        // activity, so the activity gets the same extras.
        Intent onboarding = next(register(freshMobile(), "pass1234"));
        PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class, onboarding).setup().get();
        settle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // perfect_right is the one forward control for every page, so all the step checks below go
        // through clicks on it.
        View forward = a.findViewById(R.id.perfect_right);

        // Step 1: the avatar (picked, cropped, uploaded), the sex and the name are required.
        forward.performClick();
        // With nothing set, forward does not advance the pager and shows the step 1 prompt
        // instead.
        assertEquals(string(R.string.perfect_step1_prompt1), toast());
        View step1 = fragmentView(a, PerfectStep1Fragment.class);
        step1.findViewById(R.id.head_photo).performClick();
        // pickPhoto answers the picker opened by the head_photo click and returns the chosen file.
        // Its length is compared at the end with the avatar the backend stored.
        File file = pickPhoto(a);
        // The upload finishes asynchronously, so await polls until the success toast shows.
        await(() -> string(R.string.upload_image_success).equals(toast()));
        step1.findViewById(R.id.perfect_step1_female).performClick();
        forward.performClick();
        // With the avatar and sex set but the name still empty, the toast is the name prompt.
        assertEquals(string(R.string.perfect_step2_prompt1_p), toast());
        ((EditText) step1.findViewById(R.id.et_name)).setText("Han Meimei");
        forward.performClick();
        assertEquals(1, pager.getCurrentItem());

        // Step 2: a constellation.
        forward.performClick();
        assertEquals(string(R.string.perfect_step2_prompt_constellation_p), toast());
        RecyclerView constellations = fragmentView(a, PerfectStep2Fragment.class).findViewById(R.id.recycleView);
        // Laying the list out makes its view holders exist; otherwise
        // findViewHolderForAdapterPosition would find nothing to click.
        layout(constellations);
        // The item at adapter position 2 appears on the server as constellation 3 in the final
        // checks.
        constellations.findViewHolderForAdapterPosition(2).itemView.performClick();
        forward.performClick();
        assertEquals(2, pager.getCurrentItem());

        // Step 3: at least one interest tag from user/tag.
        settle();
        forward.performClick();
        assertEquals(string(R.string.perfect_step3_prompt1), toast());
        ViewGroup interests = fragmentView(a, PerfectStep3Fragment.class).findViewById(R.id.perfect_step3_recycleView);
        // The tags arrive from the server, so the test waits until the list has more than one
        // child before clicking the first one. That first tag is the "Reading" interest checked at
        // the end.
        await(() -> interests.getChildCount() > 1);
        interests.getChildAt(0).performClick();
        forward.performClick();
        assertEquals(3, pager.getCurrentItem());

        // Step 4: a custom skill tag, checked by user/validSelfTag.
        settle();
        // The step 4 fragment reuses the view id perfect_step3_recycleView for its own list.
        ViewGroup skills = fragmentView(a, PerfectStep4Fragment.class).findViewById(R.id.perfect_step3_recycleView);
        await(() -> skills.getChildCount() > 1);
        // The last child is the entry that opens the custom tag screen, as the assertion on the
        // next started screen confirms.
        skills.getChildAt(skills.getChildCount() - 1).performClick();
        Intent customIntent = next(a);
        assertEquals(UserTagCustomActivity.class.getName(), screen(customIntent));
        UserTagCustomActivity custom = Robolectric.buildActivity(UserTagCustomActivity.class, customIntent).setup().get();
        ((EditText) custom.findViewById(R.id.user_tag_custom_edit)).setText("Kotlin");
        // The custom screen finishes only after its save is processed, hence the wait on
        // isFinishing.
        custom.findViewById(R.id.head_right_layout).performClick();
        await(custom::isFinishing);
        // Robolectric does not deliver results between these hand-built activities, so the custom
        // screen's result code and intent are passed to the onboarding activity by hand.
        shadowOf(a).receiveResult(customIntent, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        forward.performClick();
        assertEquals(4, pager.getCurrentItem());

        // The end page sends everything to user/start.
        settle();
        fragmentView(a, PerfectEndFragment.class).findViewById(R.id.perfect_end_start).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        UserVo saved = serverUser();
        // A completed onboarding is stored as complete 1.
        assertEquals(1, saved.getComplete());
        assertEquals("Han Meimei", saved.getRealname());
        // The female choice made on step 1 is stored as sex 2.
        assertEquals(2, saved.getSex());
        assertEquals(3, saved.getConstellation());
        // download returns a size, which must match the bytes of the picked photo.
        assertEquals(file.length(), download(saved.getHeadImageUrl())); // stored by the backend
        assertEquals("Reading", saved.getInterestTags().get(0).getTagName());
        assertEquals(1, saved.getSelfSkillTags().size());
        UserTag tag = saved.getSelfSkillTags().get(0);
        assertEquals("Kotlin", tag.getTagName());
        // The custom tag lands among the self skill tags, and none among the plain skill tags.
        assertTrue(saved.getSkillTags().isEmpty());
    }

    /**
     * Selects the female choice and requires its background colour to differ from the male
     * choice's by more than 120, as measured by ShellSteps.distance.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenSexStandsApartAndBothChoicesRead() {
        Intent onboarding = next(register(freshMobile(), "pass1234"));
        PerfectInfoActivity a = Robolectric.buildActivity(PerfectInfoActivity.class, onboarding).setup().get();
        settle();
        View step1 = fragmentView(a, PerfectStep1Fragment.class);
        ViewGroup male = step1.findViewById(R.id.perfect_step1_male);
        ViewGroup female = step1.findViewById(R.id.perfect_step1_female);
        female.performClick();
        assertTrue(female.isSelected());
        assertTrue(distance(backgroundColour(male), backgroundColour(female)) > 120);
        for (ViewGroup choice : new ViewGroup[]{male, female}) {
            // The label of each choice is its first child. The check runs for both the selected
            // and the unselected choice, against that choice's own background.
            assertTrue(contrast(((TextView) choice.getChildAt(0)).getCurrentTextColor(), backgroundColour(choice)) >= 3);
        }
    }
}
