/*
 * Reads and writes the feeds table through one DBUtil helper shared by every FeedDBUtil object.
 * The four cursor methods return open cursors ordered by the server entry id cast to an integer,
 * newest first, and leave closing them to the caller. getFeedDetail, getLatestFeedEntry and
 * getOldestFeedEntry copy what they need and close their cursor themselves. insertFeed stores
 * server feeds with the favourite flag cleared, and setUnsetFeedFavourite later changes that flag,
 * which getFavouriteFeedCursor filters on as "1".
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alnevo.ultimodevelopers.alnevo.model.FeedList;

import java.util.Iterator;
import java.util.List;

public class FeedDBUtil {

	private Context context;
	/**
	 * The field is static, so every FeedDBUtil shares it, and it is built with the Context of
	 * whichever instance calls getDBInstance first.
	 */
	static DBUtil dbInstance;

	public FeedDBUtil(Context pContext) {
		Log.d(FeedDBUtil.class.getName(),"FeedDBUtil Contructor insert");
		context = pContext;
	}

	/**
	 * This method loads the db instance if the method is first time called in
	 * the application life cycle otherwise it will use existing instance to
	 * preserve the connections
	 * 
	 * @return DBUtil db instance
	 */
	public DBUtil getDBInstance() {
		Log.d(FeedDBUtil.class.getName(),"getDBInstance Function");
		// The helper is created lazily; later calls return the same helper regardless of their own
		// context.
		if (dbInstance == null) {
			dbInstance = new DBUtil(context);
		}
		return dbInstance;
	}

	public Cursor getFavouriteFeedCursor() {

		Log.d(FeedDBUtil.class.getName(),"Inside getFeedCursor Function");
		Log.d(FeedDBUtil.class.getName(),"Enter In getFeed Cursor Function");

		// The first open of the database runs DBUtil.onCreate or onUpgrade as needed, so any of
		// these methods may be the one that creates the feeds table.
		SQLiteDatabase db = getDBInstance().getReadableDatabase();
		// Only rows whose favourite column equals "1" match, and the full-size image column is not
		// selected. The caller must close the returned cursor.
		Cursor cursor = db.query(DBUtil.FeedEntry.TABLE_NAME, new String[] {
				DBUtil.FeedEntry._ID, DBUtil.FeedEntry.COLUMN_NAME_TITLE,
				DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION,
				DBUtil.FeedEntry.COLUMN_NAME_IMAGE,
				DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID,
				DBUtil.FeedEntry.COLUMN_NAME_STATUS,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_BY,
				DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE, }, DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE
				+ "=?", new String[] { "1" },
				null, null, "CAST("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + "" +
				" AS INTEGER) DESC");
		Log.d(FeedDBUtil.class.getName(),"getFavouriteFeedCursor cursor Countin the getNewsCursor--" + cursor.getCount());
		return cursor;
	}


	public Cursor getFeedCursor() {

		Log.d(FeedDBUtil.class.getName(),"Inside getFeedCursor Function");
		Log.d(FeedDBUtil.class.getName(),"Enter In getFeed Cursor Function");

		SQLiteDatabase db = getDBInstance().getReadableDatabase();
		// The LIMIT is appended to the orderBy text because the limit argument is null. The result
		// is the six highest numeric server ids; for example, ids 1 to 10 give 10 down to 5.
		Cursor cursor = db.query(DBUtil.FeedEntry.TABLE_NAME, new String[] {
				DBUtil.FeedEntry._ID, DBUtil.FeedEntry.COLUMN_NAME_TITLE,
				DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION,
				DBUtil.FeedEntry.COLUMN_NAME_IMAGE,
				DBUtil.FeedEntry.COLUMN_FULL_NAME_IMAGE,
				DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID,
				DBUtil.FeedEntry.COLUMN_NAME_STATUS,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_BY,
				DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE, }, null, null, null,
				null, "CAST("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID+ "" +
				" AS INTEGER)  DESC LIMIT 6");
		Log.d(FeedDBUtil.class.getName(),"Got cursor in getNewsCursor");
		return cursor;
	}
	public Cursor getFeedCursorWithProgressBar(int pCount) {

		Log.d(FeedDBUtil.class.getName(),"Inside getFeedCursorWithProgressBar Function");

		SQLiteDatabase db = getDBInstance().getReadableDatabase();

		// Takes the pCount highest-id rows, adds by UNION any row whose server id is '-1', then
		// sorts again by numeric id descending, so that row comes last. UNION drops duplicates, so
		// a '-1' row already among the top pCount appears once. For example, ids 12, 11, 10, 9 and
		// -1 with pCount 3 give 12, 11, 10, -1. pCount is written into the SQL text as a number.
		String sql="select * from" +
		" (SELECT * FROM " +
		"(SELECT * FROM "+DBUtil.FeedEntry.TABLE_NAME+" " +
				"ORDER BY cast("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID+" as integer) DESC LIMIT "+pCount+"" +
				") UNION " +
		" SELECT * FROM "+DBUtil.FeedEntry.TABLE_NAME+" WHERE " +
				""+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID +" = '-1'" +
				") ORDER BY cast("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID+"" +
				" as integer) DESC";


		// No bind arguments are passed, and the caller must close the returned cursor.
		Cursor cursor=db.rawQuery(sql, null);
		Log.d(FeedDBUtil.class.getName(), "Got cursor in getFeedCursorWithProgressBar");
		Log.d(FeedDBUtil.class.getName(),"cursor Countin the getFeedCursorWithProgressBar--"+cursor.getCount());
		return cursor;
	}
	/**
	 * This method returns the feed detail to show in detail feed page
	 *
	 * @return
	 */
	public FeedList getFeedDetail(String pFeedId) {

		Log.d(FeedDBUtil.class.getName(), "Inside getFeedDetail Function--FeedId--" + pFeedId);
		SQLiteDatabase db = getDBInstance().getReadableDatabase();
		// An unknown pFeedId gives null, and ViewFeed then shows its error toast. Only title,
		// message, images, favourite, author and date are copied.
		Cursor cursor = db.query(DBUtil.FeedEntry.TABLE_NAME, new String[] {
				DBUtil.FeedEntry._ID, DBUtil.FeedEntry.COLUMN_NAME_TITLE,
				DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION,
				DBUtil.FeedEntry.COLUMN_NAME_IMAGE,
				DBUtil.FeedEntry.COLUMN_FULL_NAME_IMAGE,
				DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID,
				DBUtil.FeedEntry.COLUMN_NAME_STATUS,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_BY,
				DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE, }, DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + "=?",
				new String[] { pFeedId }, null, null, null, null);
		FeedList pFeedRes = null;
		// moveToFirst takes the first match; because the server id is UNIQUE, at most one row can
		// match.
		if (cursor != null && cursor.moveToFirst()) {
			pFeedRes = new FeedList();
			pFeedRes.setFeedTitle(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_TITLE)));
			pFeedRes.setFeedMessage(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION)));
			pFeedRes.setFeedImage(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_IMAGE)));
			pFeedRes.setFeedFullImage(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_FULL_NAME_IMAGE)));
			pFeedRes.setFeedFavourite(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE)));
			pFeedRes.setFeedBy(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_FEED_BY)));
			pFeedRes.setFeedCreateDate(cursor.getString(cursor
					.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE)));

			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} else {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return pFeedRes;
	}

	/**
	 * This method returns one latest feed entry that is stored in the
	 * database
	 * 
	 * @return
	 */
	public String[] getLatestFeedEntry() {
		Log.d(FeedDBUtil.class.getName(), "Entering in getLatestFeedEntry Function");

		String[] pFeedId = null;
		SQLiteDatabase db = getDBInstance().getReadableDatabase();
		// Returns one row with the highest numeric server id; for example, ids "9" and "10" give
		// "10".
		Cursor cursor = db
				.query(DBUtil.FeedEntry.TABLE_NAME,
						new String[] {
								DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID, DBUtil.FeedEntry.COLUMN_NAME_TITLE},
						null, null, null, null, "CAST("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + "" +
						" AS INTEGER) DESC LIMIT 1");

		// An empty table leaves pFeedId null, so callers must check for null. Otherwise index 0
		// holds the server id and index 1 the title.
		if (cursor.moveToFirst()) {

			pFeedId = new String[] {
					cursor.getString(cursor
							.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID)),
					cursor.getString(cursor
							.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_TITLE))

			};
			Log.d(FeedDBUtil.class.getName(), "Got ltest entry getLatestFeedEntry Function" + pFeedId[0] + "=="
					+ pFeedId[1]);

			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} else {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		
		return pFeedId;
	}

	/***
	 * This method used to fetch the 5 records after the given current count
	 * @param pCurrentCount
	 * @return
	 */
	public Cursor getNextFeedCursor(int pCurrentCount) {
		Log.d(FeedDBUtil.class.getName(), "Inside getFeedCursor Function");
		Log.d(FeedDBUtil.class.getName(), "Enter In getNextFeed" +
				" Cursor Function"+pCurrentCount);
		SQLiteDatabase db = getDBInstance().getReadableDatabase();
		// Returns the newest pCurrentCount + 5 rows counted from the top, so rows the caller
		// already holds are included again; for example, 6 gives LIMIT 11.
		Cursor cursor = db.query(DBUtil.FeedEntry.TABLE_NAME, new String[] {
				DBUtil.FeedEntry._ID, DBUtil.FeedEntry.COLUMN_NAME_TITLE,
				DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION,
				DBUtil.FeedEntry.COLUMN_NAME_IMAGE,
				DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID,
				DBUtil.FeedEntry.COLUMN_NAME_STATUS,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE,
				DBUtil.FeedEntry.COLUMN_NAME_FEED_BY,
				DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE, }, null, null, null,
				null, "CAST("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID+ "" +
				" AS INTEGER)  DESC LIMIT "+(pCurrentCount+5));
		Log.d(FeedDBUtil.class.getName(), "cursor Countin the getNextFeedCursor--" + cursor.getCount());
		return cursor;
	}



	/**
	 * This method returns one oldest feed entry that is stored in the
	 * database
	 * 
	 * @return
	 */
	public String[] getOldestFeedEntry() {
		Log.d(FeedDBUtil.class.getName(), "Entering in getLatestFeedEntry Function");

		String[] pFeedId = null;
		SQLiteDatabase db = getDBInstance().getReadableDatabase();
		// Works like getLatestFeedEntry but sorts ascending, so the lowest numeric server id is
		// returned; a null result again means the table is empty.
		Cursor cursor = db
				.query(DBUtil.FeedEntry.TABLE_NAME,
						new String[] {
								DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID,DBUtil.FeedEntry.COLUMN_NAME_TITLE},
						null, null, null, null, "CAST("+DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + ""
						+" AS INTEGER) ASC LIMIT 1");

		if (cursor.moveToFirst()) {

			pFeedId = new String[] {
					cursor.getString(cursor
							.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID)),
					cursor.getString(cursor
							.getColumnIndex(DBUtil.FeedEntry.COLUMN_NAME_TITLE))
			};
			Log.d(FeedDBUtil.class.getName(), "Got ltest entry getLatestFeedEntry Function" + pFeedId[0] + "=="
					+ pFeedId[1]);

			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} else {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return pFeedId;
	}
	/**
	 * This methond is responsible for inserting feeds to the db
	 *
	 * @param pFeedList
	 */
	public int insertFeed(List<FeedList> pFeedList) {

		
		int pCount = 0;
		Log.d(FeedDBUtil.class.getName(), "Entering into  insertFeed Function");
		// A null list returns 0 without opening the database.
		if (pFeedList != null) {
			DBUtil dbObj = getDBInstance();
			// No transaction wraps the loop, so each execSQL commits on its own and an exception
			// leaves the earlier rows stored.
			SQLiteDatabase db = dbObj.getWritableDatabase();


			Iterator<FeedList> pIter = pFeedList.iterator();
			
			while (pIter.hasNext()) {
				FeedList pFeed = pIter.next();

				ContentValues valueMap = new ContentValues();
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_TITLE,
						pFeed.getFeedTitle());
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_DESCRIPTION,
						pFeed.getFeedMessage());
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_IMAGE,
						pFeed.getFeedImage());
				valueMap.put(DBUtil.FeedEntry.COLUMN_FULL_NAME_IMAGE,
						pFeed.getFeedFullImage());
				
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID,
						pFeed.getFeedId());
				// The flag is always stored as "0". Because the statement is INSERT OR REPLACE on
				// a UNIQUE server id, re-inserting a feed that was favourited resets it to not
				// favourite.
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE,"0");
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_FEED_BY,
						pFeed.getFeedBy());
				valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_ENTRY_DATE,
						pFeed.getFeedCreateDate());

				String query = dbObj.createInsertOrReplaceQuery(
						DBUtil.FeedEntry.TABLE_NAME, valueMap);
				Log.d(FeedDBUtil.class.getSimpleName(), query);
				db.execSQL(query);
				// Counts statements run, so the result equals the list size even when rows
				// replaced existing ones.
				pCount++;
			}

		}
		return pCount;
	}
	
	/**
	 * This function update the favourite feed
	 * 
	 * @param pFeedId
	 *      feed
	 * @return int number of rows updated
	 */
	public int setUnsetFeedFavourite(String pFeedId,String pFavourite) {
		Log.d(FeedDBUtil.class.getName(), "Entering into  setUnsetFeedFavourite Function-- feedid-"+pFeedId);
		int pCnt = 0;

		ContentValues valueMap = new ContentValues();
		// The value is stored as given, and only "1" is matched by getFavouriteFeedCursor.
		valueMap.put(DBUtil.FeedEntry.COLUMN_NAME_FEED_FAVOURITE,
							pFavourite);
		DBUtil dbObj = getDBInstance();
		SQLiteDatabase db = dbObj.getWritableDatabase();

		// a null id matches no row
		if (pFeedId != null) {
			// At most one row changes because the server id is UNIQUE, so the result is 0 or 1.
			pCnt = db.update(DBUtil.FeedEntry.TABLE_NAME, valueMap,
					DBUtil.FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + "=?", new String[] { pFeedId });
		}
		Log.d(FeedDBUtil.class.getName(), "setUnsetFeedFavourite Function-- result-"+pCnt);
		return pCnt;
	}
}
