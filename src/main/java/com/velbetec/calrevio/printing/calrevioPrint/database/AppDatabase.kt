/*
 * Defines the Room database for the printing data, with ten entity tables at schema version 7, and
 * hands out a cached instance through getDatabase. Older files are upgraded by six migrations that
 * Room chains by version, so a file at version 3 runs 3→4, 4→5, 5→6 and 6→7 in that order. The
 * first migration builds the multi-user schema, seeds one organization, one user and one
 * assignment with id "1", and moves rows out of the old printer table. The later migrations add
 * columns, rename stored state strings, clear managed printers or add indexes.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room checks the tables left by the migrations against these entity classes when it opens the
 * file, so each migration's SQL must end up matching the version 7 entities; exportSchema = false
 * means no schema file is written at build time.
 */
@Database(entities = [Organization2::class, User::class, UserOrganizationAssignment::class, ManagedPrinterUserRelation::class, WifiPrinterUserRelation::class, ManagedPrinter::class, ManufacturerEntry::class, ModelEntry::class, WifiPrinterEntry::class, JournalEntry::class],
    version = 7, exportSchema = false)
abstract class AppDatabase  : RoomDatabase() {

    /**
     * Room generates the implementation of this accessor, and callers reach all queries through
     * the returned DatabaseDao.
     */
    abstract fun getPrintingDao(): DatabaseDao?

    companion object {
        // File name passed to Room.databaseBuilder; a different name would open a new empty
        // database instead of migrating the existing one.
        private const val DATABASE_NAME = "CalrevioPrinterDB"
        // Cached instance returned by getDatabase; it stays null until the first call builds it.
        private var INSTANCE: AppDatabase? = null
        private val TAG = AppDatabase::class.java.simpleName
        // Monitor that getDatabase synchronizes on while it builds the instance.
        private val LOCK = Any()

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE organization (organization_id TEXT NOT NULL PRIMARY KEY, organization_name TEXT NOT NULL)"
                )

                val organization1 = ContentValues()
                organization1.put("organization_id", "1")
                organization1.put("organization_name", "]:'^f+BC(xG')'5a")

                // CONFLICT_ROLLBACK makes a key clash abort the insert and roll back the
                // surrounding transaction rather than skip the row.
                database.insert("organization", SQLiteDatabase.CONFLICT_ROLLBACK, organization1)

                database.execSQL(
                    """CREATE TABLE user (user_id TEXT NOT NULL PRIMARY KEY, user_display_name TEXT, user_email TEXT, user_first_name TEXT, user_last_name TEXT, user_date_joined TEXT NOT NULL)"""
                )

                val user1 = ContentValues()
                user1.put("user_id", "1")
                user1.put("user_display_name", "W/jqLh^UD={+9\"8!")
                user1.put("user_email", "vMR5r&*5&V?b?a7g")
                // user_date_joined is NOT NULL with no default, so the seeded user must carry a
                // value here; the first and last name columns are left null.
                user1.put("user_date_joined", "1960-04-01T06:01:42.395973Z")

                database.insert("user", SQLiteDatabase.CONFLICT_ROLLBACK, user1)

                database.execSQL(
                    """CREATE TABLE user_organization_assignments (user_id TEXT NOT NULL, organization_id TEXT NOT NULL, roles TEXT NOT NULL, PRIMARY KEY (user_id, organization_id), FOREIGN KEY (user_id) REFERENCES user(user_id) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY (organization_id) REFERENCES organization(organization_id) ON UPDATE NO ACTION ON DELETE CASCADE)"""
                )
                // Links seeded user 1 to organization 1 with the role "user"; the managed printer
                // relations copied at the end point at this exact (user_id, organization_id) pair.
                val userOA1 = ContentValues()
                userOA1.put("user_id", "1")
                userOA1.put("organization_id", "1")
                userOA1.put("roles", "user")
                database.insert("user_organization_assignments", SQLiteDatabase.CONFLICT_ROLLBACK, userOA1)

