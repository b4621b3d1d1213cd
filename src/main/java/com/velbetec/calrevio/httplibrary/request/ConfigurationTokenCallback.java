/*
 * Supplies a server string on demand; fetching it may fail with LogonFailedException.
 */
package com.velbetec.calrevio.httplibrary.request;

import com.velbetec.calrevio.httplibrary.exception.LogonFailedException;

public interface ConfigurationTokenCallback {
    String getServer() throws LogonFailedException;
}
