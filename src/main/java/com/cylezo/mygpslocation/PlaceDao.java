/*
 * Stores and reads waypoints in the SQLite table "p", whose columns t, a, o and c hold title,
 * latitude, longitude and timestamp. Each operation opens a database through the helper and closes
 * it with try-with-resources, and each write then calls the registered listeners, after the
 * database has been closed. The constructor also publishes itself in the static instance field,
 * which PlaceDialogFragment uses to insert and rename places.
 */
package com.cylezo.mygpslocation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PlaceDao {


  /**
   * Holds whichever PlaceDao was constructed most recently; it is null until the first
   * construction.
   */
  static PlaceDao instance;

  /**
   * Column order must match the positional reads in readRow: id, title, latitude, longitude,
   * timestamp.
   */
  private static final String[] columns = {"_id", "t", "a", "o", "c"};

  private final SQLiteOpenHelper helper;

  /**
   * Listeners are kept in registration order and called synchronously on the writing thread;
   * adding the same listener twice makes it receive each event twice.
   */
  private final List<PlaceListener> listeners = new ArrayList<>();

  public PlaceDao(SQLiteOpenHelper helper) {
    this.helper = helper;

    instance = this;
  }

  private Waypoint readRow(Cursor c) {
    int i = 0;
    long id = c.getLong(i++);
    String title = c.getString(i++);
    double lat = c.getDouble(i++);
    double lon = c.getDouble(i++);
    long created = c.getLong(i);

    return new Waypoint(id, title, lat, lon, created);
  }

  /**
   * The _id column is left out so SQLite assigns the key; the returned value is the new row id
   * from SQLiteDatabase.insert, which is -1 if the insert fails.
   */
  private long insertRow(SQLiteDatabase db, Waypoint w) {
    ContentValues cv = new ContentValues();
    cv.put("t", w.title);
    cv.put("a", w.latitude);
    cv.put("o", w.longitude);
    cv.put("c", w.timestamp);

    return db.insert("p", null, cv);
  }

  void addListener(PlaceListener listener) {
    listeners.add(listener);
  }

  long count() {
    try (SQLiteDatabase db = helper.getReadableDatabase()) {
      return DatabaseUtils.queryNumEntries(db, "p");
    }
  }

  /**
   * The generated id is stored into the waypoint before listeners run, so onInserted sees the
   * database id.
   */
  void insert(Waypoint waypoint) {
    try (SQLiteDatabase db = helper.getWritableDatabase()) {
      waypoint.id = insertRow(db, waypoint);
    }

    for (PlaceListener l : listeners) {
      l.onInserted(waypoint);
    }
  }

  /**
   * All rows go in one transaction, so either every row is committed or, if an exception is
   * thrown, none are and no listener runs; generated ids are not written back into the waypoints,
   * and listeners get a single onBulkInsert instead of one call per row.
   */
  void insertAll(List<Waypoint> waypoints) {
    try (SQLiteDatabase db = helper.getWritableDatabase()) {
      db.beginTransaction();
      try {
        for (Waypoint w : waypoints) {
          insertRow(db, w);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }

    for (PlaceListener l : listeners) {
      l.onBulkInsert();
    }
  }

  /**
   * Listeners are told about the deletion even when no row had this id.
   */
  void delete(long id) {
    String whereClause = "_id = ?";
    String[] whereArgs = {String.valueOf(id)};
    try (SQLiteDatabase db = helper.getWritableDatabase()) {
      db.delete("p", whereClause, whereArgs);
    }

    for (PlaceListener l : listeners) {
      l.onDeleted(id);
    }
  }

  /**
   * Reads the first row matching the id; the "t, c" ordering has no effect since _id is the
   * primary key.
   */
  Waypoint findById(long id) {
    Waypoint w;
    String selection = "_id = ?";
    String selectionArgs[] = {String.valueOf(id)};
    try (SQLiteDatabase db = helper.getReadableDatabase()) {
      Cursor c = db.query("p", columns, selection, selectionArgs, null, null, "t, c");
      try {
        c.moveToFirst();
        w = readRow(c);
      } finally {
        c.close();
      }
    }

    return w;
  }

  /**
   * Returns all places sorted by title, then by timestamp; an empty table yields an empty list.
   */
  List<Waypoint> findAll() {
    List<Waypoint> waypoints = new ArrayList<>();

    try (SQLiteDatabase db = helper.getReadableDatabase()) {
      Cursor c = db.query("p", columns, null, null, null, null, "t, c");
      try {
        while (c.moveToNext()) {
          waypoints.add(readRow(c));
        }
      } finally {
        c.close();
      }
    }

    return waypoints;
  }

  void removeListener(PlaceListener l) {
    listeners.remove(l);
  }

  /**
   * Writes only latitude and longitude, leaving the title in the database unchanged even if the
   * waypoint's title differs.
   */
  void updateCoordinates(Waypoint waypoint) {
    ContentValues cv = new ContentValues();
    cv.put("a", waypoint.latitude);
    cv.put("o", waypoint.longitude);

    String clause = "_id = ?";
    String[] args = {String.valueOf(waypoint.id)};

    try (SQLiteDatabase db = helper.getWritableDatabase()) {
      db.update("p", cv, clause, args);
    }

    for (PlaceListener l : listeners) {
      l.onUpdated(waypoint);
    }
  }

  /**
   * Writes only the title; listeners get the same onUpdated callback as for a coordinate change.
   */
  void updateTitle(Waypoint waypoint) {
    ContentValues cv = new ContentValues();
    cv.put("t", waypoint.title);

    String clause = "_id = ?";
    String[] args = {String.valueOf(waypoint.id)};

    try (SQLiteDatabase db = helper.getWritableDatabase()) {
      db.update("p", cv, clause, args);
    }

    for (PlaceListener l : listeners) {
      l.onUpdated(waypoint);
    }
  }

  interface PlaceListener {

    /**
     * Notifies the listener that a batch of waypoints has been stored by
     * {@link PlaceDao#insertAll(List)}.
     */
    void onBulkInsert();

    /**
     * Notifies the listener that the waypoint with {@code id} has been removed.
     */
    void onDeleted(long id);

    /**
     * Notifies the listener that {@code waypoint} has been updated.
     */
    void onUpdated(Waypoint waypoint);

    /**
     * Notifies the listener that a new waypoint has been inserted.
     */
    void onInserted(Waypoint waypoint);
  }
}
