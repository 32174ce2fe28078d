/*
 * Wraps the SQLite database that holds a blacklist, a whitelist and a log of filtered calls. The
 * constructor only builds the open helper, so open() must be called before any other method, since
 * they all use m_db; close() releases it. List rows use the phone number itself as the text _id,
 * so a number appears at most once per list. Log rows get an autoincrement id and keep the number
 * in phone, so the same number can be logged repeatedly. enqueueLog keeps the log within a size
 * limit set in preferences.
 */
package com.fenneno.callfilter;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

public class FilterDBAdapter {
	private static final String LOG_TAG = "FilterDBAdapter";
	/**
	 * Changing this value triggers onUpgrade, which drops every table and recreates it empty.
	 */
	private static final int DATABASE_VERSION = 11;
	private static final String DATABASE_NAME = "blocked.db";
	private static final String TABLE_BLACKLIST = "blacklist";
	private static final String TABLE_WHITELIST = "whitelist";
	private static final String TABLE_LOG = "log";
	/**
	 * In both list tables this column holds the phone number; in log it is the integer row id.
	 * CursorAdapter requires a column named _id.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_CREATION_DATE = "creation_date";
	public static final String KEY_MEMO = "memo";
	/**
	 * Null until open() succeeds.
	 */
	private SQLiteDatabase m_db;
	/**
	 * Used only to read the default shared preferences in enqueueLog.
	 */
	Context m_context;
	
	private static class FilterDBOpenHelper extends SQLiteOpenHelper {
		/**
		 * Because the number is the primary key, inserting a number that is already listed fails
		 * instead of adding a duplicate row.
		 */
		private static final String BLACKLIST_CREATE =
			"create table blacklist (_id varchar(32) primary key, "
			+ "creation_date long," +"memo varchar(64));";

		/**
		 * Supports the creation_date DESC ordering used by the list queries.
		 */
		private static final String BLACKLIST_INDEX_DATE =
			"CREATE INDEX blacklist_date_idx ON blacklist(creation_date)";

		private static final String WHITELIST_CREATE =
			"create table whitelist (_id varchar(32) primary key, "
			+ "creation_date long," +"memo varchar(64));";

		private static final String WHITELIST_INDEX_DATE =
			"CREATE INDEX whitelist_date_idx ON whitelist(creation_date)";

		/**
		 * The separate integer key allows many log rows for the same phone.
		 */
		private static final String LOG_CREATE =
			"create table log (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "phone varchar(32)," 
			+ "creation_date long," +"memo varchar(64));";

		private static final String LOG_INDEX_DATE =
			"CREATE INDEX log_date_idx ON log(creation_date)";

		public FilterDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
			super(context, name, factory, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(BLACKLIST_CREATE);
			db.execSQL(BLACKLIST_INDEX_DATE);
			
			db.execSQL(WHITELIST_CREATE);
			db.execSQL(WHITELIST_INDEX_DATE);

			db.execSQL(LOG_CREATE);
			db.execSQL(LOG_INDEX_DATE);			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Any version change takes this path, so all stored lists and logs are lost.
			Log.w(LOG_TAG, "Upgrading from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLACKLIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_WHITELIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG);
			
			onCreate(db);
		}
	}
	
	public FilterDBAdapter(Context aContext){
		m_context = aContext;
		m_dbHelper = new FilterDBOpenHelper(aContext, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public void close(){
		m_db.close();
	}
	
	/**
	 * If the writable open fails, it falls back to a read-only handle, and writes through it will
	 * then not succeed. If the readable open also fails, the SQLiteException propagates.
	 */
	public void open() throws SQLiteException{
		try {
			m_db = m_dbHelper.getWritableDatabase();
		} catch(SQLiteException ex) {
			m_db = m_dbHelper.getReadableDatabase();
		}
	}
	
	/**
	 * Returns the new row id, or -1 when the insert fails, for example when the number is already
	 * in the list.
	 */
	public long insertBlackList(String phoneNum, String memo){
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_ID, phoneNum);
		newValues.put(KEY_CREATION_DATE, System.currentTimeMillis());
		newValues.put(KEY_MEMO, memo);
		return m_db.insert(TABLE_BLACKLIST, null, newValues);
	}
	
	/**
	 * Does nothing when the number is not listed.
	 */
	public void removeBlackList(String phoneNum){
		m_db.delete(TABLE_BLACKLIST, KEY_ID + "=?", new String[]{phoneNum});
	}

	public long insertWhiteList(String phoneNum, String memo){
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_ID, phoneNum);
		newValues.put(KEY_CREATION_DATE, System.currentTimeMillis());
		newValues.put(KEY_MEMO, memo);
		return m_db.insert(TABLE_WHITELIST, null, newValues);
	}

