/*
 * Carries disk quota figures (free, limit and used) as nullable integers, mapped by Jackson to
 * capitalized JSON field names.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Unknown incoming fields are skipped instead of failing parsing, and null quotas are left out of
 * written JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
data class Workplace(

    @JsonProperty("DiskQuotaFree") var diskQuotaFree: Int?,
    @JsonProperty("DiskQuotaLimit") var diskQuotaLimit: Int?,
    @JsonProperty("DiskQuotaUsed") var diskQuotaUsed: Int?
)
