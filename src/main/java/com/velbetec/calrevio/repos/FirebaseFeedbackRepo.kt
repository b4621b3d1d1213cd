/*
 * Looks up and records print feedback in Cloud Firestore and reports the outcome to the UI through
 * two LiveData streams. The read paths (checking for earlier successful feedback and loading
 * localized fail reasons) block the calling thread on a CountDownLatch until a Firestore success
 * or failure listener fires. They ask the local cache first and go to the server only when the
 * cache gives nothing. The write paths build a feedback entry from the journal entry or printer,
 * the stored session and the driver list version in shared preferences, turn it into a map with
 * Gson and add it under the organization/user path. Every result or error is posted from a
 * launchOnDefault block.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.firebase.ClientFeedbackEntry
import com.velbetec.calrevio.firebase.UserFeedbackEntry
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.util.AppVersionHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.ScreenState
import java.sql.Timestamp
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Holds no state beyond the two LiveData fields and the injected loginCache, which supplies the
 * organization and user ids for the write paths. The read paths take those ids from the
 * JournalEntry instead.
 */
class FirebaseFeedbackRepo(private val loginCache: LoginCache) : RepositoryScope(), PrintJobRepository {


    /**
     * Carries successful results, the feedback-check outcome and the fail-reason map, to whoever
     * observes observeJournal.
     */
    private val bannerLiveData: MutableLiveData<ScreenState> = MutableLiveData()
    /**
     * Carries FailReasonsErrorState values from the fail-reason load and the journal writes to
     * whoever observes observeJobs.
     */
    private val errorLiveData: MutableLiveData<ScreenState> = MutableLiveData()

    /**
     * Seeds both streams with DefaultFirebaseViewState(false), so observers start from a known
     * state before any query has run.
     */
    init {
        launchOnDefault {
            getBannerLiveDataInternal().postValue(ScreenState.DefaultFirebaseViewState(false))
            getErrorLiveDataInternal().postValue(ScreenState.DefaultFirebaseViewState(false))
        }
    }

    override fun queuePrintJob(failReason: String, traceId: String, printerName: String, printerId: String, properties: PrintJobProperties?, fileSize: Boolean, requestSource: String?) {
    }

    override fun setPrintTarget(failReason: String, traceId: String, reason: String?, printer: WifiPrinter?, message: String) {
    }

    /**
     * The error stream is the one handed out here.
     */
    override fun observeJobs(): MutableLiveData<ScreenState> {
        return errorLiveData
    }

    /**
     * The result stream is the one handed out here, so banner and fail-reason results arrive on
     * it.
     */
    override fun observeJournal(): MutableLiveData<ScreenState> {
        return bannerLiveData
    }

    @Synchronized
    override fun updateJobEntry(uniqueId: String, currentFeedbackPrintJob: JournalEntry) {
        // Starts true, so any thrown failure still shows the banner.
        var showFeedbackBanner = true
        try {
            var res: List<DocumentSnapshot>?

            res = queryFeedbackWithFallback(currentFeedbackPrintJob)

            // A null result (the query failed) and an empty one (no matching feedback yet) both
            // show the banner. One or more matching documents hide it.
            if (res.isNullOrEmpty()) {
                showFeedbackBanner = true
            } else {
                showFeedbackBanner = false
            }
        } catch (e: Exception) {
            //do nothing
        }

        // The uniqueId travels with the result so the observer can tell which job the answer is
        // for.
        launchOnDefault {
            getBannerLiveDataInternal().postValue(ScreenState.CheckForFeedbackResultState(uniqueId, showFeedbackBanner))
        }
    }

