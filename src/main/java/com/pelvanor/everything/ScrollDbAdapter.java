/*
 * Stores pairs of position strings, one for the main list and one for an item list, as rows of a
 * single SQLite table. open() creates the helper and a writable database, and it must be called
 * before any other method; close() releases the database. Each fetch, update and delete picks rows
 * by building a WHERE clause from the given row id, so each affects at most that one row.
 */
package com.pelvanor.everything;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ScrollDbAdapter {

    public static final String POSITION_MAIN = "PosMain";
    public static final String POSITION_ITEM = "PosItem";
    public static final String ROWID = "_id";

    private static final String TAG = "ScrollDbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private static final String DATABASE_NAME = "position_database";
    private static final String TABLE_NAME = "position";
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;

    /**
     * Both position columns are NOT NULL, so inserting a null value fails and insert returns -1.
     */
    private static final String DATABASE_CREATE = "create table position("
            + ROWID + " integer primary key autoincrement, " + POSITION_MAIN
            + " text not null, " + POSITION_ITEM + " text not null" + ");";

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(DATABASE_CREATE);
        }

        /**
         * An upgrade drops and recreates the table, so all stored positions are lost whenever
         * DATABASE_VERSION is raised.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w(TAG, "Upgrading from version " + oldVersion + " to "
                    + newVersion);

            db.execSQL("DROP TABLE IF EXISTS position");
            onCreate(db);
        }
    }

    public ScrollDbAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns this so a caller can write new ScrollDbAdapter(ctx).open() in one step.
     */
    public ScrollDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Throws NullPointerException if open() was never called, because mDbHelper is still null.
     */
    public void close() {
        mDbHelper.close();
    }

    public long createPosition(String positionMain, String positionItem) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(POSITION_MAIN, positionMain);
        initialValues.put(POSITION_ITEM, positionItem);

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return mDb.insert(TABLE_NAME, null, initialValues);
    }

    /**
     * True only if a row with that id existed and was removed.
     */
    public boolean deletePosition(long rowId) {

        return mDb.delete(TABLE_NAME, ROWID + "=" + rowId, null) > 0;
    }

    public Cursor fetchAll() {

        Cursor cursor = mDb.query(TABLE_NAME, new String[] { ROWID,
                POSITION_MAIN, POSITION_ITEM }, null, null, null, null, null);
        return cursor;
    }

    /**
     * If no row matches, moveToFirst finds nothing and the cursor comes back empty, so callers
     * should check its count before reading columns.
     */
    public Cursor fetchPosition(long rowId) throws SQLException {

        Cursor mCursor = mDb.query(true, TABLE_NAME, new String[] { ROWID,
                POSITION_MAIN, POSITION_ITEM }, ROWID + "=" + rowId, null,
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Changes only the main-list column; returns false when no row has this id.
     */
    public boolean updatePositionMain(long rowId, String position) {
        ContentValues args = new ContentValues();
        args.put(POSITION_MAIN, position);

        return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Changes only the item column and leaves the main position as it was.
     */
    public boolean updatePositionItem(long rowId, String position) {
        ContentValues args = new ContentValues();
        args.put(POSITION_ITEM, position);

        return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
    }
}
