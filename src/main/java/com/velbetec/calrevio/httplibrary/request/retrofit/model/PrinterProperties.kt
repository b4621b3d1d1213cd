/*
 * Holds one printer's properties for JSON mapping through Jackson, with each field bound to a
 * capitalized key. Unknown keys are skipped when reading, and null fields are left out when
 * writing. Two secondary constructors build an instance from a smaller set of driver-level values,
 * taken either from driver properties or from another instance. All other fields are set to null,
 * so they drop out of the serialized output.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrinterProperties(
    @JsonProperty("Collate")
    var collate: Boolean?,
    @JsonProperty("ColorSupported")
    var colorSupported: Boolean?,
    @JsonProperty("Driver")
    var driver: String?,
    @JsonProperty("DuplexMode")
    var duplexMode: Int?,
    @JsonProperty("DuplexSupported")
    var duplexSupported: Boolean?,
    @JsonProperty("Location")
    var location: String?,
    @JsonProperty("IppDisplayName")
    var ippDisplayName: String?,
    @JsonProperty("Resolutions")
    var resolutions: List<String>?,
    @JsonProperty("MediaSupported")
    var mediaSupported: List<String>?,
    @JsonProperty("MediaSupportedId")
    var mediaSupportedId: List<Int>?,
    @JsonProperty("Name")
    var name: String?,
    @JsonProperty("Id")
    var Id: String?,
    @JsonProperty("NumberUp")
    var numberUp: Long?,
    @JsonProperty("OrientationsSupported")
    var orientationsSupported: List<String>?,
    @JsonProperty("OrientationsSupportedId")
    var orientationsSupportedId: List<Int>?,
    @JsonProperty("PortName")
    var portName: List<String>?,
    @JsonProperty("RawConnectionString")
    var rawConnectionString: String?,
    @JsonProperty("ServerName")
    var serverName: String?,
    @JsonProperty("ShareName")
    var shareName: List<String>?,
    @JsonProperty("PaperFormats")
    var paperFormats: ArrayList<PaperFormat>?,
    @JsonProperty("Trays")
    var trays: ArrayList<Tray>?,
    @JsonProperty("Default")
    var default: Default?
) {

    // Takes the driver-level subset from the driver properties. A missing name becomes the literal
    // string "null", not a null value. The `!!` makes this constructor throw NullPointerException
    // when paperFormats is null, but a null trays list stays null. Both paperFormats and trays are
    // copied into new ArrayLists, so adding or removing entries does not affect the source lists,
    // though the elements themselves are shared. Resolutions and the orientation lists are passed
    // on as the same references.
    constructor(printerDriverProperties: PrinterDriverProperties) : this(
        collate = printerDriverProperties.collate,
        colorSupported = printerDriverProperties.colorSupported,
        resolutions = printerDriverProperties.resolutions,
        duplexMode = printerDriverProperties.duplexMode,
        orientationsSupported = printerDriverProperties.orientationsSupported,
        name = printerDriverProperties.name ?: "null",
        duplexSupported = printerDriverProperties.duplexSupported,
        orientationsSupportedId = printerDriverProperties.orientationsSupportedId,
        paperFormats = ArrayList(printerDriverProperties.paperFormats!!),
        trays = printerDriverProperties.trays?.let { ArrayList(it) },
        default = printerDriverProperties.default,
        driver = null,
        location = null,
        ippDisplayName = null,
        mediaSupported = null,
        mediaSupportedId = null,
        Id = null,
        numberUp = null,
        portName = null,
        rawConnectionString = null,
        serverName = null,
        shareName = null
    );

    // Acts as a partial copy rather than a full clone. Only the same driver-level subset carries
    // over, and fields such as Id, driver, location and serverName are reset to null. For example,
    // a source with Id "x" gives a copy whose Id is null. Because data-class equality compares
    // every field, that copy will not equal its source. The null rules for name, paperFormats and
    // trays are the same as above.
    constructor(printerProperties: PrinterProperties) : this(
        collate = printerProperties.collate,
        colorSupported = printerProperties.colorSupported,
        resolutions = printerProperties.resolutions,
        duplexMode = printerProperties.duplexMode,
        orientationsSupported = printerProperties.orientationsSupported,
        name = printerProperties.name ?: "null",
        duplexSupported = printerProperties.duplexSupported,
        orientationsSupportedId = printerProperties.orientationsSupportedId,
        paperFormats = ArrayList(printerProperties.paperFormats!!),
        trays = printerProperties.trays?.let { ArrayList(it) },
        default = printerProperties.default,
        driver = null,
        location = null,
        ippDisplayName = null,
        mediaSupported = null,
        mediaSupportedId = null,
        Id = null,
        numberUp = null,
        portName = null,
        rawConnectionString = null,
        serverName = null,
        shareName = null
    );
}
