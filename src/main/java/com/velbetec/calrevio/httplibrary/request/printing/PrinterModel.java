/*
 * Root Jackson model for printer data. "Manufacturers" maps to a list of Manufacturer objects,
 * "Version" to a Version carrying a checksum and a last-update time, and "Grouping" to a list of
 * Grouping entries. Unknown JSON keys are skipped, and an absent key leaves its field null.
 */
package com.velbetec.calrevio.httplibrary.request.printing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrinterModel {
    @JsonProperty("Manufacturers")
    private List<Manufacturer> mManufacturer;

    @JsonProperty("Version")
    private Version mVersion;

    @JsonProperty("Grouping")
    private List<Grouping> mGrouping;

    public List<Manufacturer> getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(List<Manufacturer> manufacturer) {
        mManufacturer = manufacturer;
    }

    public Version getVersion() {
        return mVersion;
    }

    public void setVersion(Version version) {
        mVersion = version;
    }

    public List<Grouping> getGrouping() {
        return mGrouping;
    }

    public void setGrouping(List<Grouping> grouping) {
        mGrouping = grouping;
    }
}