    /**
     * Loads the fail-reason texts for the device language and posts them for uniqueId. Despite the
     * method's name, nothing is deleted here.
     */
    override fun deleteJobById(uniqueId: String) {
        try {
            // Only the language code is used, for example "de" for any German locale, so regional
            // variants share one entry.
            val lang = Locale.getDefault().language

            // The cache is tried first. An empty or failed cache read falls back to one server
            // read.
            var fetchedReasons = fetchFailReasons(Source.CACHE)

            if (fetchedReasons == null || fetchedReasons.isEmpty()) {
                fetchedReasons = fetchFailReasons(Source.SERVER)
            }

            if (fetchedReasons != null && !fetchedReasons.isEmpty()) {
                // Each document posts its own result in turn, so a collection with several
                // documents produces several FailReasonsResultState values.
                for (document in fetchedReasons) {
                    Log.d(tag, "${document.id} => ${document.data}")
                    if (document.data.isNotEmpty()) {
                        // Language choice goes in this order: the device language, then English
                        // ("en"), then whatever key the iterator yields first.
                        if (document.data.containsKey(lang)) {

                            launchOnDefault {
                                // Each language key is expected to map to a reason-key to text
                                // map. The unchecked cast relies on that shape.
                                val elements = document.data.getValue(lang) as Map<String, String>

                                getBannerLiveDataInternal().postValue(ScreenState.FailReasonsResultState(uniqueId, elements))
                            }

                        } else if (document.data.containsKey(FeedbackKeys.ENGLISH_LANGUAGE)) {

                            launchOnDefault {
                                val elements = document.data.getValue(FeedbackKeys.ENGLISH_LANGUAGE) as Map<String, String>

                                getBannerLiveDataInternal().postValue(ScreenState.FailReasonsResultState(uniqueId, elements))
                            }

                        } else {

                            // no known language: take the first entry
                            launchOnDefault {
                                val elements = document.data[document.data.keys.iterator().next()] as Map<String, String>
                                getBannerLiveDataInternal().postValue(ScreenState.FailReasonsResultState(uniqueId, elements))
                            }

                        }
                    } else {

                        // A document with no fields reports an error carrying a plain Exception,
                        // with no message.
                        launchOnDefault {
                            getErrorLiveDataInternal().postValue(ScreenState.FailReasonsErrorState(uniqueId, Exception()))
                        }

                    }
                }
            } else {

                // No documents from either source end in the same message-less error.
                launchOnDefault {
                    getErrorLiveDataInternal().postValue(ScreenState.FailReasonsErrorState(uniqueId, Exception()))
                }

            }
        } catch (e: Exception) {
            // Firestore, locale and latch failures all end here, and the error state carries the
            // real exception.
            launchOnDefault {
                getErrorLiveDataInternal().postValue(ScreenState.FailReasonsErrorState(uniqueId, e))
            }
        }
    }

    override fun saveJobFields(failReason: String, traceId: String, printerName: String, printerId: String, message: String) {

    }

    override fun updateJobFields(failReason: String, traceId: String, printerName: String, printerId: String, message: String) {
        //do nothing
    }

    /**
     * Records client-side feedback about a Wi-Fi printer. Every failure, including a null context,
     * session or printer, is swallowed without posting anything.
     */
    override fun updatePrinterSetting(failReason: String, traceId: String, printer: WifiPrinter?, message: String) {
        try {
            val context = App.context!!
            val preferences  = PreferenceManager.getDefaultSharedPreferences(context)
            // The stored driver list version defaults to "" when it has never been saved.
            val clientVersion = preferences.getString(
                PrinterDrivers.PRINTER_DRIVER_VERSION,
                ""
            )

            // Throws without a saved session. The catch below absorbs that.
            val sessionInfo = loginCache.readUserInfo()!!
            val feedbackClientVersionFlag = false
            // Uses the current wall-clock time in milliseconds, unlike the journal paths, which
            // convert a stored seconds value.
            val date = System.currentTimeMillis()
            val timeStamp = Timestamp(date)

                    // The two nulls sit in the printer id and name positions. This entry
                    // identifies the printer by driver, model and manufacturer.
                    writeClientFeedback(
                        ClientFeedbackEntry(
                            "android",
                            AppVersionHelper.getVersionName(feedbackClientVersionFlag),
                            clientVersion ?: "",//clientDriverListVersion
                            printer!!.driverName,//driverName
                            failReason,
                            message,

                            sessionInfo.organizationId,
                            null,
                            null,
                            printer.bonjourModel,
                            printer.bonjourManufacturer,
                            timeStamp,
                            traceId,
                            sessionInfo.userId
                        )
                    )

        } catch (e: Exception) {
            //Do nothing
        }
    }

