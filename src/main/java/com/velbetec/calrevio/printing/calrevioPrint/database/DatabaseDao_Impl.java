/*
 * Keeps the printing app's local SQLite data through Room: organizations, users and their
 * per-organization roles, managed and Wi-Fi printers with per-user relations, a manufacturer and
 * model catalog, and a journal of print jobs. The constructor builds an insertion or update
 * adapter per entity and one reusable statement per fixed SQL write, all tied to the one
 * RoomDatabase passed in. Every single-table write binds its arguments, runs inside its own
 * transaction and releases its statement in a finally block, so a thrown exception rolls that
 * write back. Reads map each cursor row, column by column, into new entity objects, and three of
 * them return LiveData that reruns the query after writes to its table. The composite operations
 * hand this instance to the interface's default bodies, which call back into the single-table
 * methods here.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database;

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

import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.SessionInfo;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DatabaseDao. The interface's default bodies are reached through
 * DatabaseDao.DefaultImpls with this instance as the receiver, so every DAO call those bodies make
 * lands on a method of this class and uses the same database, adapters and pooled statements.
 */
public final class DatabaseDao_Impl implements DatabaseDao {
  /**
   * The one database behind every adapter, statement and query below. Its transaction calls wrap
   * each write, its invalidation tracker drives the LiveData reads, and every method runs against
   * it synchronously on the calling thread, except the LiveData callables.
   */
  private final RoomDatabase __db;

  /**
   * Ten insertion adapters, one per entity type, each built once around a fixed INSERT whose
   * conflict clause is ABORT, REPLACE or IGNORE. That clause, not the calling method, decides what
   * happens when a row with the same key already exists: throw, overwrite the old row, or keep it
   * and return -1.
   */
  private final EntityInsertionAdapter<OrganizationEntry> __insertionAdapterOfOrganizationEntry;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUserEntry;

  private final EntityInsertionAdapter<UserOrganizationAssignment> __insertionAdapterOfUserOrganizationAssignmentsEntry;

  private final EntityInsertionAdapter<ManagedPrinter> __insertionAdapterOfManagedPrinterEntry;

  private final EntityInsertionAdapter<ManagedPrinterUserRelation> __insertionAdapterOfManagedPrinterUserRelationEntry;

  private final EntityInsertionAdapter<WifiPrinterEntry> __insertionAdapterOfWifiPrinterEntry;

  private final EntityInsertionAdapter<WifiPrinterUserRelation> __insertionAdapterOfWifiPrinterUserRelationEntry;

  private final EntityInsertionAdapter<ManufacturerEntry> __insertionAdapterOfManufacturerEntry;

  private final EntityInsertionAdapter<ModelEntry> __insertionAdapterOfModelEntry;

  private final EntityInsertionAdapter<JournalEntry> __insertionAdapterOfJournalEntry;

  /**
   * Seven update adapters. Each UPDATE sets every column, key columns included, to the entity's
   * values and matches the row by those same key values, so none of them can move a row to a new
   * key; the separate key-rewriting statements further down exist for that.
   */
  private final EntityDeletionOrUpdateAdapter<OrganizationEntry> __updateAdapterOfOrganizationEntry;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUserEntry;

  private final EntityDeletionOrUpdateAdapter<UserOrganizationAssignment> __updateAdapterOfUserOrganizationAssignmentsEntry;

  private final EntityDeletionOrUpdateAdapter<ManagedPrinter> __updateAdapterOfManagedPrinterEntry;

  private final EntityDeletionOrUpdateAdapter<WifiPrinterUserRelation> __updateAdapterOfWifiPrinterUserRelationEntry;

  private final EntityDeletionOrUpdateAdapter<ManufacturerEntry> __updateAdapterOfManufacturerEntry;

  private final EntityDeletionOrUpdateAdapter<ModelEntry> __updateAdapterOfModelEntry;

