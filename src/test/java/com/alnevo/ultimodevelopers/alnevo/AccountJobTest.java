/*
 * Checks the account-side drawer entries on the main screen: the account details text, feedback
 * sent as an SMS intent, the share chooser and the call button's dial intent. Each test signs in
 * through openMain and picks entries by drawer position.
 */
package com.alnevo.ultimodevelopers.alnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends AppTestBase {

    @Test
    public void myAccountShowsThePhoneAndTheDefaultGroup() throws Exception {
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 4);
        // The group shows All when no userGroup preference has been stored.
        assertEquals("Phone: 9999999999\nGroup: All", ((TextView) main.findViewById(R.id.account_details)).getText().toString());
    }

    @Test
    public void feedbackIsRefusedWhenEmpty_andSentBySmsToTheAcademy() throws Exception {
        MainActivity main = openMain("9999999999");
        // Takes the intent that the main screen started on opening, so the null check below sees
        // only what the send button starts.
        shadowOf(main).getNextStartedActivity();
        tapDrawer(main, 5);
        EditText message = main.findViewById(R.id.message);
        main.findViewById(R.id.send).performClick();
        // An empty message must set an error on the field and start nothing.
        assertNotNull(message.getError());
        assertNull(shadowOf(main).getNextStartedActivity());

        message.setText("More maths classes, please");
        main.findViewById(R.id.send).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+910000000000", sms.getDataString());
        assertEquals("More maths classes, please", sms.getStringExtra("sms_body"));
        // The field is expected to be cleared once the SMS intent is started.
        assertEquals("", message.getText().toString());
    }

    @Test
    public void shareAppOffersTheChooser_andContactDialsTheAcademy() throws Exception {
        MainActivity main = openMain("9999999999");
        tapDrawer(main, 7);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Example Academy App", share.getStringExtra(Intent.EXTRA_SUBJECT));

        tapDrawer(main, 9);
        main.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
    }
}