    /**
     * Blocking read of the whole fail-reasons collection from the given source. Returns null when
     * the read fails.
     */
    private fun fetchFailReasons(fetchSource: Source): QuerySnapshot? {
        val db = Firebase.firestore
        val countDownLatch = CountDownLatch(1)

        // Shared slot that the success listener fills. Its element starts null and stays null if
        // only the failure listener runs.
        val ref = Ref.ObjectRef<QuerySnapshot?>()

        val collection = db.collection(FeedbackKeys.FAIL_REASONS_COLLECTION)
        val query = collection.get(fetchSource)

        // Each outcome counts the latch down exactly once, on success after storing the snapshot
        // and on failure after logging, so the await below always gets released.
        query.addOnSuccessListener(ManagedFailReasonsCallback(fetchSource, ref, countDownLatch)).addOnFailureListener { e ->
            logAndReleaseLatch(countDownLatch, e)
        }

        // Blocks until a listener fires. Firestore listeners added without an executor run on the
        // main thread, so this method must be called from a background thread.
        countDownLatch.await()

        return ref.element
    }

    /**
     * Looks up matching successful feedback in the cache, then on the server if the cache gave
     * null or nothing. Any exception becomes null.
     */
    private fun queryFeedbackWithFallback(journalTask: JournalEntry): List<DocumentSnapshot>? {
        return try {
            val objectRef: List<DocumentSnapshot>?
            objectRef = queryPrintFeedback(journalTask, Source.CACHE)
            // A cache miss shows up as empty rather than as an error, which is why emptiness
            // triggers the server query.
            if (objectRef.isNullOrEmpty()) {
                queryPrintFeedback(journalTask, Source.SERVER)
            } else {
                objectRef
            }
        } catch (e: Exception) {
            logErrorGettingDocuments(e)
            null
        }
    }

    private fun writeClientFeedback(entry: ClientFeedbackEntry) {
        val firestore = Firebase.firestore
        val sessionInfo = loginCache.readUserInfo()!!
        val organization = loadOrganization(sessionInfo.organizationId)
        // Throws when the organization is not in the local database. Callers here wrap this in a
        // try, so the write is then skipped.
        val className = mapOf("OrganizationName" to organization!!.organizationName)

        // The write is not awaited. Only the listeners learn its outcome, and on success the
        // organization document is updated with its name.
        firestore.collection("organization")
            .document(sessionInfo.organizationId)
            .collection("user")
            .document(sessionInfo.userId)
            .collection("client-feedback")
            .document()
            .set(entry.toFirestoreMap())
            .addOnSuccessListener(ClientFeedbackWriteCallback(firestore, sessionInfo, className)).addOnFailureListener { e: Exception ->
            logClientFeedbackError(e)
        }
    }

    /**
     * Reads the organization from the local Room-backed database. Returns null for a null id or
     * when no row matches.
     */
    private fun loadOrganization(organizationId: String?): Organization? {
        val printingDatabase = AppDatabase.getDatabase(App.context!!)
        if (organizationId != null) {
            val printingDao = printingDatabase!!.getPrintingDao()!!
            val organizations = printingDao.getOrganizationById(organizationId)
            val organization = if (organizations.isNotEmpty()) {
                // If several rows share the id, only the first is used.
                val myOrganization = organizations[0]
                Organization(
                    myOrganization.organization_id,
                    myOrganization.organization_name
                )
            } else {
                null
            }
            return organization
        } else {
            return null
        }
    }

