package com.velbetec.calrevio.reportlibrary.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import h1.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportDao_Impl implements ReportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportEntry> __insertionAdapterOfReportEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBeforeDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public ReportDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportEntry = new EntityInsertionAdapter<ReportEntry>(__db) {
      @Override
      public String e() {
        // nullif(?, 0) turns a reportId of 0 into NULL, so SQLite assigns a fresh id; a nonzero id
        // such as 5 replaces the existing row 5 through OR REPLACE.
        return "INSERT OR REPLACE INTO `report` (`report_id`,`date`,`tag`,`process`,`message`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void i(i_2 statement, ReportEntry entity) {
        // Bind positions are 1-based and follow the column order in the INSERT above.
        statement.a5(1, entity.getReportId());
        statement.a5(2, entity.getDate());
        // `tag` and `message` are NOT NULL with no default, so binding NULL here makes SQLite
        // abort the insert even with OR REPLACE.
        if (entity.getTag() == null) {
          statement.d6(3);
        } else {
          statement.m4(3, entity.getTag());
        }
        if (entity.getProcess() == null) {
          statement.d6(4);
        } else {
          statement.m4(4, entity.getProcess());
        }
        if (entity.getMessage() == null) {
          statement.d6(5);
        } else {
          statement.m4(5, entity.getMessage());
        }
      }
    };
    this.__preparedStmtOfDeleteBeforeDate = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        // Strictly less than: rows whose date equals dueDate are kept.
        final String _query = "DELETE FROM report WHERE date<?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        // Deletes the `limit` rows with the smallest date. With 10 rows and limit 3, 7 remain.
        // Rows with equal dates are picked in no fixed order. A negative limit has no bound in
        // SQLite, so every row goes.
        final String _query = "DELETE FROM report WHERE report_id IN (SELECT report_id FROM report ORDER BY date LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ReportEntry report) {
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfReportEntry.m(report);
      __db.Q();
      return _result;
    } finally {
      __db.k();
    }
  }

  @Override
  public void deleteOlderThan(final long dueDate) {
    __db.d();
    final i_2 _stmt = __preparedStmtOfDeleteBeforeDate.b();
    _stmt.a5(1, dueDate);
    __db.e();
    try {
      _stmt.o1();
      __db.Q();
    } finally {
      __db.k();
      // Runs in finally, so the statement is handed back even when execution or the commit throws.
      __preparedStmtOfDeleteBeforeDate.h(_stmt);
    }
  }

  @Override
  public void deleteOldest(final int limit) {
    __db.d();
    final i_2 _stmt = __preparedStmtOfDeleteOldest.b();
    _stmt.a5(1, limit);
    __db.e();
    try {
      _stmt.o1();
      __db.Q();
    } finally {
      __db.k();
      // Runs in finally, so the statement is handed back even when execution or the commit throws.
      __preparedStmtOfDeleteOldest.h(_stmt);
    }
  }

  // Runs the interface's default implementation inside a transaction.
  @Override
  public void cleanUp(final long deleteDay) {
    __db.e();
    try {
      // Every step of the default implementation commits or rolls back as one unit.
      ReportDao.DefaultImpls.cleanUp(this, deleteDay);
      __db.Q();
    } finally {
      __db.k();
    }
  }

  @Override
  public List<ReportEntry> getAllReports() {
    // No ORDER BY, so the list comes back in no guaranteed order; an empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM report";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(_sql, 0);
    __db.d();
    final Cursor _cursor = androidx.room.util.DBUtil.f(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReportId = androidx.room.util.CursorUtil.e(_cursor, "report_id");
      final int _cursorIndexOfDate = androidx.room.util.CursorUtil.e(_cursor, "date");
      final int _cursorIndexOfTag = androidx.room.util.CursorUtil.e(_cursor, "tag");
      final int _cursorIndexOfProcess = androidx.room.util.CursorUtil.e(_cursor, "process");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.e(_cursor, "message");
      final List<ReportEntry> _result = new ArrayList<ReportEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReportEntry _item;
        final int _tmpReportId;
        // report_id is read with getInt, so ids must stay within int range to round-trip.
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
        _item = new ReportEntry(_tmpReportId,_tmpDate,_tmpTag,_tmpProcess,_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer count() {
    // COUNT(*) always returns one non-null row, so an empty table yields 0, not null.
    final String _sql = "SELECT COUNT(*) FROM report";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(_sql, 0);
    __db.d();
    final Cursor _cursor = androidx.room.util.DBUtil.f(__db, _statement, false, null);
    try {
      final Integer _result;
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
