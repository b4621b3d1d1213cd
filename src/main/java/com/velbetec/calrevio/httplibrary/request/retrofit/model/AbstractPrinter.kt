/*
 * Base model for printer payloads: every subclass must provide a nullable id and name, which
 * Jackson reads and writes under the class's rules.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Unknown incoming fields are ignored and null fields are left out of the JSON, so partial printer
 * payloads still read and write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
abstract class AbstractPrinter : BaseModel() {
    abstract var id: String?

    abstract var name: String?
}
