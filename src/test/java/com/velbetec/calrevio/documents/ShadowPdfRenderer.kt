/*
 * Robolectric shadow for PdfRenderer. The constructor reads the descriptor's bytes and counts the
 * page objects, getPageCount answers that count, and close has nothing to release.
 */
package com.velbetec.calrevio.documents

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException

/**
 * Android's PDF renderer is native code that Robolectric's host cannot run (its file descriptor
 * hand-over fails on the JVM). This plays the part the app uses: open a PDF and count its pages;
 * anything that is not a PDF is refused with an IOException, as the device's renderer does.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    private var pages = 0

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps every byte to exactly one char, so the binary parts of a PDF cannot
        // break the decoding. use closes the descriptor once it is read.
        val text = input.use { FileInputStream(it.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1) }
        if (!text.startsWith("%PDF")) throw IOException("file not in PDF format or corrupted")
        // The lookahead skips "/Type /Pages" and longer names. For example, a file with one "/Type
        // /Pages" and two "/Type/Page" objects counts 2.
        pages = Regex("/Type\\s*/Page(?![s\\w])").findAll(text).count()
    }

    @Implementation
    fun getPageCount(): Int = pages

    @Implementation
    fun close() {
    }
}
