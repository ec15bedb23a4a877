package com.pelvanor.everything;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// Simple ToDo list database access helper class. Create, update and delete todo lists.

public class ListsDbAdapter {

	/**
	 * "_id" is the column name Android's CursorAdapter expects. Every column is text not null:
	 * RESID holds a drawable id as decimal text, and ITEMS and SUBITEMS hold "~%#&z"-joined
	 * strings.
	 */
	public static final String ROWID = "_id";
	public static final String TITLE = "title";
	public static final String RESID = "res_id";
	public static final String ITEMS = "items";
	public static final String SUBITEMS = "subitems";

	private static final String TAG = "EverythingDbAdapter";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "everything_db";
	private static final String TABLE_NAME = "lists";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Database creation sql statement
	 */
	private static final String DATABASE_CREATE = 
			"create table " + 
					TABLE_NAME + "(" + 
					ROWID +" integer primary key autoincrement, " + 
					TITLE + " text not null, " + 
					RESID + " text not null, " + 
					ITEMS+ " text not null, " + 
					SUBITEMS + " text not null);";

	private final Context mContext;

	/**
	 * Creates the table on first use of the "everything_db" file.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		/**
		 * An upgrade drops the table and recreates it, so every stored list is lost whenever
		 * DATABASE_VERSION rises.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading from version " + oldVersion + " to "+ newVersion);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	public ListsDbAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Must be called before any other method, since mDb is only set here. Each call builds a new
	 * helper, and close() closes that helper.
	 */
	public ListsDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * A null argument breaks a NOT NULL column, and insert then returns -1.
	 */
	public long createList(String title, String res_id, String items, String subitems) { // create a new list using the info provided. if successful, returns new rowid for that list, otherwise , -1
		ContentValues initialValues = new ContentValues();
		initialValues.put(TITLE, title);
		initialValues.put(RESID, res_id);
		initialValues.put(ITEMS, items);
		initialValues.put(SUBITEMS, subitems);
		return mDb.insert(TABLE_NAME, null, initialValues);
	}

	public boolean deleteList(long rowId) { // deletes the list with given rowId.	
		// The id is concatenated into the where clause. Returns true only if a row was removed.
		return mDb.delete(TABLE_NAME, ROWID + "=" + rowId, null) > 0;
	}

	public Cursor fetchAllLists() { // return a Cursor over the list of all lists in the database
		Cursor mCursor = mDb.query(TABLE_NAME, new String[] { ROWID, TITLE,RESID, ITEMS, SUBITEMS },
				null, 
				null, 
				null, 
				null, 
				null);				
		return mCursor;
	}

	/**
	 * If no row matches, the cursor is empty and the caller's moveToFirst() returns false.
	 */
	public Cursor fetchList(long rowId) throws SQLException { // return a Cursor positioned at the list that matches the given rowId
		Cursor mCursor = mDb.query(true, TABLE_NAME, new String[] {ROWID, TITLE, RESID, ITEMS, SUBITEMS }, 
				ROWID + "=" + rowId, 
				null, 
				null, 
				null, 
				null, 
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean updateList(long rowId, String title, String res_id, String items, String subitems) { // update the list using the details provided : keyed by rowId, value to be updated
		ContentValues args = new ContentValues();
		args.put(TITLE, title);
		args.put(RESID, res_id);
		args.put(ITEMS, items);
		args.put(SUBITEMS, subitems);
		// Returns false when no row has this id.
		return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
	}

	public boolean updateItems(long rowId, String item) { // update just Items on the list: keyed by rowId, value to be updated
		ContentValues args = new ContentValues();
		args.put(ITEMS, item);
		return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * rowId is a boxed Long; a null id yields "_id=null", which matches no row, so false is
	 * returned.
	 */
	public boolean updateSubitems(Long rowId, String subitem) { // update  just Subitems on the list: keyed by rowId, value to be updated
		ContentValues args = new ContentValues();
		args.put(SUBITEMS, subitem);
		return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
	}

	public boolean updateResids(Long rowId, String resid) { // update just R file ids on the list: keyed by rowId, value to be updated
		ContentValues args = new ContentValues();
		args.put(RESID, resid);
		return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
	}

	public boolean updateTitle(Long rowId, String title) { // update just Title on the list: keyed by rowId, value to be updated
		ContentValues args = new ContentValues();
		args.put(TITLE, title);
		return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
	}
}