    /**
     * Blocking query for successful print-feedback documents that match the journal entry's
     * printer, read from the given source. Returns null when the query failed or threw before the
     * listener ran.
     */
    private fun queryPrintFeedback(
        entry: JournalEntry,
        source: Source
    ): List<DocumentSnapshot>? {
        // Stays null unless a success listener stores the documents, and that null is what callers
        // treat as failure.
        val printFeedbackErrProviderRef = Ref.ObjectRef<List<DocumentSnapshot>>()
        try {
            val db = Firebase.firestore
            val countDownLatch = CountDownLatch(1)
            // Managed printers (no wifi_printer JSON) are matched by PrinterId. Wi-Fi printers are
            // matched by manufacturer, model and driver name parsed from that JSON.
            if (entry.wifi_printer == null) {
                // "Success" is compared with the string "true", not a boolean, so stored documents
                // must hold it as text to match.
                val query = db.collection("organization")
                    .document(entry.organization_id!!)
                    .collection("user")
                    .document(entry.user_id)
                    .collection("print-feedback")
                    .whereEqualTo("Success", "true")
                    .whereEqualTo("PrinterId", entry.printer_id)
                    .get(source)

                // Both branches release the latch once, either after storing the documents or
                // after logging the failure.
                query.addOnSuccessListener(ManagedPrintFeedbackCallback(source, printFeedbackErrProviderRef, countDownLatch)).addOnFailureListener { e ->
                    logAndReleaseLatch(countDownLatch, e)
                }
            } else {
                // wifi_printer holds the printer as JSON. Jackson turns it back into a
                // WifiPrinter, and a malformed value lands in the catch below.
                val mapper = ObjectMapper()
                val wifiPrinterModel =
                    mapper.readValue(entry.wifi_printer!!, WifiPrinter::class.java)

                val query = db.collection("organization")
                    .document(entry.organization_id!!)
                    .collection("user")
                    .document(entry.user_id)
                    .collection("print-feedback")
                    .whereEqualTo("Success", "true")
                    .whereEqualTo("PrinterManufacturer", wifiPrinterModel.bonjourManufacturer)
                    .whereEqualTo("PrinterModel", wifiPrinterModel.bonjourModel)
                    .whereEqualTo("DriverName", wifiPrinterModel.driverName)
                    .get(source)
                query.addOnSuccessListener(WifiPrintFeedbackCallback(source, printFeedbackErrProviderRef, countDownLatch)).addOnFailureListener { e ->
                    logAndReleaseLatch(countDownLatch, e)
                }

            }
            // Same threading rule as fetchFailReasons: this await must not run on the main thread.
            countDownLatch.await()
            return printFeedbackErrProviderRef.element
        } catch (e: Exception) {
            logErrorGettingDocuments(e)

            // After an exception the slot is usually still null, but it may hold documents if the
            // listener ran before the failure.
            return printFeedbackErrProviderRef.element
        }
    }

    /**
     * Shared failure path for the blocking queries. It must count down, or the waiting thread
     * would block forever.
     */
    private fun logAndReleaseLatch(latch: CountDownLatch, e: Exception) {

        Log.d(tag, "Error getting documents.", e)
        latch.countDown()
    }

    private fun logErrorGettingDocuments(e: Exception) {
        Log.d(tag, "Error getting documents.", e)
    }

    /**
     * Converts any entry into a Firestore-ready map by serializing it to JSON with Gson and
     * parsing that back into a HashMap.
     */
    private fun Any.toFirestoreMap(): Map<String, Any> {
        val gson = GsonBuilder().create()
        // When Gson parses into Any, JSON numbers come back as Double, so numeric fields reach
        // Firestore as floating-point values.
        return Gson().fromJson(gson.toJson(this), object: TypeToken<HashMap<String, Any>>() {}.type)
    }

    private fun logClientFeedbackError(exception: Exception) {
        Log.w(tag, "ClientFeedback Error writing document", exception)
    }

    /**
     * Adds a document under organization/{organizationId}/user/{userId}/print-feedback. The path
     * comes from the saved session, not from the journal entry.
     */
    private fun writeUserFeedback(entry: UserFeedbackEntry) {
        val firestore = Firebase.firestore
        val sessionInfo = loginCache.readUserInfo()!!

        val organization = loadOrganization(sessionInfo.organizationId)
        val className = mapOf("OrganizationName" to organization!!.organizationName)

        // On success the organization document is set to the single OrganizationName field. set
        // without merge options replaces that document's existing fields.
        firestore.collection("organization")
            .document(sessionInfo.organizationId)
            .collection("user")
            .document(sessionInfo.userId)
            .collection("print-feedback")
            .document()
            .set(entry.toFirestoreMap())
            .addOnSuccessListener(UserFeedbackWriteCallback(firestore, sessionInfo, className)).addOnFailureListener { e: Exception ->
                logUserFeedbackError(e)
            }
    }

