/*
 * Holds one print job as a row of the Room table "journal", as a Jackson JSON model and as an
 * Android Parcelable, so the same record can be stored, sent over HTTP and handed between
 * components. The companion's createEntry fills a new record from a document, a printer and print
 * properties, with a different field set per print mode. getErrorType turns a caught exception
 * into an ErrorCode, whose name is the form kept in error_id. Later versions of the same job are
 * merged in through updateModel, which relies on equals to detect change. The Parcel constructor
 * and writeToParcel must handle the fields in the same order.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel
import com.velbetec.calrevio.httplibrary.exception.InvalidResponseException
import com.velbetec.calrevio.httplibrary.exception.NoConnectivityException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
@Entity(tableName = "journal")
class JournalEntry(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("job_id")
    var job_id: Int = 0,
    @JsonProperty("user_id")
    var user_id: String,
    @JsonProperty("organization_id")
    var organization_id: String?,
    @JsonProperty("date")
    var date: Long?,
    @JsonProperty("workmanager_tag")
    var workmanager_tag : String?,
    @JsonProperty("notification_id")
    var notification_id: Int?,
    @JsonProperty("state")
    var state: String?,
    @JsonProperty("pages_to_print")
    var pages_to_print: Int?,
    @JsonProperty("pages_printed")
    var pages_printed: Int?,
    @JsonProperty("printer_type")
    var printer_type: String?,
    @JsonProperty("document_path")
    var document_path: String?,
    @JsonProperty("document_name")
    var document_name: String?,
    @JsonProperty("document_extension")
    var document_extension: String?,
    @JsonProperty("printer_id")
    var printer_id: String?,
    @JsonProperty("printer_name")
    var printer_name: String?,
    @JsonProperty("wifi_printer")
    var wifi_printer: String?,
    @JsonProperty("color")
    var color: Int?,
    @JsonProperty("copies")
    var copies: Int?,
    @JsonProperty("duplex")
    var duplex: Int?,
    @JsonProperty("duplex_mode")
    var duplex_mode: Int?,
    @JsonProperty("orientation")
    var orientation: Int?,
    @JsonProperty("paper_format")
    var paper_format: String?,
    @JsonProperty("paper_format_id")
    var paper_format_id: Int?,
    @JsonProperty("resolution")
    var resolution: String?,
    @JsonProperty("error_id")
    var error_id: String,
    @JsonProperty("resizing")
    val resizing: Int,
    @JsonProperty("pullPrintingJobId")
    var pullPrintingJobId: String?,
    @JsonProperty("pullPrintingFileName")
    var pullPrintingFileName: String?,
    @JsonProperty("tray_id")
    var tray_id: Int?,
    @JsonProperty("pageRangeStart")
    var pageRangeStart: Int?,
    @JsonProperty("pageRangeEnd")
    var pageRangeEnd: Int?,
    @JsonProperty("deleteAfterPrint")
    var deleteAfterPrint: Boolean?)
    : BaseModel(), Parcelable {

    // Reads fields in exactly the order and with exactly the types that writeToParcel uses; moving
    // one read or write without the other shifts every later field. Nullable numbers and the
    // Boolean use readValue, whose type tag lets a null come back as null. user_id and error_id
    // are non-null, so a null in the parcel throws at the !! assertion. job_id and resizing are
    // plain ints.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    // These names are the same strings that createEntry accepts as its type argument and stores in
    // printer_type.
    enum class PrintMode {
        MANAGED,WIFI,PULL_PRINTING,WIFI_PULL_PRINTING
    }

    // The state field is a plain String, so it is not bound to this enum; createEntry stores
    // whatever string the caller passes.
    enum class JobState {
        QUEUED,
        RUNNING_PREPARE_UPLOAD,
        RUNNING_UPLOAD,
        RUNNING_CREATE_JOB,
        RUNNING_PRINTING,
        RUNNING_PULL_PRINTING,
        FAILED,
        FAILED_COMPLETE,
        SUCCESS,
        CANCELED,
        WAITING_FOR_PULL
    }
    // createEntry writes NOERROR.toString(), the enum name, into error_id, and getErrorType
    // returns these values for failures.
    enum class ErrorCode{
        NOERROR,
        UNKNOWN,
        NOCONNECTION,
        NORESPONSE,
        NEARBYNOREACHABLE,
        NOVALIDDATASTREAM
    }

    // Compares every field except pullPrintingJobId and deleteAfterPrint. Two entries that differ
    // only in those two fields count as equal, and updateModel then reports no change for them.
    override fun equals(other: Any?): Boolean {
        if( other !is JournalEntry ) return false
        val obj = other as JournalEntry
        if (obj.job_id != job_id) return false
        if (obj.user_id != user_id) return false
        if (obj.organization_id != organization_id) return false
        if (obj.date != date) return false
        if (obj.workmanager_tag != workmanager_tag) return false
        if (obj.notification_id != notification_id) return false
        if (obj.state != state) return false
        if (obj.pages_to_print != pages_to_print) return false
        if (obj.pages_printed != pages_printed) return false
        if (obj.printer_type != printer_type) return false
        if (obj.document_path != document_path) return false
        if (obj.document_name != document_name) return false
        if (obj.document_extension != document_extension) return false
        if (obj.printer_id != printer_id) return false
        if (obj.printer_name != printer_name) return false
        if (obj.wifi_printer != wifi_printer) return false
        if (obj.color != color) return false
        if (obj.copies != copies) return false
        if (obj.duplex != duplex) return false
        if (obj.duplex_mode != duplex_mode) return false
        if (obj.orientation != orientation) return false
        if (obj.paper_format != paper_format) return false
        if (obj.paper_format_id != paper_format_id) return false
        if (obj.resolution != resolution) return false
        if (obj.error_id != error_id) return false
        if (obj.resizing != resizing) return false
        if (obj.pullPrintingFileName != pullPrintingFileName) return false
        if (obj.tray_id != tray_id) return false
        if (obj.pageRangeStart != pageRangeStart) return false
        if (obj.pageRangeEnd != pageRangeEnd) return false
        return true
    }

    // Throws NullPointerException when the chosen key is null: document_name for NAME, or date for
    // TIME. TIME returns the epoch value as a decimal string.
    override fun getSortParameter(sortParameter: SortParameter): String {
        return when(sortParameter){
            SortParameter.NAME -> {
                document_name!!
            }
            SortParameter.TIME -> {
                date!!.toString()
            }
        }
    }

    override fun getIdentifier(): String {
        val currentId = job_id
        // A job_id of 0 means Room has not assigned an id yet, so the pull-printing id stands in.
        // For example, job_id 0 with pullPrintingJobId "abc" gives "abc", job_id 0 with no pull id
        // gives "0", and job_id 12 always gives "12".
        if (currentId == 0) {
            return (pullPrintingJobId ?: currentId.toString())
        }
        return (currentId.toString())
    }

    // The cast throws ClassCastException for any other BaseModel. Change is judged with the full
    // equals, but only the seven progress fields below are copied. An incoming entry that differs
    // only in, say, printer_name returns true while printer_name stays as it was.
    override fun updateModel( newModel: BaseModel): Boolean {
        val entry = newModel as JournalEntry
        return if ( this != newModel ) {
            date = entry.date
            workmanager_tag = entry.workmanager_tag
            notification_id = entry.notification_id
            state = entry.state
            pages_to_print = entry.pages_to_print
            pages_printed = entry.pages_printed
            error_id = entry.error_id
            true
        } else false
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // writeValue is used for nullable Int, Long and Boolean fields so that null is encoded and
    // restored by the Parcel constructor. writeString handles null strings directly.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(job_id)
        dest.writeString(user_id)
        dest.writeString(organization_id)
        dest.writeValue(date)
        dest.writeString(workmanager_tag)
        dest.writeValue(notification_id)
        dest.writeString(state)
        dest.writeValue(pages_to_print)
        dest.writeValue(pages_printed)
        dest.writeString(printer_type)
        dest.writeString(document_path)
        dest.writeString(document_name)
        dest.writeString(document_extension)
        dest.writeString(printer_id)
        dest.writeString(printer_name)
        dest.writeString(wifi_printer)
        dest.writeValue(color)
        dest.writeValue(copies)
        dest.writeValue(duplex)
        dest.writeValue(duplex_mode)
        dest.writeValue(orientation)
        dest.writeString(paper_format)
        dest.writeValue(paper_format_id)
        dest.writeString(resolution)
        dest.writeString(error_id)
        dest.writeInt(resizing)
        dest.writeString(pullPrintingJobId)
        dest.writeString(pullPrintingFileName)
        dest.writeValue(tray_id)
        dest.writeValue(pageRangeStart)
        dest.writeValue(pageRangeEnd)
        dest.writeValue(deleteAfterPrint)
    }
    // Android finds the creator through the static CREATOR field, which this companion's name
    // provides; createEntry and getErrorType share the companion.
    companion object CREATOR : Parcelable.Creator<JournalEntry> {
        override fun createFromParcel(parcel: Parcel): JournalEntry {
            return JournalEntry(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<JournalEntry?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for a type outside the four print modes. Every built entry starts with
         * pages_to_print null, pages_printed 0, error_id NOERROR and job_id 0, so Room assigns the
         * id on insert. JsonProcessingException can only come from serializing the printer in the
         * two Wi-Fi branches.
         */
        @Throws(JsonProcessingException::class)
        fun createEntry(
            userId: String, organizationId: String?, date: Long, workmanagerTag : String?, notificationID: Int?, state: String, document: Document?, printerId: String?, printerName: String?, printer: WifiPrinter?, properties: PrintJobProperties?, resizing: Int, type: String, pullPrintingJobId: String?, pullPrintingFileName : String?, deleteAfterPrint: Boolean?
        ): JournalEntry? {
            // page ranges come as "start-end"; both default to 0 when absent
            val pageRanges =
                if (properties?.pageRanges != null) properties.pageRanges!!.split("-") else null
            // For "3-7", split gives ["3","7"], so the start is 3 and the end is 7. A value
            // without a dash, such as "5", makes get(1) throw IndexOutOfBoundsException, and
            // non-numeric parts throw NumberFormatException.
            val pageRangeStart = pageRanges?.get(0)?.toInt()?:0
            val pageRangeEnd = pageRanges?.get(1)?.toInt()?:0
            // MANAGED and WIFI need a non-null document and properties, and also non-null color
            // and duplex; a null throws at the !! assertions. Both copy the print settings and
            // turn color and duplex into 1 or 0. WIFI also stores the printer as a JSON string and
            // drops pullPrintingJobId, while MANAGED keeps it. The two pull-printing modes keep
            // only the document name, leave all print settings null, and carry the pull ids and
            // deleteAfterPrint.
            when (type) {
                "MANAGED" -> return JournalEntry(
                    user_id = userId, organization_id = organizationId, date = date, workmanager_tag = workmanagerTag, notification_id =  notificationID, state = state, pages_to_print = null, pages_printed = 0, printer_type = type,
                    document_path = document!!.documentPath,
                    document_name = document.documentName,
                    document_extension = document.documentExtension,
                    printer_id = printerId,
                    printer_name = printerName,
                    wifi_printer = null,
                    color = if (properties!!.color!!) 1 else 0,
                    copies = properties.copies,
                    duplex = if (properties.duplex!!) 1 else 0,
                    duplex_mode = properties.duplexmode,
                    orientation = properties.orientation,
                    paper_format = properties.paper,
                    paper_format_id = properties.paperid,
                    resolution = properties.resolution,
                    error_id = ErrorCode.NOERROR.toString(),
                    resizing = resizing,
                    pullPrintingJobId = pullPrintingJobId,
                    pullPrintingFileName = null,
                    tray_id = properties.defaultsource,
                    pageRangeStart = pageRangeStart, pageRangeEnd = pageRangeEnd,
                    deleteAfterPrint = null
                )
                "WIFI" -> return JournalEntry(
                    user_id = userId, organization_id = organizationId, date = date, workmanager_tag = workmanagerTag, notification_id =  notificationID, state = state, pages_to_print = null, pages_printed = 0, printer_type = type,
                    document_path = document!!.documentPath,
                    document_name = document.documentName,
                    document_extension = document.documentExtension,
                    printer_id = printerId,
                    printer_name = printerName,
                    wifi_printer = ObjectMapper().writeValueAsString(printer),
                    color = if (properties!!.color!!) 1 else 0,
                    copies = properties.copies,
                    duplex = if (properties.duplex!!) 1 else 0,
                    duplex_mode = properties.duplexmode,
                    orientation = properties.orientation,
                    paper_format = properties.paper,
                    paper_format_id = properties.paperid,
                    resolution = properties.resolution,
                    error_id = ErrorCode.NOERROR.toString(),
                    resizing = resizing,
                    pullPrintingJobId = null,
                    pullPrintingFileName = null,
                    tray_id = properties.defaultsource,
                    pageRangeStart = pageRangeStart, pageRangeEnd = pageRangeEnd,
                    deleteAfterPrint = null
                )
                "PULL_PRINTING" -> return JournalEntry(
                    user_id = userId, organization_id = organizationId, date = date, workmanager_tag = workmanagerTag, notification_id =  notificationID, state = state, pages_to_print = null, pages_printed = 0, printer_type = type,
                    document_path = null,
                    document_name = document!!.documentName,
                    document_extension = null,
                    printer_id = printerId,
                    printer_name = printerName,
                    wifi_printer = null,
                    color = null,
                    copies = null,
                    duplex = null,
                    duplex_mode = null,
                    orientation = null,
                    paper_format = null,
                    paper_format_id = null,
                    resolution = null,
                    error_id = ErrorCode.NOERROR.toString(),
                    resizing = resizing,
                    pullPrintingJobId = pullPrintingJobId,
                    pullPrintingFileName = pullPrintingFileName,
                    tray_id = null,
                    pageRangeStart = pageRangeStart, pageRangeEnd = pageRangeEnd,
                    deleteAfterPrint = deleteAfterPrint
                )
                "WIFI_PULL_PRINTING" -> return JournalEntry(
                    user_id = userId, organization_id = organizationId, date = date, workmanager_tag = workmanagerTag, notification_id =  notificationID, state = state, pages_to_print = null, pages_printed = 0, printer_type = type,
                    document_path = null,
                    document_name = document!!.documentName,
                    document_extension = null,
                    printer_id = printerId,
                    printer_name = printerName,
                    wifi_printer = ObjectMapper().writeValueAsString(printer),
                    color = null,
                    copies = null,
                    duplex = null,
                    duplex_mode = null,
                    orientation = null,
                    paper_format = null,
                    paper_format_id = null,
                    resolution = null,
                    error_id = ErrorCode.NOERROR.toString(),
                    resizing = resizing,
                    pullPrintingJobId = pullPrintingJobId,
                    pullPrintingFileName = pullPrintingFileName,
                    tray_id = null,
                    pageRangeStart = pageRangeStart, pageRangeEnd = pageRangeEnd,
                    deleteAfterPrint = deleteAfterPrint
                )
                else -> return null
            }
        }

        /**
         * The when takes the first matching branch, so an exception that is a subclass of more
         * than one listed type gets the earlier code. Anything not listed maps to UNKNOWN.
         */
        fun getErrorType(e: Exception): ErrorCode {
            return when (e) {
                is NoConnectivityException -> {
                    ErrorCode.NOCONNECTION
                }
                is UnknownHostException -> {
                    // A failed host-name lookup is reported the same way as having no connectivity
                    // at all.
                    ErrorCode.NOCONNECTION
                }
                is SocketTimeoutException -> {
                    // A timeout means the host was reached or tried but did not answer in time. It
                    // is therefore kept apart from the no-connection cases.
                    ErrorCode.NORESPONSE
                }
                is NoRouteToHostException -> {
                    ErrorCode.NEARBYNOREACHABLE
                }
                is InvalidResponseException -> {
                    ErrorCode.NOVALIDDATASTREAM
                }
                else -> {
                    ErrorCode.UNKNOWN
                }
            }
        }

        /**
         * As a const in the companion, this compiles to a static String field on JournalEntry, so
         * Java code reads it without going through CREATOR.
         */
        const val PULL_PRINTING_DEFAULT_JOB_ID = "pullPrintingFlag"
    }
}
