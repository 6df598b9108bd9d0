/*
 * Requests one page of feeds relative to the stored ones, parses the JSON array reply into
 * FeedList objects and inserts them through FeedDBUtil. It returns the count that insertFeed
 * reports, or 0 when nothing is parsed. Newer and older loads differ only in the paging field and
 * in which stored entry supplies its id; both share loadFeeds. The HTTP call blocks, so it must
 * run off the main thread.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.content.Context;
import android.util.Log;

import com.alnevo.ultimodevelopers.alnevo.R;
import com.alnevo.ultimodevelopers.alnevo.model.FeedList;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches feeds from the server and stores them with FeedDBUtil. Callers run it off the main
 * thread.
 */
public class FeedLoaderAsynTask {

    /**
     * Loads the feeds newer than the latest stored one (the newest page when none is stored).
     */
    public int loadFeedsContentFromURL(Context context) {
        String[] latest = new FeedDBUtil(context).getLatestFeedEntry();
        // Element 0 of the stored entry is sent as the paging id, and an empty database sends an
        // empty id.
        return loadFeeds(context, "after_id", latest == null ? "" : latest[0]);
    }

    /**
     * Loads the page of feeds older than the oldest stored one.
     */
    public int loadOlderFeedsContentFromURL(Context context) {
        String[] oldest = new FeedDBUtil(context).getOldestFeedEntry();
        return loadFeeds(context, "before_id", oldest == null ? "" : oldest[0]);
    }

    private int loadFeeds(Context context, String pagingField, String feedId) {
        List<String[]> params = new ArrayList<String[]>();
        // Every request carries feeds=android plus exactly one paging pair, either after_id or
        // before_id.
        params.add(new String[]{"feeds", "android"});
        params.add(new String[]{pagingField, feedId});
        String response = HTTPLoader.loadContentFromURL(context.getString(R.string.loadFeedsURL), params, context);
        try {
            // Any reply that does not start with '[', such as an error page or a JSON object,
            // counts as no feeds and returns 0 without touching the database.
            if (!response.trim().startsWith("[")) {
                return 0;
            }
            JSONArray array = new JSONArray(response);
            List<FeedList> feeds = new ArrayList<FeedList>();
            for (int i = 0; i < array.length(); i++) {
                FeedList feed = new FeedList();
                // feed_id, title, description, feed_by and entry_date are required: a single
                // missing key throws JSONException and discards the whole page. image and
                // full_image fall back to empty strings.
                feed.setFeedId(array.getJSONObject(i).getString("feed_id"));
                feed.setFeedTitle(array.getJSONObject(i).getString("title"));
                feed.setFeedMessage(array.getJSONObject(i).getString("description"));
                feed.setFeedImage(array.getJSONObject(i).optString("image"));
                feed.setFeedFullImage(array.getJSONObject(i).optString("full_image"));
                feed.setFeedBy(array.getJSONObject(i).getString("feed_by"));
                feed.setFeedCreateDate(array.getJSONObject(i).getString("entry_date"));
                feeds.add(feed);
            }
            // The whole page is inserted in one call, and only after every element has parsed.
            return new FeedDBUtil(context).insertFeed(feeds);
        } catch (JSONException e) {
            // The raw reply is logged at debug level so a rejected page can be inspected.
            Log.d(FeedLoaderAsynTask.class.getName(), "feeds not parsed " + response, e);
            return 0;
        }
    }
}
