/*
 * STAND-IN for Azure Blob storage (the print cloud's upload store, which can't be had here): part of
 * CloudStandIn. It keeps the bytes the app uploads to the URL that prepare upload hands out.
 */
package com.velbetec.calrevio.stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The upload side of the stand-in: the upload URLs prepare upload hands out, and the Azure Blob
 * calls the Azure storage client makes on them: Put Blob, and Put Block plus Put Block List for
 * large files. The client reads a URL whose host is an IP address path-style: /ACCOUNT/CONTAINER/FILEID
 */
final class BlobStore {
    static final String ACCOUNT = "devstoreaccount1";
    private static final String CONTAINER = "uploads", VERSION = "2019-02-02";
    private static final Pattern BLOCK = Pattern.compile("<(Latest|Committed|Uncommitted)>([^<]*)</\\1>");
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    /** One upload slot, opened by prepare upload for a user. */
    static final class Upload {
        String userId;
        final Map<String, byte[]> uncommitted = new HashMap<>();
        Map<String, byte[]> committedBlocks = new HashMap<>();
        byte[] content;
    }

    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private long etagCounter = System.currentTimeMillis();

    /** Opens an upload slot for the user and returns its URL. */
    synchronized String prepare(String baseUrl, String fileId, String userId) {
        Upload u = new Upload();
        u.userId = userId;
        uploads.put(fileId, u);
        return baseUrl + "/" + ACCOUNT + "/" + CONTAINER + "/" + fileId;
    }

    synchronized Upload get(String fileId) {
        return uploads.get(fileId);
    }

    /** Uploaded (committed) blobs by file id. */
    synchronized Map<String, byte[]> committed() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        uploads.forEach((id, u) -> {
            if (u.content != null) out.put(id, u.content.clone());
        });
        return out;
    }

    /** Handles a request whose path starts with /ACCOUNT/ (headers with lower-case names). */
    synchronized CloudStandIn.Reply handle(String method, String path, Map<String, String> query,
                                           Map<String, String> headers, byte[] body) {
        // No Authorization header or SAS signature is checked here, while Azure refuses unsigned
        // writes.
        String[] parts = path.split("/");
        // A blob name containing slashes splits into more parts and gets 404 here, while Azure
        // allows such names.
        Upload u = parts.length == 4 && CONTAINER.equals(parts[2]) ? uploads.get(parts[3]) : null;
        if (u == null) return error(404, "ResourceNotFound", "The upload URL is unknown.");
        // Only PUT is served. Azure also answers GET, HEAD and DELETE on a blob, which get 405
        // here.
        if (!method.equals("PUT")) return error(405, "UnsupportedHttpVerb", "The resource doesn't support " + method + ".");
        String comp = query.get("comp");
        if (comp == null) { // Put Blob
            // Only block blobs are created here. Azure's Put Blob also makes page and append
            // blobs, chosen by this header.
            if (!"BlockBlob".equals(headers.get("x-ms-blob-type"))) return error(400, "InvalidHeaderValue", "x-ms-blob-type must be BlockBlob.");
            u.uncommitted.clear();
            u.committedBlocks = new HashMap<>();
            return commit(u, body, headers);
        }
        if (comp.equals("block")) { // Put Block
            String blockId = query.get("blockid");
            // Any non-empty block id is taken here. Azure requires block ids to be valid Base64
            // and of equal length within a blob.
            if (blockId == null || blockId.isEmpty()) return error(400, "InvalidQueryParameterValue", "blockid is missing.");
            u.uncommitted.put(blockId, body);
            return common(new CloudStandIn.Reply(201, null, new byte[0]), headers);
        }
        if (comp.equals("blocklist")) { // Put Block List: the blob is the listed blocks in order
            Map<String, byte[]> chosen = new HashMap<>();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            Matcher m = BLOCK.matcher(new String(body, StandardCharsets.UTF_8));
            while (m.find()) {
                String id = m.group(2).trim();
                byte[] block = m.group(1).equals("Committed") ? u.committedBlocks.get(id)
                        : m.group(1).equals("Uncommitted") || u.uncommitted.containsKey(id) ? u.uncommitted.get(id)
                        : u.committedBlocks.get(id);
                if (block == null) return error(400, "InvalidBlockList", "The specified block list is invalid.");
                chosen.put(id, block);
                content.writeBytes(block);
            }
            u.uncommitted.clear();
            u.committedBlocks = chosen;
            return commit(u, content.toByteArray(), headers);
        }
        return error(400, "InvalidQueryParameterValue", "Unsupported comp=" + comp + ".");
    }

    private CloudStandIn.Reply commit(Upload u, byte[] content, Map<String, String> headers) {
        u.content = content;
        return common(new CloudStandIn.Reply(201, null, new byte[0]), headers)
                .header("ETag", "\"0x" + Long.toHexString(++etagCounter).toUpperCase(Locale.ROOT) + "\"")
                .header("Last-Modified", HTTP_DATE.format(Instant.now()));
    }

    private static CloudStandIn.Reply common(CloudStandIn.Reply reply, Map<String, String> headers) {
        return reply.header("x-ms-request-id", UUID.randomUUID().toString())
                .header("x-ms-version", headers.getOrDefault("x-ms-version", VERSION))
                .header("x-ms-request-server-encrypted", "false");
    }

    private static CloudStandIn.Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>";
        return common(new CloudStandIn.Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8)), Map.of())
                .header("x-ms-error-code", code);
    }
}
