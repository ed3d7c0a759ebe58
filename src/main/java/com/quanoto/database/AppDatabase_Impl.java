/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for the single EVENT
 * table. createOpenHelper wraps a RoomOpenHelper whose delegate creates or drops the table and
 * keeps the opened database. The tracker watches EVENT, so the DAO's LiveData queries run again
 * after writes. eventDAO builds one EventDAO_Impl on first use and then returns that same object
 * to all callers.
 */
package com.quanoto.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Written by hand in the style of Room's generated code, since no annotation processor runs: the
 * EVENT table with the columns EventDAO_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked check in eventDAO sees a fully built instance that another thread
  // published.
  private volatile EventDAO _eventDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 matches the version in AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names and order must match EventEntity and EventDAO_Impl. The NOT NULL columns
        // hold the non-null Boolean and Int fields as integers, and AUTOINCREMENT keeps ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EVENT` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `start_date` INTEGER, `end_date` INTEGER, `admin_event` INTEGER NOT NULL, `event_time` TEXT, `alarm_time` TEXT, `alarm_repeat_position` INTEGER NOT NULL, `google_event_id` INTEGER, `google_reminder_id` INTEGER, `birthday_event_id` INTEGER, `birthday_reminder_id` INTEGER, `is_original_event` INTEGER NOT NULL, `repeat_event_id` TEXT, `is_user_event` INTEGER NOT NULL, `biWeeklyFirstDay` TEXT, `biWeeklySecondDay` TEXT)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `EVENT`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened database and starts invalidation tracking on it; without this step,
        // LiveData observers would not hear of changes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Any existing schema is accepted without its columns being compared.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "quanoto-events-1", "quanoto-events-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only EVENT is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EVENT");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EVENT`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the log's pages into the main file. VACUUM then shrinks the file,
      // and it runs only outside a transaction because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventDAO eventDAO() {
    // Double-checked locking: the lock is taken only while no DAO exists, and the second check
    // inside it stops two threads from each building one.
    if (_eventDAO != null) {
      return _eventDAO;
    } else {
      synchronized(this) {
        if(_eventDAO == null) {
          _eventDAO = new EventDAO_Impl(this);
        }
        return _eventDAO;
      }
    }
  }
}