    private fun logUserFeedbackError(e: Exception) {
        Log.w(tag, "User feedBack Error writing document", e)
    }

    /**
     * Records the user's feedback for a journal entry. Any failure, including a null date or a bad
     * printer JSON, is posted as a FailReasonsErrorState for uniqueId.
     */
    override fun updateJournal(uniqueId: String, forMe: Boolean, failReason: String?, journalEntry: JournalEntry) {
        try {

            val context = App.context!!
            val preferences  = PreferenceManager.getDefaultSharedPreferences(context)
            val clientDriverListVersion = preferences.getString(
                PrinterDrivers.PRINTER_DRIVER_VERSION,
                ""
            )
            // Managed entries carry the printer id and name and leave driver, model and
            // manufacturer null. The Wi-Fi branch does the reverse.
            if (journalEntry.wifi_printer == null) {
                    var date = journalEntry.date!!

                    // The journal date is stored in seconds, and Timestamp expects milliseconds:
                    // 60 becomes 60000.
                    var timeStamp = Timestamp(date * 1000)

                    val feedbackClientVersionFlag = false

                    writeUserFeedback(UserFeedbackEntry(
                        "android",
                        AppVersionHelper.getVersionName(feedbackClientVersionFlag),
                        clientDriverListVersion,
                        null,
                        failReason,

                        journalEntry.organization_id.toString(),

                        journalEntry.printer_id,
                        journalEntry.printer_name.toString(),
                        null,
                        null,
                        if (forMe) "true" else "false",
                        timeStamp,
                        journalEntry.workmanager_tag.toString(),
                        journalEntry.user_id,
                        null
                    ))
                } else {
                    // Parses the stored WifiPrinter JSON. The driver name it yields must not be
                    // null, or the !! throws into the catch.
                    val mapper = ObjectMapper()

                    val wifiPrinterModel = mapper.readValue(
                            journalEntry.wifi_printer!!,
                            WifiPrinter::class.java
                    )
                    var date = journalEntry.date!!

                    var timeStamp = Timestamp(date * 1000)

                    val feedbackClientVersionFlag = false

                    // Identical to the managed branch except for which printer fields are filled.
                    writeUserFeedback(UserFeedbackEntry(
                            "android",
                            AppVersionHelper.getVersionName(feedbackClientVersionFlag),
                            clientDriverListVersion ?: "",
                            wifiPrinterModel.driverName!!,
                            failReason,

                            journalEntry.organization_id.toString(),
                            null,
                            null,
                            wifiPrinterModel.bonjourModel,
                            wifiPrinterModel.bonjourManufacturer,
                            if (forMe) "true" else "false",
                            timeStamp,
                            journalEntry.workmanager_tag.toString(),
                            journalEntry.user_id,
                            null
                    ))
                }
        } catch (e: Exception) {
            launchOnDefault {
                getErrorLiveDataInternal().postValue(ScreenState.FailReasonsErrorState(uniqueId, e))
            }

        }
    }

