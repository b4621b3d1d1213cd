/*
 * Maps the user settings JSON, with "id" read into userId, plus five feature flags for local
 * printing, self service, my printers, pull printing and print later. Unknown fields are ignored.
 * All five flags are non-null Booleans.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class UserSettings(@JsonProperty("id")                   var userId: String,
                   @JsonProperty("local_printing_enabled") var localPrintingEnabled: Boolean,
                   @JsonProperty("self_service_enabled")   var selfServiceEnabled: Boolean,
                   @JsonProperty("myprinters_enabled")     var myprintersEnabled: Boolean,
                   @JsonProperty("pull_printing_enabled")  var pullPrintingEnabled: Boolean,
                   @JsonProperty("print_later_enabled")    var printLaterEnabled: Boolean)
