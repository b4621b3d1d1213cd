/*
 * STAND-IN server's helper (part of CloudStandIn): reads the form fields the app sends to the print
 * cloud's OAuth calls, and the query strings of all calls.
 */
package com.velbetec.calrevio.stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The text fields of a multipart/form-data or an application/x-www-form-urlencoded body. */
final class FormData {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private FormData() {
    }

    /** Field name to value; a body of another type gives an empty map. */
    static Map<String, String> parse(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (type.startsWith("multipart/form-data") && boundary.find()) return multipart(body, boundary.group(1).trim());
        if (type.startsWith("application/x-www-form-urlencoded")) return urlEncoded(new String(body, StandardCharsets.UTF_8));
        return new LinkedHashMap<>();
    }

    /** "a=1&b=2" (a query string or a url-encoded form) as decoded pairs; the first of a repeated name wins. */
    static Map<String, String> urlEncoded(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            out.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /**
     * Parts are "--boundary CRLF headers CRLF CRLF content", each followed by CRLF, the last by
     * "--boundary--". The bytes are read as ISO-8859-1, which keeps each one; values are then UTF-8.
     */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> out = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int pos = text.indexOf(delimiter), next; pos >= 0 && !text.startsWith("--", pos + delimiter.length()); pos = next + 2) {
            next = text.indexOf("\r\n" + delimiter, pos + delimiter.length());
            int headerEnd = text.indexOf("\r\n\r\n", pos);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            Matcher name = NAME.matcher(text.substring(pos, headerEnd));
            if (name.find()) {
                byte[] value = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                out.putIfAbsent(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }
}
