/*
 * Builds, checks and clears the SQLite schema behind AppDatabase. The schema has ten tables
 * linking users, organizations, managed and Wi-Fi printers, printer models and manufacturers, plus
 * a standalone journal of print jobs. createOpenHelper gives Room an open-helper callback whose
 * delegate does four jobs: it creates the tables for a new file, drops them on a destructive
 * migration, turns on foreign keys and change tracking on every open, and compares each table with
 * its expected shape. createAllTables, dropAllTables, onValidateSchema, the invalidation tracker
 * list and clearAllTables each name the same ten tables, so adding or renaming a table means
 * editing all five. getPrintingDao lazily builds the one data-access object that works through
 * this database.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDatabase that Room instantiates; the SQL text, the expected table shapes and the
 * entity classes named in the validation messages must all describe the same schema.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile so that a thread reading it without the lock in getPrintingDao sees a
  // fully constructed instance.
  private volatile DatabaseDao printingDao;

  // Puts the schema delegate inside a RoomOpenHelper callback and builds the platform open helper
  // with the configuration's factory; the file itself is opened later, when a readable or writable
  // database is first requested.
  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Version 7 is the schema version the open helper compares with the file's stored version to
    // choose create, upgrade or plain open; the two hash strings after the delegate are what the
    // row in room_master_table is checked against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Runs only for a new file; IF NOT EXISTS makes each statement a no-op for a table already
        // present. Deleting an organization cascades into user_organization_assignments and from
        // there into managed_printer_user_relation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`organization_id` TEXT NOT NULL, `organization_name` TEXT NOT NULL, PRIMARY KEY(`organization_id`))");
        // Example of the cascade chain once foreign keys are on: deleting user u1 removes
        // assignments (u1, o1) and (u1, o2), which removes the managed printer links for those
        // pairs, and also removes u1's rows in wifi_printer_user_relation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` TEXT NOT NULL, `user_display_name` TEXT, `user_email` TEXT, `user_first_name` TEXT, `user_last_name` TEXT, `user_date_joined` TEXT NOT NULL, `user_is_verified` INTEGER, PRIMARY KEY(`user_id`))");
        // The composite key lets a user belong to many organizations but to each only once, with
        // one roles value per pair; removing either the user or the organization removes the pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_organization_assignments` (`user_id` TEXT NOT NULL, `organization_id` TEXT NOT NULL, `roles` TEXT NOT NULL, PRIMARY KEY(`user_id`, `organization_id`), FOREIGN KEY(`user_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`organization_id`) REFERENCES `organization`(`organization_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key already serves lookups that start with user_id; this index covers
        // lookups and cascade checks by organization_id alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_user_organization_assignments_1` ON `user_organization_assignments` (`organization_id`)");
        // Points at the assignment pair rather than at user and organization separately, so a
        // printer can be linked only for a user who is assigned to that organization. It names
        // managed_printer, which is created further down; SQLite checks foreign keys when rows
        // change, not when tables are created, so the statement order here does not matter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `managed_printer_user_relation` (`user_id` TEXT NOT NULL, `organization_id` TEXT NOT NULL, `managed_printer_id` TEXT NOT NULL, `last_selected` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `organization_id`, `managed_printer_id`), FOREIGN KEY(`user_id`, `organization_id`) REFERENCES `user_organization_assignments`(`user_id`, `organization_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`managed_printer_id`) REFERENCES `managed_printer`(`managed_printer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets deletes from managed_printer find the dependent rows here without a full scan,
        // since managed_printer_id is the last column of the key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_managed_printer_user_relation_1` ON `managed_printer_user_relation` (`managed_printer_id`)");
        // Deleting a user cascades here, but model_id uses NO ACTION. With foreign keys on,
        // deleting a model still referenced here fails, and so does deleting a manufacturer whose
        // cascade would reach such a model.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_printer_user_relation` (`user_id` TEXT NOT NULL, `wifi_printer_id` TEXT NOT NULL, `last_selected` INTEGER NOT NULL, `model_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `wifi_printer_id`), FOREIGN KEY(`user_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`model_id`) REFERENCES `model`(`model_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes model_id, which is not part of the primary key, so checks triggered by model
        // deletes can find the referencing rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_wifi_printer_user_relation_1` ON `wifi_printer_user_relation` (`model_id`)");
        // is_queue is a required INTEGER, so every managed printer row carries a flag value;
        // location may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `managed_printer` (`managed_printer_id` TEXT NOT NULL, `managed_printer_name` TEXT NOT NULL, `location` TEXT, `is_queue` INTEGER NOT NULL, PRIMARY KEY(`managed_printer_id`))");
        // manufacturer_id is the AUTOINCREMENT key even though it is listed last; SQLite assigns
        // it from a counter that does not reuse ids of deleted rows. manufacturer_name may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `manufacturer` (`manufacturer_name` TEXT, `manufacturer_migrations` INTEGER, `manufacturer_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_manufacturer_manufacturer_name` ON `manufacturer` (`manufacturer_name`)");
        // manufacturer_id is nullable, and a null foreign key is not checked, so a model may exist
        // without a manufacturer; when one is set, deleting that manufacturer deletes the model.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `model` (`model_id` TEXT NOT NULL, `model_name` TEXT, `driver_name` TEXT, `manufacturer_id` INTEGER, `model_migrations` INTEGER, PRIMARY KEY(`model_id`), FOREIGN KEY(`manufacturer_id`) REFERENCES `manufacturer`(`manufacturer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_model_model_name` ON `model` (`model_name`)");
        // Indexes the foreign key column so cascading deletes from manufacturer find their models
        // quickly.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_model_1` ON `model` (`manufacturer_id`)");
        // ip and port are both required; bonjour_manufacturer and bonjour_model may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_printer` (`wifi_printer_id` TEXT NOT NULL, `wifi_printer_name` TEXT NOT NULL, `ip` TEXT NOT NULL, `bonjour_manufacturer` TEXT, `bonjour_model` TEXT, `port` INTEGER NOT NULL, PRIMARY KEY(`wifi_printer_id`))");
        // Has no foreign keys, so journal rows outlive the user, organization or printer they
        // mention. job_id is an AUTOINCREMENT key. Apart from it, only user_id, error_id and
        // resizing are NOT NULL among the 32 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journal` (`job_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `organization_id` TEXT, `date` INTEGER, `workmanager_tag` TEXT, `notification_id` INTEGER, `state` TEXT, `pages_to_print` INTEGER, `pages_printed` INTEGER, `printer_type` TEXT, `document_path` TEXT, `document_name` TEXT, `document_extension` TEXT, `printer_id` TEXT, `printer_name` TEXT, `wifi_printer` TEXT, `color` INTEGER, `copies` INTEGER, `duplex` INTEGER, `duplex_mode` INTEGER, `orientation` INTEGER, `paper_format` TEXT, `paper_format_id` INTEGER, `resolution` TEXT, `error_id` TEXT NOT NULL, `resizing` INTEGER NOT NULL, `pullPrintingJobId` TEXT, `pullPrintingFileName` TEXT, `tray_id` INTEGER, `pageRangeStart` INTEGER, `pageRangeEnd` INTEGER, `deleteAfterPrint` INTEGER)");
        // Holds the schema identity row that later opens compare with the hash given to
        // RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this fixed id and overwrites any earlier
        // hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b68de18079a8cdcdb7d023e3bfc3ee3a')");
      }

      // Used for a destructive migration: removes the ten data tables but leaves
      // room_master_table, then tells each registered callback before the tables are rebuilt.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `organization`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `user_organization_assignments`");
        _db.execSQL("DROP TABLE IF EXISTS `managed_printer_user_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_printer_user_relation`");
        _db.execSQL("DROP TABLE IF EXISTS `managed_printer`");
        _db.execSQL("DROP TABLE IF EXISTS `manufacturer`");
        _db.execSQL("DROP TABLE IF EXISTS `model`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_printer`");
        _db.execSQL("DROP TABLE IF EXISTS `journal`");
        // mCallbacks may be null, so it is checked before iterating; onCreate and onOpen use the
        // same guard.
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Called once a new file's tables exist, so registered callbacks can seed rows into a
      // complete schema.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Stores the handle in the shared mDatabase field through which the rest of the database
        // class reaches this connection.
        mDatabase = _db;
        // SQLite keeps foreign key enforcement off for each connection unless it is asked to turn
        // it on; without this line the CASCADE and NO ACTION rules declared in createAllTables
        // would not be applied.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection, so that later writes to the ten tables
        // reach observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run after foreign keys and tracking are active, so whatever they read or write
        // already follows those rules.
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // No work is needed before migrations run.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Runs after migrations to remove any full-text-search sync triggers present in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in the same order as createAllTables. For each one it builds the
      // expected shape and compares it with what TableInfo.read finds. The first mismatch returns
      // a failure naming the table, its entity class and both shapes. Success is returned only
      // after all ten match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsOrganization = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // not in it), default value and origin; here organization_id is the sole key column,
        // position 1.
        _columnsOrganization.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("organization_name", new TableInfo.Column("organization_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacities equal the number of entries added; both are zero because organization has no
        // foreign keys or indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganization = new TableInfo("organization", _columnsOrganization, _foreignKeysOrganization, _indicesOrganization);
        // Reads the live columns, foreign keys and indexes of the table from the file; a missing
        // table reads with no columns and so fails the comparison.
        final TableInfo _existingOrganization = TableInfo.read(_db, "organization");
        if (!_infoOrganization.equals(_existingOrganization)) {
          return new RoomOpenHelper.ValidationResult(false, "organization(com.velbetec.calrevio.printing.calrevioPrint.database.OrganizationEntry).\n"
                  + " Expected:\n" + _infoOrganization + "\n"
                  + " Found:\n" + _existingOrganization);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_display_name", new TableInfo.Column("user_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_first_name", new TableInfo.Column("user_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_last_name", new TableInfo.Column("user_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Besides the key, user_date_joined is the only required column, matching its NOT NULL in
        // the CREATE statement.
        _columnsUser.put("user_date_joined", new TableInfo.Column("user_date_joined", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_is_verified", new TableInfo.Column("user_is_verified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.velbetec.calrevio.printing.calrevioPrint.database.UserEntry).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsUserOrganizationAssignments = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 mirror PRIMARY KEY(user_id, organization_id); swapping them here or in
        // the SQL makes validation fail even though the columns are unchanged.
        _columnsUserOrganizationAssignments.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrganizationAssignments.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOrganizationAssignments.put("roles", new TableInfo.Column("roles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserOrganizationAssignments = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, so this reads as user_id referencing user.user_id with
        // deletes cascading.
        _foreignKeysUserOrganizationAssignments.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION",Arrays.asList("user_id"), Arrays.asList("user_id")));
        _foreignKeysUserOrganizationAssignments.add(new TableInfo.ForeignKey("organization", "CASCADE", "NO ACTION",Arrays.asList("organization_id"), Arrays.asList("organization_id")));
        final HashSet<TableInfo.Index> _indicesUserOrganizationAssignments = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders; the name must match the
        // CREATE INDEX statement exactly.
        _indicesUserOrganizationAssignments.add(new TableInfo.Index("idx_user_organization_assignments_1", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        final TableInfo _infoUserOrganizationAssignments = new TableInfo("user_organization_assignments", _columnsUserOrganizationAssignments, _foreignKeysUserOrganizationAssignments, _indicesUserOrganizationAssignments);
        final TableInfo _existingUserOrganizationAssignments = TableInfo.read(_db, "user_organization_assignments");
        if (!_infoUserOrganizationAssignments.equals(_existingUserOrganizationAssignments)) {
          return new RoomOpenHelper.ValidationResult(false, "user_organization_assignments(com.velbetec.calrevio.printing.calrevioPrint.database.UserOrganizationAssignmentsEntry).\n"
                  + " Expected:\n" + _infoUserOrganizationAssignments + "\n"
                  + " Found:\n" + _existingUserOrganizationAssignments);
        }
        final HashMap<String, TableInfo.Column> _columnsManagedPrinterUserRelation = new HashMap<String, TableInfo.Column>(4);
        // Three-part key: user_id is position 1, organization_id 2 and managed_printer_id 3, in
        // the order of the PRIMARY KEY clause.
        _columnsManagedPrinterUserRelation.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManagedPrinterUserRelation.put("organization_id", new TableInfo.Column("organization_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManagedPrinterUserRelation.put("managed_printer_id", new TableInfo.Column("managed_printer_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManagedPrinterUserRelation.put("last_selected", new TableInfo.Column("last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManagedPrinterUserRelation = new HashSet<TableInfo.ForeignKey>(2);
        // Local and referenced columns pair up by list position, so user_id maps to user_id and
        // organization_id to organization_id; reordering one list without the other describes a
        // different key.
        _foreignKeysManagedPrinterUserRelation.add(new TableInfo.ForeignKey("user_organization_assignments", "CASCADE", "NO ACTION",Arrays.asList("user_id", "organization_id"), Arrays.asList("user_id", "organization_id")));
        _foreignKeysManagedPrinterUserRelation.add(new TableInfo.ForeignKey("managed_printer", "CASCADE", "NO ACTION",Arrays.asList("managed_printer_id"), Arrays.asList("managed_printer_id")));
        final HashSet<TableInfo.Index> _indicesManagedPrinterUserRelation = new HashSet<TableInfo.Index>(1);
        _indicesManagedPrinterUserRelation.add(new TableInfo.Index("idx_managed_printer_user_relation_1", false, Arrays.asList("managed_printer_id"), Arrays.asList("ASC")));
        final TableInfo _infoManagedPrinterUserRelation = new TableInfo("managed_printer_user_relation", _columnsManagedPrinterUserRelation, _foreignKeysManagedPrinterUserRelation, _indicesManagedPrinterUserRelation);
        final TableInfo _existingManagedPrinterUserRelation = TableInfo.read(_db, "managed_printer_user_relation");
        if (!_infoManagedPrinterUserRelation.equals(_existingManagedPrinterUserRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "managed_printer_user_relation(com.velbetec.calrevio.printing.calrevioPrint.database.ManagedPrinterUserRelationEntry).\n"
                  + " Expected:\n" + _infoManagedPrinterUserRelation + "\n"
                  + " Found:\n" + _existingManagedPrinterUserRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsWifiPrinterUserRelation = new HashMap<String, TableInfo.Column>(4);
        _columnsWifiPrinterUserRelation.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinterUserRelation.put("wifi_printer_id", new TableInfo.Column("wifi_printer_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinterUserRelation.put("last_selected", new TableInfo.Column("last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinterUserRelation.put("model_id", new TableInfo.Column("model_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiPrinterUserRelation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysWifiPrinterUserRelation.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION",Arrays.asList("user_id"), Arrays.asList("user_id")));
        // Delete action NO ACTION, unlike the cascades elsewhere, matches the model_id clause in
        // the SQL; changing one side alone breaks validation.
        _foreignKeysWifiPrinterUserRelation.add(new TableInfo.ForeignKey("model", "NO ACTION", "NO ACTION",Arrays.asList("model_id"), Arrays.asList("model_id")));
        final HashSet<TableInfo.Index> _indicesWifiPrinterUserRelation = new HashSet<TableInfo.Index>(1);
        _indicesWifiPrinterUserRelation.add(new TableInfo.Index("idx_wifi_printer_user_relation_1", false, Arrays.asList("model_id"), Arrays.asList("ASC")));
        final TableInfo _infoWifiPrinterUserRelation = new TableInfo("wifi_printer_user_relation", _columnsWifiPrinterUserRelation, _foreignKeysWifiPrinterUserRelation, _indicesWifiPrinterUserRelation);
        final TableInfo _existingWifiPrinterUserRelation = TableInfo.read(_db, "wifi_printer_user_relation");
        if (!_infoWifiPrinterUserRelation.equals(_existingWifiPrinterUserRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_printer_user_relation(com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterUserRelationEntry).\n"
                  + " Expected:\n" + _infoWifiPrinterUserRelation + "\n"
                  + " Found:\n" + _existingWifiPrinterUserRelation);
        }
        final HashMap<String, TableInfo.Column> _columnsManagedPrinter = new HashMap<String, TableInfo.Column>(4);
        _columnsManagedPrinter.put("managed_printer_id", new TableInfo.Column("managed_printer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManagedPrinter.put("managed_printer_name", new TableInfo.Column("managed_printer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManagedPrinter.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManagedPrinter.put("is_queue", new TableInfo.Column("is_queue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManagedPrinter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManagedPrinter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManagedPrinter = new TableInfo("managed_printer", _columnsManagedPrinter, _foreignKeysManagedPrinter, _indicesManagedPrinter);
        final TableInfo _existingManagedPrinter = TableInfo.read(_db, "managed_printer");
        if (!_infoManagedPrinter.equals(_existingManagedPrinter)) {
          return new RoomOpenHelper.ValidationResult(false, "managed_printer(com.velbetec.calrevio.printing.calrevioPrint.database.ManagedPrinterEntry).\n"
                  + " Expected:\n" + _infoManagedPrinter + "\n"
                  + " Found:\n" + _existingManagedPrinter);
        }
        final HashMap<String, TableInfo.Column> _columnsManufacturer = new HashMap<String, TableInfo.Column>(3);
        _columnsManufacturer.put("manufacturer_name", new TableInfo.Column("manufacturer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManufacturer.put("manufacturer_migrations", new TableInfo.Column("manufacturer_migrations", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Checked as a required INTEGER at key position 1; AUTOINCREMENT is not part of the
        // compared column shape.
        _columnsManufacturer.put("manufacturer_id", new TableInfo.Column("manufacturer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManufacturer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManufacturer = new HashSet<TableInfo.Index>(1);
        _indicesManufacturer.add(new TableInfo.Index("index_manufacturer_manufacturer_name", false, Arrays.asList("manufacturer_name"), Arrays.asList("ASC")));
        final TableInfo _infoManufacturer = new TableInfo("manufacturer", _columnsManufacturer, _foreignKeysManufacturer, _indicesManufacturer);
        final TableInfo _existingManufacturer = TableInfo.read(_db, "manufacturer");
        if (!_infoManufacturer.equals(_existingManufacturer)) {
          return new RoomOpenHelper.ValidationResult(false, "manufacturer(com.velbetec.calrevio.printing.calrevioPrint.database.ManufacturerEntry).\n"
                  + " Expected:\n" + _infoManufacturer + "\n"
                  + " Found:\n" + _existingManufacturer);
        }
        final HashMap<String, TableInfo.Column> _columnsModel = new HashMap<String, TableInfo.Column>(5);
        _columnsModel.put("model_id", new TableInfo.Column("model_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModel.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModel.put("driver_name", new TableInfo.Column("driver_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable here, in line with the CREATE statement, so model rows with no manufacturer
        // pass both validation and the foreign key.
        _columnsModel.put("manufacturer_id", new TableInfo.Column("manufacturer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModel.put("model_migrations", new TableInfo.Column("model_migrations", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysModel.add(new TableInfo.ForeignKey("manufacturer", "CASCADE", "NO ACTION",Arrays.asList("manufacturer_id"), Arrays.asList("manufacturer_id")));
        final HashSet<TableInfo.Index> _indicesModel = new HashSet<TableInfo.Index>(2);
        _indicesModel.add(new TableInfo.Index("index_model_model_name", false, Arrays.asList("model_name"), Arrays.asList("ASC")));
        _indicesModel.add(new TableInfo.Index("idx_model_1", false, Arrays.asList("manufacturer_id"), Arrays.asList("ASC")));
        final TableInfo _infoModel = new TableInfo("model", _columnsModel, _foreignKeysModel, _indicesModel);
        final TableInfo _existingModel = TableInfo.read(_db, "model");
        if (!_infoModel.equals(_existingModel)) {
          return new RoomOpenHelper.ValidationResult(false, "model(com.velbetec.calrevio.printing.calrevioPrint.database.ModelEntry).\n"
                  + " Expected:\n" + _infoModel + "\n"
                  + " Found:\n" + _existingModel);
        }
        final HashMap<String, TableInfo.Column> _columnsWifiPrinter = new HashMap<String, TableInfo.Column>(6);
        _columnsWifiPrinter.put("wifi_printer_id", new TableInfo.Column("wifi_printer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinter.put("wifi_printer_name", new TableInfo.Column("wifi_printer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinter.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinter.put("bonjour_manufacturer", new TableInfo.Column("bonjour_manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinter.put("bonjour_model", new TableInfo.Column("bonjour_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiPrinter.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiPrinter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiPrinter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiPrinter = new TableInfo("wifi_printer", _columnsWifiPrinter, _foreignKeysWifiPrinter, _indicesWifiPrinter);
        final TableInfo _existingWifiPrinter = TableInfo.read(_db, "wifi_printer");
        if (!_infoWifiPrinter.equals(_existingWifiPrinter)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_printer(com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry).\n"
                  + " Expected:\n" + _infoWifiPrinter + "\n"
                  + " Found:\n" + _existingWifiPrinter);
        }
        // The capacity of 32 equals the number of journal columns put below.
        final HashMap<String, TableInfo.Column> _columnsJournal = new HashMap<String, TableInfo.Column>(32);
        // job_id is the only key column; every other journal column has position 0.
        _columnsJournal.put("job_id", new TableInfo.Column("job_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("workmanager_tag", new TableInfo.Column("workmanager_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("pages_to_print", new TableInfo.Column("pages_to_print", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("pages_printed", new TableInfo.Column("pages_printed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("printer_type", new TableInfo.Column("printer_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("document_path", new TableInfo.Column("document_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("document_name", new TableInfo.Column("document_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("document_extension", new TableInfo.Column("document_extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("printer_id", new TableInfo.Column("printer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("printer_name", new TableInfo.Column("printer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("wifi_printer", new TableInfo.Column("wifi_printer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("copies", new TableInfo.Column("copies", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("duplex", new TableInfo.Column("duplex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("duplex_mode", new TableInfo.Column("duplex_mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("paper_format", new TableInfo.Column("paper_format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("paper_format_id", new TableInfo.Column("paper_format_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // error_id and resizing are the required columns outside the key besides user_id; a row
        // written without either is rejected by the NOT NULL constraint.
        _columnsJournal.put("error_id", new TableInfo.Column("error_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("resizing", new TableInfo.Column("resizing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("pullPrintingJobId", new TableInfo.Column("pullPrintingJobId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("pullPrintingFileName", new TableInfo.Column("pullPrintingFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("tray_id", new TableInfo.Column("tray_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("pageRangeStart", new TableInfo.Column("pageRangeStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("pageRangeEnd", new TableInfo.Column("pageRangeEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournal.put("deleteAfterPrint", new TableInfo.Column("deleteAfterPrint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJournal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJournal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJournal = new TableInfo("journal", _columnsJournal, _foreignKeysJournal, _indicesJournal);
        final TableInfo _existingJournal = TableInfo.read(_db, "journal");
        if (!_infoJournal.equals(_existingJournal)) {
          return new RoomOpenHelper.ValidationResult(false, "journal(com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry).\n"
                  + " Expected:\n" + _infoJournal + "\n"
                  + " Found:\n" + _existingJournal);
        }
        // Reached only when all ten tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b68de18079a8cdcdb7d023e3bfc3ee3a", "d095efdc609b288e5d3c5b8059dc8436");
    // The open helper is configured with the context, file name and callback above; the factory
    // from the configuration decides which SQLite implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no views to map onto
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers learn of changes only in tables listed here, so the names must match
    // createAllTables exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "organization","user","user_organization_assignments","managed_printer_user_relation","wifi_printer_user_relation","managed_printer","manufacturer","model","wifi_printer","journal");
  }

  @Override
  public void clearAllTables() {
    // Checks the calling thread before any SQL runs; clearing and vacuuming can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database class rather than the raw handle, so the
      // invalidation tracker records the deletes and notifies observers after commit.
      super.beginTransaction();
      // Postpones foreign key checks to commit. Parent tables such as organization and user are
      // emptied before their children, and checking each row immediately could fail on that order.
      // By commit every table is empty, so no reference is left to break.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `organization`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_organization_assignments`");
      _db.execSQL("DELETE FROM `managed_printer_user_relation`");
      _db.execSQL("DELETE FROM `wifi_printer_user_relation`");
      _db.execSQL("DELETE FROM `managed_printer`");
      _db.execSQL("DELETE FROM `manufacturer`");
      _db.execSQL("DELETE FROM `model`");
      _db.execSQL("DELETE FROM `wifi_printer`");
      _db.execSQL("DELETE FROM `journal`");
      // Marked successful only after all ten deletes; if any one throws, endTransaction in the
      // finally block rolls them all back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file before
      // VACUUM; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which converter classes the DAO needs, so it can match them with the converters
  // supplied when the database was built.
  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DatabaseDao.class, DatabaseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the set is empty.
  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Adds no automatic migrations to the upgrade path.
  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: once the DAO exists, the unlocked read returns it. The second null
  // check under the lock stops two threads that both saw null from each building a DAO, so all
  // callers share one instance per database.
  @Override
  public DatabaseDao getPrintingDao() {
    if (printingDao != null) {
      return printingDao;
    } else {
      synchronized(this) {
        if(printingDao == null) {
          printingDao = new DatabaseDao_Impl(this);
        }
        return printingDao;
      }
    }
  }
}
