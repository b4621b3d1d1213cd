package com.velbetec.calrevio.httplibrary.request.retrofit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel;

import org.jetbrains.annotations.Nullable;

/**
 * Unknown incoming fields are ignored and null fields are left out of the JSON, so partial printer
 * payloads still read and write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
public abstract class AbstractPrinter extends BaseModel {
    public abstract void setId(@Nullable String str);

    public abstract void setName(@Nullable String str);

    @Nullable
    public abstract String getId();

    @Nullable
    public abstract String getName();
}
