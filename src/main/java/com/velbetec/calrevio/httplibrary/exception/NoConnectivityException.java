/*
 * An IOException whose message is always the same fixed text, since getMessage is overridden.
 */
package com.velbetec.calrevio.httplibrary.exception;

import java.io.IOException;

import androidx.annotation.NonNull;

public final class NoConnectivityException extends IOException {
    @Override
    @NonNull
    public String getMessage() {
        return "No connectivity exception";
    }
}
