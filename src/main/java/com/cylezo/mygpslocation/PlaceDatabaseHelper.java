/*
 * Opens the database file "m.db" at schema version 1 and creates the places table on first use.
 * Any version change, up or down, drops the table and recreates it empty, so stored places do not
 * survive a schema change.
 */
package com.cylezo.mygpslocation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PlaceDatabaseHelper extends SQLiteOpenHelper {

  PlaceDatabaseHelper(Context context) {
    super(context, "m.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    // Columns: t = title, a = latitude, o = longitude, c = timestamp.
    sqLiteDatabase.execSQL("CREATE TABLE p " +
        "(_id INTEGER PRIMARY KEY," +
        "t TEXT," +
        "a REAL," +
        "o REAL," +
        "c INTEGER " +
        ")");
  }

  /**
   * Without this override SQLiteOpenHelper throws when the stored version is higher than 1; here a
   * downgrade is handled like an upgrade.
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onUpgrade(db, oldVersion, newVersion);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The table must be dropped first because onCreate issues a plain CREATE TABLE, which fails if
    // the table already exists.
    db.execSQL("DROP TABLE IF EXISTS p");
    onCreate(db);
  }
}
