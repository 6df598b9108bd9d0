package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.activity.LoginActivity;
import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;
import com.alnevo.ultimodevelopers.alnevo.fragment.AboutUs;
import com.alnevo.ultimodevelopers.alnevo.fragment.Announcement;
import com.alnevo.ultimodevelopers.alnevo.fragment.AskQuestion;
import com.alnevo.ultimodevelopers.alnevo.fragment.ContactUs;
import com.alnevo.ultimodevelopers.alnevo.fragment.FavouriteFeed;
import com.alnevo.ultimodevelopers.alnevo.fragment.FeedBack;
import com.alnevo.ultimodevelopers.alnevo.fragment.FragmentMain;
import com.alnevo.ultimodevelopers.alnevo.fragment.MyAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainJobTest extends AppTestBase {

    @Test
    public void opensHomeAndEachDrawerEntryShowsItsScreen() throws Exception {
        MainActivity main = openMain("9999999999");
        assertEquals("Example Academy", main.getSupportActionBar().getTitle());
        assertEquals("Please contact Example Academy to tag your academics ...", ShadowToast.getTextOfLatestToast());
        Object[][] entries = {{1, "Favourite Feeds", FavouriteFeed.class}, {2, "Announcements", Announcement.class},
                {4, "My Account Details", MyAccount.class}, {5, "Feedback", FeedBack.class},
                {6, "Ask Question", AskQuestion.class}, {8, "About Example Academy", AboutUs.class},
                {9, "Contact Example Academy", ContactUs.class}, {0, "Example Academy", FragmentMain.class}};
        for (Object[] entry : entries) {
            tapDrawer(main, (Integer) entry[0]);
            assertEquals(entry[1], main.getSupportActionBar().getTitle());
            assertEquals(entry[2], shownFragment(main).getClass());
        }
    }

    @Test
    public void starShowsTheServersStarsAndDots_orAToastForAnUnknownPhone() throws Exception {
        final MainActivity main = openMain("9000000001");
        main.findViewById(R.id.stars).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.star_val) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("'5'", ((TextView) dialog.findViewById(R.id.star_val)).getText().toString());
        assertEquals("'2'", ((TextView) dialog.findViewById(R.id.dots_val)).getText().toString());

        MainActivity unknown = openMain("9999999999");
        ShadowToast.reset();
        unknown.findViewById(R.id.stars).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please contact Example Academy about your academics ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsHome_thenAsksOnce_thenExits() throws Exception {
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 2);
        main.onBackPressed();
        waitFor(() -> shownFragment(main) instanceof FragmentMain);
        assertEquals("Example Academy", main.getSupportActionBar().getTitle());
        main.onBackPressed();
        assertEquals("Press back once more to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutReturnsToTheSignInForm() throws Exception {
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 10);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("isLoggedIn", true));
    }
}