	public void removeWhiteList(String phoneNum){
		m_db.delete(TABLE_WHITELIST, KEY_ID + "=?", new String[]{phoneNum});
	}
	
	/**
	 * Newest entries come first; the caller owns the returned cursor and must close it.
	 */
	public Cursor getAllBlackListCursor(){
		return m_db.query(TABLE_BLACKLIST, new String[] {KEY_ID, KEY_CREATION_DATE, KEY_MEMO},
				null,null,null,null,KEY_CREATION_DATE + " DESC");
	}
	
	public Cursor getAllWhiteListCursor(){
		return m_db.query(TABLE_WHITELIST, new String[] {KEY_ID, KEY_CREATION_DATE, KEY_MEMO},
				null,null,null,null,KEY_CREATION_DATE + " DESC");
	}

	public Cursor getAllLogCursor(){
		return m_db.query(TABLE_LOG, new String[] {KEY_ID, KEY_PHONE, KEY_CREATION_DATE, KEY_MEMO},
				null,null,null,null,KEY_CREATION_DATE + " DESC");
	}

	/**
	 * Matches the row by phone number; if the number is absent, nothing is updated or created.
	 */
	public void updateBlackListMemo(String phoneNum, String newMemo){
		ContentValues newValues = new ContentValues();
		String where = KEY_ID + "=?";
		String[] whereArgs = {phoneNum};
		newValues.put(KEY_MEMO, newMemo);
		m_db.update(TABLE_BLACKLIST, newValues, where, whereArgs);
	}
	
	public void updateWhiteListMemo(String phoneNum, String newMemo){
		ContentValues newValues = new ContentValues();
		String where = KEY_ID + "=?";
		String[] whereArgs = {phoneNum};
		newValues.put(KEY_MEMO, newMemo);
		m_db.update(TABLE_WHITELIST, newValues, where, whereArgs);
	}

	/**
	 * Match is exact string equality, so "+15551234" and "5551234" count as different numbers.
	 */
	public boolean isInBlackList(String phoneNum){
		Cursor c = m_db.query(TABLE_BLACKLIST, new String[]{KEY_ID}, KEY_ID + "=?",
				new String[]{phoneNum}, null, null, null, null);
		Log.d(LOG_TAG, "isInBlackList, count: " + c.getCount());
		// The primary key limits the count to 0 or 1.
		boolean ret = (c.getCount()>0);
		c.close();
		return ret;
	}
	
	public boolean isInWhiteList(String phoneNum){
		Cursor c = m_db.query(TABLE_WHITELIST, new String[]{KEY_ID}, KEY_ID + "=?",
				new String[]{phoneNum}, null, null, null, null);
		Log.d(LOG_TAG, "isInWhiteList, count: " + c.getCount());
		boolean ret = (c.getCount()>0);
		c.close();
		return ret;
	}
	
	/**
	 * Example: with the limit at 30 and 30 rows stored, the oldest row is deleted and the new one
	 * inserted, leaving 30. Returns the new row id, or -1 if the insert fails.
	 */
	public long enqueueLog(String phoneNum, String memo){
		//check the number of entries in the log
		//if it reached the configured maximum (default 30), delete the oldest one
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_context);
		int maxLogs = prefs.getInt(Settings.KEY_MAX_LOGS, 30);
		long entries = DatabaseUtils.queryNumEntries(m_db
				, TABLE_LOG);
		if(entries >= maxLogs){
			String[] fields = {KEY_ID};
			// Ascending date with a limit of "1" selects only the single oldest row.
			Cursor c = m_db.query(TABLE_LOG, fields, null, null, null,
					null, KEY_CREATION_DATE + " ASC", "1");
			if(c.moveToFirst()){
				String id = c.getString(0);
				m_db.delete(TABLE_LOG, KEY_ID + "=?", new String[]{id});				
			}
			c.close();
		}
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_PHONE, phoneNum);
		newValues.put(KEY_MEMO, memo);
		newValues.put(KEY_CREATION_DATE, System.currentTimeMillis());
		return m_db.insert(TABLE_LOG, null, newValues);
	}

	/**
	 * Removes every log row; AUTOINCREMENT keeps later ids rising rather than reusing old ones.
	 */
	public void clearAllLogs(){
		m_db.delete(TABLE_LOG, null, null);
	}
	
	/**
	 * Created once in the constructor; open() asks it for the database.
	 */
	private FilterDBOpenHelper m_dbHelper;
}
