package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;
import com.alnevo.ultimodevelopers.alnevo.fragment.Announcement;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest extends AppTestBase {

    private static JSONObject ofType(String type) throws Exception {
        return new JSONObject().put("notificationtype", type);
    }

    @Test
    public void aNewsPushSetsTheFeedFlag_andAnAnnouncementPushStoresItsId() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        assertTrue(OneSignal.deliver("7", ofType("News")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("loodFeeds", false));
        assertTrue(OneSignal.deliver("8", ofType("announcement")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton("8"), prefs.getStringSet("notificationId", null));
    }

    @Test
    public void openingANotificationShowsItsScreen_orIsRememberedWhileMainRuns() throws Exception {
        signIn("9999999999");
        OneSignal.deliver("9", ofType("Announcement"));
        OneSignal.open("9");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity.activityStarted = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertTrue(shownFragment(main) instanceof Announcement);
        assertEquals("Announcements", main.getSupportActionBar().getTitle());

        OneSignal.deliver("10", ofType("news"));
        OneSignal.open("10");
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity second = Robolectric.buildActivity(MainActivity.class, opened).create().get();
        assertTrue(second.isFinishing());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context()).getInt("currentFragment", -1));
    }

    @Test
    public void afterLogoutNoPushIsDelivered() throws Exception {
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 10);
        assertFalse(OneSignal.deliver("11", ofType("news")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("loodFeeds", false));
    }
}
