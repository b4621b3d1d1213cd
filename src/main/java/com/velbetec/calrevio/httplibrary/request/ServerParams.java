/*
 * Holds the fixed request values sent to the server: a password charset name, "1"/"0" flags for
 * fetching access rights, a query parameter and value for listing drivers, and numeric and text
 * codes for print settings. Companion repeats each interface constant as a static field of a
 * nested class, reached through COMPANION or Companion directly. Interface fields are implicitly
 * public static final, so each value here is a compile-time constant.
 */
package com.velbetec.calrevio.httplibrary.request;

import androidx.annotation.NonNull;

public interface ServerParams {
    @NonNull
    String PASSWORD_ENCODING = "iso-8859-1";

    @NonNull
    String PROP_RETRIEVE_ACCESS_RIGHTS = "1";

    @NonNull
    String PROP_DONT_RETRIEVE_ACCESS_RIGHTS = "0";

    @NonNull
    String PROP_PRINT_PAPER_AUTO_STRING = "Auto";

    @NonNull
    String PROP_PRINT_PAPER_A4_STRING = "A4";

    /**
     * Query parameter name; VALUE_PRINT_GET_DRIVES_MODE_FULL is the value paired with it.
     */
    @NonNull
    String PARAM_PRINT_GET_DRIVERS_MODE = "mode";
    @NonNull
    String VALUE_PRINT_GET_DRIVES_MODE_FULL = "full";

    /**
     * Numeric codes overlap across groups: 1 means portrait, monochrome, letter paper or simplex
     * depending on the property, so read each value only against its own property.
     */
    int PROP_PRINT_ORIENTATION_PORTRAIT = 1;
    int PROP_PRINT_ORIENTATION_LANDSCAPE = 2;

    int PROP_PRINT_PAPER_AUTO = 0;

    int PROP_PRINT_DUPLEX_LONG_EDGE = 2;
    int PROP_PRINT_DUPLEX_SHORT_EDGE = 3;

    int PROP_PRINT_COLOR_MONOCHROME = 1;
    int PROP_PRINT_COLOR_COLOR = 2;

    /**
     * Negative code, unlike the positive codes of the other print groups.
     */
    int PROP_PRINT_TRAY = -1;

    int PROP_PRINT_PAPER_A3 = 8;
    int PROP_PRINT_PAPER_A4 = 9;
    int PROP_PRINT_PAPER_LETTER = 1;

    @NonNull
    String PROP_PRINT_RESOLUTION_AUTO_String = "Auto";
    int PROP_PRINT_RESOLUTION_AUTO = 0;
    int PROP_PRINT_RESOLUTION_DRAFT = -1;

    int PROP_PRINT_DELETE_FILE_AFTER_PRINTING = 4;

    int PROP_PRINT_SIMPLEX = 1;

    /**
     * Points at the single Companion object, so callers can reach the mirrored constants through
     * the interface.
     */
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Copies each interface constant into a public static final field of a nested class; the
     * private constructor keeps INSTANCE as its only object, and a new interface constant needs a
     * matching field here.
     */
    public final static class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}

        @NonNull
        public static final String PASSWORD_ENCODING = ServerParams.PASSWORD_ENCODING;

        @NonNull
        public static final String PROP_RETRIEVE_ACCESS_RIGHTS = ServerParams.PROP_RETRIEVE_ACCESS_RIGHTS;

        @NonNull
        public static final String PROP_DONT_RETRIEVE_ACCESS_RIGHTS = ServerParams.PROP_DONT_RETRIEVE_ACCESS_RIGHTS;

        @NonNull
        public static final String PROP_PRINT_PAPER_AUTO_STRING = ServerParams.PROP_PRINT_PAPER_AUTO_STRING;

        @NonNull
        public static final String PROP_PRINT_PAPER_A4_STRING = ServerParams.PROP_PRINT_PAPER_A4_STRING;

        @NonNull
        public static final String PARAM_PRINT_GET_DRIVERS_MODE = ServerParams.PARAM_PRINT_GET_DRIVERS_MODE;

        @NonNull
        public static final String VALUE_PRINT_GET_DRIVES_MODE_FULL = ServerParams.VALUE_PRINT_GET_DRIVES_MODE_FULL;

        public static final int PROP_PRINT_ORIENTATION_PORTRAIT = ServerParams.PROP_PRINT_ORIENTATION_PORTRAIT;
        public static final int PROP_PRINT_ORIENTATION_LANDSCAPE = ServerParams.PROP_PRINT_ORIENTATION_LANDSCAPE;

        public static final int PROP_PRINT_PAPER_AUTO = ServerParams.PROP_PRINT_PAPER_AUTO;

        public static final int PROP_PRINT_DUPLEX_LONG_EDGE = ServerParams.PROP_PRINT_DUPLEX_LONG_EDGE;
        public static final int PROP_PRINT_DUPLEX_SHORT_EDGE = ServerParams.PROP_PRINT_DUPLEX_SHORT_EDGE;

        public static final int PROP_PRINT_COLOR_MONOCHROME = ServerParams.PROP_PRINT_COLOR_MONOCHROME;
        public static final int PROP_PRINT_COLOR_COLOR = ServerParams.PROP_PRINT_COLOR_COLOR;

        public static final int PROP_PRINT_TRAY = ServerParams.PROP_PRINT_TRAY;

        public static final int PROP_PRINT_PAPER_A3 = ServerParams.PROP_PRINT_PAPER_A3;
        public static final int PROP_PRINT_PAPER_A4 = ServerParams.PROP_PRINT_PAPER_A4;
        public static final int PROP_PRINT_PAPER_LETTER = ServerParams.PROP_PRINT_PAPER_LETTER;

        @NonNull
        public static final String PROP_PRINT_RESOLUTION_AUTO_String = ServerParams.PROP_PRINT_RESOLUTION_AUTO_String;
        public static final int PROP_PRINT_RESOLUTION_AUTO = ServerParams.PROP_PRINT_RESOLUTION_AUTO;
        public static final int PROP_PRINT_RESOLUTION_DRAFT = ServerParams.PROP_PRINT_RESOLUTION_DRAFT;

        public static final int PROP_PRINT_DELETE_FILE_AFTER_PRINTING = ServerParams.PROP_PRINT_DELETE_FILE_AFTER_PRINTING;

        public static final int PROP_PRINT_SIMPLEX = ServerParams.PROP_PRINT_SIMPLEX;

    }
}