                database.execSQL(
                    "CREATE TABLE managed_printer (managed_printer_id TEXT NOT NULL PRIMARY KEY, managed_printer_name TEXT NOT NULL, location TEXT)"
                )
                // The composite foreign key means each relation row needs a matching
                // user_organization_assignments row, so a printer is tied to a user within an
                // organization rather than to the user alone.
                database.execSQL(
                    """CREATE TABLE managed_printer_user_relation (user_id TEXT NOT NULL, organization_id TEXT NOT NULL, managed_printer_id TEXT NOT NULL, last_selected INTEGER NOT NULL, PRIMARY KEY (user_id, organization_id, managed_printer_id), FOREIGN KEY (user_id, organization_id) REFERENCES user_organization_assignments(user_id, organization_id) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY (managed_printer_id) REFERENCES managed_printer(managed_printer_id) ON UPDATE NO ACTION ON DELETE CASCADE)"""
                )

                database.execSQL(
                    """CREATE TABLE manufacturer (manufacturer_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, manufacturer_name TEXT, manufacturer_migrations INTEGER)"""
                )
                database.execSQL(
                    """CREATE INDEX IF NOT EXISTS index_manufacturer_manufacturer_name ON manufacturer(manufacturer_name)"""
                )

                database.execSQL(
                    """CREATE TABLE model (model_id TEXT NOT NULL PRIMARY KEY, model_name TEXT, driver_name TEXT, model_migrations INTEGER, manufacturer_id INTEGER, FOREIGN KEY (manufacturer_id) REFERENCES manufacturer(manufacturer_id) ON UPDATE NO ACTION ON DELETE CASCADE)"""
                )
                database.execSQL(
                    """CREATE INDEX IF NOT EXISTS index_model_model_name ON model(model_name)"""
                )

                // Wi-Fi printer relations are keyed by user only, with no organization, and the
                // model key uses NO ACTION on delete, unlike the cascading user key.
                database.execSQL(
                    """CREATE TABLE wifi_printer_user_relation (user_id TEXT NOT NULL, wifi_printer_id TEXT NOT NULL, last_selected INTEGER NOT NULL, model_id TEXT NOT NULL, PRIMARY KEY (user_id, wifi_printer_id), FOREIGN KEY (user_id) REFERENCES user(user_id) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY (model_id) REFERENCES model(model_id) ON UPDATE NO ACTION ON DELETE NO ACTION)"""
                )

                database.execSQL(
                    """CREATE TABLE wifi_printer (wifi_printer_id TEXT NOT NULL PRIMARY KEY,wifi_printer_name TEXT NOT NULL, ip TEXT NOT NULL, bonjour_manufacturer TEXT, bonjour_model TEXT, port INTEGER NOT NULL)"""
                )

                // The journal table is created empty; this migration copies no earlier rows into
                // it.
                database.execSQL(
                    """CREATE TABLE journal (job_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, organization_id TEXT, date INTEGER, workmanager_tag TEXT, notification_id INTEGER, state TEXT, printer_type TEXT, pages_printed INTEGER, pages_to_print INTEGER, document_path TEXT, document_name TEXT, document_extension TEXT, printer_id TEXT, printer_name TEXT, wifi_printer TEXT, color INTEGER, copies INTEGER, duplex INTEGER, duplex_mode INTEGER, orientation INTEGER, paper_format TEXT, paper_format_id INTEGER, resolution TEXT, error_id TEXT NOT NULL, resizing INTEGER NOT NULL)"""
                )

