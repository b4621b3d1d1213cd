/*
 * Maps the session JSON to the user id, the organization id and the array of role strings,
 * ignoring unknown fields and leaving nulls out when written.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class SessionInfo(@JsonProperty("user_id")           var userId: String,
                  @JsonProperty("organization_id")   var organizationId: String,
                  @JsonProperty("roles")             var roles: Array<String>)
