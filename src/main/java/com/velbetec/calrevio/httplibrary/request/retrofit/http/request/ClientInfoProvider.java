/*
 * Supplies an optional client-info string; implementations may return null.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.http.request;

import org.jetbrains.annotations.Nullable;

public interface ClientInfoProvider {
    @Nullable
    String clientInfo();
}