                // Copies each old printer row into managed_printer, mapping id, name and location
                // onto the new column names.
                database.execSQL("""INSERT INTO managed_printer (managed_printer_id , managed_printer_name, location) SELECT id, name, location FROM printer""")
                // Every copied printer is assigned to seeded user 1 in organization 1, with
                // lastUsed carried into last_selected; the integer literals go into TEXT columns,
                // where SQLite's text affinity stores them as '1' and so matches the seeded keys.
                database.execSQL("""INSERT INTO managed_printer_user_relation (user_id , organization_id, managed_printer_id, last_selected) SELECT  1,1, id, lastUsed FROM printer""")
                // The drop has to come after both copies, because each SELECT reads from printer.
                database.execSQL("DROP TABLE printer")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both pull-printing columns default to NULL, so existing journal rows get no
                // value.
                database.execSQL(
                    "ALTER TABLE journal ADD COLUMN pullPrintingJobId TEXT DEFAULT NULL"
                )
                database.execSQL(
                    "ALTER TABLE journal ADD COLUMN pullPrintingFileName TEXT DEFAULT NULL"
                )

                // Rewrites the stored lowercase states as uppercase names, so 'failed complete'
                // becomes 'FAILED_COMPLETE'; a state with any other spelling is left as it is.
                database.execSQL("UPDATE journal SET state = 'FAILED' WHERE state = 'failed'")
                database.execSQL("UPDATE journal SET state = 'FAILED_COMPLETE' WHERE state = 'failed complete'")
                database.execSQL("UPDATE journal SET state = 'SUCCESS' WHERE state = 'success'")
                database.execSQL("UPDATE journal SET state = 'CANCELED' WHERE state = 'canceled'")

                // Same rewrite for printer_type, so 'managed' becomes 'MANAGED' and 'wifi' becomes
                // 'WIFI'.
                database.execSQL("UPDATE journal SET printer_type = 'MANAGED' WHERE printer_type = 'managed'")
                database.execSQL("UPDATE journal SET printer_type = 'WIFI' WHERE printer_type = 'wifi'")

                // Existing users get user_is_verified = 0 from the default.
                database.execSQL("ALTER TABLE user ADD COLUMN user_is_verified INTEGER DEFAULT 0")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Delete all data from the printers tables
                database.execSQL("DELETE FROM managed_printer_user_relation")
                // Clearing the relation table before this one leaves no relation row that refers
                // to a deleted printer; SQLite needs the DEFAULT on the is_queue column added next
                // because that column is NOT NULL.
                database.execSQL("DELETE FROM managed_printer")

                // Add is_queue column to managed_printer table
                database.execSQL("ALTER TABLE managed_printer ADD COLUMN is_queue INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The three journal columns are nullable and have no default, so older jobs read
                // NULL for the tray and the page range.
                database.execSQL("ALTER TABLE journal ADD COLUMN tray_id INTEGER")
                database.execSQL("ALTER TABLE journal ADD COLUMN pageRangeStart INTEGER")
                database.execSQL("ALTER TABLE journal ADD COLUMN pageRangeEnd INTEGER")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create indexes on foreign key columns
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_wifi_printer_user_relation_1 ON wifi_printer_user_relation(model_id)")
                // IF NOT EXISTS lets each statement succeed even when an index of that name is
                // already present.
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_model_1 ON model(manufacturer_id)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_user_organization_assignments_1 ON user_organization_assignments(organization_id)")
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_managed_printer_user_relation_1 ON managed_printer_user_relation(managed_printer_id)")
            }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing journal rows get deleteAfterPrint = 0 from the default.
                database.execSQL("ALTER TABLE journal ADD COLUMN deleteAfterPrint INTEGER DEFAULT 0")
            }
        }

        // Returns the cached database, building it under LOCK when INSTANCE is null with all six
        // migrations registered; applicationContext is passed so the instance does not hold an
        // Activity or another short-lived context.
        fun getDatabase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(LOCK) {
                    Log.d(TAG, "Creating new database instance")
                    // The registered migrations run when Room first opens the file, chaining from
                    // its stored version up to 7; a file whose version has no registered path
                    // fails when it is opened.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java, DATABASE_NAME
                    )
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .build()
                }
            }
            Log.d(TAG, "Getting the database instance")
            return INSTANCE
        }

    }
}
