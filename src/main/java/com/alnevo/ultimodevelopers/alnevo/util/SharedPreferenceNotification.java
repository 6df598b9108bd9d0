/*
 * Keeps the ids of posted notifications as a string set in the default shared preferences, under
 * the key notificationId, so they can be cancelled together later. addNotificationId adds one id
 * per call. cleanNotification cancels, through NotificationManager, each stored id that parses as
 * an integer, then removes the whole set.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SharedPreferenceNotification {
    private Context context;

    public SharedPreferenceNotification(Context context) {
        this.context = context;
    }

    /**
     * Adding an id already in the set leaves it unchanged, because HashSet keeps one copy. commit
     * writes synchronously before the method returns.
     */
    public void addNotificationId(String id) {
        Log.d(this.getClass().getName(), "in addNotificationId method -" + id);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The null default means no set has been stored yet, and the else branch then starts a new
        // one-element set.
        Set<String> notificationIds = prefs.getStringSet("notificationId", null);
        SharedPreferences.Editor editor = prefs.edit();
        if (notificationIds != null) {
            Log.d(this.getClass().getName(), "SharedPreference is not null -" + id);
            // The stored set must not be modified in place, or the change is not persisted
            Set<String> updatedIds = new HashSet<String>(notificationIds);
            updatedIds.add(id);
            editor.putStringSet("notificationId", updatedIds);
        } else {
            Log.d(this.getClass().getName(), "SharedPreference is  null -" + id);
            Set<String> tempIds = new HashSet<String>();
            tempIds.add(id);
            editor.putStringSet("notificationId", tempIds);
        }
        editor.commit();
    }

    public void cleanNotification() {
        Log.d(this.getClass().getName(), "In cleanNotification method");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> notificationIds = prefs.getStringSet("notificationId", null);

        if (notificationIds != null) {
            Log.d(this.getClass().getName(), "In cleanNotification method Not null SharePreference");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Iterator<String> notificationIterator = notificationIds.iterator();
            Integer notificationId = 0;
            while (notificationIterator.hasNext()) {
                try {
                    // Stored values are strings, so each one must be parsed back to the int that
                    // NotificationManager.cancel takes.
                    notificationId = Integer.parseInt(notificationIterator.next());
                    Log.d(this.getClass().getName(), "In cleanNotification method Not Id--" + notificationId);
                } catch (NumberFormatException nfr) {
                    nfr.printStackTrace();
                }
                Log.d(this.getClass().getName(), "In cleanNotification method Not Id to cancel--" + notificationId);
                notificationManager.cancel(notificationId);
            }
        }
        // This runs whether or not a set was stored. Putting a null set removes the key, so the
        // next addNotificationId starts a fresh set.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("notificationId", null);
        editor.commit();
    }
}
