/*
 * Shared connect-failed error; the private constructor means INSTANCE is the only object of this
 * class.
 */
package com.velbetec.calrevio.httplibrary.exception;

import androidx.annotation.NonNull;

public final class FileNotFoundException extends ConnectFailedException {
    @NonNull
    public static final FileNotFoundException INSTANCE = new FileNotFoundException();
    private FileNotFoundException() {}
}
