package com.velbetec.calrevio.stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the text fields of a multipart/form-data or an application/x-www-form-urlencoded body. */
final class FormData {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"([^\"]*)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private FormData() {
    }

    /** Field name to value; a body of any other type gives an empty map. */
    static Map<String, String> parse(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(contentType);
            return m.find() ? multipart(body, m.group(2) != null ? m.group(2) : m.group(1)) : new LinkedHashMap<>();
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return urlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return new LinkedHashMap<>();
    }

    /** Splits "a=1&b=2" (a query string or a url-encoded form) into decoded pairs. */
    static Map<String, String> urlEncoded(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    /**
     * Multipart body: "--boundary CRLF headers CRLF CRLF content CRLF" repeated, closed by
     * "--boundary--". The bytes are handled as ISO-8859-1 text so that none is altered; each value is
     * then read as UTF-8.
     */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> out = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = text.substring(start, next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                Matcher name = NAME.matcher(part.substring(0, headerEnd));
                if (name.find()) {
                    byte[] raw = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                    out.putIfAbsent(name.group(1), new String(raw, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
        return out;
    }
}
