/*
 * Jackson model for the "Version" object: it reads "Checksum" as a string and "LastUpdate" as a
 * long, and ignores unknown keys.
 */
package com.velbetec.calrevio.httplibrary.request.printing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Version {
    @JsonProperty("Checksum")
    private String mChecksum;

    /**
     * A missing LastUpdate key leaves this at 0 rather than null, because the field is a
     * primitive.
     */
    @JsonProperty("LastUpdate")
    private long mLastUpdateTimestamp;

    public String getChecksum() {
        return mChecksum;
    }

    public void setChecksum(String checksum) {
        mChecksum = checksum;
    }

    public long getLastUpdateTimestamp() {
        return mLastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        mLastUpdateTimestamp = lastUpdateTimestamp;
    }
}
