/*
 * Immutable holder that pairs a configuration string with a token; both are fixed at construction
 * and either may be null.
 */
package com.velbetec.calrevio.httplibrary.request.configuration;

public class ConfigurationTokenWrapper {
    private final String configuration;
    private final String token;

    public ConfigurationTokenWrapper(String configuration, String token) {
        this.configuration = configuration;
        this.token = token;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getToken() {
        return token;
    }
}
