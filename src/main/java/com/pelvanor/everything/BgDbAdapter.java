/*
 * Wraps a one-table SQLite database whose rows hold text in a Bg column, keyed by an autoincrement
 * _id. open builds the helper and gets a writable database. It must run before any create, delete,
 * fetch or update, since these use mDb, and close releases the connection. Rows are addressed by
 * id, and the boolean methods report whether any row changed.
 */
package com.pelvanor.everything;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BgDbAdapter {
    
    public static final String ROWID = "_id";
    public static final String BG = "Bg";
         
    private static final String TAG = "BgDbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    
    private static final String DATABASE_CREATE =
        "create table background(_id integer primary key autoincrement, "
                + "Bg text not null);";
    
    private static final String DATABASE_NAME = "bg_database";
    private static final String TABLE_NAME = "background";
    private static final int DATABASE_VERSION = 1;
    
    private final Context mContext;        
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
              
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading from version " + oldVersion + " to "
                    + newVersion);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
    
    public BgDbAdapter(Context context) {
        mContext = context;
    }    
    
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BgDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();
        
        return this;
    }
 
    public void close() {
        mDbHelper.close();
    }
    
    /**
     * Returns the new row id, or -1 if SQLite rejects the insert, for example a null bg under the
     * not-null constraint.
     */
    public long createBg(String bg) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(BG, bg);
        
        return mDb.insert(TABLE_NAME, null, initialValues);
    }
    
    public boolean deleteBg(long rowId) {
        return mDb.delete(TABLE_NAME, ROWID + "=" + rowId, null)> 0;
    }
    
    /**
     * Cursor over the id and Bg of every row; the caller must close it.
     */
    public Cursor fetchAll() {        
        Cursor mCursor = mDb.query(TABLE_NAME, new String[] { ROWID,
                BG }, null, null, null, null, null);
        
        return mCursor;
    }
    
    /**
     * Moves to the first match before returning. For an unknown id the cursor is empty and
     * moveToFirst leaves it unpositioned, so callers should check getCount or the move.
     */
    public Cursor fetchBg(long rowId) throws SQLException {
        Cursor mCursor =
            mDb.query(true,  TABLE_NAME, new String[] { ROWID,
                    BG }, ROWID + "=" + rowId, null,
                    null, null, null, null);
        
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        
        return mCursor;
    }
    
    /**
     * True when a row with this id exists and was updated; an unknown id gives false.
     */
    public boolean updateBg(long rowId, String bg) {
        ContentValues args = new ContentValues();
        args.put(BG, bg);
        
        return mDb.update(TABLE_NAME, args, ROWID + "=" + rowId, null) > 0;
    }
}
