/*
 * Fetches announcements for the user's group from the URL in the loadAnnouncementURL string
 * resource and turns the JSON array reply into AnnouncementList objects. Both public loaders read
 * USER_GROUP from the default SharedPreferences, defaulting to "All", and send name/value pairs
 * through HTTPLoader.loadContentFromURL. They treat a JSON object containing "error" as a failed
 * call and otherwise hand the reply to parseAnnouncements. The lists field is shared state: each
 * successful parse replaces it, and an "error" reply returns whatever an earlier call on the same
 * instance left there, which is an empty list at first.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.AnnouncementList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is used for loading the announcements
 */
public class AnnouncementLoader {

    /**
     * parseAnnouncements puts each parse's rows in a new list here and returns it.
     */
    private List<AnnouncementList> lists = new ArrayList<AnnouncementList>();
    /**
     * Overwritten from preferences on every load and only used to build the request.
     */
    private String userGroup;

    /**
     * This function is responsible to parse the json argument and create list of all the announcements
     *
     * @param pResponse
     * @return <code>List<AnnouncementList></code>, or null if the response is not a json array
     * @throws JSONException
     */
    protected List<AnnouncementList> parseAnnouncements(String pResponse) throws JSONException {

        // Returns null for a blank reply or one not starting with '[', such as "{}", before any
        // JSON parsing.
        if (pResponse.trim().length() <= 0 || pResponse.trim().charAt(0) != '[') {
            return null;
        }

        // Wraps the array so it can be read as the "data" member of an object, and org.json
        // accepts the unquoted key. For example, "[{...}]" becomes "{data:[{...}]}".
        String pJsonResponse="{data:" + pResponse + "}";

        JSONObject responseObject = new JSONObject(pJsonResponse);
        JSONArray array = responseObject.getJSONArray("data");
        // The field is replaced before the loop, so if a later element lacks a key the
        // JSONException leaves this field holding the rows parsed so far.
        lists = new ArrayList<AnnouncementList>();
        for (int count = 0; count < array.length(); count++) {
            JSONObject announcementObject = array.getJSONObject(count);
            AnnouncementList announcement = new AnnouncementList();
            // Each element needs all six keys, because getString throws JSONException on a missing
            // one and the loaders turn that into a null result. announcement_imp maps to the type
            // and announcement_date_new to the date.
            announcement.setAnnouncementId(announcementObject.getString("announcement_id"));
            announcement.setAnnouncement(announcementObject.getString("announcement"));
            announcement.setAnnouncementBy(announcementObject.getString("announcement_by"));
            announcement.setAnnouncementGroup(announcementObject.getString("announcement_group"));
            announcement.setAnnouncementType(announcementObject.getString("announcement_imp"));
            announcement.setAnnouncementDate(announcementObject.getString("announcement_date_new"));
            lists.add(announcement);
        }
        return lists;

    }

    /**
     * This function loads the announcement lists from the web service
     *
     * @param pContext
     * @return List<AnnouncementList>
     */
    public List<AnnouncementList> loadAnnouncementContentFromURL(Context pContext) {
        try {
            Log.d(AnnouncementLoader.class.getName(),"Entering Function loadAnnouncementContentFromURL");
            int c = 1;
            // The body always ends with c = 0 or a return, so the loop runs exactly once.
            while(c!=0) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
                userGroup = defaultSharedPreferences.getString(ApplicationProperties.USER_GROUP, "All");
                List<String[]> ldata = new ArrayList<String[]>();
                // These name/value pairs are passed to HTTPLoader, and only the group value varies
                // between calls.
                ldata.add(new String[]{"announcementlist", "first"});
                ldata.add(new String[]{"announcement", "android"});
                ldata.add(new String[]{"group", userGroup});
                final String ANNOUNCEMENT_URL = pContext.getString(R.string.loadAnnouncementURL);
                Log.d(AnnouncementLoader.class.getName(),"Function loadFeedsContentFromURL -" + ANNOUNCEMENT_URL);
                String response = HTTPLoader.loadContentFromURL(ANNOUNCEMENT_URL, ldata, pContext);
                Log.i(FeedLoaderAsynTask.class.getName(), response);
                try {
                    // An array reply makes this constructor throw, and the empty catch swallows
                    // that. A JSON object without "error" falls through, and parseAnnouncements
                    // returns null for it because it does not start with '['.
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("error")) {
                        Log.i(AnnouncementLoader.class.getName(), "response recived in json" + response);
                        return lists;
                    }
                } catch (JSONException exe) {
                    // not a json object, parsed as an array below
                }
                lists = parseAnnouncements(response);
                c = 0;
            }
            return lists;

        } catch (JSONException e) {

            // A parse failure on an array reply surfaces as null, which differs from the "error"
            // path that returns the earlier list.
            return null;
        }
    }

    /**
     * This function loads the announcement lists from the web service
     * @param pContext
     * @return List<AnnouncementList>
     */
    public List<AnnouncementList> loadOldAnnouncementContentFromURL(Context pContext,String announcementId) {
        // Follows the same request and result rules as loadAnnouncementContentFromURL, with
        // announcementId sent as one extra pair.
        try {
            Log.d(AnnouncementLoader.class.getName(),"Entering Function loadOldAnnouncementContentFromURL");
            int c = 1;
            while (c != 0) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
                userGroup = defaultSharedPreferences.getString(ApplicationProperties.USER_GROUP, "All");
                List<String[]> ldata = new ArrayList<String[]>();
                ldata.add(new String[]{"announcementlist", "first"});
                ldata.add(new String[]{"announcement", "android"});
                ldata.add(new String[]{"group", userGroup});
                ldata.add(new String[]{"announcement_id", announcementId});
                final String ANNOUNCEMENT_URL = pContext.getString(R.string.loadAnnouncementURL);
                Log.d(AnnouncementLoader.class.getName(), "Function loadFeedsContentFromURL -" + ANNOUNCEMENT_URL);

                String response = HTTPLoader.loadContentFromURL(ANNOUNCEMENT_URL, ldata, pContext);
                Log.i(FeedLoaderAsynTask.class.getName(), response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("error")) {
                        Log.i(AnnouncementLoader.class.getName(), "response recived in json" + response);
                        return lists;
                    }
                } catch (JSONException exe) {
                    // not a json object, parsed as an array below
                }
                lists = parseAnnouncements(response);
                c = 0;

            }
            return lists;
        } catch (JSONException e) {

            return null;
        }
    }
}
