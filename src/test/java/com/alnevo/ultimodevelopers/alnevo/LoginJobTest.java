package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.alnevo.ultimodevelopers.alnevo.activity.LoginActivity;
import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestBase {

    @Test
    public void signInSavesThePhoneAndOpensMain_emptyPhoneIsRefused() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        EditText phone = login.findViewById(R.id.phone);
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.sign_in).performClick();
        assertNotNull(phone.getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        phone.setText("9000000001");
        login.findViewById(R.id.sign_in).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("9000000001", PreferenceManager.getDefaultSharedPreferences(context()).getString("studentPhone", ""));
    }

    @Test
    public void signedInSkipsTheForm() {
        signIn("9000000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
