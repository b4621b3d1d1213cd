/*
 * Hands out one Jackson ObjectMapper that is created lazily on the first call and returned again
 * on every later call.
 */
package com.velbetec.calrevio.httplibrary.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class JsonUtils {

    private static final String TAG = JsonUtils.class.getSimpleName();
    @NonNull
    public static final JsonUtils INSTANCE = new JsonUtils();

    @Nullable
    private static ObjectMapper defaultMapper = null;

    private JsonUtils() {}

    /**
     * Locks on INSTANCE, the only object that can exist, so this lock guards the static field and
     * concurrent first calls cannot build two mappers.
     */
    @Nullable
    public final synchronized ObjectMapper getDefaultMapper() {
        if (defaultMapper == null) {
            defaultMapper = new ObjectMapper();
        }
        return defaultMapper;
    }

}
