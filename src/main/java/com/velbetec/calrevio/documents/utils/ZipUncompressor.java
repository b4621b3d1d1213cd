/*
 * Guesses a document MIME type by walking a zip stream's entries. A "mimetype" entry's text is
 * returned as read. A "[Content_Types].xml" entry plus a document kind taken from entry paths is
 * mapped to a MIME type through MimeMapper. Anything else yields "application/zip".
 */
package com.velbetec.calrevio.documents.utils;

import android.content.Context;

import com.velbetec.calrevio.httplibrary.util.GenericUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUncompressor
{

    /**
     * The caller's stream must start at the zip data, and this method closes it before returning.
     */
    public static String getMimeForZip(Context c, InputStream oIn) {
        ZipInputStream zis = null;
        try {
            // class instances
            zis = new ZipInputStream(oIn);

            // local data
            ZipEntry fileEntry;
            boolean hasContentXml = false;
            boolean hasMimeType = false;
            String mimetype = null;
            String mimetypefromcontentxml = null;

            // read the entries until the type can be determined

            while((fileEntry=zis.getNextEntry()) != null)
            {
                // Because both marker branches require that no content-types entry has been seen
                // yet, a "mimetype" entry that comes after "[Content_Types].xml" falls through to
                // the path branch instead of ending the scan.
                if(!hasContentXml && fileEntry.getName().equals("[Content_Types].xml"))
                {
                    System.out.println("hasContentXml");
                    hasContentXml = true;
                }
                else if(!hasContentXml && fileEntry.getName().equals("mimetype"))
                {
                    hasMimeType = true;
                    // get mimetype of entry
                    mimetype = LinereaderHelper.load(zis, "utf-8").toString();

                    // mimetype found, no further processing needed
                    break;
                }
                else {
                    // derive the document type from the entry path instead

                    if (fileEntry.getName().startsWith("word")) {
                        // Later entries overwrite this value, so the kind comes from the last
                        // entry that reaches this branch.
                        mimetypefromcontentxml = "word";
                    }
                    else if (fileEntry.getName().startsWith("")) {
                        mimetypefromcontentxml = "";
                    }
                    else if (fileEntry.getName().startsWith("")) {
                        mimetypefromcontentxml = "";
                    }
                }
            }

            // maybe data format uses the [content type.xml]
            if(!hasMimeType && hasContentXml && mimetypefromcontentxml != null)
            {
                String dDocType = null;

                if (mimetypefromcontentxml.equals("word")) dDocType = "";
                else if (mimetypefromcontentxml.equals("")) dDocType = "";
                else if (mimetypefromcontentxml.equals("")) dDocType = "";

                // create uri type
                return MimeMapper.mapMimeTypeForExtension(c, dDocType);
            }
            else if(!hasMimeType)
            {
                // Neither marker entry was seen, so the archive is reported as a plain zip.
                return "application/zip";
            }

            return mimetype;

        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is reported as a generic zip rather than propagated.
            return "application/zip";
        } finally {
            // Closing the ZipInputStream also closes the wrapped caller stream.
            GenericUtils.closeQuietly(zis);
        }
    }
}
