package com.velbetec.calrevio.reportlibrary.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database holding the single `report` table at schema version 1; the DAO is created lazily
 * through reportDao().
 */
public final class ReportDatabase_Impl extends ReportDatabase {
  private volatile ReportDao _reportDao;

  @Override
  protected h1.e_2 j(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version; raising it without adding a migration to m()
    // leaves no path from version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(h1.d_2 db) {
        // Only `process` may be NULL; AUTOINCREMENT keeps SQLite from reusing ids of deleted rows,
        // so ids keep growing after deleteOldest.
        db.i1("CREATE TABLE IF NOT EXISTS `report` (`report_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `tag` TEXT NOT NULL, `process` TEXT, `message` TEXT NOT NULL)");
        db.i1("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 with OR REPLACE keeps exactly one identity row however often this runs.
        db.i1("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb6617c4eeb84b680355eadf0a998f10')");
      }

      @Override
      public void b(h1.d_2 db) {
        db.i1("DROP TABLE IF EXISTS `report`");
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(h1.d_2 db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(h1.d_2 db) {
        ReportDatabase_Impl.this.a = db;
        D(db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(h1.d_2 db) {
      }

      @Override
      public void f(h1.d_2 db) {
        androidx.room.util.DBUtil.b(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(h1.d_2 db) {
        // This expected shape must match the CREATE statement in a(): same names, types and NOT
        // NULL flags, with report_id as primary key position 1.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReport = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsReport.put("report_id", new androidx.room.util.TableInfo.Column("report_id", "INTEGER", true, 1, null, 1));
        _columnsReport.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsReport.put("tag", new androidx.room.util.TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsReport.put("process", new androidx.room.util.TableInfo.Column("process", "TEXT", false, 0, null, 1));
        _columnsReport.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReport = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesReport = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoReport = new androidx.room.util.TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
        final androidx.room.util.TableInfo _existingReport = androidx.room.util.TableInfo.a(db, "report");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // carries both the expected and the found table shape.
        if (!_infoReport.equals(_existingReport)) {
          return new RoomOpenHelper.ValidationResult(false, "report(com.velbetec.calrevio.reportlibrary.database.ReportEntry).\n"
                  + " Expected:\n" + _infoReport + "\n"
                  + " Found:\n" + _existingReport);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bb6617c4eeb84b680355eadf0a998f10", "6d15473f5d030eb758b25dd9ba7f150f");
    final h1.e_2.b_2 _sqliteConfig = h1.e_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final h1.e_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker i() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `report` is tracked; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "report");
  }

  /**
   * Empties `report` inside a transaction, then still runs the checkpoint and the VACUUM check
   * after a failed delete, because they sit in finally.
   */
  @Override
  public void f() {
    super.c();
    final h1.d_2 _db = s().r5();
    try {
      super.e();
      _db.i1("DELETE FROM `report`");
      super.Q();
    } finally {
      super.k();
      _db.v5("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it comes after the transaction has
      // ended and only when n6() is false.
      if (!_db.n6()) {
        _db.i1("VACUUM");
      }
    }
  }

  @Override
  public List<androidx.room.migration.Migration> m(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // Empty because the database is still at version 1.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> u() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> v() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ReportDao needs no type converters; ReportDao_Impl reports an empty list.
    _typeConvertersMap.put(ReportDao.class, ReportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ReportDao reportDao() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    // the second check under the lock keeps two threads from each creating one.
    if (_reportDao != null) {
      return _reportDao;
    } else {
      synchronized(this) {
        if(_reportDao == null) {
          _reportDao = new ReportDao_Impl(this);
        }
        return _reportDao;
      }
    }
  }
}
