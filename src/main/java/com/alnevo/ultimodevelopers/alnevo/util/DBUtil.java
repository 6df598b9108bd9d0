/*
 * Defines the table and column names for stored feeds and builds the SQL used to manage them.
 * FeedDBUtil creates the helper through the package-private constructor and runs its queries on
 * the resulting database. createInsertOrReplaceQuery turns a ContentValues map into one INSERT OR
 * REPLACE statement with every value quoted as text. Together with the UNIQUE server entry id
 * column, this makes inserting a feed that is already stored replace its row.
 */
package com.alnevo.ultimodevelopers.alnevo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * Opens alnevo.db and creates only the feeds table. Any version change drops that table, losing
 * stored feeds and favourite flags.
 */
public class DBUtil extends SQLiteOpenHelper {

	public abstract static class FeedEntry implements BaseColumns {
		public static final String TABLE_NAME = "feeds";
	    public static final String COLUMN_NAME_TITLE = "title";
	    public static final String COLUMN_NAME_DESCRIPTION = "description";
	    public static final String COLUMN_NAME_STATUS = "status";
	    public static final String COLUMN_NAME_FEED_FAVOURITE= "feed_favourite";
	    public static final String COLUMN_NAME_IMAGE= "image";
		public static final String COLUMN_FULL_NAME_IMAGE= "full_image";
	    public static final String COLUMN_NAME_SERVER_ENTRY_ID= "feed_server_entry_id";
	    public static final String COLUMN_NAME_FEED_BY= "feed_by";
		public static final String COLUMN_NAME_ENTRY_DATE= "entry_date";
	    public static final String COLUMN_NAME_UPDT_DATE= "feed_update_date";

	}

	public abstract static class FeedEntryProgressBar implements BaseColumns {
		public static final String TABLE_NAME = "feeds_progress_bar";
		public static final String COLUMN_NAME_TITLE = "title";
		public static final String COLUMN_NAME_SERVER_ENTRY_ID= "feed_server_entry_id";
	}

	public static final int DATABASE_VERSION = 33;
	public static final String DATABASE_NAME = "alnevo.db";

	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";

	/**
	 * feed_server_entry_id is TEXT UNIQUE, so an INSERT OR REPLACE with an existing id deletes the
	 * old row and inserts a new one with a new _ID. Readers sort it with CAST(... AS INTEGER)
	 * because plain text ordering would put "9" above "10".
	 */
	private static final  String SQL_CREATE_STMT="CREATE TABLE IF NOT EXISTS "+ FeedEntry.TABLE_NAME +
			               "(" + FeedEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			            + FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + " TEXT UNIQUE " + COMMA_SEP
			            + FeedEntry.COLUMN_NAME_TITLE + TEXT_TYPE + " " + COMMA_SEP
			            + FeedEntry.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + " " + COMMA_SEP
			            + FeedEntry.COLUMN_NAME_STATUS + TEXT_TYPE + " " + COMMA_SEP
						+ FeedEntry.COLUMN_NAME_FEED_FAVOURITE + TEXT_TYPE + " " + COMMA_SEP
						+ FeedEntry.COLUMN_FULL_NAME_IMAGE + TEXT_TYPE + " " + COMMA_SEP
						+ FeedEntry.COLUMN_NAME_FEED_BY + TEXT_TYPE + " " + COMMA_SEP
						+ FeedEntry.COLUMN_NAME_ENTRY_DATE + TEXT_TYPE + " " + COMMA_SEP
			            + FeedEntry.COLUMN_NAME_IMAGE + TEXT_TYPE
			             + " )";
	private static final String SQL_CREATE_STMT_PROGRESS_BAR="CREATE TABLE IF NOT EXISTS "+ FeedEntryProgressBar.TABLE_NAME +
			"(" + FeedEntryProgressBar._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ FeedEntryProgressBar.COLUMN_NAME_SERVER_ENTRY_ID + " TEXT UNIQUE " + COMMA_SEP
			+ FeedEntryProgressBar.COLUMN_NAME_TITLE + TEXT_TYPE
			+ " )";
	private static final  String SQL_INSERT_STMT_PROGRESS_BAR="REPLACE INTO "+ FeedEntryProgressBar.TABLE_NAME +
			" (" + FeedEntry._ID + ","
			+ FeedEntry.COLUMN_NAME_SERVER_ENTRY_ID + ","
			+ FeedEntry.COLUMN_NAME_TITLE
			+ ") VALUES (1,'-1','_progress_')";
	private static final String SQL_DELETE_STMT = "DROP TABLE IF EXISTS "
			+ FeedEntry.TABLE_NAME;
	private static final String SQL_DELETE_STMT_PROGRESS_BAR = "DROP TABLE IF EXISTS "
			+ FeedEntryProgressBar.TABLE_NAME;

	/**
	 * The constructor is package-private, so only classes in this package, such as FeedDBUtil, can
	 * create the helper. The database file is opened later, on the first getReadableDatabase or
	 * getWritableDatabase call.
	 */
	DBUtil(Context pContext) {
		super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d(DBUtil.class.getName(),"Creation Of database in DButil contructor");
	}

	/**
	 * Based on the table name and the values , it creates equivalent insert or
	 * replace query
	 *
	 * @param pTableName
	 * @param pValuemap
	 * @return Query
	 */
	public String createInsertOrReplaceQuery(String pTableName,
			ContentValues pValuemap) {

		// For example, {title="It's", feed_favourite="0"} gives INSERT OR REPLACE INTO feeds
		// (title,feed_favourite) VALUES ('It''s','0'). Column order follows the map's iteration,
		// and keys stay paired with their values because both are appended in the same pass.
		String pQuery = "INSERT OR REPLACE INTO " + pTableName + " ";
		String pKeys = "(";
		String pValues = "("; 

		Set<Map.Entry<String, Object>> pSet = pValuemap.valueSet();
		for (Map.Entry pEntry : pSet) {
			String pKey = pEntry.getKey().toString();
			Object pMapValue = pEntry.getValue();

			pKeys = pKeys + pKey + ",";
			// A null value becomes the empty string '' rather than SQL NULL, and a number is
			// stored as its text form.
			String pValue="";
			if(pMapValue != null) {
				// doubles single quotes so the value stays inside its SQL literal
				pValue=pMapValue.toString().replaceAll("'", "''");
			}

			pValues = pValues + "'" + pValue + "',";
			Log.d(DBUtil.class.getName(), "Key:"+pKey+", values:"+(pMapValue == null ? null : pMapValue.toString()));
		}
		// This removes the last character whatever it is, so the map needs at least one entry;
		// with none, the opening parenthesis would be cut instead.
		pKeys = pKeys.substring(0, pKeys.length() - 1); // Trims the last special
														// ','
		pKeys = pKeys + ")";
		pValues = pValues.substring(0, pValues.length() - 1); // Trims the last
																// special ','
		pValues = pValues + ")";

		pQuery = pQuery + pKeys;
		pQuery = pQuery + " VALUES " + pValues;
		return pQuery;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(DBUtil.class.getName(),"Creation Of database alnevo onCreate function");
		Log.d(DBUtil.class.getName(),"SQL_CREATE_STMT--"+SQL_CREATE_STMT);
		db.execSQL(SQL_CREATE_STMT);

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Overridden because SQLiteOpenHelper's default onDowngrade throws; here a downgrade drops
		// and recreates the feeds table just like an upgrade.
		db.execSQL(SQL_DELETE_STMT);
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DELETE_STMT);
		onCreate(db);
	}
}
