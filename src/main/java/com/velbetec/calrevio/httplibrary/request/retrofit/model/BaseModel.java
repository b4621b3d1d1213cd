/*
 * Defines the contract for models that can merge in another model's state, report an identifier
 * and produce a sort key for name or time ordering.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public abstract class BaseModel {
    public abstract boolean updateModel(@NotNull BaseModel baseModel);

    @NotNull
    public abstract String getIdentifier();

    @NotNull
    public abstract String getSortParameter(@NotNull SortParameter sortParameter);

    public enum SortParameter {
        NAME,
        TIME;

        /**
         * Built once from values(), so the list keeps declaration order: NAME, then TIME.
         */
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<SortParameter> getEntries() {
            return ENTRIES;
        }
    }
}
