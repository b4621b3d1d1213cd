package com.velbetec.calrevio.httplibrary.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class GenericUtils {

    private static final String TAG = tag(GenericUtils.class);

    public static final String VALUE_FALSE = "0";
    public static final String VALUE_TRUE = "1";

    /**
     * The empty set returned is immutable, so callers must not add to the result.
     */
    @NonNull
    public static <T> Set<T> emptyIfNull(@Nullable Set<T> set) {
        return set == null ? Collections.<T>emptySet() : set;
    }

    /**
     * The empty list returned is immutable, so callers must not add to the result.
     */
    @NonNull
    public static <T> List<T> emptyIfNull(@Nullable List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * Check if the given {@link CharSequence} represents a valid Email address.<br />
     * Currently there's no real way to check the validity of a given string to be
     * exactly a mailadress. (You could create a mailadress with a given name in
     * your mail client app).
     *
     * @param target The CharSequence to look at
     * @return true if the input is not empty.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target);
    }

    /**
     * The divider is quoted, so it matches literally: "a.b" split on "." gives ["a", "b"].
     * String.split drops trailing empty parts, so "a,b,," gives ["a", "b"]. The returned list is a
     * mutable ArrayList.
     */
    public static List<String> splitStringByDivider(@NonNull String input, @NonNull String divider) {
        List<String> divisions = new ArrayList<>();
        Collections.addAll(divisions, input.split(Pattern.quote(divider)));
        return divisions;
    }

    /**
     * Changes and returns the same builder. The authenticator answers a challenge with Basic
     * credentials and returns null when those same credentials were already sent and rejected.
     */
    @NonNull
    public static OkHttpClient.Builder getAuthenticator(OkHttpClient.Builder clientBuilder, final String username, final String password) {
        clientBuilder.authenticator(new Authenticator() {
            @Override public Request authenticate(Route route, Response response) throws IOException {
                String credential = Credentials.basic(username, password);
                if (credential.equals(response.request().header("Authorization"))) {
                    return null;
                }
                return response.request().newBuilder()
                        .header("Authorization", credential)
                        .build();
            }
        });
        return clientBuilder;
    }

    /**
     * Accepts only "0" and "1"; "true" throws IllegalArgumentException, and null throws
     * NullPointerException from equals.
     */
    public static boolean getStringAsBoolean(String value) throws IllegalArgumentException{
        if (value.equals(VALUE_FALSE) || value.equals(VALUE_TRUE)) {
            return value.equals(VALUE_TRUE);
        }
        throw new IllegalArgumentException("Argument must be \"0\" or \"1\"");
    }

    public static String getBooleanAsString(boolean value) {
        return value ? VALUE_TRUE : VALUE_FALSE;
    }

    public static String pkg(Class<?> clazz) {
        checkNonNullArg(clazz);
        // Package.toString() starts with "package " instead of giving the bare package name.
        return clazz.getPackage().toString();
    }

    public static void checkCondition(boolean cond) {
        checkCondition(cond, "Condition is false");
    }

    public static <T> T checkNonNullArg(@Nullable T obj) {
        // The message is built on every call, even when obj is not null.
        return checkNonNullArg(obj, "Argument is null, was: " + obj);
    }

    public static <T> T checkNonNullArg(@Nullable T obj, String msg) {
        checkCondition(obj != null, msg);
        return obj;
    }

    /**
     * A null or empty message gives an IllegalArgumentException with no message.
     */
    public static void checkCondition(boolean cond, String message) {
        if (cond)
            return;
        if (TextUtils.isEmpty(message))
            throw new IllegalArgumentException();
        throw new IllegalArgumentException(message);
    }

    public static String tag(@NonNull Class<?> clazz) {
        return checkNonNullArg(clazz).getSimpleName();
    }


    /**
     * Null arrays and null entries are skipped. Close failures are logged at debug level and not
     * rethrown, so the remaining entries still get closed.
     */
    public static void closeQuietly(String tag, Closeable... closeThese) {
        if (closeThese == null) {
            return;
        }

        for (Closeable toClose : closeThese) {
            if (toClose == null) {
                continue;
            }
            try {
                toClose.close();
            } catch (Exception e) {
                Log.d(tag, e.getMessage());
            }
        }
    }

    public static void closeQuietly(Closeable... closeThese) {
        closeQuietly(TAG, closeThese);
    }
}
