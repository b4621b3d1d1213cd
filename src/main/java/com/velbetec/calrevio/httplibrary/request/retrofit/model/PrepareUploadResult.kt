package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Reply of GET /sfapi/prepareupload/: the id the print request names the file by, and the SAS URI
 * the document is uploaded to. The worker passes it between steps as JSON, so it reads back what
 * it writes.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrepareUploadResult(
    @param:JsonProperty("fileid") var fileid: String?,
    @param:JsonProperty("sasUri") var sasUri: String?
)
