package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Organizations
 *  Represent the organizations container
 *
 * @param count number of Organization
 * @param organizations property contains the Organization data
 *
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class Organizations (@JsonProperty("count") var count:Int,
                     @JsonProperty("results") var organizations: Array<Organization>) {

}