    /**
     * Same as updateJournal, except that failDescription fills the final field that updateJournal
     * leaves null.
     */
    override fun updateJournalWithName(uniqueId: String, forMe: Boolean, failReason: String?, failDescription: String, journalEntry: JournalEntry) {
        try {

            val context = App.context!!
            val preferences  = PreferenceManager.getDefaultSharedPreferences(context)
            val clientDriverListVersion = preferences.getString(
                PrinterDrivers.PRINTER_DRIVER_VERSION,
                ""
            )
            if (journalEntry.wifi_printer == null) {

                    val date = journalEntry.date!!
                    // Seconds converted to milliseconds, as in updateJournal.
                    val timeStamp = Timestamp(date * 1000)

                    val feedbackClientVersionFlag = false

                    writeUserFeedback(UserFeedbackEntry(
                        "android",
                        AppVersionHelper.getVersionName(feedbackClientVersionFlag),
                        clientDriverListVersion,
                        null,
                        failReason,
                        journalEntry.organization_id.toString(),

                        journalEntry.printer_id,
                        journalEntry.printer_name.toString(),
                        null,
                        null,
                        if (forMe) "true" else "false",
                        timeStamp,
                        journalEntry.workmanager_tag.toString(),
                        journalEntry.user_id,
                        failDescription
                    ))
            } else {
                val mapper = ObjectMapper()
                val wifiPrinterModel = mapper.readValue(
                    journalEntry.wifi_printer!!,
                    WifiPrinter::class.java
                )

                val date = journalEntry.date!!
                val timeStamp = Timestamp(date * 1000)

                val feedbackClientVersionFlag = false

                writeUserFeedback(UserFeedbackEntry(
                    "android",
                    AppVersionHelper.getVersionName(feedbackClientVersionFlag),
                    clientDriverListVersion ?: "",
                    wifiPrinterModel.driverName!!,
                    failReason,
                    journalEntry.organization_id.toString(),

                    null,
                    null,
                    wifiPrinterModel.bonjourModel,
                    wifiPrinterModel.bonjourManufacturer,
                    if (forMe) "true" else "false",
                    timeStamp,
                    journalEntry.workmanager_tag.toString(),
                    journalEntry.user_id,
                    failDescription
                ))
            }
        } catch (e: Exception) {
            launchOnDefault {
                getErrorLiveDataInternal().postValue(ScreenState.FailReasonsErrorState(uniqueId, e))
            }

        }
    }

    /**
     * Gives direct access to the error stream. It returns the same object as observeJobs.
     */
    fun getErrorLiveDataInternal(): MutableLiveData<ScreenState> {
        return errorLiveData
    }

    /**
     * Gives direct access to the result stream. It returns the same object as observeJournal.
     */
    fun getBannerLiveDataInternal(): MutableLiveData<ScreenState> {
        return bannerLiveData
    }

    /**
     * String constants for the Firestore layout. Several of them, such as the collection names and
     * the Success and PrinterId fields, are also written out as literals in the queries and writes
     * above, so a rename has to change both places.
     */
    object FeedbackKeys {

        const val MANAGED_PRINT = "managedPrint"
        const val NEARBY_PRINT = "nearbyPrint"
        const val NEARBY_PRINT_SERVER = "nearbyPrintServerCommunication"
        const val NEARBY_PRINT_PRINTER = "nearbyPrintPrinterCommunication"
        const val MANAGED_PULL_RELEASE = "managedPullRelease"
        const val NEARBY_PULL_RELEASE = "nearbyPullRelease"
        const val NEARBY_PULL_RELEASE_SERVER = "nearbyPullReleaseServerCommunication"
        const val NEARBY_PULL_RELEASE_PRINTER = "nearbyPullReleasePrinterCommunication"
        const val MANAGED_STATUS = "managedStatus"
        const val NEARBY_STATUS = "nearbyStatus"
        const val UNKNOWN_SOURCE = "unknown"

        /**
         * Field names that are expected in feedback documents.
         */
        const val CLIENT_KEY = "Client"
        const val CLIENT_VERSION_KEY = "ClientVersion"
        const val CLIENT_DRIVER_LIST_VERSION_KEY = "ClientDriverListVersion"
        const val DRIVER_NAME_KEY = "DriverName"
        const val FAIL_REASON_KEY = "FailReason"
        const val ORG_ID_KEY = "OrgId"
        const val PRINTER_ID_KEY = "PrinterId"
        const val PRINTER_NAME_KEY = "PrinterName"
        const val PRINTER_MODEL_KEY = "PrinterModel"
        const val PRINTER_MANUFACTURER_KEY = "PrinterManufacturer"
        const val SUCCESS_KEY = "Success"
        const val TIMESTAMP_KEY = "TimeStamp"
        const val TRACE_ID_KEY = "TraceId"
        const val USER_ID_KEY = "UserId"
        const val FAIL_DESCRIPTION_KEY = "FailDescription"

