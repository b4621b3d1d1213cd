/*
 * Opens the SQLite file that holds the report table and keeps it matched to one schema.
 * createOpenHelper wires a RoomOpenHelper delegate for three jobs. On first open it creates the
 * table and the master-table hash row. On each open it checks the live table against the expected
 * columns. It also tells every registered callback about create, open and destructive drops. The
 * class also supplies an invalidation tracker watching report, a routine that empties the table,
 * empty migration and converter lists, and one lazily created ReportDao shared by all callers.
 */
package com.velbetec.calrevio.reportlibrary.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReportDatabase_Impl extends ReportDatabase {
  /**
   * volatile lets reportDao() read a fully built DAO without locking once another thread has set
   * it.
   */
  private volatile ReportDao _reportDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version; raising it without adding a migration to getAutoMigrations()
    // leaves no path from version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`report_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `tag` TEXT NOT NULL, `process` TEXT, `message` TEXT NOT NULL)");
        // room_master_table keeps the schema identity hash in a single row with id 42. On later
        // opens, RoomOpenHelper compares that row with the first hash passed to its constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb6617c4eeb84b680355eadf0a998f10')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The data is dropped first, then each callback reacts through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `report`");
        // mCallbacks is null when no callbacks were registered, so every callback loop is guarded.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open database is stored on the outer instance before the invalidation tracker is set
        // up and before the callbacks run.
        ReportDatabase_Impl.this.mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Drops any full-text-search sync triggers once a migration finishes; the schema created
        // here has no such tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // This expected shape must match the CREATE statement in createAllTables(): same names, types and NOT
        // NULL flags, with report_id as primary key position 1.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReport = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        // The arguments are name, declared type, not-null flag, primary-key position (0 for none)
        // and default value; report_id is the only key column, at position 1.
        _columnsReport.put("report_id", new androidx.room.util.TableInfo.Column("report_id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("tag", new androidx.room.util.TableInfo.Column("tag", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("process", new androidx.room.util.TableInfo.Column("process", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReport = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesReport = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoReport = new androidx.room.util.TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
        // Reads the table as it exists in the file. If any column, foreign key or index differs,
        // the false result carries both shapes as text, and Room refuses to finish opening.
        final androidx.room.util.TableInfo _existingReport = androidx.room.util.TableInfo.read(db, "report");
        if (!_infoReport.equals(_existingReport)) {
          return new RoomOpenHelper.ValidationResult(false, "report(com.velbetec.calrevio.reportlibrary.database.ReportEntity).\n"
                  + " Expected:\n" + _infoReport + "\n"
                  + " Found:\n" + _existingReport);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bb6617c4eeb84b680355eadf0a998f10", "6d15473f5d030eb758b25dd9ba7f150f");
    // The file name comes from the builder config; Room passes null there for an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so whoever builds the database picks the
    // SQLite backend.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, invalidation is tracked for the report table only.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "report");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `report`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deleted pages back to the main file. The cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it comes after the transaction has
      // ended and only when inTransaction() is false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // Returns no automatic migrations, and getRequiredAutoMigrationSpecs asks for no specs to
    // match.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to its converter list, which is empty.
    _typeConvertersMap.put(ReportDao.class, ReportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ReportDao reportDao() {
    // Double-checked locking: the unsynchronized read skips the lock once the DAO exists. The
    // second check inside synchronized stops two threads that both saw null from building two
    // instances.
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
