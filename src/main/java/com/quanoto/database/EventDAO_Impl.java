/*
 * Stores EventEntity objects as rows of the SQLite table EVENT through Room, and reads them back.
 * The rest of the app uses it for writes, bulk deletes and date-range reads. Adapters and shared
 * statements are built once in the constructor and reused. Write methods run their statement
 * inside a database transaction that is rolled back if the statement throws. Reads bind their
 * arguments through one DBConverters instance and build new EventEntity objects from cursor rows
 * through the reverse conversions. Reads that return LiveData rerun their query whenever Room
 * reports a change to EVENT; the other reads run once, synchronously, on the calling thread.
 */
package com.quanoto.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * Implements the EventDAO contract on top of one RoomDatabase. Its state is a set of final helpers
 * created in the constructor, so an instance can be shared by the callers of that database. The
 * column order written by the adapters (event_id through biWeeklySecondDay) matches the order of
 * the EventEntity constructor arguments used by every read, and the two lists must be changed
 * together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDAO_Impl implements EventDAO {
  // The database that every adapter, shared statement and query in this class runs against; also
  // the source of the transaction and invalidation-tracking calls.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by insert and insertAll, so the SQL is
  // compiled once and reused across calls.
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  // The single converter instance shared by writes and reads. It turns LocalDate into a Long,
  // LocalTime into a String and DayOfWeek into a String, and back. Every stored date and time
  // passes through it, so the ordering in the range queries below depends on how it encodes
  // values.
  private final DBConverters __dBConverters = new DBConverters();

  // Deletes one row by its event_id; only the key of the passed entity is read, and the other
  // fields are ignored.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  // Rewrites all 17 columns of the row whose event_id matches the entity's own event_id.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

  // Reusable compiled statement for deleteAllAdminEvents; acquired and released around each call
  // instead of being compiled each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdminEvents;

  // Reusable compiled statement with one string parameter for deleteAllRecurringEventsBy.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecurringEventsBy;

  // Reusable compiled statement for deleteAllGoogleCalendarEvents; it has no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGoogleCalendarEvents;

  // Reusable compiled statement for deleteAllGoogleBirthdayEvents; it has no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGoogleBirthdayEvents;

  // Reusable compiled statement for deleteAllHolidays; it has no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHolidays;

  // Wires every write helper to the same database. Creating the adapters and statements does not
  // touch the database here; the SQL they return is compiled by Room when a statement is first
  // used.
  public EventDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. createQuery gives the SQL with 17 placeholders, and bind fills
    // them from one entity in the same column order.
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert whose event_id already exists removes the old row and writes
        // the new one instead of failing. Placeholder positions 1 to 17 follow the column list
        // exactly.
        return "INSERT OR REPLACE INTO `EVENT` (`event_id`,`title`,`start_date`,`end_date`,`admin_event`,`event_time`,`alarm_time`,`alarm_repeat_position`,`google_event_id`,`google_reminder_id`,`birthday_event_id`,`birthday_reminder_id`,`is_original_event`,`repeat_event_id`,`is_user_event`,`biWeeklyFirstDay`,`biWeeklySecondDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement. Reference-typed values go through a null check so
      // NULL is bound instead of throwing. Primitive values such as booleans and
      // alarm_repeat_position are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // A null event_id is bound as NULL; what key the row then gets depends on how the EVENT
        // table declares event_id.
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEvent_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // The start date is stored as the Long produced by the converter. A null result is bound
        // as NULL rather than unboxed, because unboxing a null Long would throw.
        final Long _tmp;
        _tmp = __dBConverters.timestampFromLocalDate(value.getStart_date());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dBConverters.timestampFromLocalDate(value.getEnd_date());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // Booleans are stored as 1 or 0. The reads turn any nonzero value back into true.
        final int _tmp_2;
        _tmp_2 = value.getAdmin_event() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3;
        // Times are stored as text produced by timestampFromLocalTime. The later comparisons on
        // alarm_time therefore compare strings.
        _tmp_3 = __dBConverters.timestampFromLocalTime(value.getEvent_time());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dBConverters.timestampFromLocalTime(value.getAlarm_time());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        // alarm_repeat_position is a primitive int here, so it is bound without a null check.
        // getRemindEvents filters on whether this value is 0 or greater than 0.
        stmt.bindLong(8, value.getAlarm_repeat_position());
        // The external id columns (positions 9 to 12) are nullable numbers: null stays NULL, and
        // any other value is bound as a long.
        if (value.getGoogle_event_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getGoogle_event_id());
        }
        if (value.getGoogle_reminder_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGoogle_reminder_id());
        }
        if (value.getBirthday_event_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBirthday_event_id());
        }
        if (value.getBirthday_reminder_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getBirthday_reminder_id());
        }
        // is_original_event and is_user_event follow the same 1/0 encoding as admin_event.
        // getUserEvent and getAllUserEvents select on is_user_event = 1.
        final int _tmp_5;
        _tmp_5 = value.is_original_event() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        // repeat_event_id is the text key that groups recurring rows. getAllRecurringEventsBy and
        // deleteAllRecurringEventsBy match on it, and getRemindEvents tests it for NULL.
        if (value.getRepeat_event_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRepeat_event_id());
        }
        final int _tmp_6;
        _tmp_6 = value.is_user_event() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final String _tmp_7;
        // The two weekday columns are stored as day-name strings produced by dayNameFromDayOfWeek.
        // On read, dayFromDayOfWeek turns them back into DayOfWeek values.
        _tmp_7 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklyFirstDay());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklySecondDay());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
      }
    };
    // Deletion adapter keyed by event_id alone. deleteSingleEvent passes it the whole entity, but
    // only the id is bound.
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // Deleting an id that is not in the table changes nothing and does not raise an error.
        return "DELETE FROM `EVENT` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // With a null event_id, the test event_id = NULL is never true in SQL, so no row is
        // deleted.
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEvent_id());
        }
      }
    };
    // Update adapter. It binds all 17 columns and then the key again for the WHERE clause, 18
    // parameters in total.
    this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. The calling update method then
        // throws before setTransactionSuccessful, so the whole transaction rolls back.
        return "UPDATE OR ABORT `EVENT` SET `event_id` = ?,`title` = ?,`start_date` = ?,`end_date` = ?,`admin_event` = ?,`event_time` = ?,`alarm_time` = ?,`alarm_repeat_position` = ?,`google_event_id` = ?,`google_reminder_id` = ?,`birthday_event_id` = ?,`birthday_reminder_id` = ?,`is_original_event` = ?,`repeat_event_id` = ?,`is_user_event` = ?,`biWeeklyFirstDay` = ?,`biWeeklySecondDay` = ? WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // Binding rules for positions 1 to 17 repeat those of the insertion adapter. A change to
        // one binder must be mirrored in the other, or updates will write columns in a different
        // shape from inserts.
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEvent_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final Long _tmp;
        _tmp = __dBConverters.timestampFromLocalDate(value.getStart_date());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dBConverters.timestampFromLocalDate(value.getEnd_date());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getAdmin_event() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3;
        _tmp_3 = __dBConverters.timestampFromLocalTime(value.getEvent_time());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dBConverters.timestampFromLocalTime(value.getAlarm_time());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        stmt.bindLong(8, value.getAlarm_repeat_position());
        if (value.getGoogle_event_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getGoogle_event_id());
        }
        if (value.getGoogle_reminder_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGoogle_reminder_id());
        }
        if (value.getBirthday_event_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBirthday_event_id());
        }
        if (value.getBirthday_reminder_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getBirthday_reminder_id());
        }
        final int _tmp_5;
        _tmp_5 = value.is_original_event() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.getRepeat_event_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRepeat_event_id());
        }
        final int _tmp_6;
        _tmp_6 = value.is_user_event() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklyFirstDay());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklySecondDay());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        // Parameter 18 is the WHERE key, bound from the same getter as parameter 1. The row's
        // event_id is rewritten with its own value, so an update cannot move a row to a new key. A
        // null id matches no row.
        if (value.getEvent_id() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getEvent_id());
        }
      }
    };
    // Shared statement behind deleteAllAdminEvents.
    this.__preparedStmtOfDeleteAllAdminEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row flagged admin_event, whatever its dates.
        final String _query = "DELETE FROM EVENT WHERE admin_event = 1";
        return _query;
      }
    };
    // Shared statement behind deleteAllRecurringEventsBy. Its single ? is bound on each call
    // before it is executed.
    this.__preparedStmtOfDeleteAllRecurringEventsBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the exact repeat_event_id string; rows with a NULL repeat_event_id are never
        // matched.
        final String _query = "DELETE FROM EVENT WHERE repeat_event_id = ?";
        return _query;
      }
    };
    // Shared statement behind deleteAllGoogleCalendarEvents.
    this.__preparedStmtOfDeleteAllGoogleCalendarEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose google_event_id is NULL survive, because NULL != 0 is not true in SQL. Rows
        // whose value is exactly 0 survive as well.
        final String _query = "DELETE FROM EVENT WHERE google_event_id != 0";
        return _query;
      }
    };
    // Shared statement behind deleteAllGoogleBirthdayEvents.
    this.__preparedStmtOfDeleteAllGoogleBirthdayEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same NULL rule as the statement above: only rows with a non-NULL, nonzero
        // birthday_event_id are removed.
        final String _query = "DELETE FROM EVENT WHERE birthday_event_id != 0";
        return _query;
      }
    };
    // Shared statement behind deleteAllHolidays.
    this.__preparedStmtOfDeleteAllHolidays = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, == and = mean the same, so this removes the same rows as the admin_event = 1
        // statement used by deleteAllAdminEvents.
        final String _query = "DELETE FROM EVENT WHERE admin_event == 1";
        return _query;
      }
    };
  }

  // Inserts or replaces one entity and returns the row id SQLite reports for it.
  @Override
  public long insert(EventEntity event) {
    // Room's check that this blocking method is not called from inside a suspending transaction.
    // It throws in that case.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // The result is read before the transaction ends. It is returned only after the commit in
      // the finally block succeeds.
      long _result = __insertionAdapterOfEventEntity.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs in finally, so the transaction is closed on both the success and the
      // exception path; leaving it open would block later database work.
      __db.endTransaction();
    }
  }

  // Writes a list of entities as one unit. Either all of them are stored or, if one insert throws,
  // none are.
  @Override
  public void insertAll(List<EventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its one compiled statement once per list element. An empty
      // list commits a transaction that changes nothing.
      __insertionAdapterOfEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose event_id equals the entity's id, inside a transaction. A missing id is
  // not an error.
  @Override
  public void deleteSingleEvent(EventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but this method discards it. Callers cannot
      // tell whether a row existed.
      __deletionAdapterOfEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the same event_id with every field of the given entity.
  @Override
  public void update(EventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has that event_id, the update affects nothing and returns normally. No row is
      // inserted in that case.
      __updateAdapterOfEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates a list of entities in one transaction; a failure on any element rolls back the updates
  // already applied in this call.
  @Override
  public void updateAll(List<EventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update statement once per element, reusing the same
      // compiled statement.
      __updateAdapterOfEventEntity.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row with admin_event = 1, in one transaction.
  @Override
  public void deleteAllAdminEvents() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction starts. It must be
    // returned with release in the finally block, or later calls will compile a fresh copy each
    // time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdminEvents.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which this method ignores.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it goes back to the pool even when the
      // delete throws.
      __preparedStmtOfDeleteAllAdminEvents.release(_stmt);
    }
  }

  // Deletes all rows that share one repeat_event_id, in a single transaction.
  @Override
  public void deleteAllRecurringEventsBy(String repeat_event_id) {
    __db.assertNotSuspendingTransaction();
    // The parameter is bound on the acquired statement before the transaction begins. The
    // statement is held by this call until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecurringEventsBy.acquire();
    // A null id is bound as NULL, and repeat_event_id = NULL matches no row, so a null argument
    // deletes nothing.
    if (repeat_event_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, repeat_event_id);
    }
    // Binding happens outside the transaction because it only sets a parameter on the statement.
    // Only the execute step needs transactional protection.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement lets the next call reuse it with a new value bound to parameter 1.
      __preparedStmtOfDeleteAllRecurringEventsBy.release(_stmt);
    }
  }

  // Deletes rows that carry a nonzero google_event_id, with the same acquire, transaction and
  // release pattern as the other bulk deletes.
  @Override
  public void deleteAllGoogleCalendarEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGoogleCalendarEvents.acquire();
    __db.beginTransaction();
    try {
      // Rows with a NULL google_event_id are kept, because the filter compares with != 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGoogleCalendarEvents.release(_stmt);
    }
  }

  // Deletes rows that carry a nonzero birthday_event_id. Rows that also have a google_event_id are
  // removed too, since only this column is tested.
  @Override
  public void deleteAllGoogleBirthdayEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGoogleBirthdayEvents.acquire();
    __db.beginTransaction();
    try {
      // The rows removed are exactly those for which birthday_event_id != 0 is true; NULLs are
      // kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGoogleBirthdayEvents.release(_stmt);
    }
  }

  // Deletes rows with admin_event = 1. In effect it is the same operation as deleteAllAdminEvents,
  // through its own statement.
  @Override
  public void deleteAllHolidays() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHolidays.acquire();
    __db.beginTransaction();
    try {
      // The statement runs inside the transaction opened just above, so a failure leaves the table
      // as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHolidays.release(_stmt);
    }
  }

  // Returns an observable list of every row, ordered by start_date and then event_time. It is
  // recomputed after each change to EVENT.
  @Override
  public LiveData<List<EventEntity>> getAll() {
    // Rows with equal start_date are ordered by event_time. Because times are stored as text, that
    // order follows the string form the converter writes.
    final String _sql = "SELECT * FROM EVENT ORDER BY start_date ASC, event_time ASC";
    // The query is acquired once, with zero arguments, and kept for the life of the LiveData so
    // that each refresh reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tables array lists EVENT, so a write to EVENT marks this LiveData stale and reruns
    // call(). The false argument means the query is not wrapped in a transaction of its own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // call() runs on Room's background executor whenever the LiveData is active and
        // invalidated. It must not be run on the main thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row.
          // getColumnIndexOrThrow raises an error if a column is missing, which happens if the
          // schema and this code drift apart.
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          // The list is sized to the cursor's row count, so adding rows does not regrow it. An
          // empty table yields an empty list, not null.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each result row once in
          // query order.
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            // getLong returns 0 for a NULL column, so isNull is checked first to keep a missing id
            // as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            // getString returns null for a NULL column, so no isNull check is needed for text
            // fields.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final LocalDate _tmpStart_date;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            // The stored Long, or null, is turned back into a LocalDate by the converter. A NULL
            // start_date reaches the converter as null.
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
            final LocalDate _tmpEnd_date;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
            final boolean _tmpAdmin_event;
            final int _tmp_2;
            // Any nonzero stored integer becomes true. Values other than 1, for example 2, also
            // read as true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
            _tmpAdmin_event = _tmp_2 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_3;
            // event_time text, or null, is handed to localTimeFromTimestamp, the reverse of the
            // conversion used when writing.
            _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
            final LocalTime _tmpAlarm_time;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
            final int _tmpAlarm_repeat_position;
            // alarm_repeat_position is read as a plain int with no null check. A NULL in this
            // column would come back as 0 from the cursor.
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            // The external ids are read as Integer through getInt, although they are written with
            // bindLong.
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_5;
            // is_original_event uses the same nonzero-is-true rule as admin_event.
            _tmp_5 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
            _tmpIs_original_event = _tmp_5 != 0;
            final String _tmpRepeat_event_id;
            // repeat_event_id is copied as the raw string, or null; no conversion applies.
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfISUserEvent);
            _tmpIs_user_event = _tmp_6 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            // The stored day name is turned back into a DayOfWeek by the converter.
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
            // Arguments follow the column order used by the write binders. Reordering either list
            // without the other would put values in the wrong fields.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if a conversion throws. The statement itself
          // stays open for the next refresh.
          _cursor.close();
        }
      }

      // The shared query is released only when this Callable is garbage-collected, because the
      // LiveData may rerun call() many times until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an observable list of rows whose date span overlaps the period starting at startDay
  // and ending just before endDay.
  @Override
  public LiveData<List<EventEntity>> getAllForPeriod(LocalDate startDay, LocalDate endDay) {
    // This is an overlap test. For startDay S and endDay E, an event from S-3 to S passes (S-3 <
    // E, S >= S), while an event starting on E fails (E < E is false). So E is exclusive and S is
    // inclusive.
    final String _sql = "SELECT * FROM EVENT WHERE start_date < ? AND end_date >= ? ORDER BY start_date ASC, end_date ASC, event_time ASC";
    // Two arguments are bound once, here, and kept in the statement. The LiveData therefore always
    // watches the period given on this call, and a new period needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // Placeholder 1 is start_date < ?, so endDay is bound first. The bind order is the reverse of
    // the parameter order, and swapping the two would change the result.
    _tmp = __dBConverters.timestampFromLocalDate(endDay);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    // Placeholder 2 belongs to end_date >= ?, so startDay goes here. A null conversion result
    // binds NULL, and then no row can match.
    _tmp_1 = __dBConverters.timestampFromLocalDate(startDay);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The query reruns when EVENT changes, using the same bound period each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // Each refresh opens a fresh cursor over the kept statement. Its parameters are still
        // bound from the call that created it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          // The list size comes from the number of overlapping rows. A period with no events
          // yields an empty list.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final LocalDate _tmpStart_date;
            final Long _tmp;
            // The start_date column may be NULL. In that case the converter receives null, though
            // such a row cannot pass the start_date < ? test anyway.
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
            final LocalDate _tmpEnd_date;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
            final boolean _tmpAdmin_event;
            final int _tmp_2;
            // admin_event is copied as a boolean so callers can tell these rows apart.
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
            _tmpAdmin_event = _tmp_2 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
            final LocalTime _tmpAlarm_time;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
            final int _tmpAlarm_repeat_position;
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            // google_event_id stays null when the column is NULL, so callers can distinguish rows
            // with no external id from rows with id 0.
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
            _tmpIs_original_event = _tmp_5 != 0;
            final String _tmpRepeat_event_id;
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_6;
            // is_user_event read here is the flag that getUserEvent filters on.
            _tmp_6 = _cursor.getInt(_cursorIndexOfISUserEvent);
            _tmpIs_user_event = _tmp_6 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
            // The row is assembled with the same 17-argument constructor order as the other reads.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per refresh. Releasing the statement here would break later
          // refreshes.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool when the Callable is collected, in the same way
      // as for getAll.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns, synchronously, the rows whose span includes the given day, ordered by start_date,
  // then alarm_time, then event_time.
  @Override
  public List<EventEntity> getAllForTodaySync(LocalDate day) {
    // The four OR clauses cover start on day with end on day, start on day with end later, start
    // earlier with end on day, and start earlier with end later. Together that is start_date <= D
    // AND end_date >= D. Example: D-1 to D+1 matches, D+1 to D+1 does not.
    final String _sql = "SELECT * FROM EVENT WHERE (start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?) OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?) ORDER BY start_date ASC, alarm_time ASC, event_time ASC";
    // Eight placeholders, all bound to the same converted day. Each clause has its own pair of
    // parameters, so the count must match the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    final Long _tmp;
    // The same day is converted eight times. A null result binds NULL everywhere, and every
    // comparison then fails, which gives an empty list.
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2;
    _tmp_2 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3;
    _tmp_3 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    final Long _tmp_4;
    _tmp_4 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5;
    _tmp_5 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final Long _tmp_6;
    _tmp_6 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7;
    _tmp_7 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    // The check comes after binding and just before the query, because only the database access
    // itself must not happen inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement synchronously on the calling thread. The false argument
    // means the result is not copied into a windowed cursor first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // An empty result, meaning no event spans the day, returns an empty list.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_8;
        // The _tmp_8 and later names carry on after the eight binding temporaries above. They are
        // local to the loop and hold converted column values, not arguments.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_8);
        final LocalDate _tmpEnd_date;
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_9);
        final boolean _tmpAdmin_event;
        final int _tmp_10;
        // Any nonzero admin_event value reads back as true.
        _tmp_10 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_10 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_11);
        final LocalTime _tmpAlarm_time;
        final String _tmp_12;
        // alarm_time text is also the second sort key of this query, so rows are grouped by day
        // and then ordered by the alarm string.
        _tmp_12 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_12);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_13 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_14 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_15;
        // Both weekday columns go through dayFromDayOfWeek, so a NULL column reaches the converter
        // as null.
        _tmp_15 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_15);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_16);
        // Builds the entity from the converted values in the fixed column order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally, so an
      // exception in the loop does not leak either one.
      _cursor.close();
      // This synchronous read returns the statement to the pool right away, unlike the LiveData
      // reads that keep theirs.
      _statement.release();
    }
  }

  // Returns, synchronously, the rows that lie entirely inside the period from startDay up to but
  // not including endDay.
  @Override
  public List<EventEntity> getAllForPeriodSync(LocalDate startDay, LocalDate endDay) {
    // Containment, not overlap. With S and E, an event from S to E-1 passes, but one from S to E
    // fails (E < E is false), and so does one from S-1 to S+1.
    final String _sql = "SELECT * FROM EVENT WHERE start_date >= ? AND end_date < ? ORDER BY start_date ASC, alarm_time ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // Placeholder 1 is start_date >= ?, so startDay is bound first here. This is the opposite of
    // the order in getAllForPeriod.
    _tmp = __dBConverters.timestampFromLocalDate(startDay);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    // endDay fills the strict upper bound on end_date.
    _tmp_1 = __dBConverters.timestampFromLocalDate(endDay);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Called just before the query runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Pre-sized to the matched row count.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_2;
        // Start dates come back through the converter, with NULL passed on as null.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final LocalDate _tmpEnd_date;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        // 1/0 columns are read as ints and compared with zero.
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        // The external ids stay nullable Integers, with null meaning the column was NULL.
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        // First weekday string is converted back into a DayOfWeek.
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        // Column values are passed in the write order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and then the statement are freed on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes at most one row flagged as a user event. The result is a list with zero or one
  // element, refreshed after changes to EVENT.
  @Override
  public LiveData<List<EventEntity>> getUserEvent() {
    // LIMIT 1 with no ORDER BY: when several rows have is_user_event = 1, SQLite decides which one
    // is returned.
    final String _sql = "SELECT * FROM EVENT WHERE is_user_event = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching EVENT means that inserting or clearing the user-event row pushes a new list to
    // observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          // At most one entry because of the LIMIT. With no user event, observers receive an empty
          // list.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final LocalDate _tmpStart_date;
            final Long _tmp;
            // NULL start dates are handled through the nullable Long, like everywhere else.
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
            final LocalDate _tmpEnd_date;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
            final boolean _tmpAdmin_event;
            final int _tmp_2;
            // Nonzero becomes true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
            _tmpAdmin_event = _tmp_2 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
            final LocalTime _tmpAlarm_time;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
            final int _tmpAlarm_repeat_position;
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              // birthday_event_id keeps NULL as null instead of becoming 0.
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
            _tmpIs_original_event = _tmp_5 != 0;
            final String _tmpRepeat_event_id;
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfISUserEvent);
            _tmpIs_user_event = _tmp_6 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
            // Same constructor order as the other reads.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept until the Callable is collected, because the LiveData reruns it on
      // each change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns up to 30 rows with an alarm that still lie ahead of the given time on the given day,
  // or on a later day.
  @Override
  public List<EventEntity> getNearestEvent(LocalTime time, LocalDate day) {
    // Clauses: same-day event with a later alarm; any event starting after D; event that began
    // earlier, ends on D, with a later alarm; event starting on D and ending later; event spanning
    // D. The last two ignore the alarm time. Example with D at 10:00: D..D alarm 09:00 is out,
    // D..D alarm 11:00 is in, D..D+2 alarm 08:00 is in.
    final String _sql = "SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND ((start_date = ? AND end_date = ? AND alarm_time > ?) OR (start_date > ?) OR (start_date < ? AND end_date = ? AND alarm_time > ?) OR (start_date = ? AND end_date > ?) OR (start_date < ? AND end_date > ?)) ORDER BY start_date ASC, end_date ASC, alarm_time ASC LIMIT 30";
    // There are eleven placeholders. Parameters 3 and 7 are times and the rest are the day, in SQL
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    final Long _tmp;
    // Parameters 1 and 2 are the start_date = ? and end_date = ? of the first clause.
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    // Parameter 3 is the time compared with alarm_time > ?. The comparison is on text, so it
    // follows clock order only if the converter writes times in a fixed-width form. A null time
    // binds NULL, and then clauses 1 and 3 never match.
    _tmp_2 = __dBConverters.timestampFromLocalTime(time);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3;
    // Parameter 4 is the start_date > ? of the second clause; events on later days are taken
    // whatever their alarm time is.
    _tmp_3 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    final Long _tmp_4;
    _tmp_4 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5;
    _tmp_5 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final String _tmp_6;
    // Parameter 7 is the second alarm-time bound, for events that end on D.
    _tmp_6 = __dBConverters.timestampFromLocalTime(time);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7;
    _tmp_7 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 9;
    final Long _tmp_8;
    _tmp_8 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 10;
    final Long _tmp_9;
    _tmp_9 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 11;
    final Long _tmp_10;
    // Parameter 11 closes the spanning clause, end_date > ?.
    _tmp_10 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously. ORDER BY start_date, end_date and then alarm_time puts the earliest
    // upcoming entry first, and LIMIT 30 caps the list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // At most 30 entries because of the LIMIT.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_11);
        final LocalDate _tmpEnd_date;
        final Long _tmp_12;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_12);
        final boolean _tmpAdmin_event;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_13 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_14);
        final LocalTime _tmpAlarm_time;
        final String _tmp_15;
        // Rows here always have a non-NULL alarm_time because of the IS NOT NULL filter, though
        // the conversion is still null-tolerant.
        _tmp_15 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_15);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_16 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_17 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_18);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_19);
        // Same 17-field constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool once the rows are built.
      _statement.release();
    }
  }

  // Returns every row with an alarm whose span includes the given day, with no time-of-day filter
  // and no row limit.
  @Override
  public List<EventEntity> getNearestEvent2(LocalDate day) {
    // start_date <= D AND end_date >= D is the same day-inclusion test that getAllForTodaySync
    // spells out in four clauses, here limited to rows whose alarm_time is set.
    final String _sql = "SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND (start_date <= ? AND end_date >= ?) ORDER BY start_date ASC, end_date ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // The same converted day fills both placeholders. A null result makes both comparisons fail,
    // and the list is empty.
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Called just before the synchronous query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Empty when no event with an alarm covers the day.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final LocalDate _tmpEnd_date;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        // The alarm time is always present for these rows because of the filter.
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        // Built in the shared column order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement released after the cursor is closed.
      _statement.release();
    }
  }

  // Returns every row with an alarm that starts on or after the given day or is still running on
  // it, with no row limit.
  @Override
  public List<EventEntity> getNextNearestEvent(LocalDate day) {
    // The OR keeps events that began before D but end on D or later. Example for D: D-2..D+1
    // passes through end_date, D+3..D+3 through start_date, and D-2..D-1 fails both tests.
    final String _sql = "SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND (start_date >= ? OR end_date >= ?) ORDER BY start_date ASC, end_date ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // Both placeholders take the same converted day.
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // The list can be large, since nothing caps the count.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final LocalDate _tmpEnd_date;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        // alarm_time is the third sort key, after start_date and end_date.
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are freed in finally.
      _statement.release();
    }
  }

  // Returns, synchronously, every row flagged as a user event, ordered by start_date and then
  // event_time.
  @Override
  public List<EventEntity> getAllUserEvents() {
    // Unlike getUserEvent, there is no LIMIT here, so all flagged rows come back.
    final String _sql = "SELECT * FROM EVENT WHERE is_user_event = 1 ORDER BY start_date ASC, event_time ASC";
    // Zero arguments; the statement is acquired only for the pool's bookkeeping and released
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No binding is needed, so the check comes straight after acquiring the statement.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Empty when no row has is_user_event = 1.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final LocalDate _tmpEnd_date;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        // The flag read back here is 1 for every row in this result, because of the WHERE clause.
        _tmp_6 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  // Returns, synchronously, every row that shares one repeat_event_id, ordered by start_date,
  // event_time and alarm_time.
  @Override
  public List<EventEntity> getAllRecurringEventsBy(String repeat_event_id) {
    // An exact string match. Rows in other series, and rows with a NULL repeat_event_id, are
    // excluded.
    final String _sql = "SELECT * FROM EVENT WHERE repeat_event_id = ? ORDER BY start_date ASC, event_time ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and repeat_event_id = NULL is never true, so passing null
    // returns an empty list rather than the rows with no series.
    if (repeat_event_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, repeat_event_id);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // The list size is the number of rows in the series.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final LocalDate _tmpEnd_date;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        // The series id read back equals the argument for every returned row.
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed in finally.
      _statement.release();
    }
  }

  // Returns admin rows whose start date, end date and event time all equal the given values, which
  // a caller can use to look for an existing identical holiday row.
  @Override
  public List<EventEntity> getSameHolidayFor(LocalDate startDay, LocalDate endDay,
      LocalTime time) {
    // Exact matches on all three values plus admin_event = 1. Rows with admin_event = 0 are not
    // returned even if they match otherwise.
    final String _sql = "SELECT * FROM EVENT WHERE start_date = ? AND end_date = ? AND event_time = ? AND admin_event = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp;
    // The start date is bound first, then the end date, then the time, in placeholder order.
    _tmp = __dBConverters.timestampFromLocalDate(startDay);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(endDay);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    // A null time binds NULL, and event_time = NULL is never true, so holiday rows with no time
    // can never be found through this query.
    _tmp_2 = __dBConverters.timestampFromLocalTime(time);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Usually empty or small; an empty list means no such holiday row is stored.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final LocalDate _tmpEnd_date;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_4);
        final boolean _tmpAdmin_event;
        final int _tmp_5;
        // admin_event is true in every returned row because of the filter.
        _tmp_5 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_5 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final LocalTime _tmpAlarm_time;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_7);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_8 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_9 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_11);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed in finally.
      _statement.release();
    }
  }

  // Looks up one row by primary key and returns it as a list of zero or one element instead of a
  // nullable entity.
  @Override
  public List<EventEntity> getEventById(long id) {
    // LIMIT 1 caps the result even if the key were not unique.
    final String _sql = "SELECT * FROM EVENT WHERE event_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long cannot be null, so the key is bound with no null branch.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Synchronous query on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Capacity 0 or 1 depending on whether the id exists.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      // Runs at most once because of the LIMIT.
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final LocalDate _tmpEnd_date;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed in finally.
      _statement.release();
    }
  }

  // Returns rows starting on or after the given day that fall into one of three reminder groups,
  // ordered by start_date.
  @Override
  public List<EventEntity> getRemindEvents(LocalDate day) {
    // Groups: repeating rows with alarm_repeat_position > 0, admin rows, and non-repeating rows
    // with alarm_repeat_position = 0. Example for D: D+1 with repeat id and position 2 is in; D+1
    // with no repeat id and position 3 is out unless admin; D-1 is out in every case.
    final String _sql = "SELECT * FROM EVENT WHERE start_date >= ? AND ((repeat_event_id is NOT NULL AND alarm_repeat_position > 0) OR admin_event = 1 OR (repeat_event_id is NULL AND alarm_repeat_position = 0)) ORDER BY start_date ASC";
    // A single placeholder, the lower date bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // A null conversion result binds NULL, start_date >= NULL is never true, and the list is
    // empty.
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Ordered only by start_date, so rows on the same day come back in an order SQLite chooses.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final LocalDate _tmpEnd_date;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final boolean _tmpAdmin_event;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_3 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final LocalTime _tmpAlarm_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final int _tmpAlarm_repeat_position;
        // alarm_repeat_position is one of the values that decided whether the row was selected.
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_6 != 0;
        final String _tmpRepeat_event_id;
        // A null repeat_event_id here means the row qualified through the non-repeating group or
        // the admin group.
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_7 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed in finally.
      _statement.release();
    }
  }

  // Returns the rows with an alarm that start on the given day and whose stored alarm time equals
  // the given time.
  @Override
  public List<EventEntity> getEventBy(LocalDate day, LocalTime alarm_time) {
    // The IS NOT NULL test is already implied by alarm_time = ?. Rows that start on D but end
    // later still match, because end_date is not tested.
    final String _sql = "SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND start_date = ? AND alarm_time = ? ORDER BY start_date ASC, end_date ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    // The time goes through the same converter used when writing, so the strings compare equal
    // only if both came from equal LocalTime values. A null time binds NULL and yields an empty
    // list.
    _tmp_1 = __dBConverters.timestampFromLocalTime(alarm_time);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Several rows can share one day and alarm time, so this can hold more than one entry.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final LocalDate _tmpEnd_date;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        // The alarm time read back equals the argument for every returned row.
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Freed in finally.
      _statement.release();
    }
  }

  // Returns the rows without an alarm whose span includes the given day, ordered by start_date,
  // end_date and event_time.
  @Override
  public List<EventEntity> getNearestNoAlarmEvents(LocalDate day) {
    // The same day-inclusion test as getNearestEvent2, but for rows where alarm_time IS NULL, so
    // the two results never share a row.
    final String _sql = "SELECT * FROM EVENT WHERE alarm_time IS NULL AND (start_date <= ? AND end_date >= ?) ORDER BY start_date ASC, end_date ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // The same converted day fills both bounds; a null result gives an empty list.
    _tmp = __dBConverters.timestampFromLocalDate(day);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(day);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfISOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfISUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      // Empty when every event on the day has an alarm or the day has no events.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final LocalDate _tmpStart_date;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final LocalDate _tmpEnd_date;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        // alarm_time is NULL in every returned row, so the converter is given null here.
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfISOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfISUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        // Shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released last, after the cursor is closed.
      _statement.release();
    }
  }
}