        /**
         * Collection names that make up the organization/{id}/user/{id}/... paths.
         */
        const val ORGANIZATION_COLLECTION = "organization"
        const val USER_COLLECTION = "user"
        const val PRINT_FEEDBACK_COLLECTION = "print-feedback"
        const val FAIL_REASONS_COLLECTION = "fail-reasons"
        const val CLIENT_FEEDBACK_COLLECTION = "client-feedback"

        const val OTHER_VALUE = "other"
        /**
         * Fallback key used when the fail-reason document has no entry for the device language.
         */
        const val ENGLISH_LANGUAGE = "en"
        const val UNKNOWN_VALUE = "unknown"

        const val PREPARE_UPLOAD_STAGE = "prepareUpload"
        const val AZURE_UPLOAD_STAGE = "azureUpload"

    }

    companion object Companion {
        /**
         * Log tag shared by the repository and its nested callback classes.
         */
        private val tag = FirebaseFeedbackRepo::class.java.simpleName
    }

    /**
     * Success listener for the Wi-Fi query. It stores the matching documents, then releases the
     * waiting thread.
     */
    private class WifiPrintFeedbackCallback(private val source: Source, private val printFeedbackErrProviderRef: Ref.ObjectRef<List<DocumentSnapshot>>, private val countDownLatch: CountDownLatch) : (QuerySnapshot) -> Unit {
        override fun invoke(result: QuerySnapshot) {
            Log.d(Companion.tag, "Got it for wifi from: ${source.name}")

            // Storing before counting down matters: the latch guarantees that the awaiting thread
            // sees this write.
            printFeedbackErrProviderRef.element = result.documents

            countDownLatch.countDown()
        }

    }

    /**
     * Success listener for the managed-printer query. It behaves like the Wi-Fi callback apart
     * from its log text.
     */
    private class ManagedPrintFeedbackCallback(private val source: Source, private val printFeedbackErrProviderRef: Ref.ObjectRef<List<DocumentSnapshot>>, private val countDownLatch: CountDownLatch) : (QuerySnapshot) -> Unit {
        override fun invoke(result: QuerySnapshot) {
            Log.d(Companion.tag, "Got it for managed from: ${source.name}")
            printFeedbackErrProviderRef.element = result.documents
            countDownLatch.countDown()
        }

    }

    /**
     * Success listener for the fail-reasons read. It keeps the whole snapshot, which may be null,
     * and releases the latch after storing it.
     */
    private class ManagedFailReasonsCallback(private val source: Source, private val detectedFailReasons: Ref.ObjectRef<QuerySnapshot?>, private val countDownLatch: CountDownLatch) : OnSuccessListener<QuerySnapshot?> {
        override fun onSuccess(result: QuerySnapshot?) {
            Log.d(Companion.tag, "Got it for managed from: ${source.name}")
            detectedFailReasons.element = result

            countDownLatch.countDown()
        }

    }

    /**
     * After a successful print-feedback write, sets the organization document to the
     * OrganizationName map. That follow-up write has no listeners, so its failure goes unnoticed.
     */
    private class UserFeedbackWriteCallback(private val firestore: FirebaseFirestore, private val sessionInfo: SessionInfo, private val className: Map<String, String>) : OnSuccessListener<Void?> {
        override fun onSuccess(result: Void?) {
            Log.d(tag, "User feedBack successfully written!")

            firestore.collection("organization")
                .document(sessionInfo.organizationId)
                .set(className)
        }

    }

    /**
     * After a successful client-feedback write, performs the same organization-name update as
     * UserFeedbackWriteCallback.
     */
    private class ClientFeedbackWriteCallback(private val firestore: FirebaseFirestore, private val sessionInfo: SessionInfo, private val className: Map<String, String>) : OnSuccessListener<Void?> {
        override fun onSuccess(result: Void?) {
            Log.d(tag, "ClientFeedback successfully written!")

            firestore.collection("organization")
                .document(sessionInfo.organizationId)
                .set(className)
        }

    }
}
