/*
 * Chooses the launch path from the USER_LOGGED_IN preference: when it is already true, the sign-in
 * form is skipped and MainActivity opens at once. Otherwise the form only checks that both fields
 * are filled. It then stores the trimmed phone, the password and the signed-in flag in the default
 * preferences, turns the push subscription on and moves to MainActivity. No server call happens
 * here, and MyAccount reads the stored phone back from the same preferences.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;
import com.onesignal.OneSignal;

/**
 * Sign in with phone number and password; a signed-in student goes straight to MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // finish() plus return keep this screen out of the back stack and stop setContentView from
        // running for a screen that is already leaving.
        if (sharedPreferences.getBoolean(ApplicationProperties.USER_LOGGED_IN, false)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        final EditText phone = (EditText) findViewById(R.id.phone);
        final EditText password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed before the emptiness check, so a number made only of spaces
                // is rejected. The password is not trimmed, so spaces count as content and are
                // stored as typed.
                if (phone.getText().toString().trim().isEmpty()) {
                    phone.setError("Enter your phone number");
                    return;
                }
                if (password.getText().toString().isEmpty()) {
                    password.setError("Enter your password");
                    return;
                }
                // commit() writes synchronously, so the flag is on disk before MainActivity
                // starts, and a restart right after lands in the signed-in branch.
                sharedPreferences.edit()
                        .putString(ApplicationProperties.STUDENT_PHONE, phone.getText().toString().trim())
                        .putString(ApplicationProperties.STUDENT_PASSWORD, password.getText().toString())
                        .putBoolean(ApplicationProperties.USER_LOGGED_IN, true)
                        .commit();
                OneSignal.setSubscription(true);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
    }
}
