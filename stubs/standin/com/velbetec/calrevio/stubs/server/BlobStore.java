package com.velbetec.calrevio.stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The blob part of the stand-in: the upload URLs that prepare upload hands out, and the Azure Blob
 * calls the Azure storage client makes on them (Put Blob, Put Block, Put Block List, Get Blob).
 * URLs are path-style, as the client reads a URL whose host is an IP address:
 * /ACCOUNT/CONTAINER/FILEID?sv=..&sr=b&sp=cw&se=..&sig=..
 */
final class BlobStore {
    static final String ACCOUNT = "devstoreaccount1";
    static final String CONTAINER = "uploads";
    private static final String VERSION = "2019-02-02";
    private static final Pattern BLOCK_ENTRY = Pattern.compile("<(Latest|Committed|Uncommitted)>([^<]*)</\\1>");
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    /** One upload slot, created by prepare upload for a user. */
    static final class Upload {
        final String fileId;
        final String userId;
        final String signature;
        final Instant expiry;
        final Map<String, byte[]> uncommitted = new LinkedHashMap<>();
        Map<String, byte[]> committedBlocks = new LinkedHashMap<>();
        byte[] content;
        String contentType;
        String etag;
        Instant lastModified;

        Upload(String fileId, String userId, String signature, Instant expiry) {
            this.fileId = fileId;
            this.userId = userId;
            this.signature = signature;
            this.expiry = expiry;
        }
    }

    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final byte[] key = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private long etagCounter = System.currentTimeMillis();

    /** Opens an upload slot for the user; returns the SAS URL for it. */
    synchronized String prepare(String baseUrl, String fileId, String userId) {
        Instant expiry = Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
        String se = expiry.toString();
        String sig = sign(CONTAINER + "/" + fileId + "\n" + se);
        uploads.put(fileId, new Upload(fileId, userId, sig, expiry));
        return baseUrl + "/" + ACCOUNT + "/" + CONTAINER + "/" + fileId + "?sv=" + VERSION + "&sr=b&sp=cw&se="
                + se.replace(":", "%3A") + "&sig=" + sig;
    }

    synchronized Upload get(String fileId) {
        return uploads.get(fileId);
    }

    synchronized Map<String, byte[]> committed() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        uploads.values().stream().filter(u -> u.content != null).forEach(u -> out.put(u.fileId, u.content.clone()));
        return out;
    }

    /** Handles a request whose path starts with /ACCOUNT/. */
    synchronized CloudStandIn.Reply handle(String method, String path, Map<String, String> query,
                                           Map<String, String> headers, byte[] body) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !CONTAINER.equals(parts[2])) {
            return error(400, "InvalidUri", "The requested URI does not represent any resource on the server.");
        }
        Upload upload = uploads.get(parts[3]);
        if (upload == null || !upload.signature.equals(query.get("sig"))
                || !upload.expiry.toString().equals(query.get("se"))) {
            return error(403, "AuthenticationFailed", "Signature did not match or the upload URL is unknown.");
        }
        if (Instant.now().isAfter(upload.expiry)) {
            return error(403, "AuthenticationFailed", "Signed expiry time has passed.");
        }
        String sentMd5 = headers.get("content-md5");
        if (sentMd5 != null && !sentMd5.equals(md5(body))) {
            return error(400, "Md5Mismatch", "The MD5 value specified in the request did not match the stored one.");
        }
        String comp = query.get("comp");
        if ("GET".equals(method) && comp == null) {
            if (upload.content == null) return error(404, "BlobNotFound", "The specified blob does not exist.");
            return withCommon(new CloudStandIn.Reply(200, upload.contentType != null ? upload.contentType
                    : "application/octet-stream", upload.content), headers)
                    .header("ETag", upload.etag).header("Last-Modified", HTTP_DATE.format(upload.lastModified))
                    .header("x-ms-blob-type", "BlockBlob");
        }
        if (!"PUT".equals(method)) return error(405, "UnsupportedHttpVerb", "The resource doesn't support the verb.");
        if (comp == null) {
            if (!"BlockBlob".equals(headers.get("x-ms-blob-type"))) {
                return error(400, "InvalidHeaderValue", "x-ms-blob-type must be BlockBlob.");
            }
            upload.uncommitted.clear();
            upload.committedBlocks = new LinkedHashMap<>();
            return commit(upload, body, headers, md5(body));
        }
        if ("block".equals(comp)) {
            String blockId = query.get("blockid");
            if (blockId == null || blockId.isEmpty()) return error(400, "InvalidQueryParameterValue", "blockid is missing.");
            upload.uncommitted.put(blockId, body);
            return withCommon(new CloudStandIn.Reply(201, null, new byte[0]), headers)
                    .header("Content-MD5", md5(body)).header("x-ms-request-server-encrypted", "false");
        }
        if ("blocklist".equals(comp)) {
            Map<String, byte[]> chosen = new LinkedHashMap<>();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            Matcher m = BLOCK_ENTRY.matcher(new String(body, StandardCharsets.UTF_8));
            while (m.find()) {
                String id = m.group(2).trim();
                byte[] block = switch (m.group(1)) {
                    case "Committed" -> upload.committedBlocks.get(id);
                    case "Uncommitted" -> upload.uncommitted.get(id);
                    default -> upload.uncommitted.containsKey(id) ? upload.uncommitted.get(id) : upload.committedBlocks.get(id);
                };
                if (block == null) return error(400, "InvalidBlockList", "The specified block list is invalid.");
                chosen.put(id, block);
                all.writeBytes(block);
            }
            upload.uncommitted.clear();
            upload.committedBlocks = chosen;
            return commit(upload, all.toByteArray(), headers, md5(body));
        }
        return error(400, "InvalidQueryParameterValue", "Unsupported comp=" + comp);
    }

    private CloudStandIn.Reply commit(Upload upload, byte[] content, Map<String, String> headers, String replyMd5) {
        upload.content = content;
        upload.contentType = headers.getOrDefault("x-ms-blob-content-type", "application/octet-stream");
        upload.etag = "\"0x" + Long.toHexString(++etagCounter).toUpperCase(Locale.ROOT) + "\"";
        upload.lastModified = Instant.now();
        return withCommon(new CloudStandIn.Reply(201, null, new byte[0]), headers)
                .header("ETag", upload.etag)
                .header("Last-Modified", HTTP_DATE.format(upload.lastModified))
                .header("Content-MD5", replyMd5)
                .header("x-ms-request-server-encrypted", "false");
    }

    private static CloudStandIn.Reply withCommon(CloudStandIn.Reply reply, Map<String, String> headers) {
        return reply.header("x-ms-request-id", UUID.randomUUID().toString())
                .header("x-ms-version", headers.getOrDefault("x-ms-version", VERSION));
    }

    private static CloudStandIn.Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>";
        return new CloudStandIn.Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-ms-request-id", UUID.randomUUID().toString())
                .header("x-ms-version", VERSION)
                .header("x-ms-error-code", code);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ids of the blocks of the committed blob, for tests. */
    synchronized List<String> committedBlockIds(String fileId) {
        Upload u = uploads.get(fileId);
        return u == null ? List.of() : new ArrayList<>(u.committedBlocks.keySet());
    }
}
