/*
 * Runs once per process start: it prepares the shared image cache, then registers push
 * notifications with a handler that sends every opened notification to MainActivity, choosing the
 * announcements screen or the news screen from the payload's type.
 */
package com.alnevo.ultimodevelopers.alnevo;

import android.app.Application;
import android.content.Intent;

import com.alnevo.ultimodevelopers.alnevo.activity.MainActivity;
import com.alnevo.ultimodevelopers.alnevo.util.Constants;
import com.alnevo.ultimodevelopers.alnevo.volley.ImageCacheManager;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Sets up the image loader and push; an opened notification shows its screen in MainActivity.
 */
public class AlnevoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageCacheManager.getInstance().init(this);
        OneSignal.init(this, new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(JSONObject additionalData) {
                // A missing payload and a missing key both give an empty type, which falls through
                // to the news screen; the type match ignores case.
                String type = additionalData == null ? "" : additionalData.optString("notificationtype");
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("isNotification", "yes");
                intent.putExtra(Constants.FRAGMENT_TO_LOAD, Constants.NOTF_TYPE_ANNC.equalsIgnoreCase(type)
                        ? Constants.ANNC_FRAGMENT : Constants.NEWS_FRAGMENT);
                // This flag is needed because the activity is started from the Application
                // context, which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
