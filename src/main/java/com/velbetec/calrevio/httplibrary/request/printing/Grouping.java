/*
 * Jackson-bound entry that maps the JSON key "Alias" onto an alias string and "Manufacturer" onto
 * a list of manufacturer names. Unknown keys are ignored during deserialization, and a field stays
 * null when its key is absent.
 */
package com.velbetec.calrevio.httplibrary.request.printing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Grouping {
    @JsonProperty("Alias")
    private String mAlias;

    @JsonProperty("Manufacturer")
    private List<String> mManufacturerNameList;

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public List<String> getManufacturerNameList() {
        return mManufacturerNameList;
    }

    public void setManufacturerNameList(List<String> manufacturerNameList) {
        mManufacturerNameList = manufacturerNameList;
    }
}
