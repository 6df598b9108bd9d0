/*
 * Data holder for one news feed item, with ten String properties behind getters and setters, plus
 * a static factory that builds an instance from a database cursor row. Column names come from the
 * DBUtil feed entry constants, so the factory and the table definition must agree on those names.
 * Properties the factory does not read can only be filled through their setters.
 */
package com.alnevo.ultimodevelopers.alnevo.model;

import android.database.Cursor;

import com.alnevo.ultimodevelopers.alnevo.util.DBUtil;

//Class Model for new feeds
public class FeedList {
    private String feedId;
    private String feedTitle;
    private String feedMessage;
    private String feedImage;
    private String feedFullImage;
    private String feedStatus;
    /**
     * The favourite flag is kept as the String read from the database, not as a boolean.
     */
    private String feedFavourite;
    private String feedLastUpdateDate;
    private String feedCreateDate;
    private String feedBy;

    /**
     * Builds a feed from the row the cursor is currently on, so the caller must position the
     * cursor first. Only seven columns are read, so feedFullImage, feedStatus and
     * feedLastUpdateDate stay null.
     */
    public static FeedList fromCursor(Cursor cursor)
    {
        // A new instance is made per call, so each cursor row maps to its own object; the cursor
        // is neither moved nor closed here.
        FeedList feedList = new FeedList();

        // Each column index is looked up by name, so column order in the query does not matter;
        // getColumnIndex returns -1 for a name missing from the result.
        feedList.setFeedTitle(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_TITLE)));
        feedList.setFeedMessage(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION)));
        feedList.setFeedImage(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_IMAGE)));
        // The id is taken from the server entry id column, not from a local row key.
        feedList.setFeedId(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID)));
        feedList.setFeedFavourite(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE)));
        feedList.setFeedBy(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_FEED_BY)));
        // The create date comes from the entry date column and stays a raw String.
        feedList.setFeedCreateDate(cursor.getString(cursor.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE)));
        return feedList;

    }


    public String getFeedLastUpdateDate() {
        return feedLastUpdateDate;
    }

    public String getFeedBy() {
        return feedBy;
    }

    public String getFeedCreateDate() {
        return feedCreateDate;
    }

    public String getFeedFavourite() {
        return feedFavourite;
    }

    public String getFeedFullImage() {
        return feedFullImage;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedImage() {
        return feedImage;
    }

    public String getFeedMessage() {
        return feedMessage;
    }

    public String getFeedStatus() {
        return feedStatus;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedLastUpdateDate(String feedLastUpdateDate) {
        this.feedLastUpdateDate = feedLastUpdateDate;
    }

    public void setFeedBy(String feedBy) {
        this.feedBy = feedBy;
    }

    public void setFeedCreateDate(String feedCreateDate) {
        this.feedCreateDate = feedCreateDate;
    }

    public void setFeedFavourite(String feedFavourite) {
        this.feedFavourite = feedFavourite;
    }

    public void setFeedFullImage(String feedFullImage) {
        this.feedFullImage = feedFullImage;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedImage(String feedImage) {
        this.feedImage = feedImage;
    }

    public void setFeedMessage(String feedMessage) {
        this.feedMessage = feedMessage;
    }

    public void setFeedStatus(String feedStatus) {
        this.feedStatus = feedStatus;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }
}
