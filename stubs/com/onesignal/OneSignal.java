package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push service, which can't be had here: it holds the members the app calls
 * and delivers pushes on this device only. While subscribed, deliver() broadcasts the payload
 * (bundle "data" with "custom" = {"a": additional data, "i": notification id}) to the app's
 * receiver, and open() hands a delivered notification's additional data to the opened handler.
 */
public class OneSignal {
    public static final String ACTION_PUSH_RECEIVED = "com.onesignal.stub.PUSH_RECEIVED";
    private static final String PREFS = "onesignal_stand_in";

    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;
    private static final Map<String, JSONObject> delivered = new HashMap<String, JSONObject>();

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(JSONObject additionalData);
    }

    public static void init(Context context, NotificationOpenedHandler handler) {
        appContext = context.getApplicationContext();
        openedHandler = handler;
    }

    /**
     * Calls back with this device's local user id; there is no registration id without the service.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        String userId = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("userId", userId).commit();
        }
        handler.idsAvailable(userId, null);
    }

    public static void setSubscription(boolean enable) {
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("subscribed", enable).commit();
    }

    /**
     * Delivers a push; returns false, sending nothing, while unsubscribed.
     */
    public static boolean deliver(String notificationId, JSONObject additionalData) throws JSONException {
        if (!appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("subscribed", true)) {
            return false;
        }
        delivered.put(notificationId, additionalData);
        Bundle data = new Bundle();
        data.putString("custom", new JSONObject().put("a", additionalData).put("i", notificationId).toString());
        Intent intent = new Intent(ACTION_PUSH_RECEIVED).setPackage(appContext.getPackageName());
        intent.putExtra("data", data);
        appContext.sendBroadcast(intent);
        return true;
    }

    /**
     * The user opens a delivered notification.
     */
    public static void open(String notificationId) {
        JSONObject additionalData = delivered.remove(notificationId);
        if (additionalData != null && openedHandler != null) {
            openedHandler.notificationOpened(additionalData);
        }
    }
}
