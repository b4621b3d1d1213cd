/*
 * Generates random ids and keeps every one in a synchronized set, so getUniqueId and isKnownId may
 * be called from different threads. The set is never cleared, so it only grows.
 */
package com.velbetec.calrevio.httplibrary.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Hands out request ids and remembers them, so a screen can tell the results of its own requests
 * from results that other screens started on a shared view model.
 * <p>
 * Written as a Java getter on purpose: Kotlin callers may use either {@code getUniqueId()} or the
 * property form {@code uniqueId}; both make a new id.
 */
public class UniqueIdProvider {

    private final Set<String> knownIds = Collections.synchronizedSet(new HashSet<>());

    /**
     * Returns a new random id (a UUID string) and records it as known. Each call gives a
     * different id.
     */
    @NonNull
    public String getUniqueId() {
        // A random UUID makes a repeat practically impossible, so each add stores a new entry.
        String id = UUID.randomUUID().toString();
        knownIds.add(id);
        return id;
    }

    /**
     * True when the id was handed out by this provider. A null id is never known. Ids stay known
     * for the provider's lifetime, because one request may be answered by several results.
     */
    public boolean isKnownId(@Nullable String id) {
        // The null check runs first; contains on the synchronized set then runs under its lock.
        return id != null && knownIds.contains(id);
    }
}
