/*
 * Stores, reads and prunes rows of the SQLite table report as ReportEntity objects through Room,
 * always with blocking calls. The constructor builds one insert adapter and two reusable delete
 * statements on the shared RoomDatabase. Each write binds its arguments, runs in its own
 * transaction and hands its statement back to Room in a finally block. Both reads borrow a pooled
 * query, map the cursor and close it in finally. trimOldReports wraps the interface's default body
 * in a single outer transaction.
 */
package com.velbetec.calrevio.reportlibrary.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportDao_Impl implements ReportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportEntity> __insertionAdapterOfReportEntity;

  /**
   * Compiled once and shared; acquire() and release() around each use let later calls reuse the
   * same statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBeforeDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public ReportDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportEntity = new EntityInsertionAdapter<ReportEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement report_id,
        // while any other id overwrites the row with that id. Example: id 0 inserts a new row, and
        // id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `report` (`report_id`,`date`,`tag`,`process`,`message`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReportEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDate());
        // bindString cannot take null, so a missing value is bound as SQL NULL instead; process
        // and message follow the same pattern.
        if (entity.getTag() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTag());
        }
        if (entity.getProcess() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProcess());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessage());
        }
      }
    };
    this.__preparedStmtOfDeleteBeforeDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly less than: with dueDate 1000, a row dated 999 is deleted and a row dated 1000
        // stays.
        final String _query = "DELETE FROM report WHERE date<?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the limit rows with the smallest date, and SQLite decides which of
        // several equal-dated rows go first. A limit of 0 deletes nothing, and SQLite reads a
        // negative LIMIT as no limit, so every row goes.
        final String _query = "DELETE FROM report WHERE report_id IN (SELECT report_id FROM report ORDER BY date LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ReportEntity report) {
    // Fails fast when called from inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, which is report_id because that column is an
      // INTEGER PRIMARY KEY.
      final long _result = __insertionAdapterOfReportEntity.insertAndReturnId(report);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(final long dueDate) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts, and the statement is handed back in
    // finally even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeDate.acquire();
    _stmt.bindLong(1, dueDate);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBeforeDate.release(_stmt);
    }
  }

  @Override
  public void deleteOldest(final int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    _stmt.bindLong(1, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void trimOldReports(final long deleteDay) {
    // Everything the default body does commits together only if it returns normally. An exception
    // skips setTransactionSuccessful, and endTransaction then rolls it all back.
    __db.beginTransaction();
    try {
      ReportDao.DefaultImpls.trimOldReports(this, deleteDay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReportEntity> getAllReports() {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM report";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null passes no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so the loop
      // can then read by index.
      final int _cursorIndexOfReportId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "report_id");
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfProcess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // The list is sized to the row count up front; an empty table yields an empty list, not
      // null.
      final List<ReportEntity> _result = new ArrayList<ReportEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReportEntity _item;
        final int _tmpReportId;
        _tmpReportId = _cursor.getInt(_cursorIndexOfReportId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpProcess;
        if (_cursor.isNull(_cursorIndexOfProcess)) {
          _tmpProcess = null;
        } else {
          _tmpProcess = _cursor.getString(_cursorIndexOfProcess);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item = new ReportEntity(_tmpReportId,_tmpDate,_tmpTag,_tmpProcess,_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer count() {
    final String _sql = "SELECT COUNT(*) FROM report";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // No row or a SQL NULL gives null; otherwise the single COUNT value comes back, for example
      // 3 for three rows.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because the DAO needs no type converters; ReportDatabase_Impl reads it when
   * building its converter map.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
