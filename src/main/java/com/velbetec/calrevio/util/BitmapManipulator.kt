/*
 * Makes a smaller copy of the document's image file and returns it as a new Document.
 * getResizedDocument decodes the file with a power-of-two sample size chosen by getResizedBitmap.
 * It writes the result to a free name in the app's .temp folder, picked by
 * createTempFileForCompression, and restores the JPEG orientation tag. isJPGRotated stores the raw
 * orientation code in rotationValue, which getResizedDocument reads right after, so that call must
 * come first. isBitmap, showSize and bitmapExtendsDefaultDimensions only read image bounds and
 * never decode pixels.
 */
package com.velbetec.calrevio.util

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.util.Log
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import org.apache.commons.io.FilenameUtils

class BitmapManipulator(val document: Document) {

    /**
     * Raw EXIF orientation code, not degrees; it stays 0 until isJPGRotated runs.
     */
    private var rotationValue: Int = 0

    /**
     * getResizedBitmap and bitmapExtendsDefaultDimensions rebuild this path from document, so
     * reassigning sourceFile does not change which file gets decoded.
     */
    var sourceFile: File = File("${document.documentPath}/${document.documentName}")

    @Throws(IOException::class)
    fun getResizedDocument(): Document {
        showSize(sourceFile)
        Log.d(TAG, "Start image compression ${sourceFile.length()}")
        val resized = getResizedBitmap("${document.documentPath}/${document.documentName}")
        val resizedFile = createTempFileForCompression(document)
        BufferedOutputStream(FileOutputStream(resizedFile)).apply {
            // Quality 100; PNG stays PNG and every other extension is written as JPEG. The !!
            // throws when the file can't be decoded.
            resized!!.compress(getImageCompressFormat(sourceFile), 100, this)
            close()
        }
        // Because of the short-circuit, isJPGRotated, and with it the assignment of rotationValue,
        // runs only for JPG/JPEG source names.
        if (sourceFile.name.uppercase().let { it.endsWith(".JPG") || it.endsWith(".JPEG") }
            && isJPGRotated()) {
            Log.d(TAG, "Picture has to be rotated ${sourceFile.name} by rotation = $rotationValue")
            // A decoded Bitmap carries no EXIF data, so the source orientation code is written
            // back into the new file's tag.
            if (resizedFile.name.uppercase().let { it.endsWith(".JPG") || it.endsWith(".JPEG") }) {
                ExifInterface(resizedFile.absolutePath).apply {
                    setAttribute(ExifInterface.TAG_ORIENTATION, rotationValue.toString())
                    saveAttributes()
                }
            }
        }
        Log.i(TAG, "Finished compression ${resizedFile.length()}")
        showSize(resizedFile)

        return Document(resizedFile.parent!!, resizedFile.name, resizedFile.extension, null)
    }

    /**
     * Only picks a free name and does not create the file or the directory; FileOutputStream fails
     * with an IOException if the .temp folder is missing. For example, if scan.jpg exists it tries
     * scan(1).jpg, then scan(2).jpg, and so on.
     */
    private fun createTempFileForCompression(document: Document): File {
        val nameNoExt = FilenameUtils.removeExtension(document.documentName)
        val dirPath = "${App.context!!.filesDir.absolutePath}/calrevioBlue/.temp/"
        var file = File(dirPath, "$nameNoExt.${document.documentExtension}")
        var number = 0
        while (file.exists()) {
            ++number
            file = File(dirPath, "$nameNoExt($number).${document.documentExtension}")
        }
        return file
    }

    /**
     * Flip and transpose codes map to 0, so they count as not rotated, but rotationValue still
     * keeps them. On an IOException it returns false and leaves rotationValue unchanged.
     */
    private fun isJPGRotated(): Boolean {
        return try {
            ExifInterface(sourceFile.absolutePath).apply {
                getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
            }.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                .let {
                    rotationValue = it
                    return@let when (it) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        else -> 0
                    }
                }
        } catch (e: IOException) {
            e.printStackTrace()
            0
        }.let {
            return@let it > 0
        }
    }


    fun isBitmap(): Boolean {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(sourceFile.path, options)
            // outMimeType is null when the file can't be read, and the resulting exception is
            // caught as false.
            options.outMimeType.contains("image") && options.outWidth > 1 && options.outHeight > 1
        } catch (ignore: Exception) {
            false
        }
    }

    private fun getResizedBitmap(imagePath: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(imagePath, options)

        var devidingOption = 1
        var lastOdd = 0

        // Only the height is considered. With a height of 5000, the loop sets lastOdd to 5000,
        // then 2500, and stops at a divisor of 4 (1250).
        while (options.outHeight / devidingOption >= DEFAULT_HEIGHT) {
            lastOdd = options.outHeight / devidingOption
            devidingOption *= 2
        }

        var result = devidingOption
        val difference = abs(options.outHeight / result - DEFAULT_HEIGHT)
        // Continuing that example, 2500 is 500 away from 2000 and 1250 is 750 away, so the sample
        // size becomes 2. Images shorter than 2000 skip the loop and keep a sample size of 1.
        if (abs(lastOdd - DEFAULT_HEIGHT) < difference) {
            result = devidingOption / 2
        }

        val realOptions = BitmapFactory.Options()
        realOptions.inJustDecodeBounds = false
        realOptions.inSampleSize = result

        return BitmapFactory.decodeFile(imagePath, realOptions)
    }


    private fun getImageCompressFormat(sourceFile: File): CompressFormat {

        // Without a dot, lastIndexOf gives -1 and the whole name is used, which then falls through
        // to JPEG.
        val extension = sourceFile.name.substring(
                                        sourceFile.name.lastIndexOf('.') + 1
                                    ).uppercase()

        return when (extension) {
            "JPG", "JPEG" -> CompressFormat.JPEG
            "PNG" -> CompressFormat.PNG
            else -> CompressFormat.JPEG
        }
    }

    private fun getImageType(name: String) = name.uppercase().let {
        if (it.endsWith(".JPG") || it.endsWith(".JPEG"))
            ImageMetaData.ImageType.JPG
        else
            ImageMetaData.ImageType.PNG
    }

    companion object {
        private const val TAG = "BitmapManipulator"

        /**
         * Used as the target height for sampling and as the threshold for either dimension in
         * bitmapExtendsDefaultDimensions.
         */
        const val DEFAULT_HEIGHT = 2000


        /**
         * Only logs the size; the decoder reports -1 for width and height when the file can't be
         * decoded.
         */
        fun showSize(file: File) {
            Log.i(TAG, "ShowSize")
            val bmOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(file.absolutePath, bmOptions)
            Log.i(TAG, "Width = ${bmOptions.outWidth}")
            Log.i(TAG, "Height = ${bmOptions.outHeight}")
        }
    }

    /**
     * Test resolution of the bitmap.
     *
     * @return true if width or height reaches DEFAULT_HEIGHT.
     */
    fun bitmapExtendsDefaultDimensions(): Boolean {
        val pathName = "${document.documentPath}/${document.documentName}"
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(pathName, options)

        // An unreadable file reports -1 for both dimensions and so gives false.
        return options.outWidth >= DEFAULT_HEIGHT || options.outHeight >= DEFAULT_HEIGHT
    }
}
