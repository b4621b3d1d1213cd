/*
 * Stores the printing app's local data with Room: wifi printers and the user relations that hold
 * their chosen model, a catalogue of manufacturers and models, managed printers, users,
 * organizations, user-organization assignments and a print job journal. Annotated queries each
 * read or write one table. The default methods combine them into insert-or-update steps, which
 * detect an existing row either by a lookup first or by the -1 row id that an IGNORE insert
 * returns. The driver catalogue is synced by mark and sweep over the migration columns. Data
 * stored under user id "1" is handed to the logged-in user by deleteUserSession.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.request.retrofit.model.SessionInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

@Dao
interface DatabaseDao {


    /**
     * Insert
     */
    // WIFI

    @Insert
    fun insertManufacturer(manufacturerEntry: ManufacturerEntry): Long

    /**
     * With IGNORE, a conflicting model is not written and the call returns -1.
     * insertOrUpdateWifiDrivers uses that -1 to fall back to updateModel.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertModel(modelEntry: ModelEntry): Long

    /**
     * With REPLACE, the conflicting wifi printer row is deleted and written again, so a repeat
     * call refreshes its name, address, bonjour fields and port.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWifiPrinter(wifiPrinterEntry: WifiPrinterEntry)


    /**
     * replace on conflict.
     * Insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(userEntry: User): Long

    /**
     * No conflict strategy means ABORT, so a duplicate key throws. insertOrUpdateOrganization
     * therefore looks the id up before it inserts.
     */
    @Insert
    fun insertOrganization(organizationEntry: OrganizationEntry): Long

    /**
     * insertOrUpdateUserOrganizationAssignment calls this only after its lookup found no row.
     * REPLACE also covers a row added in between.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserOrganizationAssignment(userOrganizationAssignmentsEntry: UserOrganizationAssignment): Long

    /**
     * Read access
     */
    // Wifi
    @Query(value = "SELECT * FROM manufacturer WHERE manufacturer_id = :manufacturerId")
    fun getManufacturersById(manufacturerId: Int): List<ManufacturerEntry>

    /**
     * Uses exact comparison. insertOrUpdateWifiDrivers takes the first row as the manufacturer
     * when a server name matches.
     */
    @Query(value = "SELECT * FROM manufacturer WHERE manufacturer_name = :manufacturerName")
    fun getManufacturersByName(manufacturerName: String): List<ManufacturerEntry>

    /**
     * The LiveData runs the query again and emits whenever the manufacturer table changes.
     */
    @Query("SELECT * FROM manufacturer ORDER BY manufacturer_name")
    fun getAllManufacturers(): LiveData<List<ManufacturerEntry>>

    /**
     * Same query as getAllManufacturers, but returned once and synchronously.
     */
    @Query("SELECT * FROM manufacturer ORDER BY manufacturer_name")
    fun getManufacturersList(): List<ManufacturerEntry>

    /**
     * Counts all manufacturer rows, whatever their migration value.
     */
    @Query(value = "SELECT COUNT(*) FROM manufacturer")
    fun getManufacturerCount(): Long

    /**
     * The subquery is scalar. If several manufacturers share the name, SQLite uses the first one.
     * If none match, the comparison is with NULL and the result is empty.
     */
    @Query("SELECT * FROM model WHERE manufacturer_id = (SELECT manufacturer_id FROM manufacturer WHERE manufacturer_name = :manufacturerName)")
    fun getModelsByManufacturerName(manufacturerName: String): List<ModelEntry>

    /**
     * Matches by manufacturer id only, in any migration state.
     */
    @Query(value = "SELECT * FROM model WHERE manufacturer_id = :manufacturerId")
    fun getModelsByManufacturerId(manufacturerId: Int): List<ModelEntry>

    /**
     * Model ids are strings here, while manufacturer ids are integers.
     */
    @Query(value = "SELECT * FROM model WHERE model_id =:modelId")
    fun getModelsById(modelId: String): List<ModelEntry>

    /**
     * Returns only the name column of the models with this id.
     */
    @Query(value = "SELECT model_name FROM model WHERE model_id =:modelId ")
    fun getModelNamesById(modelId: String): List<String>

    /**
     * primaryKey is compared with the model's manufacturer_id.
     */
    @Query(value = "SELECT * FROM model WHERE model_name = :modelName AND driver_name = :driverName AND manufacturer_id = :primaryKey")
    fun getModelsByNameDriverManufacturer(
        modelName: String,
        driverName: String,
        primaryKey: Int
    ): List<ModelEntry>

    // models assigned to wifi printers with the given bonjour model
    @Query(value = "SELECT * FROM model WHERE model_id IN(SELECT w.model_id from wifi_printer_user_relation w JOIN wifi_printer p ON w.wifi_printer_id = p.wifi_printer_id AND p.bonjour_model =:bonjourModel)")
    fun getModelsByBonjourModel(bonjourModel: String): List<ModelEntry>

    /*
     * Pattern in the form "%searchstring%"
     */
    @Query(value = "SELECT * From model WHERE model_name LIKE :searchPattern ORDER BY model_name")
    fun getModelsByNamePattern(searchPattern: String): List<ModelEntry>

    /**
     * Wraps the text in wildcards, so "laser" becomes "%laser%" and matches "Office Laser 200".
     * SQLite LIKE ignores ASCII case, and any % or _ in the input also acts as a wildcard.
     */
    fun findModelsByName(pattern: String): List<ModelEntry> {
        return getModelsByNamePattern("%$pattern%")
    }

    /**
     * An empty list means the printer is not stored. getWifiPrinter checks for this before
     * building a printer.
     */
    @Query(value = "SELECT * FROM wifi_printer WHERE wifi_printer_id=:wifiPrinterId")
    fun getWifiPrinterById(wifiPrinterId: String): List<WifiPrinterEntry>

    /**
     * The LiveData emits again whenever wifi_printer changes.
     */
    @Query(value = "SELECT * FROM wifi_printer")
    fun getAllWifiPrinters(): LiveData<List<WifiPrinterEntry>>

    /**
     * Returns the relation of one printer for one user, if it exists.
     */
    @Query("SELECT * FROM wifi_printer_user_relation WHERE wifi_printer_id =:wifiPrinterId AND user_id =:userId")
    fun getWifiPrinterUserRelation(
        wifiPrinterId: String,
        userId: String
    ): List<WifiPrinterUserRelation>

    /**
     * Returns -1 when the relation already exists. insertOrUpdateWifiUserRelation then decides how
     * to update it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertWifiPrinterUserRelation(wifiPrinterUserRelationEntry: WifiPrinterUserRelation): Long

    @Update
    fun updateManufacturer(manufacturer: ManufacturerEntry)

    /**
     * Used both for a model whose IGNORE insert returned -1 and for a model changed during the
     * driver sync.
     */
    @Update
    fun updateModel(model: ModelEntry)

    /**
     * Overwrites all columns of the relation, including last_selected and model_id.
     */
    @Update
    fun updateWifiPrinterUserRelation(wifiPrinterUserRelationEntry: WifiPrinterUserRelation)


    /**
     * First mark step of insertOrUpdateWifiDrivers. Every manufacturer counts as outdated until
     * the server data marks it again.
     */
    @Query(value = "UPDATE manufacturer SET manufacturer_migrations = 0")
    fun resetManufacturerMigrations()

    /**
     * Mark step for models. It must run before the loop, or models from earlier syncs would
     * survive the sweep.
     */
    @Query(value = "UPDATE model SET model_migrations = 0")
    fun resetModelMigrations()

    /**
     * Stores a wifi printer and links it to a user with a model. Call with lastSelected 0 to
     * change only the model of an existing link.
     */
    fun insertOrUpdateWifiUserRelation(
        wifiPrinter: WifiPrinter,
        userId: String,
        lastSelected: Long,
        modelId: String
    ) {
        // The id !! here throws on a null id before anything is written.
        Log.d(
            TAG,
            "insertOrUpdateWifiUserRelation. $userId, ${wifiPrinter.id!!}, $lastSelected, $modelId"
        )
        // The REPLACE insert always refreshes the printer row. Its name and ipAddress must not be
        // null.
        insertWifiPrinter(
            WifiPrinterEntry(
                wifiPrinter.id!!, wifiPrinter.name!!,
                wifiPrinter.ipAddress!!, wifiPrinter.bonjourManufacturer,
                wifiPrinter.bonjourModel, wifiPrinter.port
            )
        )
        // The full relation is used both for the first insert and for the update when lastSelected
        // is non-zero.
        val wifiPrinterUserRelation = WifiPrinterUserRelation(
            userId = userId,
            wifiPrinterId = wifiPrinter.id!!,
            lastSelected = lastSelected,
            modelId = modelId
        )

        // A result of -1 means the relation exists. For example, an existing row with
        // last_selected 5000 keeps 5000 if lastSelected is 0, and only model_id changes. With
        // lastSelected 7000 the whole row, time included, is overwritten.
        if (insertWifiPrinterUserRelation(wifiPrinterUserRelation).toInt() == -1) {
            if (lastSelected != 0L) {
                updateWifiPrinterUserRelation(wifiPrinterUserRelation)
            } else {
                updateWifiPrinterModelId(wifiPrinter.id!!, userId, modelId)
            }
        }
    }

    /**
     * Delete all models where migration value is 0.
     */
    @Query(value = "DELETE FROM model WHERE model_migrations = 0")
    fun deleteOutdatedModels()

    /**
     * Delete all Manufacturers where migration value is 0.
     * */
    @Query(value = "DELETE FROM manufacturer WHERE manufacturer_migrations = 0")
    fun deleteOutdatedManufacturers()

    /**
     * Wifi Functions */
    @Transaction
    fun insertOrUpdateWifiDrivers(printerDrivers: PrinterDrivers) {
        // Under @Transaction, an exception in the loop, such as a null list hit by !!, rolls back
        // the migration resets too.
        Log.d("insertOrUpdaterWifiDriver", "start")

        // mark all models and manufacturers as not migrated
        resetModelMigrations()
        // Example: the database holds A with models m1 and m2, and B with m3. The server sends A
        // with m1. After the sweep only A and m1 remain.
        resetManufacturerMigrations()


        // Each manufacturer from the server is handled either as new or as existing. Its models
        // are then attached to it.
        for (i in printerDrivers.manufacturers!!) {
            //Check if Manufacturer already exists
            val manufacturerEntries = getManufacturersByName(i.manufacturer!!)
            // A manufacturer that is new is inserted with migration 1. The returned row id becomes
            // the manufacturer id of its models.
            if (manufacturerEntries.isEmpty()) {
                //Manufacturer does not exist
                val id = insertManufacturer(ManufacturerEntry(i.manufacturer, 1)).toInt()
                // Every model here is written with migration 1 and this manufacturer's id.
                for (j in i.modelList!!) {
                    // The trailing 1 marks the new model as migrated, so the final sweep keeps it.
                    // A model id already stored under another manufacturer is moved to this one.
                    val modelEntry = ModelEntry(j.id!!, j.model, j.driver, id, 1)
                    if (insertModel(modelEntry) == -1L) {
                        updateModel(modelEntry)
                    }
                }
            } else {
                //Manufacturer exists already
                manufacturerEntries[0].manufacturerMigrations = 1
                // Only the first match is marked. Other rows with the same name stay at 0 and are
                // deleted in the sweep.
                updateManufacturer(manufacturerEntries[0])

                // Models are looked up by id across all manufacturers, so a model listed under
                // this manufacturer is moved to it.
                for (j in i.modelList!!) {
                    //Models
                    val modelsEntries = getModelsById(j.id!!)
                    // The lookup just found no row, so the IGNORE result is not checked.
                    if (modelsEntries.isEmpty()) {
                        //Model does not exist
                        insertModel(
                            ModelEntry(
                                j.id!!,
                                j.model,
                                j.driver,
                                manufacturerEntries[0].manufacturerId,
                                1
                            )
                        )
                    } else {
                        //Model exists already
                        modelsEntries[0].modelMigrations = 1
                        modelsEntries[0].modelName = j.model
                        modelsEntries[0].driverName = j.driver
                        modelsEntries[0].manufacturerId = manufacturerEntries[0].manufacturerId
                        // The existing model takes the server's name, driver and manufacturer and is
                        // marked as migrated, which keeps it through the final sweep.
                        updateModel(modelsEntries[0])
                    }
                }
            }
        }
        // Deletes every model the server did not list. Each surviving model was set to 1 together
        // with a manufacturer that was also set to 1, so no surviving model points at a deleted
        // manufacturer.
        deleteOutdatedModels()
        // With an empty manufacturer list from the server, both sweeps empty their tables.
        deleteOutdatedManufacturers()
    }

    /**
     * Same update as updateWifiPrinterModelId, but modelId may be null, which clears the model.
     */
    @Query(value = "UPDATE wifi_printer_user_relation SET model_id =:modelId WHERE wifi_printer_id =:wifiPrinterId AND user_id =:userId")
    fun updateWifiPrinterModel(wifiPrinterId: String, userId: String, modelId: String?)

    /**
     * Relations with last_selected 0 are left out, so getAllPrinters does not list those wifi
     * printers.
     */
    @Query(value = "SELECT * FROM wifi_printer_user_relation WHERE user_id = :userId AND last_selected != 0 ORDER BY last_selected DESC")
    fun getWifiPrinterUserRelations(userId: String): List<WifiPrinterUserRelation>

    /**
     * Returns null when the user has no relation with a non-zero selection time.
     */
    @Query(value = "SELECT * FROM wifi_printer_user_relation WHERE user_id = :userId AND last_selected != 0 ORDER BY last_selected DESC LIMIT 1")
    fun getLastSelectedWifiPrinterUserRelation(userId: String): WifiPrinterUserRelation?

    @Query(value = "Update wifi_printer_user_relation SET model_Id =:modelId WHERE user_id =:userId AND wifi_printer_id =:wifiPrinterId")
    fun updateWifiPrinterModelId(wifiPrinterId: String, userId: String, modelId: String)

    /**
     * Builds a WifiPrinter from the relation's printer row and its model's driver and id. The two
     * reads run in one transaction.
     */
    @Transaction
    fun getWifiPrinter(wifiPrinterUserRelationEntry: WifiPrinterUserRelation): WifiPrinter? {
        val wifiPrinterEntry =
            getWifiPrinterById(wifiPrinterUserRelationEntry.wifiPrinterId)
        // If the printer row is missing, or its model was removed by a driver sync, the method
        // returns null.
        if (wifiPrinterEntry.isNotEmpty()) {
            val modelsEntries = getModelsById(wifiPrinterUserRelationEntry.modelId)
            if (modelsEntries.isNotEmpty()) {
                // need to create WifiPrinter from database entry
                return WifiPrinter(
                    wifiPrinterEntry[0].ip, wifiPrinterEntry[0].port,
                    modelsEntries[0].driverName, wifiPrinterEntry[0].bonjourManufacturer,
                    wifiPrinterEntry[0].bonjourModel, modelsEntries[0].modelId,
                    wifiPrinterEntry[0].wifiPrinterName, wifiPrinterEntry[0].wifiPrinterId
                )
            }
        }
        // getAllPrinters skips relations for which this returns null.
        return null
    }

    /**
     * Managed and wifi printers of the user, most recently selected first
     */
    fun getAllPrinters(userId: String, organizationId: String): List<AbstractPrinter> {
        // Managed relations are not filtered by last_selected, so rows with 0 are included and
        // sort last.
        val managedPrinterUserRelations = getManagedPrinterUserRelations(userId, organizationId)
        val wifiPrinterUserRelations = getWifiPrinterUserRelations(userId)
        // pairs of last selection time and printer
        val printers = ArrayList<Pair<Long, AbstractPrinter>>()
        for (relation in managedPrinterUserRelations) {
            // Each relation's managed printer row must exist, because [0] on an empty list throws.
            // isQueue is stored as an integer, and 1 means true.
            val managedPrinter = getManagedPrinters(relation.managedPrinterId)[0]
            printers.add(
                Pair(
                    relation.lastSelected,
                    CalrevioPrinter(
                        managedPrinter.location,
                        managedPrinter.managedPrinterName,
                        managedPrinter.managedPrinterId,
                        managedPrinter.isQueue == 1
                    )
                )
            )
        }
        // Wifi relations whose printer or model cannot be rebuilt are dropped.
        for (relation in wifiPrinterUserRelations) {
            val wifiPrinter = getWifiPrinter(relation)
            if (wifiPrinter != null) {
                printers.add(Pair(relation.lastSelected, wifiPrinter))
            }
        }
        // The sort is stable, so on equal times managed printers stay ahead of wifi printers.
        // Example: managed 300, managed 100 and wifi 500 come out as wifi 500, managed 300,
        // managed 100.
        printers.sortByDescending { it.first }
        return printers.map { it.second }
    }

    /**
     * Removes every manufacturer regardless of migration state.
     */
    @Query(value = "DELETE FROM manufacturer")
    fun deleteAllManufacturers()

    /**
     * Removes every wifi printer row. The user relations are not touched here.
     */
    @Query(value = "DELETE FROM wifi_printer")
    fun deleteAllWifiPrinters()

    /**
     * Managed Printer related functions
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertManagedPrinter(managedPrinterEntry: ManagedPrinter): Long

    /**
     * Used only when insertManagedPrinter returned -1 for an existing id.
     */
    @Update
    fun updateManagedPrinter(managedPrinterEntry: ManagedPrinter)

    /**
     * An id lookup, so at most the matching rows for that managed printer id.
     */
    @Query(value = "SELECT * FROM managed_printer WHERE managed_printer_id =:managedPrinterId")
    fun getManagedPrinters(managedPrinterId: String): List<ManagedPrinter>

    /**
     * Inserts, or on conflict updates, and then reads the stored row back. The [0] relies on the
     * write just made.
     */
    fun insertOrUpdateManagedPrinter(
        managedPrinterEntry: ManagedPrinter,
        userId: String,
        lastSelected: Long
    ): ManagedPrinter? {

        if (insertManagedPrinter(managedPrinterEntry).toInt() == -1) {
            updateManagedPrinter(managedPrinterEntry)
        }
        return getManagedPrinters(managedPrinterEntry.managedPrinterId)[0]
    }

    /**
     * REPLACE overwrites an existing relation, which refreshes last_selected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertManagedPrinterUserRelation(managedPrinterUserRelationEntry: ManagedPrinterUserRelation)

    /**
     * Lists one user's managed printer relations in one organization, newest selection first.
     */
    @Query(value = "SELECT * FROM managed_printer_user_relation WHERE user_id = :userId AND organization_id =:organizationId ORDER BY last_selected DESC")
    fun getManagedPrinterUserRelations(
        userId: String,
        organizationId: String
    ): List<ManagedPrinterUserRelation>

    /**
     * Returns null when the user has no managed relation in this organization.
     */
    @Query(value = "SELECT * FROM managed_printer_user_relation WHERE user_id = :userId AND organization_id =:organizationId ORDER BY last_selected DESC LIMIT 1")
    fun getLastSelectedManagedPrinterUserRelation(
        userId: String,
        organizationId: String
    ): ManagedPrinterUserRelation?

    fun insertOrUpdateManagedPrinterUserRelation(
        userId: String,
        organizationId: String,
        managedPrinterId: String,
        lastSelected: Long
    ) {
        // Builds the relation and writes it with REPLACE, so insert and update are the same call.
        val managedPrinterUserRelationEntry = ManagedPrinterUserRelation(
            userId = userId, organizationId = organizationId,
            managedPrinterId = managedPrinterId, lastSelected = lastSelected
        )

        this.insertManagedPrinterUserRelation(managedPrinterUserRelationEntry)
    }


    /**
     * insertOrUpdateUserOrganizationAssignment tests this list for emptiness.
     */
    @Query(value = "SELECT * FROM user_organization_assignments WHERE user_id =:userId AND organization_id =:organizationId")
    fun getUserOrganizationAssignments(
        userId: String,
        organizationId: String
    ): List<UserOrganizationAssignment>

    /**
     * Returns the number of rows updated. The caller does not use it.
     */
    @Update
    fun updateUserOrganizationAssignment(userOrganizationAssignmentEntry: UserOrganizationAssignment): Int

    /**
     * Roles are stored as one comma-joined string. For example, ["admin","user"] becomes
     * "admin,user", and an empty list becomes "".
     */
    fun insertOrUpdateUserOrganizationAssignment(calrevioUser: CalrevioUser, session: SessionInfo) {

        val userOrganizationAssignmentEntries =
            getUserOrganizationAssignments(calrevioUser.userId, session.organizationId)
        val userOrganizationAssignmentEntry = UserOrganizationAssignment(
            calrevioUser.userId,
            session.organizationId,
            session.roles.joinToString(",")
        )
        // An existing assignment is updated by primary key.
        if (userOrganizationAssignmentEntries.isEmpty()) {
            insertUserOrganizationAssignment(userOrganizationAssignmentEntry)
        } else {
            updateUserOrganizationAssignment(userOrganizationAssignmentEntry)
        }
    }

    /**
     * deleteUserSession calls this with "1" and "1" to drop the default assignment.
     */
    @Query(value = "DELETE FROM user_organization_assignments WHERE user_id =:userId AND organization_id =:organizationId")
    fun deleteUserOrganizationAssignments(userId: String, organizationId: String)


    /**
     * User related functions
     */
    @Query(value = "SELECT * FROM user WHERE user_id =:userId")
    fun getUsersById(userId: String): List<User>

    /**
     * Matches the display name exactly, so more than one user can be returned.
     */
    @Query(value = "SELECT * FROM user WHERE user_display_name =:userName")
    fun getUsersByDisplayName(userName: String): List<User>

    /**
     * Returns the number of rows updated. insertOrUpdateUser ignores it.
     */
    @Update
    fun updateUser(user: User): Int

    /**
     * dateJoined !! throws on a null date before any write. isVerified is stored as 1 or 0. The
     * stored row is returned.
     */
    fun insertOrUpdateUser(user: CalrevioUser): User {
        val userEntries = getUsersById(user.userId)
        val userEntry = User(
            user.userId,
            user.displayName,
            user.email,
            user.firstName,
            user.lastName,
            user.dateJoined!!,
            if (user.isVerified) 1 else 0
        )

        // insertUser uses REPLACE, but the lookup still chooses an update for existing users.
        if (userEntries.isEmpty()) {
            insertUser(userEntry)
        } else {
            updateUser(userEntry)
        }

        // Reads back the row that was just inserted or updated.
        return getUsersById(user.userId)[0]
    }

    /**
     * Deletes only the user row, not that user's relations or assignments.
     */
    @Query(value = "DELETE FROM user WHERE user_id =:userId")
    fun deleteUser(userId: String)


    /**
     * Organization related functions
     */

    @Query(value = "SELECT * FROM organization WHERE organization_id =:organizationId")
    fun getOrganizationById(organizationId: String): List<OrganizationEntry>

    /**
     * Matches the organization name exactly, so more than one organization can be returned.
     */
    @Query(value = "SELECT * FROM organization WHERE organization_name =:organizationName")
    fun getOrganizationsByName(organizationName: String): List<OrganizationEntry>

    /**
     * Updates the organization name by its id.
     */
    @Update
    fun updateOrganization(organizationEntry: OrganizationEntry)

    /**
     * A lookup first is required, because insertOrganization aborts on a duplicate id.
     */
    fun insertOrUpdateOrganization(organization: Organization): OrganizationEntry {
        val organizationEntry =
            OrganizationEntry(organization.organizationId, organization.organizationName)
        if (getOrganizationById(organization.organizationId).isEmpty()) {
            insertOrganization(organizationEntry)
        } else {
            updateOrganization(organizationEntry)
        }
        // Returns the stored entry, which mirrors what was just written.
        return getOrganizationById(organization.organizationId)[0]
    }

    /**
     * Deletes only the organization row.
     */
    @Query(value = "DELETE FROM organization WHERE organization_id =:organizationId")
    fun deleteOrganization(organizationId: String)

    /**
     * Moves every managed relation of defaultUser to the login user and sets all of them to the
     * given organization.
     */
    @Query(value = "UPDATE managed_printer_user_relation SET user_id =:userId, organization_id =:organizationId WHERE user_id =:defaultUser")
    fun updateManagedPrinterUserRelation(userId: String, organizationId: String, defaultUser: String)

    /**
     * Moves every wifi relation of defaultUser to the login user.
     */
    @Query(value = "UPDATE wifi_printer_user_relation SET user_id =:userId WHERE user_id =:defaultUser")
    fun updateWifiPrinterUserId(userId: String, defaultUser: String)

    /**
     * Change default data assignment to logged in user
     * Search for assigned data with default_user ID and
     * update this data set with given user ID.
     */
    fun deleteUserSession(calrevioUser: CalrevioUser, session: SessionInfo) {
        // transfer already installed, non-calrevio printer to the login user
        updateWifiPrinterUserId(calrevioUser.userId, "1")
        // transfer already installed, calrevio queues to the login user

        updateManagedPrinterUserRelation(calrevioUser.userId, session.organizationId, "1")

        // This runs after both transfers, so the relations already belong to the login user when
        // the default user, organization and assignment are deleted.
        deleteUserOrganizationAssignments("1", "1")
        deleteUser("1")
        deleteOrganization("1")
    }

    /**
     * Journal related function
     */

    @Insert
    fun insertJournalEntry(journalEntry: JournalEntry): Long

    /**
     * errorId may be null, which clears the error of the job.
     */
    @Query(value = "UPDATE journal SET state=:state, error_id=:errorId WHERE job_id=:jobId")
    fun updateJournalState(state: String, jobId: Int, errorId: String?)

    /**
     * Sets both page counters of one job together.
     */
    @Query(value = "UPDATE journal SET pages_to_print=:pagesToPrint, pages_printed=:pagesPrinted  WHERE job_id=:jobId")
    fun updateJournalPages(pagesToPrint: Int, pagesPrinted: Int, jobId: Int)

    /**
     * Links a job to a notification id. deleteJournalByNotificationId uses that id later.
     */
    @Query(value = "Update journal SET notification_id=:notificationId WHERE job_id=:jobId")
    fun updateJournalNotificationId(notificationId: Int, jobId: Int)

    /**
     * Combines the user's non-managed jobs from any organization with managed jobs from this
     * organization, newest first. UNION drops duplicate rows, and rows with a NULL printer_type
     * match neither part.
     */
    @Query(value = "SELECT * FROM journal WHERE user_id =:userId AND NOT printer_type =:managedType UNION SELECT * FROM journal where user_id=:userId AND organization_id=:organizationId AND printer_type =:managedType ORDER BY date DESC")
    fun getAllPrintJobsByUserIdAndOrganizationId(
        userId: String,
        organizationId: String,
        managedType: String = "MANAGED"
    ): LiveData<List<JournalEntry>>

    /***
     * delete journal entries older than the given date
     * */
    @Query(value = "DELETE FROM journal WHERE ifnull(date, :date) < :date")
    fun deleteJournalOlderThan(date: Long)

    /**
     * Deletes the journal rows of one job.
     */
    @Query(value = "DELETE FROM journal WHERE job_id=:jobId")
    fun deleteJournalByJob(jobId: Int)

    /**
     * Deletes all journal rows that carry this notification id.
     */
    @Query(value = "DELETE FROM journal WHERE notification_id=:notificationId")
    fun deleteJournalByNotificationId(notificationId: Int)

    /**
     * Deletes every job in the given state.
     */
    @Query(value = "DELETE FROM journal WHERE state=:state")
    fun deleteJournalByState(state: String)

    /**
     * Empties the journal.
     */
    @Query(value = "DELETE FROM journal")
    fun deleteAllJournal()

    /**
     * Returns all journal rows synchronously, in no set order.
     */
    @Query(value = "Select * FROM journal")
    fun getAllJournalEntries(): List<JournalEntry>

    companion object {
        // The simple class name, used as the log tag in insertOrUpdateWifiUserRelation.
        val TAG: String = DatabaseDao::class.java.simpleName
    }
}