  /**
   * Twenty-one statements with fixed SQL. Each is compiled once and shared: acquire hands out the
   * shared instance, or a fresh one if another caller holds it, and release must follow every use
   * so that later calls can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrganizationById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserById;

  /**
   * Despite the name, the SQL behind this field rewrites only the user_id column of the Wi-Fi
   * relation table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateWifiPrinterUserRelationPrimaryKeys;

  /**
   * Rewrites user_id and organization_id together for every managed-printer relation of one user.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateManagedPrinterUserRelationPrimaryKeys;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserOrganizationAssignment;

  /**
   * Its SQL has no WHERE clause, so it empties the whole wifi_printer table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWifiPrinterEntry;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWifiPrinterModelUserRelation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateModelInWifiPrinterUserAssignment;

  /**
   * The SQL behind this field empties the manufacturer table; deleteAllManufacturers is its only
   * user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWifiDriver;

  private final SharedSQLiteStatement __preparedStmtOfResetMigrationFlagModel;

  private final SharedSQLiteStatement __preparedStmtOfResetMigrationFlagManufacturer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotMigratedModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotMigratedManufacturer;

  /**
   * Serves updateJournalState; state and error_id are written in one statement for one job_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrintJobState;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrintedPages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJournal;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotificationIdFromPrintJob;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJournalEntryByNotifcationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJournalById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJournalByState;

  /**
   * Serves deleteJournalOlderThan, which binds the same cutoff value to both of its placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteJournalOlderThan;

  /**
   * Builds every adapter and statement up front. Only the SQL strings are supplied here; Room
   * compiles each one when it is first acquired, so constructing the DAO does no database work.
   */
  public DatabaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationEntry = new EntityInsertionAdapter<OrganizationEntry>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a constraint conflict on this row, such as an organization_id already
        // stored, throws instead of overwriting, and insertOrganization's transaction rolls back
        // without committing anything.
        return "INSERT OR ABORT INTO `organization` (`organization_id`,`organization_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntry value) {
        // A null getter binds SQL NULL, because bindString does not accept null. Every nullable
        // text or number column in every adapter below follows this same check-then-bind pattern,
        // with the placeholder index matching the column's position in the SQL.
        if (value.getOrganization_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganization_id());
        }
        if (value.getOrganization_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganization_name());
        }
      }
    };
    this.__insertionAdapterOfUserEntry = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a user with a conflicting key is deleted and the new row inserted in
        // its place, so all seven columns come from the new object, and a field it leaves null
        // clears the stored value instead of keeping it.
        return "INSERT OR REPLACE INTO `user` (`user_id`,`user_display_name`,`user_email`,`user_first_name`,`user_last_name`,`user_date_joined`,`user_is_verified`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getDateJoined() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateJoined());
        }
        // isVerified is a nullable Integer, so a user with no verification value is stored as
        // NULL, not as 0; the readers below turn NULL back into null.
        if (value.isVerified() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.isVerified());
        }
      }
    };
    this.__insertionAdapterOfUserOrganizationAssignmentsEntry = new EntityInsertionAdapter<UserOrganizationAssignment>(__db) {
      @Override
      public String createQuery() {
        // REPLACE again: inserting an existing user and organization pair overwrites its roles
        // string, so insertUserOrganizationAssignment can serve as an upsert for roles.
        return "INSERT OR REPLACE INTO `user_organization_assignments` (`user_id`,`organization_id`,`roles`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserOrganizationAssignment value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getRoles() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoles());
        }
      }
    };
    this.__insertionAdapterOfManagedPrinterEntry = new EntityInsertionAdapter<ManagedPrinter>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE: a printer already stored under the same key keeps its old name,
        // location and queue flag, and insertManagedPrinter returns -1. Only updateManagedPrinter
        // changes those values on an existing row.
        return "INSERT OR IGNORE INTO `managed_printer` (`managed_printer_id`,`managed_printer_name`,`location`,`is_queue`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManagedPrinter value) {
        if (value.getManagedPrinterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getManagedPrinterId());
        }
        if (value.getManagedPrinterName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getManagedPrinterName());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocation());
        }
        // isQueue is a primitive int, so it is always bound; this column never receives NULL from
        // this adapter.
        stmt.bindLong(4, value.isQueue());
      }
    };
    this.__insertionAdapterOfManagedPrinterUserRelationEntry = new EntityInsertionAdapter<ManagedPrinterUserRelation>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: when the new relation conflicts with a stored one, the stored row is removed
        // and this one written, which is how a fresh last_selected timestamp reaches an existing
        // relation through a plain insert.
        return "INSERT OR REPLACE INTO `managed_printer_user_relation` (`user_id`,`organization_id`,`managed_printer_id`,`last_selected`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManagedPrinterUserRelation value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getManagedPrinterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getManagedPrinterId());
        }
        // last_selected is a primitive long and always bound; getManagedPrinterUserRelations and
        // getLastSelectedManagedPrinterUserRelation sort on it, largest first.
        stmt.bindLong(4, value.getLastSelected());
      }
    };
    this.__insertionAdapterOfWifiPrinterEntry = new EntityInsertionAdapter<WifiPrinterEntry>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a printer written again with the same key overwrites its name, address, Bonjour
        // manufacturer and model, and port in one step.
        return "INSERT OR REPLACE INTO `wifi_printer` (`wifi_printer_id`,`wifi_printer_name`,`ip`,`bonjour_manufacturer`,`bonjour_model`,`port`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiPrinterEntry value) {
        if (value.getWifiPrinterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWifiPrinterId());
        }
        if (value.getWifiPrinterName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWifiPrinterName());
        }
        if (value.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIp());
        }
        if (value.getBonjourManufacturer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBonjourManufacturer());
        }
        if (value.getBonjourModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBonjourModel());
        }
        // port is a primitive int, so it is always bound, including 0 for an entry built without a
        // port.
        stmt.bindLong(6, value.getPort());
      }
    };
    this.__insertionAdapterOfWifiPrinterUserRelationEntry = new EntityInsertionAdapter<WifiPrinterUserRelation>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE means a relation that already exists keeps its old last_selected and
        // model_id. The new values reach it only through an update, and
        // insertWifiPrinterUserRelation returns -1 in that case.
        return "INSERT OR IGNORE INTO `wifi_printer_user_relation` (`user_id`,`wifi_printer_id`,`last_selected`,`model_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiPrinterUserRelation value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getWifiPrinterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWifiPrinterId());
        }
        // A 0 here marks a relation that getLastSelectedWifiPrinterUserRelation never returns.
        stmt.bindLong(3, value.getLastSelected());
        if (value.getModelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModelId());
        }
      }
    };
    this.__insertionAdapterOfManufacturerEntry = new EntityInsertionAdapter<ManufacturerEntry>(__db) {
      @Override
      public String createQuery() {
        // manufacturer_id goes through nullif(?, 0): an entry whose id is still 0 is stored with a
        // NULL key and gets the rowid SQLite assigns, which insertManufacturer returns. Any other
        // id is stored as given, and under OR ABORT an id already in use throws.
        return "INSERT OR ABORT INTO `manufacturer` (`manufacturer_name`,`manufacturer_migrations`,`manufacturer_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManufacturerEntry value) {
        if (value.getManufacturerName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getManufacturerName());
        }
        if (value.getManufacturerMigrations() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getManufacturerMigrations());
        }
        // getManufacturerId returns a primitive int, so an entry not yet stored carries 0 here,
        // which the nullif above turns into NULL.
        stmt.bindLong(3, value.getManufacturerId());
      }
    };
    this.__insertionAdapterOfModelEntry = new EntityInsertionAdapter<ModelEntry>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE: a model already stored under the same key keeps every column,
        // including a model_migrations value that resetModelMigrations set to 0. Such a row
        // changes only through updateModel, and insertModel returns -1 for it.
        return "INSERT OR IGNORE INTO `model` (`model_id`,`model_name`,`driver_name`,`manufacturer_id`,`model_migrations`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelEntry value) {
        if (value.getModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelId());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelName());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDriverName());
        }
        if (value.getManufacturerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getManufacturerId());
        }
        if (value.getModelMigrations() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getModelMigrations());
        }
      }
    };
    this.__insertionAdapterOfJournalEntry = new EntityInsertionAdapter<JournalEntry>(__db) {
      @Override
      public String createQuery() {
        // job_id goes through nullif(?, 0). A journal entry built with job id 0 is therefore
        // stored with a NULL key, and for an integer primary key SQLite then assigns the next
        // rowid, which insertJournalEntry returns. Any other id is stored as given, and a
        // duplicate aborts the insert.
        return "INSERT OR ABORT INTO `journal` (`job_id`,`user_id`,`organization_id`,`date`,`workmanager_tag`,`notification_id`,`state`,`pages_to_print`,`pages_printed`,`printer_type`,`document_path`,`document_name`,`document_extension`,`printer_id`,`printer_name`,`wifi_printer`,`color`,`copies`,`duplex`,`duplex_mode`,`orientation`,`paper_format`,`paper_format_id`,`resolution`,`error_id`,`resizing`,`pullPrintingJobId`,`pullPrintingFileName`,`tray_id`,`pageRangeStart`,`pageRangeEnd`,`deleteAfterPrint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JournalEntry value) {
        // job_id is a primitive int and always bound; 0 is the value the nullif in the SQL turns
        // into NULL.
        stmt.bindLong(1, value.getJob_id());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getOrganization_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrganization_id());
        }
        // date is a nullable Long; a NULL here is what lets a job survive deleteJournalOlderThan,
        // whose ifnull substitutes the cutoff for a missing date.
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDate());
        }
        if (value.getWorkmanager_tag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWorkmanager_tag());
        }
        if (value.getNotification_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getNotification_id());
        }
        if (value.getState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getState());
        }
        if (value.getPages_to_print() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPages_to_print());
        }
        if (value.getPages_printed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPages_printed());
        }
        if (value.getPrinter_type() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrinter_type());
        }
        if (value.getDocument_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDocument_path());
        }
        if (value.getDocument_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDocument_name());
        }
        if (value.getDocument_extension() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocument_extension());
        }
        if (value.getPrinter_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPrinter_id());
        }
        if (value.getPrinter_name() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPrinter_name());
        }
        if (value.getWifi_printer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWifi_printer());
        }
        if (value.getColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getColor());
        }
        if (value.getCopies() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getCopies());
        }
        if (value.getDuplex() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDuplex());
        }
        if (value.getDuplex_mode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getDuplex_mode());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getOrientation());
        }
        if (value.getPaper_format() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPaper_format());
        }
        if (value.getPaper_format_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getPaper_format_id());
        }
        if (value.getResolution() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getResolution());
        }
        if (value.getError_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getError_id());
        }
        // resizing is a primitive int and is always bound, unlike the nullable settings around it.
        stmt.bindLong(26, value.getResizing());
        if (value.getPullPrintingJobId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPullPrintingJobId());
        }
        if (value.getPullPrintingFileName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPullPrintingFileName());
        }
        if (value.getTray_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getTray_id());
        }
        if (value.getPageRangeStart() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getPageRangeStart());
        }
        if (value.getPageRangeEnd() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getPageRangeEnd());
        }
        // The Boolean is stored as 1 for true, 0 for false and NULL for null; the readers below
        // turn any non-zero value back into true and keep NULL as null.
        final Integer _tmpDeleteAfterPrint = value.getDeleteAfterPrint() == null ? null : (value.getDeleteAfterPrint() ? 1 : 0);
        if (_tmpDeleteAfterPrint == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmpDeleteAfterPrint);
        }
      }
    };
    this.__updateAdapterOfOrganizationEntry = new EntityDeletionOrUpdateAdapter<OrganizationEntry>(__db) {
      @Override
      public String createQuery() {
        // The id bound as the new value is also the one in the WHERE clause, so this rewrites the
        // name of the row with that id and leaves the id itself unchanged. No row with that id
        // means zero rows changed and no error.
        return "UPDATE OR ABORT `organization` SET `organization_id` = ?,`organization_name` = ? WHERE `organization_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntry value) {
        if (value.getOrganization_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrganization_id());
        }
        if (value.getOrganization_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganization_name());
        }
        // Placeholder 3 repeats the id from placeholder 1: old key and new key are always the same
        // value here.
        if (value.getOrganization_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrganization_id());
        }
      }
    };
    this.__updateAdapterOfUserEntry = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Matches by user_id and overwrites all seven columns, so a User object with null fields
        // clears those stored values rather than leaving them alone.
        return "UPDATE OR ABORT `user` SET `user_id` = ?,`user_display_name` = ?,`user_email` = ?,`user_first_name` = ?,`user_last_name` = ?,`user_date_joined` = ?,`user_is_verified` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getDateJoined() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateJoined());
        }
        if (value.isVerified() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.isVerified());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfUserOrganizationAssignmentsEntry = new EntityDeletionOrUpdateAdapter<UserOrganizationAssignment>(__db) {
      @Override
      public String createQuery() {
        // Both key columns sit in the WHERE clause and are set to the same values, so roles is the
        // only column this update can actually change.
        return "UPDATE OR ABORT `user_organization_assignments` SET `user_id` = ?,`organization_id` = ?,`roles` = ? WHERE `user_id` = ? AND `organization_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserOrganizationAssignment value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getRoles() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoles());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrganizationId());
        }
      }
    };
    this.__updateAdapterOfManagedPrinterEntry = new EntityDeletionOrUpdateAdapter<ManagedPrinter>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint failure throws and rolls back the surrounding transaction.
        // Name, location and is_queue are rewritten on the row with this managed_printer_id.
        return "UPDATE OR ABORT `managed_printer` SET `managed_printer_id` = ?,`managed_printer_name` = ?,`location` = ?,`is_queue` = ? WHERE `managed_printer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManagedPrinter value) {
        if (value.getManagedPrinterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getManagedPrinterId());
        }
        if (value.getManagedPrinterName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getManagedPrinterName());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocation());
        }
        stmt.bindLong(4, value.isQueue());
        if (value.getManagedPrinterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getManagedPrinterId());
        }
      }
    };
    this.__updateAdapterOfWifiPrinterUserRelationEntry = new EntityDeletionOrUpdateAdapter<WifiPrinterUserRelation>(__db) {
      @Override
      public String createQuery() {
        // Matches the user and printer pair and rewrites last_selected and model_id. This is the
        // route by which an existing relation changes, since the INSERT OR IGNORE above leaves
        // such a row as it was.
        return "UPDATE OR ABORT `wifi_printer_user_relation` SET `user_id` = ?,`wifi_printer_id` = ?,`last_selected` = ?,`model_id` = ? WHERE `user_id` = ? AND `wifi_printer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiPrinterUserRelation value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getWifiPrinterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWifiPrinterId());
        }
        // last_selected is a primitive long; writing 0 here hides the relation from both Wi-Fi
        // relation queries, which skip last_selected = 0.
        stmt.bindLong(3, value.getLastSelected());
        if (value.getModelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModelId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getWifiPrinterId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWifiPrinterId());
        }
      }
    };
    this.__updateAdapterOfManufacturerEntry = new EntityDeletionOrUpdateAdapter<ManufacturerEntry>(__db) {
      @Override
      public String createQuery() {
        // manufacturer_id is bound here without nullif, so an entry whose id is still 0 updates
        // only a row stored with key 0.
        return "UPDATE OR ABORT `manufacturer` SET `manufacturer_name` = ?,`manufacturer_migrations` = ?,`manufacturer_id` = ? WHERE `manufacturer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManufacturerEntry value) {
        if (value.getManufacturerName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getManufacturerName());
        }
        if (value.getManufacturerMigrations() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getManufacturerMigrations());
        }
        stmt.bindLong(3, value.getManufacturerId());
        stmt.bindLong(4, value.getManufacturerId());
      }
    };
    this.__updateAdapterOfModelEntry = new EntityDeletionOrUpdateAdapter<ModelEntry>(__db) {
      @Override
      public String createQuery() {
        // Rewrites name, driver, manufacturer and migration flag of the model with this model_id.
        // Writing a non-zero model_migrations through this update is what lets an existing model
        // survive deleteOutdatedModels after a reset.
        return "UPDATE OR ABORT `model` SET `model_id` = ?,`model_name` = ?,`driver_name` = ?,`manufacturer_id` = ?,`model_migrations` = ? WHERE `model_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelEntry value) {
        if (value.getModelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelId());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelName());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDriverName());
        }
        if (value.getManufacturerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getManufacturerId());
        }
        if (value.getModelMigrations() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getModelMigrations());
        }
        if (value.getModelId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModelId());
        }
      }
    };
    this.__preparedStmtOfDeleteOrganizationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the organization row with this exact id; this statement names no other
        // table, so assignments and relations of that organization are not touched by it.
        final String _query = "DELETE FROM organization WHERE organization_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the user row only; this statement does not touch the assignment, relation or
        // journal tables.
        final String _query = "DELETE FROM user WHERE user_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWifiPrinterUserRelationPrimaryKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every Wi-Fi relation of the old user is moved to the new user id; wifi_printer_id,
        // last_selected and model_id keep their values.
        final String _query = "UPDATE wifi_printer_user_relation SET user_id =? WHERE user_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateManagedPrinterUserRelationPrimaryKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every managed-printer relation of the old user gets the new user id and the same new
        // organization id. Example: rows (u1, orgA) and (u1, orgB) with new values u2 and orgC
        // both become (u2, orgC).
        final String _query = "UPDATE managed_printer_user_relation SET user_id =?, organization_id =? WHERE user_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserOrganizationAssignment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both user and organization must match, so a user's assignments in other organizations
        // stay.
        final String _query = "DELETE FROM user_organization_assignments WHERE user_id =? AND organization_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWifiPrinterEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_printer";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWifiPrinterModelUserRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run model_id, wifi_printer_id, user_id, and updateWifiPrinterModel binds
        // its arguments in that order.
        final String _query = "UPDATE wifi_printer_user_relation SET model_id =? WHERE wifi_printer_id =? AND user_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateModelInWifiPrinterUserAssignment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // model_Id differs from model_id only in letter case, and SQLite column names are
        // case-insensitive, so this sets the same column as the statement above.
        final String _query = "Update wifi_printer_user_relation SET model_Id =? WHERE user_id =? AND wifi_printer_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllWifiDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the manufacturer table in one statement; the model table is not named here.
        final String _query = "DELETE FROM manufacturer";
        return _query;
      }
    };
    this.__preparedStmtOfResetMigrationFlagModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This sets the flag to 0 for every model, including rows whose flag was NULL. Models
        // still at 0 later are what deleteOutdatedModels removes, so a model has to get a
        // non-zero flag in between to survive.
        final String _query = "UPDATE model SET model_migrations = 0";
        return _query;
      }
    };
    this.__preparedStmtOfResetMigrationFlagManufacturer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This resets every manufacturer, including NULL flags. Manufacturers not given a non-zero
        // flag before deleteOutdatedManufacturers runs are deleted by it.
        final String _query = "UPDATE manufacturer SET manufacturer_migrations = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotMigratedModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose flag is NULL do not match = 0 and are kept. After resetModelMigrations, no
        // flag is NULL.
        final String _query = "DELETE FROM model WHERE model_migrations = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotMigratedManufacturer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The manufacturer counterpart of the model delete above: a NULL flag does not equal 0, so
        // such a manufacturer is kept unless resetManufacturerMigrations ran first and turned it
        // into 0.
        final String _query = "DELETE FROM manufacturer WHERE manufacturer_migrations = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrintJobState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by job_id, so the jobId passed in must be the stored key; for a job inserted
        // with id 0 that is the rowid insertJournalEntry returned.
        final String _query = "UPDATE journal SET state=?, error_id=? WHERE job_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrintedPages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both counters are written in one statement, so a progress update must send the total as
        // well as the printed count; sending only one is not possible.
        final String _query = "UPDATE journal SET pages_to_print=?, pages_printed=?  WHERE job_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJournal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every journal row of every user and organization is deleted.
        final String _query = "DELETE FROM journal";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotificationIdFromPrintJob = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Attaches a notification id to one job, which is the value deleteJournalByNotificationId
        // later matches on.
        final String _query = "Update journal SET notification_id=? WHERE job_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJournalEntryByNotifcationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every job carrying this notification id is removed, so if several jobs share one id they
        // all go.
        final String _query = "DELETE FROM journal WHERE notification_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJournalById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // At most the one row with this job_id is removed; an unknown id removes nothing and
        // raises no error.
        final String _query = "DELETE FROM journal WHERE job_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJournalByState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // State text must equal the argument exactly; a null state deletes nothing because = NULL
        // never holds in SQL.
        final String _query = "DELETE FROM journal WHERE state=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJournalOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders get the cutoff. Cutoff 1000: a job dated 999 is deleted, one dated
        // exactly 1000 stays because the test is strict, and one with a NULL date becomes 1000 <
        // 1000 and stays.
        final String _query = "DELETE FROM journal WHERE ifnull(date, ?) < ?";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid SQLite gave the new organization row. A conflict under OR ABORT throws from
   * insertAndReturnId, setTransactionSuccessful is never reached, and the finally block ends the
   * transaction as a rollback.
   */
  @Override
  public long insertOrganization(final OrganizationEntry organizationEntry) {
    // Room's check, thrown as an exception, against running this blocking call from a coroutine
    // context that inherited a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Each write opens its own transaction. Called inside an outer transaction, Android nests this
    // one, and a nested transaction that ends unsuccessfully makes the whole outer transaction
    // roll back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrganizationEntry.insertAndReturnId(organizationEntry);
      // Marked successful only after the insert returned, so endTransaction below commits; the
      // order matters, because marking first would commit even a partly failed write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * With OR REPLACE this never throws on an existing user id: the old row is replaced, and the
   * returned value is the rowid of the row now stored.
   */
  @Override
  public long insertUser(final User userEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserEntry.insertAndReturnId(userEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid of the new or replacing row; an existing user and organization pair has its
   * roles overwritten rather than causing an error.
   */
  @Override
  public long insertUserOrganizationAssignment(
      final UserOrganizationAssignment userOrganizationAssignmentsEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserOrganizationAssignmentsEntry.insertAndReturnId(userOrganizationAssignmentsEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns -1 when a printer with the same key already exists, because the INSERT OR IGNORE
   * leaves that row untouched; any other value is the new row's rowid.
   */
  @Override
  public long insertManagedPrinter(final ManagedPrinter managedPrinterEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfManagedPrinterEntry.insertAndReturnId(managedPrinterEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses insert rather than insertAndReturnId, so the caller gets no rowid; with REPLACE the call
   * succeeds whether or not the relation already existed.
   */
  @Override
  public void insertManagedPrinterUserRelation(
      final ManagedPrinterUserRelation managedPrinterUserRelationEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfManagedPrinterUserRelationEntry.insert(managedPrinterUserRelationEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * REPLACE-based and void: the printer row is written whether it is new or already stored, and
   * nothing reports which case happened.
   */
  @Override
  public void insertWifiPrinter(final WifiPrinterEntry wifiPrinterEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiPrinterEntry.insert(wifiPrinterEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A return of -1 means the relation already existed and was left exactly as stored; any other
   * value is the rowid of the newly written relation.
   */
  @Override
  public long insertWifiPrinterUserRelation(
      final WifiPrinterUserRelation wifiPrinterUserRelationEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWifiPrinterUserRelationEntry.insertAndReturnId(wifiPrinterUserRelationEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the manufacturer's rowid. For an entry inserted with id 0 this is the key SQLite
   * assigned, and it is the only place a caller can learn that key without querying again.
   */
  @Override
  public long insertManufacturer(final ManufacturerEntry manufacturerEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfManufacturerEntry.insertAndReturnId(manufacturerEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * -1 means a model with this key was already present and the insert was ignored; its stored
   * columns, including its migration flag, are unchanged.
   */
  @Override
  public long insertModel(final ModelEntry modelEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfModelEntry.insertAndReturnId(modelEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all 32 journal columns in one statement inside its own transaction and returns the long
   * rowid the stored job has.
   */
  @Override
  public long insertJournalEntry(final JournalEntry journalEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfJournalEntry.insertAndReturnId(journalEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a user with this id exists, 0 when none does, so a
   * caller can tell whether an insert is still needed.
   */
  @Override
  public int updateUser(final User userEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the entity, runs executeUpdateDelete and returns the changed-row count, which
      // is added to _total and returned.
      _total += __updateAdapterOfUserEntry.handle(userEntry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the changed-row count; 0 means the user has no assignment in that organization and
   * nothing was written.
   */
  @Override
  public int updateUserOrganizationAssignment(
      final UserOrganizationAssignment userOrganizationAssignmentsEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfUserOrganizationAssignmentsEntry.handle(userOrganizationAssignmentsEntry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The changed-row count from handle is dropped, so updating a printer that is not stored is
   * silent.
   */
  @Override
  public void updateManagedPrinter(final ManagedPrinter managedPrinterEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfManagedPrinterEntry.handle(managedPrinterEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Silent when no relation exists for the user and printer pair; such a relation has to be
   * created with insertWifiPrinterUserRelation first.
   */
  @Override
  public void updateWifiPrinterUserRelation(
      final WifiPrinterUserRelation wifiPrinterUserRelationEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWifiPrinterUserRelationEntry.handle(wifiPrinterUserRelationEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Silent when no manufacturer has the entry's id; the changed-row count is not returned.
   */
  @Override
  public void updateManufacturer(final ManufacturerEntry manufacturerEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfManufacturerEntry.handle(manufacturerEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the model with this model_id and drops the changed-row count, so a missing model goes
   * unnoticed.
   */
  @Override
  public void updateModel(final ModelEntry modelEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfModelEntry.handle(modelEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites only the name of the organization with this id and reports nothing when the id is
   * unknown.
   */
  @Override
  public void updateOrganization(final OrganizationEntry organizationEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOrganizationEntry.handle(organizationEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default driver-import body inside one transaction, so its nested inserts,
   * updates and deletes commit or roll back together. Unlike the single-table writes, it does not
   * call assertNotSuspendingTransaction first.
   */
  @Override
  public void insertOrUpdateWifiDrivers(final PrinterDrivers drivers) {
    // Opened before the default body runs, so every transaction the nested DAO calls open joins
    // this one instead of committing on its own.
    __db.beginTransaction();
    try {
      // Passes this instance as the receiver, so the body's DAO calls reach this class's methods
      // and share the open transaction.
      DatabaseDao.DefaultImpls.insertOrUpdateWifiDrivers(DatabaseDao_Impl.this, drivers);
      // Reached only if the default body returned normally; any exception it throws skips this
      // line and the whole import rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOrganization(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a new one if another caller holds it;
    // whichever it is must be given back by release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrganizationById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and = NULL is never true in SQL, so deleteOrganization(null)
    // removes nothing.
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    // Binding happened before the transaction begins; only executeUpdateDelete touches the
    // database, so the transaction wraps just the delete.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction on success and failure alike. If release were skipped, the
      // shared statement would stay marked in use and every later call would compile a new one.
      __preparedStmtOfDeleteOrganizationById.release(_stmt);
    }
  }

  /**
   * Deletes the user row for this id; a null id binds NULL and removes nothing, since = NULL never
   * matches.
   */
  @Override
  public void deleteUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserById.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserById.release(_stmt);
    }
  }

  /**
   * Binds the new id first and the old id second, matching SET user_id = ? WHERE user_id = ?.
   * Swapping the arguments would move the other user's relations, or none at all.
   */
  @Override
  public void updateWifiPrinterUserId(final String newUserId,
      final String oldUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWifiPrinterUserRelationPrimaryKeys.acquire();
    int _argIndex = 1;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 2;
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWifiPrinterUserRelationPrimaryKeys.release(_stmt);
    }
  }

  /**
   * Binds newUserId, newOrgId, then oldUserId, the placeholder order of the SQL; the change covers
   * every organization the old user had relations in, and all end up with newOrgId.
   */
  @Override
  public void updateManagedPrinterUserRelation(final String newUserId,
      final String newOrgId, final String oldUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateManagedPrinterUserRelationPrimaryKeys.acquire();
    int _argIndex = 1;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 2;
    if (newOrgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newOrgId);
    }
    _argIndex = 3;
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateManagedPrinterUserRelationPrimaryKeys.release(_stmt);
    }
  }

  /**
   * Removes one user's assignment in one organization; a null for either argument binds NULL and
   * removes nothing.
   */
  @Override
  public void deleteUserOrganizationAssignments(final String userId, final String organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserOrganizationAssignment.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserOrganizationAssignment.release(_stmt);
    }
  }

  /**
   * Empties the Wi-Fi printer table. The write invalidates wifi_printer, so observers of
   * getAllWifiPrinters receive an empty list on the next rerun.
   */
  @Override
  public void deleteAllWifiPrinters() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWifiPrinterEntry.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWifiPrinterEntry.release(_stmt);
    }
  }

  /**
   * Sets the model of one user's relation to one printer; the arguments are bound as modelId,
   * printerId, userId. A null modelId stores NULL and so clears the model.
   */
  @Override
  public void updateWifiPrinterModel(final String printerId, final String userId,
      final String modelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWifiPrinterModelUserRelation.acquire();
    int _argIndex = 1;
    if (modelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modelId);
    }
    _argIndex = 2;
    if (printerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, printerId);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWifiPrinterModelUserRelation.release(_stmt);
    }
  }

  /**
   * This has the same effect as updateWifiPrinterModel, but its SQL names user_id
   * before wifi_printer_id. So userId is bound second and printerId third, and swapping them would
   * match the wrong row or none.
   */
  @Override
  public void updateWifiPrinterModelId(final String printerId, final String userId,
      final String modelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateModelInWifiPrinterUserAssignment.acquire();
    int _argIndex = 1;
    if (modelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modelId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (printerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, printerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateModelInWifiPrinterUserAssignment.release(_stmt);
    }
  }

  /**
   * Deletes every manufacturer in one statement; observers of getAllManufacturers then receive an
   * empty list.
   */
  @Override
  public void deleteAllManufacturers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWifiDriver.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWifiDriver.release(_stmt);
    }
  }

  /**
   * Example: models A, B and C have flags 1, NULL and 2. After this call all three hold 0; if the
   * refresh then writes a non-zero flag only for A, deleteOutdatedModels removes B and C.
   */
  @Override
  public void resetModelMigrations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetMigrationFlagModel.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetMigrationFlagModel.release(_stmt);
    }
  }

  /**
   * Example: manufacturers X and Y both end up with flag 0. If only X receives a non-zero flag
   * before deleteOutdatedManufacturers runs, Y is deleted and X kept.
   */
  @Override
  public void resetManufacturerMigrations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetMigrationFlagManufacturer.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetMigrationFlagManufacturer.release(_stmt);
    }
  }

  /**
   * Removes models still at flag 0. Run without a reset first, it deletes only models written with
   * 0 and keeps those with NULL or any other value.
   */
  @Override
  public void deleteOutdatedModels() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotMigratedModel.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotMigratedModel.release(_stmt);
    }
  }

  /**
   * Removes manufacturers whose flag is exactly 0; model rows that refer to them are not named in
   * this statement.
   */
  @Override
  public void deleteOutdatedManufacturers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotMigratedManufacturer.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotMigratedManufacturer.release(_stmt);
    }
  }

  /**
   * state and error_id are always written together. error_id is NOT NULL, so a null errorId makes
   * the update fail. A jobId with no row changes nothing.
   */
  @Override
  public void updateJournalState(final String state, final int jobId, final String errorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrintJobState.acquire();
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    _argIndex = 2;
    if (errorId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorId);
    }
    _argIndex = 3;
    // jobId is a primitive int and always bound; a job id with no stored row leaves the table
    // unchanged.
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrintJobState.release(_stmt);
    }
  }

  /**
   * Overwrites both counters for one job. Example: arguments (10, 4, 7) set job 7 to 10 pages to
   * print and 4 printed.
   */
  @Override
  public void updateJournalPages(final int number_of_pages_to_print,
      final int number_of_pages_printed, final int jobId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrintedPages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, number_of_pages_to_print);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, number_of_pages_printed);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrintedPages.release(_stmt);
    }
  }

  /**
   * Clears the whole journal; observers of getAllPrintJobsByUserIdAndOrganizationId then receive
   * an empty list, since the write invalidates the journal table.
   */
  @Override
  public void deleteAllJournal() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJournal.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteJournal.release(_stmt);
    }
  }

  /**
   * Binds notificationId, then jobId, the placeholder order of the SQL; an unknown job id changes
   * nothing.
   */
  @Override
  public void updateJournalNotificationId(final int notificationId, final int jobId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotificationIdFromPrintJob.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, notificationId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotificationIdFromPrintJob.release(_stmt);
    }
  }

  /**
   * Matches on notification id rather than job id; rows whose notification_id is NULL never match,
   * because a bound int is never NULL.
   */
  @Override
  public void deleteJournalByNotificationId(final int notificationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJournalEntryByNotifcationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, notificationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteJournalEntryByNotifcationId.release(_stmt);
    }
  }

  /**
   * Deletes the one job with this id, or nothing if no job has it.
   */
  @Override
  public void deleteJournalByJob(final int jobId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJournalById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteJournalById.release(_stmt);
    }
  }

  /**
   * Deletes every job whose state text equals the argument; all matching jobs go at once, whatever
   * their user or organization.
   */
  @Override
  public void deleteJournalByState(final String state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJournalByState.acquire();
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteJournalByState.release(_stmt);
    }
  }

  @Override
  public void deleteJournalOlderThan(final long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJournalOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, date);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteJournalOlderThan.release(_stmt);
    }
  }

  /**
   * Runs synchronously on the calling thread and maps every matching row into a new
   * OrganizationEntry; no match gives an empty list, never null.
   */
  @Override
  public List<OrganizationEntry> getOrganizationsByName(final String organizationName) {
    final String _sql = "SELECT * FROM organization WHERE organization_name =?";
    // acquire takes a pooled query object sized for one argument; release in the finally block
    // returns it to the pool, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationName);
    }
    // The check runs after binding but before the cursor opens, so a call from an inherited
    // coroutine transaction fails before touching the database.
    __db.assertNotSuspendingTransaction();
    // false means the rows are not copied into memory first, so the cursor stays open on the
    // database and must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of the loop reading a wrong index.
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
      // getCount sizes the list up front, so the list never grows while rows are added.
      final List<OrganizationEntry> _result = new ArrayList<OrganizationEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrganizationEntry _item;
        final String _tmpOrganization_id;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganization_id = null;
        } else {
          _tmpOrganization_id = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpOrganization_name;
        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
          _tmpOrganization_name = null;
        } else {
          _tmpOrganization_name = _cursor.getString(_cursorIndexOfOrganizationName);
        }
        _item = new OrganizationEntry(_tmpOrganization_id,_tmpOrganization_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters by id but still returns a list: empty when no organization has this id.
   */
  @Override
  public List<OrganizationEntry> getOrganizationById(final String organizationId) {
    final String _sql = "SELECT * FROM organization WHERE organization_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
      final List<OrganizationEntry> _result = new ArrayList<OrganizationEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrganizationEntry _item;
        final String _tmpOrganization_id;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganization_id = null;
        } else {
          _tmpOrganization_id = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpOrganization_name;
        if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
          _tmpOrganization_name = null;
        } else {
          _tmpOrganization_name = _cursor.getString(_cursorIndexOfOrganizationName);
        }
        _item = new OrganizationEntry(_tmpOrganization_id,_tmpOrganization_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Several users may share a display name, so every match is returned, in no specified order.
   */
  @Override
  public List<User> getUsersByDisplayName(final String displayName) {
    final String _sql = "SELECT * FROM user WHERE user_display_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (displayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_display_name");
      final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
      final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
      final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
      final int _cursorIndexOfUserDateJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "user_date_joined");
      final int _cursorIndexOfUserIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "user_is_verified");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUser_display_name;
        if (_cursor.isNull(_cursorIndexOfUserDisplayName)) {
          _tmpUser_display_name = null;
        } else {
          _tmpUser_display_name = _cursor.getString(_cursorIndexOfUserDisplayName);
        }
        final String _tmpUser_email;
        if (_cursor.isNull(_cursorIndexOfUserEmail)) {
          _tmpUser_email = null;
        } else {
          _tmpUser_email = _cursor.getString(_cursorIndexOfUserEmail);
        }
        final String _tmpUser_first_name;
        if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
          _tmpUser_first_name = null;
        } else {
          _tmpUser_first_name = _cursor.getString(_cursorIndexOfUserFirstName);
        }
        final String _tmpUser_last_name;
        if (_cursor.isNull(_cursorIndexOfUserLastName)) {
          _tmpUser_last_name = null;
        } else {
          _tmpUser_last_name = _cursor.getString(_cursorIndexOfUserLastName);
        }
        final String _tmpUser_date_joined;
        if (_cursor.isNull(_cursorIndexOfUserDateJoined)) {
          _tmpUser_date_joined = null;
        } else {
          _tmpUser_date_joined = _cursor.getString(_cursorIndexOfUserDateJoined);
        }
        // user_is_verified is read as a nullable Integer, so a stored NULL comes back as null
        // rather than 0.
        final Integer _tmpUser_is_verified;
        if (_cursor.isNull(_cursorIndexOfUserIsVerified)) {
          _tmpUser_is_verified = null;
        } else {
          _tmpUser_is_verified = _cursor.getInt(_cursorIndexOfUserIsVerified);
        }
        _item = new User(_tmpUser_id,_tmpUser_display_name,_tmpUser_email,_tmpUser_first_name,_tmpUser_last_name,_tmpUser_date_joined,_tmpUser_is_verified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getUsersByDisplayName, filtered by user_id instead; an unknown id gives an
   * empty list.
   */
  @Override
  public List<User> getUsersById(final String newUserId) {
    final String _sql = "SELECT * FROM user WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (newUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_display_name");
      final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
      final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
      final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
      final int _cursorIndexOfUserDateJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "user_date_joined");
      final int _cursorIndexOfUserIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "user_is_verified");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUser_display_name;
        if (_cursor.isNull(_cursorIndexOfUserDisplayName)) {
          _tmpUser_display_name = null;
        } else {
          _tmpUser_display_name = _cursor.getString(_cursorIndexOfUserDisplayName);
        }
        final String _tmpUser_email;
        if (_cursor.isNull(_cursorIndexOfUserEmail)) {
          _tmpUser_email = null;
        } else {
          _tmpUser_email = _cursor.getString(_cursorIndexOfUserEmail);
        }
        final String _tmpUser_first_name;
        if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
          _tmpUser_first_name = null;
        } else {
          _tmpUser_first_name = _cursor.getString(_cursorIndexOfUserFirstName);
        }
        final String _tmpUser_last_name;
        if (_cursor.isNull(_cursorIndexOfUserLastName)) {
          _tmpUser_last_name = null;
        } else {
          _tmpUser_last_name = _cursor.getString(_cursorIndexOfUserLastName);
        }
        final String _tmpUser_date_joined;
        if (_cursor.isNull(_cursorIndexOfUserDateJoined)) {
          _tmpUser_date_joined = null;
        } else {
          _tmpUser_date_joined = _cursor.getString(_cursorIndexOfUserDateJoined);
        }
        final Integer _tmpUser_is_verified;
        if (_cursor.isNull(_cursorIndexOfUserIsVerified)) {
          _tmpUser_is_verified = null;
        } else {
          _tmpUser_is_verified = _cursor.getInt(_cursorIndexOfUserIsVerified);
        }
        _item = new User(_tmpUser_id,_tmpUser_display_name,_tmpUser_email,_tmpUser_first_name,_tmpUser_last_name,_tmpUser_date_joined,_tmpUser_is_verified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both user and organization must match; a null for either argument gives an empty list, because
   * = NULL never holds.
   */
  @Override
  public List<UserOrganizationAssignment> getUserOrganizationAssignments(final String userId,
      final String organizationId) {
    final String _sql = "SELECT * FROM user_organization_assignments WHERE user_id =? AND organization_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
      final List<UserOrganizationAssignment> _result = new ArrayList<UserOrganizationAssignment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserOrganizationAssignment _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpRoles;
        if (_cursor.isNull(_cursorIndexOfRoles)) {
          _tmpRoles = null;
        } else {
          _tmpRoles = _cursor.getString(_cursorIndexOfRoles);
        }
        _item = new UserOrganizationAssignment(_tmpUserId,_tmpOrganizationId,_tmpRoles);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up managed printers by id. is_queue is read with getInt and no null check, and Android
   * cursors return 0 for a NULL column there.
   */
  @Override
  public List<ManagedPrinter> getManagedPrinters(final String managedPrinterId) {
    final String _sql = "SELECT * FROM managed_printer WHERE managed_printer_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (managedPrinterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, managedPrinterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfManagedPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_printer_id");
      final int _cursorIndexOfManagedPrinterName = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_printer_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfIsQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_queue");
      final List<ManagedPrinter> _result = new ArrayList<ManagedPrinter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManagedPrinter _item;
        final String _tmpManagedPrinterId;
        if (_cursor.isNull(_cursorIndexOfManagedPrinterId)) {
          _tmpManagedPrinterId = null;
        } else {
          _tmpManagedPrinterId = _cursor.getString(_cursorIndexOfManagedPrinterId);
        }
        final String _tmpManagedPrinterName;
        if (_cursor.isNull(_cursorIndexOfManagedPrinterName)) {
          _tmpManagedPrinterName = null;
        } else {
          _tmpManagedPrinterName = _cursor.getString(_cursorIndexOfManagedPrinterName);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmpIsQueue;
        _tmpIsQueue = _cursor.getInt(_cursorIndexOfIsQueue);
        _item = new ManagedPrinter(_tmpManagedPrinterId,_tmpManagedPrinterName,_tmpLocation,_tmpIsQueue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the LiveData at once without querying. The Callable runs on Room's background executor
   * while the LiveData is observed, and again after each write to wifi_printer.
   */
  @Override
  public LiveData<List<WifiPrinterEntry>> getAllWifiPrinters() {
    final String _sql = "SELECT * FROM wifi_printer";
    // The same pooled statement serves every rerun, so it is not released inside the Callable but
    // in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the Callable does not run inside a transaction; each rerun is a
    // single plain query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"wifi_printer"}, false, new Callable<List<WifiPrinterEntry>>() {
      @Override
      public List<WifiPrinterEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWifiPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_id");
          final int _cursorIndexOfWifiPrinterName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_name");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfBonjourManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "bonjour_manufacturer");
          final int _cursorIndexOfBonjourModel = CursorUtil.getColumnIndexOrThrow(_cursor, "bonjour_model");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final List<WifiPrinterEntry> _result = new ArrayList<WifiPrinterEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WifiPrinterEntry _item;
            final String _tmpWifi_printer_id;
            if (_cursor.isNull(_cursorIndexOfWifiPrinterId)) {
              _tmpWifi_printer_id = null;
            } else {
              _tmpWifi_printer_id = _cursor.getString(_cursorIndexOfWifiPrinterId);
            }
            final String _tmpWifi_printer_name;
            if (_cursor.isNull(_cursorIndexOfWifiPrinterName)) {
              _tmpWifi_printer_name = null;
            } else {
              _tmpWifi_printer_name = _cursor.getString(_cursorIndexOfWifiPrinterName);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpBonjour_manufacturer;
            if (_cursor.isNull(_cursorIndexOfBonjourManufacturer)) {
              _tmpBonjour_manufacturer = null;
            } else {
              _tmpBonjour_manufacturer = _cursor.getString(_cursorIndexOfBonjourManufacturer);
            }
            final String _tmpBonjour_model;
            if (_cursor.isNull(_cursorIndexOfBonjourModel)) {
              _tmpBonjour_model = null;
            } else {
              _tmpBonjour_model = _cursor.getString(_cursorIndexOfBonjourModel);
            }
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            _item = new WifiPrinterEntry(_tmpWifi_printer_id,_tmpWifi_printer_name,_tmpIp,_tmpBonjour_manufacturer,_tmpBonjour_model,_tmpPort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement has to stay alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Releases the pooled statement once the Callable is garbage collected; until then every
      // rerun reuses it with its bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping as getAllWifiPrinters, but synchronous and limited to one id; an unknown id gives
   * an empty list.
   */
  @Override
  public List<WifiPrinterEntry> getWifiPrinterById(final String wifiPrinterId) {
    final String _sql = "SELECT * FROM wifi_printer WHERE wifi_printer_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wifiPrinterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wifiPrinterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWifiPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_id");
      final int _cursorIndexOfWifiPrinterName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_name");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfBonjourManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "bonjour_manufacturer");
      final int _cursorIndexOfBonjourModel = CursorUtil.getColumnIndexOrThrow(_cursor, "bonjour_model");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final List<WifiPrinterEntry> _result = new ArrayList<WifiPrinterEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpWifi_printer_id = _cursor.isNull(_cursorIndexOfWifiPrinterId) ? null : _cursor.getString(_cursorIndexOfWifiPrinterId);
        final String _tmpWifi_printer_name = _cursor.isNull(_cursorIndexOfWifiPrinterName) ? null : _cursor.getString(_cursorIndexOfWifiPrinterName);
        final String _tmpIp = _cursor.isNull(_cursorIndexOfIp) ? null : _cursor.getString(_cursorIndexOfIp);
        final String _tmpBonjour_manufacturer = _cursor.isNull(_cursorIndexOfBonjourManufacturer) ? null : _cursor.getString(_cursorIndexOfBonjourManufacturer);
        final String _tmpBonjour_model = _cursor.isNull(_cursorIndexOfBonjourModel) ? null : _cursor.getString(_cursorIndexOfBonjourModel);
        // port is read as a primitive, so a stored NULL would come back as 0.
        final int _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.add(new WifiPrinterEntry(_tmpWifi_printer_id,_tmpWifi_printer_name,_tmpIp,_tmpBonjour_manufacturer,_tmpBonjour_model,_tmpPort));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects one column, so each value is read from index 0; a model with a NULL name adds a null
   * element instead of being skipped.
   */
  @Override
  public List<String> getModelNamesById(final String modelId) {
    final String _sql = "SELECT model_name FROM model WHERE model_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds newWifiId first and newUserId second, matching wifi_printer_id = ? AND user_id = ?; a
   * null for either yields an empty list.
   */
  @Override
  public List<WifiPrinterUserRelation> getWifiPrinterUserRelation(final String newWifiId,
      final String newUserId) {
    final String _sql = "SELECT * FROM wifi_printer_user_relation WHERE wifi_printer_id =? AND user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (newWifiId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newWifiId);
    }
    _argIndex = 2;
    if (newUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfWifiPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_id");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final List<WifiPrinterUserRelation> _result = new ArrayList<WifiPrinterUserRelation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiPrinterUserRelation _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpWifiPrinterId;
        if (_cursor.isNull(_cursorIndexOfWifiPrinterId)) {
          _tmpWifiPrinterId = null;
        } else {
          _tmpWifiPrinterId = _cursor.getString(_cursorIndexOfWifiPrinterId);
        }
        // last_selected is read without a null check, and a relation with 0 is returned here too,
        // unlike the last_selected != 0 filter of the two queries further down.
        final long _tmpLastSelected;
        _tmpLastSelected = _cursor.getLong(_cursorIndexOfLastSelected);
        final String _tmpModelId;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModelId = null;
        } else {
          _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        }
        _item = new WifiPrinterUserRelation(_tmpUserId,_tmpWifiPrinterId,_tmpLastSelected,_tmpModelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the models chosen for any Wi-Fi printer whose Bonjour model equals modelName, across all
   * users. The subquery joins relations to printers, and IN yields each model once: if two users
   * link printers of Bonjour model M to model 5, model 5 appears once.
   */
  @Override
  public List<ModelEntry> getModelsByBonjourModel(final String modelName) {
    // The bonjour_model test sits in the JOIN's ON clause; for an inner join that filters rows the
    // same way a WHERE clause would.
    final String _sql = "SELECT * FROM model WHERE model_id IN(SELECT w.model_id from wifi_printer_user_relation w JOIN wifi_printer p ON w.wifi_printer_id = p.wifi_printer_id AND p.bonjour_model =?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final int _cursorIndexOfModelMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "model_migrations");
      final List<ModelEntry> _result = new ArrayList<ModelEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelEntry _item;
        final String _tmpModel_id;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModel_id = null;
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfModelId);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpDriver_name;
        if (_cursor.isNull(_cursorIndexOfDriverName)) {
          _tmpDriver_name = null;
        } else {
          _tmpDriver_name = _cursor.getString(_cursorIndexOfDriverName);
        }
        final Integer _tmpManufacturer_id;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturer_id = null;
        } else {
          _tmpManufacturer_id = _cursor.getInt(_cursorIndexOfManufacturerId);
        }
        final Integer _tmpModel_migrations;
        if (_cursor.isNull(_cursorIndexOfModelMigrations)) {
          _tmpModel_migrations = null;
        } else {
          _tmpModel_migrations = _cursor.getInt(_cursorIndexOfModelMigrations);
        }
        _item = new ModelEntry(_tmpModel_id,_tmpModel_name,_tmpDriver_name,_tmpManufacturer_id,_tmpModel_migrations);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's managed-printer relations in one organization, most recently selected
   * first; rows that tie on last_selected come back in no fixed order.
   */
  @Override
  public List<ManagedPrinterUserRelation> getManagedPrinterUserRelations(final String userId,
      final String organizationId) {
    final String _sql = "SELECT * FROM managed_printer_user_relation WHERE user_id = ? AND organization_id =? ORDER BY last_selected DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfManagedPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_printer_id");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final List<ManagedPrinterUserRelation> _result = new ArrayList<ManagedPrinterUserRelation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        final String _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getString(_cursorIndexOfOrganizationId);
        final String _tmpManagedPrinterId = _cursor.isNull(_cursorIndexOfManagedPrinterId) ? null : _cursor.getString(_cursorIndexOfManagedPrinterId);
        final long _tmpLastSelected = _cursor.getLong(_cursorIndexOfLastSelected);
        _result.add(new ManagedPrinterUserRelation(_tmpUserId,_tmpOrganizationId,_tmpManagedPrinterId,_tmpLastSelected));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LIMIT 1 after the descending sort picks the relation with the largest last_selected; no match
   * gives null, not an exception.
   */
  @Override
  public ManagedPrinterUserRelation getLastSelectedManagedPrinterUserRelation(final String userId,
      final String organizationId) {
    final String _sql = "SELECT * FROM managed_printer_user_relation WHERE user_id = ? AND organization_id =? ORDER BY last_selected DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfManagedPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_printer_id");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final ManagedPrinterUserRelation _result;
      // moveToFirst is false when nothing matched, which is how the null result below comes about.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final String _tmpManagedPrinterId;
        if (_cursor.isNull(_cursorIndexOfManagedPrinterId)) {
          _tmpManagedPrinterId = null;
        } else {
          _tmpManagedPrinterId = _cursor.getString(_cursorIndexOfManagedPrinterId);
        }
        final long _tmpLastSelected;
        _tmpLastSelected = _cursor.getLong(_cursorIndexOfLastSelected);
        _result = new ManagedPrinterUserRelation(_tmpUserId,_tmpOrganizationId,_tmpManagedPrinterId,_tmpLastSelected);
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
   * Skips relations whose last_selected is 0 and orders the rest newest first. Example: timestamps
   * 0, 200 and 500 give the 500 and 200 relations, in that order.
   */
  @Override
  public List<WifiPrinterUserRelation> getWifiPrinterUserRelations(final String userId) {
    final String _sql = "SELECT * FROM wifi_printer_user_relation WHERE user_id = ? AND last_selected != 0 ORDER BY last_selected DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfWifiPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_id");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final List<WifiPrinterUserRelation> _result = new ArrayList<WifiPrinterUserRelation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        final String _tmpWifiPrinterId = _cursor.isNull(_cursorIndexOfWifiPrinterId) ? null : _cursor.getString(_cursorIndexOfWifiPrinterId);
        final long _tmpLastSelected = _cursor.getLong(_cursorIndexOfLastSelected);
        final String _tmpModelId = _cursor.isNull(_cursorIndexOfModelId) ? null : _cursor.getString(_cursorIndexOfModelId);
        _result.add(new WifiPrinterUserRelation(_tmpUserId,_tmpWifiPrinterId,_tmpLastSelected,_tmpModelId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as getWifiPrinterUserRelations plus LIMIT 1: the relation with the largest
   * non-zero last_selected, or null when the user has none.
   */
  @Override
  public WifiPrinterUserRelation getLastSelectedWifiPrinterUserRelation(final String userId) {
    final String _sql = "SELECT * FROM wifi_printer_user_relation WHERE user_id = ? AND last_selected != 0 ORDER BY last_selected DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfWifiPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer_id");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final WifiPrinterUserRelation _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpWifiPrinterId;
        if (_cursor.isNull(_cursorIndexOfWifiPrinterId)) {
          _tmpWifiPrinterId = null;
        } else {
          _tmpWifiPrinterId = _cursor.getString(_cursorIndexOfWifiPrinterId);
        }
        final long _tmpLastSelected;
        _tmpLastSelected = _cursor.getLong(_cursorIndexOfLastSelected);
        final String _tmpModelId;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModelId = null;
        } else {
          _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
        }
        _result = new WifiPrinterUserRelation(_tmpUserId,_tmpWifiPrinterId,_tmpLastSelected,_tmpModelId);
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
   * This query is identical to getManagedPrinters. The list holds only rows with exactly this
   * id.
   */
  public List<ManagedPrinter> getLastUsedManagedPrinter(final String managed_printer_id) {
    // It has no @Override, so it is not part of the DatabaseDao interface; only code holding this
    // class directly can call it.
    final String _sql = "SELECT * FROM managed_printer WHERE managed_printer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (managed_printer_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, managed_printer_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfManagedPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_printer_id");
      final int _cursorIndexOfManagedPrinterName = CursorUtil.getColumnIndexOrThrow(_cursor, "managed_printer_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfIsQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "is_queue");
      final List<ManagedPrinter> _result = new ArrayList<ManagedPrinter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManagedPrinter _item;
        final String _tmpManagedPrinterId;
        if (_cursor.isNull(_cursorIndexOfManagedPrinterId)) {
          _tmpManagedPrinterId = null;
        } else {
          _tmpManagedPrinterId = _cursor.getString(_cursorIndexOfManagedPrinterId);
        }
        final String _tmpManagedPrinterName;
        if (_cursor.isNull(_cursorIndexOfManagedPrinterName)) {
          _tmpManagedPrinterName = null;
        } else {
          _tmpManagedPrinterName = _cursor.getString(_cursorIndexOfManagedPrinterName);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmpIsQueue;
        _tmpIsQueue = _cursor.getInt(_cursorIndexOfIsQueue);
        _item = new ManagedPrinter(_tmpManagedPrinterId,_tmpManagedPrinterName,_tmpLocation,_tmpIsQueue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every model with this id; manufacturer_id and model_migrations stay nullable Integers,
   * so NULL is kept distinct from 0.
   */
  @Override
  public List<ModelEntry> getModelsById(final String newModelId) {
    final String _sql = "SELECT * FROM model WHERE model_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (newModelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newModelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final int _cursorIndexOfModelMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "model_migrations");
      final List<ModelEntry> _result = new ArrayList<ModelEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelEntry _item;
        final String _tmpModel_id;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModel_id = null;
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfModelId);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpDriver_name;
        if (_cursor.isNull(_cursorIndexOfDriverName)) {
          _tmpDriver_name = null;
        } else {
          _tmpDriver_name = _cursor.getString(_cursorIndexOfDriverName);
        }
        final Integer _tmpManufacturer_id;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturer_id = null;
        } else {
          _tmpManufacturer_id = _cursor.getInt(_cursorIndexOfManufacturerId);
        }
        final Integer _tmpModel_migrations;
        if (_cursor.isNull(_cursorIndexOfModelMigrations)) {
          _tmpModel_migrations = null;
        } else {
          _tmpModel_migrations = _cursor.getInt(_cursorIndexOfModelMigrations);
        }
        _item = new ModelEntry(_tmpModel_id,_tmpModel_name,_tmpDriver_name,_tmpManufacturer_id,_tmpModel_migrations);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the name exactly and may return several manufacturers. The entry's constructor takes
   * only name and flag, so the id is set afterwards from the cursor.
   */
  @Override
  public List<ManufacturerEntry> getManufacturersByName(final String manufacturerName) {
    final String _sql = "SELECT * FROM manufacturer WHERE manufacturer_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (manufacturerName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, manufacturerName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfManufacturerMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_migrations");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final List<ManufacturerEntry> _result = new ArrayList<ManufacturerEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManufacturerEntry _item;
        final String _tmpManufacturer_name;
        if (_cursor.isNull(_cursorIndexOfManufacturerName)) {
          _tmpManufacturer_name = null;
        } else {
          _tmpManufacturer_name = _cursor.getString(_cursorIndexOfManufacturerName);
        }
        final Integer _tmpManufacturer_migrations;
        if (_cursor.isNull(_cursorIndexOfManufacturerMigrations)) {
          _tmpManufacturer_migrations = null;
        } else {
          _tmpManufacturer_migrations = _cursor.getInt(_cursorIndexOfManufacturerMigrations);
        }
        _item = new ManufacturerEntry(_tmpManufacturer_name,_tmpManufacturer_migrations);
        // manufacturer_id is read with getInt and no null check; the setter takes a primitive, so
        // a NULL key would arrive as 0.
        _item.setManufacturerId(_cursor.getInt(_cursorIndexOfManufacturerId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the int id as a long; the result is empty when no manufacturer has it.
   */
  @Override
  public List<ManufacturerEntry> getManufacturersById(final int manufacturerId) {
    final String _sql = "SELECT * FROM manufacturer WHERE manufacturer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, manufacturerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfManufacturerMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_migrations");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final List<ManufacturerEntry> _result = new ArrayList<ManufacturerEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManufacturerEntry _item;
        final String _tmpManufacturer_name;
        if (_cursor.isNull(_cursorIndexOfManufacturerName)) {
          _tmpManufacturer_name = null;
        } else {
          _tmpManufacturer_name = _cursor.getString(_cursorIndexOfManufacturerName);
        }
        final Integer _tmpManufacturer_migrations;
        if (_cursor.isNull(_cursorIndexOfManufacturerMigrations)) {
          _tmpManufacturer_migrations = null;
        } else {
          _tmpManufacturer_migrations = _cursor.getInt(_cursorIndexOfManufacturerMigrations);
        }
        _item = new ManufacturerEntry(_tmpManufacturer_name,_tmpManufacturer_migrations);
        _item.setManufacturerId(_cursor.getInt(_cursorIndexOfManufacturerId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All three columns must match; a null model_name or driver binds NULL, and then no row can
   * match.
   */
  @Override
  public List<ModelEntry> getModelsByNameDriverManufacturer(final String model_name, final String driver, final int id) {
    final String _sql = "SELECT * FROM model WHERE model_name = ? AND driver_name = ? AND manufacturer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (model_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, model_name);
    }
    _argIndex = 2;
    if (driver == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driver);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final int _cursorIndexOfModelMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "model_migrations");
      final List<ModelEntry> _result = new ArrayList<ModelEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelEntry _item;
        final String _tmpModel_id;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModel_id = null;
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfModelId);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpDriver_name;
        if (_cursor.isNull(_cursorIndexOfDriverName)) {
          _tmpDriver_name = null;
        } else {
          _tmpDriver_name = _cursor.getString(_cursorIndexOfDriverName);
        }
        final Integer _tmpManufacturer_id;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturer_id = null;
        } else {
          _tmpManufacturer_id = _cursor.getInt(_cursorIndexOfManufacturerId);
        }
        final Integer _tmpModel_migrations;
        if (_cursor.isNull(_cursorIndexOfModelMigrations)) {
          _tmpModel_migrations = null;
        } else {
          _tmpModel_migrations = _cursor.getInt(_cursorIndexOfModelMigrations);
        }
        _item = new ModelEntry(_tmpModel_id,_tmpModel_name,_tmpDriver_name,_tmpManufacturer_id,_tmpModel_migrations);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sorted by manufacturer_name with SQLite's default ordering; unlike getAllManufacturers, this
   * reads once on the calling thread.
   */
  @Override
  public List<ManufacturerEntry> getManufacturersList() {
    final String _sql = "SELECT * FROM manufacturer ORDER BY manufacturer_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
      final int _cursorIndexOfManufacturerMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_migrations");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final List<ManufacturerEntry> _result = new ArrayList<ManufacturerEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManufacturerEntry _item;
        final String _tmpManufacturer_name;
        if (_cursor.isNull(_cursorIndexOfManufacturerName)) {
          _tmpManufacturer_name = null;
        } else {
          _tmpManufacturer_name = _cursor.getString(_cursorIndexOfManufacturerName);
        }
        final Integer _tmpManufacturer_migrations;
        if (_cursor.isNull(_cursorIndexOfManufacturerMigrations)) {
          _tmpManufacturer_migrations = null;
        } else {
          _tmpManufacturer_migrations = _cursor.getInt(_cursorIndexOfManufacturerMigrations);
        }
        _item = new ManufacturerEntry(_tmpManufacturer_name,_tmpManufacturer_migrations);
        _item.setManufacturerId(_cursor.getInt(_cursorIndexOfManufacturerId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ManufacturerEntry>> getAllManufacturers() {
    final String _sql = "SELECT * FROM manufacturer ORDER BY manufacturer_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is the same query as getManufacturersList, rerun after each write to the manufacturer
    // table and emitted in name order.
    return __db.getInvalidationTracker().createLiveData(new String[]{"manufacturer"}, false, new Callable<List<ManufacturerEntry>>() {
      @Override
      public List<ManufacturerEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfManufacturerName = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_name");
          final int _cursorIndexOfManufacturerMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_migrations");
          final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
          final List<ManufacturerEntry> _result = new ArrayList<ManufacturerEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ManufacturerEntry _item;
            final String _tmpManufacturer_name;
            if (_cursor.isNull(_cursorIndexOfManufacturerName)) {
              _tmpManufacturer_name = null;
            } else {
              _tmpManufacturer_name = _cursor.getString(_cursorIndexOfManufacturerName);
            }
            final Integer _tmpManufacturer_migrations;
            if (_cursor.isNull(_cursorIndexOfManufacturerMigrations)) {
              _tmpManufacturer_migrations = null;
            } else {
              _tmpManufacturer_migrations = _cursor.getInt(_cursorIndexOfManufacturerMigrations);
            }
            _item = new ManufacturerEntry(_tmpManufacturer_name,_tmpManufacturer_migrations);
            _item.setManufacturerId(_cursor.getInt(_cursorIndexOfManufacturerId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Models whose manufacturer_id equals the argument; models with a NULL manufacturer_id never
   * match.
   */
  @Override
  public List<ModelEntry> getModelsByManufacturerId(final int manufacturerId) {
    final String _sql = "SELECT * FROM model WHERE manufacturer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, manufacturerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final int _cursorIndexOfModelMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "model_migrations");
      final List<ModelEntry> _result = new ArrayList<ModelEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelEntry _item;
        final String _tmpModel_id;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModel_id = null;
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfModelId);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpDriver_name;
        if (_cursor.isNull(_cursorIndexOfDriverName)) {
          _tmpDriver_name = null;
        } else {
          _tmpDriver_name = _cursor.getString(_cursorIndexOfDriverName);
        }
        final Integer _tmpManufacturer_id;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturer_id = null;
        } else {
          _tmpManufacturer_id = _cursor.getInt(_cursorIndexOfManufacturerId);
        }
        final Integer _tmpModel_migrations;
        if (_cursor.isNull(_cursorIndexOfModelMigrations)) {
          _tmpModel_migrations = null;
        } else {
          _tmpModel_migrations = _cursor.getInt(_cursorIndexOfModelMigrations);
        }
        _item = new ModelEntry(_tmpModel_id,_tmpModel_name,_tmpDriver_name,_tmpManufacturer_id,_tmpModel_migrations);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The subquery resolves the name to an id. If several manufacturers share the name, SQLite takes
   * the first row it yields; if none has it, the comparison is with NULL and the list is empty.
   */
  @Override
  public List<ModelEntry> getModelsByManufacturerName(final String manufacturerName) {
    final String _sql = "SELECT * FROM model WHERE manufacturer_id = (SELECT manufacturer_id FROM manufacturer WHERE manufacturer_name = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (manufacturerName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, manufacturerName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final int _cursorIndexOfModelMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "model_migrations");
      final List<ModelEntry> _result = new ArrayList<ModelEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelEntry _item;
        final String _tmpModel_id;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModel_id = null;
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfModelId);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpDriver_name;
        if (_cursor.isNull(_cursorIndexOfDriverName)) {
          _tmpDriver_name = null;
        } else {
          _tmpDriver_name = _cursor.getString(_cursorIndexOfDriverName);
        }
        final Integer _tmpManufacturer_id;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturer_id = null;
        } else {
          _tmpManufacturer_id = _cursor.getInt(_cursorIndexOfManufacturerId);
        }
        final Integer _tmpModel_migrations;
        if (_cursor.isNull(_cursorIndexOfModelMigrations)) {
          _tmpModel_migrations = null;
        } else {
          _tmpModel_migrations = _cursor.getInt(_cursorIndexOfModelMigrations);
        }
        _item = new ModelEntry(_tmpModel_id,_tmpModel_name,_tmpDriver_name,_tmpManufacturer_id,_tmpModel_migrations);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LIKE adds no wildcards itself: the caller must put % or _ into searchQuery, e.g. '%laser%' for
   * a substring. SQLite's LIKE ignores case for ASCII letters by default. Results are sorted by
   * name.
   */
  @Override
  public List<ModelEntry> getModelsByNamePattern(final String searchQuery) {
    final String _sql = "SELECT * From model WHERE model_name LIKE ? ORDER BY model_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_name");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_id");
      final int _cursorIndexOfModelMigrations = CursorUtil.getColumnIndexOrThrow(_cursor, "model_migrations");
      final List<ModelEntry> _result = new ArrayList<ModelEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelEntry _item;
        final String _tmpModel_id;
        if (_cursor.isNull(_cursorIndexOfModelId)) {
          _tmpModel_id = null;
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfModelId);
        }
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpDriver_name;
        if (_cursor.isNull(_cursorIndexOfDriverName)) {
          _tmpDriver_name = null;
        } else {
          _tmpDriver_name = _cursor.getString(_cursorIndexOfDriverName);
        }
        final Integer _tmpManufacturer_id;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturer_id = null;
        } else {
          _tmpManufacturer_id = _cursor.getInt(_cursorIndexOfManufacturerId);
        }
        final Integer _tmpModel_migrations;
        if (_cursor.isNull(_cursorIndexOfModelMigrations)) {
          _tmpModel_migrations = null;
        } else {
          _tmpModel_migrations = _cursor.getInt(_cursorIndexOfModelMigrations);
        }
        _item = new ModelEntry(_tmpModel_id,_tmpModel_name,_tmpDriver_name,_tmpManufacturer_id,_tmpModel_migrations);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback applies only if the cursor has no row at
   * all.
   */
  @Override
  public long getManufacturerCount() {
    final String _sql = "SELECT COUNT(*) FROM manufacturer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges two sets of the user's jobs, newest first: jobs whose printer_type differs from
   * printerType, from any organization, and jobs of exactly that type only in organizationId.
   * Example with type T and org A: a type S job in org B is listed, a type T job in org B is not.
   * A null printerType, or a job with NULL printer_type, matches neither half.
   */
  @Override
  public LiveData<List<JournalEntry>> getAllPrintJobsByUserIdAndOrganizationId(
      final String userId, final String organizationId, final String printerType) {
    // UNION also drops rows that appear identically in both halves, and the final ORDER BY sorts
    // the merged result; jobs with a NULL date sort last under DESC.
    final String _sql = "SELECT * FROM journal WHERE user_id =? AND NOT printer_type =? UNION SELECT * FROM journal where user_id=? AND organization_id=? AND printer_type =? ORDER BY date DESC";
    // Five placeholders, bound in SQL order: userId, printerType, userId, organizationId,
    // printerType.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (printerType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, printerType);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    _argIndex = 5;
    if (printerType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, printerType);
    }
    // The bound arguments stay on the pooled statement, so every rerun after a journal write uses
    // the same user, organization and type.
    return __db.getInvalidationTracker().createLiveData(new String[]{"journal"}, false, new Callable<List<JournalEntry>>() {
      @Override
      public List<JournalEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfWorkmanagerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "workmanager_tag");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPagesToPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_to_print");
          final int _cursorIndexOfPagesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_printed");
          final int _cursorIndexOfPrinterType = CursorUtil.getColumnIndexOrThrow(_cursor, "printer_type");
          final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "document_path");
          final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "document_name");
          final int _cursorIndexOfDocumentExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "document_extension");
          final int _cursorIndexOfPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "printer_id");
          final int _cursorIndexOfPrinterName = CursorUtil.getColumnIndexOrThrow(_cursor, "printer_name");
          final int _cursorIndexOfWifiPrinter = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfCopies = CursorUtil.getColumnIndexOrThrow(_cursor, "copies");
          final int _cursorIndexOfDuplex = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex");
          final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final int _cursorIndexOfPaperFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_format");
          final int _cursorIndexOfPaperFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_format_id");
          final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
          final int _cursorIndexOfErrorId = CursorUtil.getColumnIndexOrThrow(_cursor, "error_id");
          final int _cursorIndexOfResizing = CursorUtil.getColumnIndexOrThrow(_cursor, "resizing");
          final int _cursorIndexOfPullPrintingJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "pullPrintingJobId");
          final int _cursorIndexOfPullPrintingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pullPrintingFileName");
          final int _cursorIndexOfTrayId = CursorUtil.getColumnIndexOrThrow(_cursor, "tray_id");
          final int _cursorIndexOfPageRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRangeStart");
          final int _cursorIndexOfPageRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRangeEnd");
          final int _cursorIndexOfDeleteAfterPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAfterPrint");
          final List<JournalEntry> _result = new ArrayList<JournalEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JournalEntry _item;
            final int _tmpJob_id;
            // job_id is read as a primitive int without a null check.
            _tmpJob_id = _cursor.getInt(_cursorIndexOfJobId);
            final String _tmpUser_id;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpOrganization_id;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganization_id = null;
            } else {
              _tmpOrganization_id = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            final String _tmpWorkmanager_tag;
            if (_cursor.isNull(_cursorIndexOfWorkmanagerTag)) {
              _tmpWorkmanager_tag = null;
            } else {
              _tmpWorkmanager_tag = _cursor.getString(_cursorIndexOfWorkmanagerTag);
            }
            final Integer _tmpNotification_id;
            if (_cursor.isNull(_cursorIndexOfNotificationId)) {
              _tmpNotification_id = null;
            } else {
              _tmpNotification_id = _cursor.getInt(_cursorIndexOfNotificationId);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final Integer _tmpPages_to_print;
            if (_cursor.isNull(_cursorIndexOfPagesToPrint)) {
              _tmpPages_to_print = null;
            } else {
              _tmpPages_to_print = _cursor.getInt(_cursorIndexOfPagesToPrint);
            }
            final Integer _tmpPages_printed;
            if (_cursor.isNull(_cursorIndexOfPagesPrinted)) {
              _tmpPages_printed = null;
            } else {
              _tmpPages_printed = _cursor.getInt(_cursorIndexOfPagesPrinted);
            }
            final String _tmpPrinter_type;
            if (_cursor.isNull(_cursorIndexOfPrinterType)) {
              _tmpPrinter_type = null;
            } else {
              _tmpPrinter_type = _cursor.getString(_cursorIndexOfPrinterType);
            }
            final String _tmpDocument_path;
            if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
              _tmpDocument_path = null;
            } else {
              _tmpDocument_path = _cursor.getString(_cursorIndexOfDocumentPath);
            }
            final String _tmpDocument_name;
            if (_cursor.isNull(_cursorIndexOfDocumentName)) {
              _tmpDocument_name = null;
            } else {
              _tmpDocument_name = _cursor.getString(_cursorIndexOfDocumentName);
            }
            final String _tmpDocument_extension;
            if (_cursor.isNull(_cursorIndexOfDocumentExtension)) {
              _tmpDocument_extension = null;
            } else {
              _tmpDocument_extension = _cursor.getString(_cursorIndexOfDocumentExtension);
            }
            final String _tmpPrinter_id;
            if (_cursor.isNull(_cursorIndexOfPrinterId)) {
              _tmpPrinter_id = null;
            } else {
              _tmpPrinter_id = _cursor.getString(_cursorIndexOfPrinterId);
            }
            final String _tmpPrinter_name;
            if (_cursor.isNull(_cursorIndexOfPrinterName)) {
              _tmpPrinter_name = null;
            } else {
              _tmpPrinter_name = _cursor.getString(_cursorIndexOfPrinterName);
            }
            final String _tmpWifi_printer;
            if (_cursor.isNull(_cursorIndexOfWifiPrinter)) {
              _tmpWifi_printer = null;
            } else {
              _tmpWifi_printer = _cursor.getString(_cursorIndexOfWifiPrinter);
            }
            final Integer _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            }
            final Integer _tmpCopies;
            if (_cursor.isNull(_cursorIndexOfCopies)) {
              _tmpCopies = null;
            } else {
              _tmpCopies = _cursor.getInt(_cursorIndexOfCopies);
            }
            final Integer _tmpDuplex;
            if (_cursor.isNull(_cursorIndexOfDuplex)) {
              _tmpDuplex = null;
            } else {
              _tmpDuplex = _cursor.getInt(_cursorIndexOfDuplex);
            }
            final Integer _tmpDuplex_mode;
            if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
              _tmpDuplex_mode = null;
            } else {
              _tmpDuplex_mode = _cursor.getInt(_cursorIndexOfDuplexMode);
            }
            final Integer _tmpOrientation;
            if (_cursor.isNull(_cursorIndexOfOrientation)) {
              _tmpOrientation = null;
            } else {
              _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
            }
            final String _tmpPaper_format;
            if (_cursor.isNull(_cursorIndexOfPaperFormat)) {
              _tmpPaper_format = null;
            } else {
              _tmpPaper_format = _cursor.getString(_cursorIndexOfPaperFormat);
            }
            final Integer _tmpPaper_format_id;
            if (_cursor.isNull(_cursorIndexOfPaperFormatId)) {
              _tmpPaper_format_id = null;
            } else {
              _tmpPaper_format_id = _cursor.getInt(_cursorIndexOfPaperFormatId);
            }
            final String _tmpResolution;
            if (_cursor.isNull(_cursorIndexOfResolution)) {
              _tmpResolution = null;
            } else {
              _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
            }
            final String _tmpError_id;
            if (_cursor.isNull(_cursorIndexOfErrorId)) {
              _tmpError_id = null;
            } else {
              _tmpError_id = _cursor.getString(_cursorIndexOfErrorId);
            }
            final int _tmpResizing;
            _tmpResizing = _cursor.getInt(_cursorIndexOfResizing);
            final String _tmpPullPrintingJobId;
            if (_cursor.isNull(_cursorIndexOfPullPrintingJobId)) {
              _tmpPullPrintingJobId = null;
            } else {
              _tmpPullPrintingJobId = _cursor.getString(_cursorIndexOfPullPrintingJobId);
            }
            final String _tmpPullPrintingFileName;
            if (_cursor.isNull(_cursorIndexOfPullPrintingFileName)) {
              _tmpPullPrintingFileName = null;
            } else {
              _tmpPullPrintingFileName = _cursor.getString(_cursorIndexOfPullPrintingFileName);
            }
            final Integer _tmpTray_id;
            if (_cursor.isNull(_cursorIndexOfTrayId)) {
              _tmpTray_id = null;
            } else {
              _tmpTray_id = _cursor.getInt(_cursorIndexOfTrayId);
            }
            final Integer _tmpPageRangeStart;
            if (_cursor.isNull(_cursorIndexOfPageRangeStart)) {
              _tmpPageRangeStart = null;
            } else {
              _tmpPageRangeStart = _cursor.getInt(_cursorIndexOfPageRangeStart);
            }
            final Integer _tmpPageRangeEnd;
            if (_cursor.isNull(_cursorIndexOfPageRangeEnd)) {
              _tmpPageRangeEnd = null;
            } else {
              _tmpPageRangeEnd = _cursor.getInt(_cursorIndexOfPageRangeEnd);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDeleteAfterPrint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDeleteAfterPrint);
            }
            // Any non-zero stored value reads as true; only 0 reads as false, and NULL stays null.
            final Boolean _tmpDeleteAfterPrint = _tmp == null ? null : _tmp != 0;
            // Arguments are passed by position in journal column order, 32 in all; reordering
            // JournalEntry's constructor parameters would swap same-typed fields without a compile
            // error.
            _item = new JournalEntry(_tmpJob_id,_tmpUser_id,_tmpOrganization_id,_tmpDate,_tmpWorkmanager_tag,_tmpNotification_id,_tmpState,_tmpPages_to_print,_tmpPages_printed,_tmpPrinter_type,_tmpDocument_path,_tmpDocument_name,_tmpDocument_extension,_tmpPrinter_id,_tmpPrinter_name,_tmpWifi_printer,_tmpColor,_tmpCopies,_tmpDuplex,_tmpDuplex_mode,_tmpOrientation,_tmpPaper_format,_tmpPaper_format_id,_tmpResolution,_tmpError_id,_tmpResizing,_tmpPullPrintingJobId,_tmpPullPrintingFileName,_tmpTray_id,_tmpPageRangeStart,_tmpPageRangeEnd,_tmpDeleteAfterPrint);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every job of every user, in no specified order, read synchronously; the row mapping is
   * the same as in the LiveData query above.
   */
  @Override
  public List<JournalEntry> getAllJournalEntries() {
    final String _sql = "Select * FROM journal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWorkmanagerTag = CursorUtil.getColumnIndexOrThrow(_cursor, "workmanager_tag");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPagesToPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_to_print");
      final int _cursorIndexOfPagesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_printed");
      final int _cursorIndexOfPrinterType = CursorUtil.getColumnIndexOrThrow(_cursor, "printer_type");
      final int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "document_path");
      final int _cursorIndexOfDocumentName = CursorUtil.getColumnIndexOrThrow(_cursor, "document_name");
      final int _cursorIndexOfDocumentExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "document_extension");
      final int _cursorIndexOfPrinterId = CursorUtil.getColumnIndexOrThrow(_cursor, "printer_id");
      final int _cursorIndexOfPrinterName = CursorUtil.getColumnIndexOrThrow(_cursor, "printer_name");
      final int _cursorIndexOfWifiPrinter = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_printer");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCopies = CursorUtil.getColumnIndexOrThrow(_cursor, "copies");
      final int _cursorIndexOfDuplex = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex");
      final int _cursorIndexOfDuplexMode = CursorUtil.getColumnIndexOrThrow(_cursor, "duplex_mode");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfPaperFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_format");
      final int _cursorIndexOfPaperFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_format_id");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfErrorId = CursorUtil.getColumnIndexOrThrow(_cursor, "error_id");
      final int _cursorIndexOfResizing = CursorUtil.getColumnIndexOrThrow(_cursor, "resizing");
      final int _cursorIndexOfPullPrintingJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "pullPrintingJobId");
      final int _cursorIndexOfPullPrintingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pullPrintingFileName");
      final int _cursorIndexOfTrayId = CursorUtil.getColumnIndexOrThrow(_cursor, "tray_id");
      final int _cursorIndexOfPageRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRangeStart");
      final int _cursorIndexOfPageRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pageRangeEnd");
      final int _cursorIndexOfDeleteAfterPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAfterPrint");
      final List<JournalEntry> _result = new ArrayList<JournalEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JournalEntry _item;
        final int _tmpJob_id;
        _tmpJob_id = _cursor.getInt(_cursorIndexOfJobId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpOrganization_id;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganization_id = null;
        } else {
          _tmpOrganization_id = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        final String _tmpWorkmanager_tag;
        if (_cursor.isNull(_cursorIndexOfWorkmanagerTag)) {
          _tmpWorkmanager_tag = null;
        } else {
          _tmpWorkmanager_tag = _cursor.getString(_cursorIndexOfWorkmanagerTag);
        }
        final Integer _tmpNotification_id;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotification_id = null;
        } else {
          _tmpNotification_id = _cursor.getInt(_cursorIndexOfNotificationId);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final Integer _tmpPages_to_print;
        if (_cursor.isNull(_cursorIndexOfPagesToPrint)) {
          _tmpPages_to_print = null;
        } else {
          _tmpPages_to_print = _cursor.getInt(_cursorIndexOfPagesToPrint);
        }
        final Integer _tmpPages_printed;
        if (_cursor.isNull(_cursorIndexOfPagesPrinted)) {
          _tmpPages_printed = null;
        } else {
          _tmpPages_printed = _cursor.getInt(_cursorIndexOfPagesPrinted);
        }
        final String _tmpPrinter_type;
        if (_cursor.isNull(_cursorIndexOfPrinterType)) {
          _tmpPrinter_type = null;
        } else {
          _tmpPrinter_type = _cursor.getString(_cursorIndexOfPrinterType);
        }
        final String _tmpDocument_path;
        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
          _tmpDocument_path = null;
        } else {
          _tmpDocument_path = _cursor.getString(_cursorIndexOfDocumentPath);
        }
        final String _tmpDocument_name;
        if (_cursor.isNull(_cursorIndexOfDocumentName)) {
          _tmpDocument_name = null;
        } else {
          _tmpDocument_name = _cursor.getString(_cursorIndexOfDocumentName);
        }
        final String _tmpDocument_extension;
        if (_cursor.isNull(_cursorIndexOfDocumentExtension)) {
          _tmpDocument_extension = null;
        } else {
          _tmpDocument_extension = _cursor.getString(_cursorIndexOfDocumentExtension);
        }
        final String _tmpPrinter_id;
        if (_cursor.isNull(_cursorIndexOfPrinterId)) {
          _tmpPrinter_id = null;
        } else {
          _tmpPrinter_id = _cursor.getString(_cursorIndexOfPrinterId);
        }
        final String _tmpPrinter_name;
        if (_cursor.isNull(_cursorIndexOfPrinterName)) {
          _tmpPrinter_name = null;
        } else {
          _tmpPrinter_name = _cursor.getString(_cursorIndexOfPrinterName);
        }
        final String _tmpWifi_printer;
        if (_cursor.isNull(_cursorIndexOfWifiPrinter)) {
          _tmpWifi_printer = null;
        } else {
          _tmpWifi_printer = _cursor.getString(_cursorIndexOfWifiPrinter);
        }
        final Integer _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        final Integer _tmpCopies;
        if (_cursor.isNull(_cursorIndexOfCopies)) {
          _tmpCopies = null;
        } else {
          _tmpCopies = _cursor.getInt(_cursorIndexOfCopies);
        }
        final Integer _tmpDuplex;
        if (_cursor.isNull(_cursorIndexOfDuplex)) {
          _tmpDuplex = null;
        } else {
          _tmpDuplex = _cursor.getInt(_cursorIndexOfDuplex);
        }
        final Integer _tmpDuplex_mode;
        if (_cursor.isNull(_cursorIndexOfDuplexMode)) {
          _tmpDuplex_mode = null;
        } else {
          _tmpDuplex_mode = _cursor.getInt(_cursorIndexOfDuplexMode);
        }
        final Integer _tmpOrientation;
        if (_cursor.isNull(_cursorIndexOfOrientation)) {
          _tmpOrientation = null;
        } else {
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        }
        final String _tmpPaper_format;
        if (_cursor.isNull(_cursorIndexOfPaperFormat)) {
          _tmpPaper_format = null;
        } else {
          _tmpPaper_format = _cursor.getString(_cursorIndexOfPaperFormat);
        }
        final Integer _tmpPaper_format_id;
        if (_cursor.isNull(_cursorIndexOfPaperFormatId)) {
          _tmpPaper_format_id = null;
        } else {
          _tmpPaper_format_id = _cursor.getInt(_cursorIndexOfPaperFormatId);
        }
        final String _tmpResolution;
        if (_cursor.isNull(_cursorIndexOfResolution)) {
          _tmpResolution = null;
        } else {
          _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        }
        final String _tmpError_id;
        if (_cursor.isNull(_cursorIndexOfErrorId)) {
          _tmpError_id = null;
        } else {
          _tmpError_id = _cursor.getString(_cursorIndexOfErrorId);
        }
        final int _tmpResizing;
        _tmpResizing = _cursor.getInt(_cursorIndexOfResizing);
        final String _tmpPullPrintingJobId;
        if (_cursor.isNull(_cursorIndexOfPullPrintingJobId)) {
          _tmpPullPrintingJobId = null;
        } else {
          _tmpPullPrintingJobId = _cursor.getString(_cursorIndexOfPullPrintingJobId);
        }
        final String _tmpPullPrintingFileName;
        if (_cursor.isNull(_cursorIndexOfPullPrintingFileName)) {
          _tmpPullPrintingFileName = null;
        } else {
          _tmpPullPrintingFileName = _cursor.getString(_cursorIndexOfPullPrintingFileName);
        }
        final Integer _tmpTray_id;
        if (_cursor.isNull(_cursorIndexOfTrayId)) {
          _tmpTray_id = null;
        } else {
          _tmpTray_id = _cursor.getInt(_cursorIndexOfTrayId);
        }
        final Integer _tmpPageRangeStart;
        if (_cursor.isNull(_cursorIndexOfPageRangeStart)) {
          _tmpPageRangeStart = null;
        } else {
          _tmpPageRangeStart = _cursor.getInt(_cursorIndexOfPageRangeStart);
        }
        final Integer _tmpPageRangeEnd;
        if (_cursor.isNull(_cursorIndexOfPageRangeEnd)) {
          _tmpPageRangeEnd = null;
        } else {
          _tmpPageRangeEnd = _cursor.getInt(_cursorIndexOfPageRangeEnd);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDeleteAfterPrint)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDeleteAfterPrint);
        }
        final Boolean _tmpDeleteAfterPrint = _tmp == null ? null : _tmp != 0;
        _item = new JournalEntry(_tmpJob_id,_tmpUser_id,_tmpOrganization_id,_tmpDate,_tmpWorkmanager_tag,_tmpNotification_id,_tmpState,_tmpPages_to_print,_tmpPages_printed,_tmpPrinter_type,_tmpDocument_path,_tmpDocument_name,_tmpDocument_extension,_tmpPrinter_id,_tmpPrinter_name,_tmpWifi_printer,_tmpColor,_tmpCopies,_tmpDuplex,_tmpDuplex_mode,_tmpOrientation,_tmpPaper_format,_tmpPaper_format_id,_tmpResolution,_tmpError_id,_tmpResizing,_tmpPullPrintingJobId,_tmpPullPrintingFileName,_tmpTray_id,_tmpPageRangeStart,_tmpPageRangeEnd,_tmpDeleteAfterPrint);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike insertOrUpdateWifiDrivers, this bridge to the interface's default body opens no
   * transaction of its own. Each DAO call the default body makes commits separately, so a failure
   * partway keeps the writes made before it. The same holds for the other bridges below, except
   * getWifiPrinter.
   */
  @Override
  public OrganizationEntry insertOrUpdateOrganization(final Organization organization) {
    return DatabaseDao.DefaultImpls.insertOrUpdateOrganization(DatabaseDao_Impl.this, organization);
  }

  @Override
  public User insertOrUpdateUser(final CalrevioUser user) {
    return DatabaseDao.DefaultImpls.insertOrUpdateUser(DatabaseDao_Impl.this, user);
  }

  @Override
  public void deleteUserSession(final CalrevioUser calrevioUser,
      final SessionInfo session) {
    DatabaseDao.DefaultImpls.deleteUserSession(DatabaseDao_Impl.this, calrevioUser, session);
  }

  /**
   * Passes the user and session through unchanged; which organizations receive assignments is
   * decided in the default body.
   */
  @Override
  public void insertOrUpdateUserOrganizationAssignment(final CalrevioUser calrevioUser,
      final SessionInfo information) {
    DatabaseDao.DefaultImpls.insertOrUpdateUserOrganizationAssignment(DatabaseDao_Impl.this, calrevioUser, information);
  }

  @Override
  public ManagedPrinter insertOrUpdateManagedPrinter(
      final ManagedPrinter managedPrinterEntry, final String userId,
      final long lastSelected) {
    return DatabaseDao.DefaultImpls.insertOrUpdateManagedPrinter(DatabaseDao_Impl.this, managedPrinterEntry, userId, lastSelected);
  }

  @Override
  public void insertOrUpdateManagedPrinterUserRelation(final String userId, final String organizationId,
      final String printer_id, final long timeStamp) {
    DatabaseDao.DefaultImpls.insertOrUpdateManagedPrinterUserRelation(DatabaseDao_Impl.this, userId, organizationId, printer_id, timeStamp);
  }

  @Override
  public void insertOrUpdateWifiUserRelation(final WifiPrinter wifiPrinter, final String userId,
      final long timeStamp, final String modelId) {
    DatabaseDao.DefaultImpls.insertOrUpdateWifiUserRelation(DatabaseDao_Impl.this, wifiPrinter, userId, timeStamp, modelId);
  }

  // @Transaction in the interface: the printer row and its model are read in one transaction.
  @Override
  public WifiPrinter getWifiPrinter(final WifiPrinterUserRelation wifiPrinterUserRelationEntry) {
    // No assertNotSuspendingTransaction here, unlike the single-table reads; each query the
    // default body makes still runs its own check.
    __db.beginTransaction();
    try {
      WifiPrinter _result = DatabaseDao.DefaultImpls.getWifiPrinter(DatabaseDao_Impl.this, wifiPrinterUserRelationEntry);
      // Reached only if the default body returned; an exception skips it, and endTransaction then
      // rolls back a transaction that only read data.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Managed and Wi-Fi printers of the user, as the interface's default body merges them.
   */
  @Override
  public List<AbstractPrinter> getAllPrinters(final String userId, final String organizationId) {
    return DatabaseDao.DefaultImpls.getAllPrinters(DatabaseDao_Impl.this, userId, organizationId);
  }

  @Override
  public List<ModelEntry> findModelsByName(final String model) {
    return DatabaseDao.DefaultImpls.findModelsByName(DatabaseDao_Impl.this, model);
  }

  /**
   * Room reads this list of type converters the DAO needs; it is empty because every column here
   * maps to a String, a number, or a Boolean converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
