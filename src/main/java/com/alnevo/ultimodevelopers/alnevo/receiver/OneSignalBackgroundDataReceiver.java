/*
 * Handles a push broadcast whose "data" bundle carries a "custom" JSON string. When that JSON
 * holds an object under "a", its "notificationtype" decides the effect: "news" raises the
 * LOAD_FEEDS flag in the default SharedPreferences, and "announcement" hands the string under "i"
 * to SharedPreferenceNotification.addNotificationId. Any other type, a missing type or JSON
 * without "a" only produces log lines. Every failure, from a missing extra to malformed JSON or an
 * absent "i", is caught and printed, so nothing is thrown back to the broadcast caller.
 */
package com.alnevo.ultimodevelopers.alnevo.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.alnevo.ultimodevelopers.alnevo.util.ApplicationProperties;
import com.alnevo.ultimodevelopers.alnevo.util.Constants;
import com.alnevo.ultimodevelopers.alnevo.util.SharedPreferenceNotification;

import org.json.JSONObject;

public class OneSignalBackgroundDataReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getBundleExtra("data");
        try{
            Log.i("OneSignalExample", "NotificationTable title: " + data.getString("title"));
            Log.i("OneSignalExample", "Is Your App Active: " + data.getBoolean("isActive"));
            Log.i("OneSignalExample", "data additionalData: " + data.getString("custom"));
            JSONObject notFromOneSignal = new JSONObject(data.getString("custom"));
            if(notFromOneSignal.has("a")){
                JSONObject additionalData= notFromOneSignal.getJSONObject("a");
                // This is read before the type is checked, so a payload with "a" but no "i" throws
                // here and neither branch runs.
                String notificationId=notFromOneSignal.getString("i");
                Log.i("OneSignalExample","notification id: ---"+notificationId);
                if(additionalData.has("notificationtype")){
                    Log.i("OneSignalExample","additionalData:notificationtype: "+additionalData.getString("notificationtype"));
                    String notificationType=additionalData.getString("notificationtype");
                    // Compared ignoring case, so "News" also matches.
                    if(notificationType.equalsIgnoreCase(Constants.NOTF_TYPE_NEWS)) {
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                        editor.putBoolean(ApplicationProperties.LOAD_FEEDS,true);
                        // commit writes synchronously, so the flag is on disk before onReceive
                        // returns.
                        editor.commit();
                    }else if(notificationType.equalsIgnoreCase(Constants.NOTF_TYPE_ANNC)){
                        SharedPreferenceNotification sharedPreferenceNotification=new SharedPreferenceNotification(context);
                        sharedPreferenceNotification.addNotificationId(notificationId);
                    }
                }
                // The newsId value is only logged and is never stored.
                if(additionalData.has("newsId")){
                    Log.i("OneSignalExample","additionalData:newsId: "+additionalData.getString("newsId"));
                }
            }

        }catch (Throwable t){
            t.printStackTrace();
        }

    }
}
