/*
 * Re-encodes a document's image into a downscaled copy in the app's temp folder and returns a new
 * Document pointing at that copy. compress decodes the image with a power-of-two sample size
 * chosen so its height lands near MAX_DIMENSION. It then writes the bitmap at quality 100 in a
 * format picked from the source name. For JPEG sources with a rotated EXIF orientation, it copies
 * that orientation onto the copy, because Bitmap.compress writes no EXIF. The orientation field is
 * shared state set by needsRotation and read afterwards by compress. isLargeImage and isImage only
 * read the image bounds.
 */
package com.velbetec.calrevio.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.util.Log
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import org.apache.commons.io.FilenameUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageCompressor(val document: Document) {
    companion object {
        private val TAG = ImageCompressor::class.java.simpleName
        const val MAX_DIMENSION = 2000
        /**
         * Decodes only the bounds, so no pixel memory is used. For an undecodable file, both
         * dimensions are logged as -1.
         */
        fun logImageSize(file: File) {
            Log.i(TAG, "ShowSize")
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            Log.i(TAG, "Width = " + options.outWidth)
            Log.i(TAG, "Height = " + options.outHeight)
        }
    }

    var file: File = File("${document.documentPath}/${document.documentName}")
    /**
     * Stays 0 until needsRotation has read the EXIF tag.
     */
    private var orientation = 0

    //--- finds a free file name in the temp folder by appending a counter
    private fun createTempFile(document: Document): File {
        val fileNameRaw = FilenameUtils.getBaseName(document.documentName)
        val tempFolder = "${App.context!!.filesDir.absolutePath}/calrevioBlue/.temp/"
        var availableFileName = File(tempFolder, "${fileNameRaw}.${document.documentExtension}");
        var i = 0;
        var isAvailable = true;
        while (isAvailable) {
            i++;
            if (availableFileName.exists()) {
                availableFileName = File(
                    tempFolder,
                    "${fileNameRaw}($i).${document.documentExtension}"
                )
                isAvailable = true
            } else {
                isAvailable = false
            }
        }
        return availableFileName;
    }

    /**
     * Everything after the last dot is compared, so "a.b.png" yields "PNG". Any name that is
     * not exactly JPG, JPEG or PNG encodes as JPEG.
     */
    private fun getCompressFormat(file: File): Bitmap.CompressFormat {
        // Without a dot, lastIndexOf gives -1 and substring(0) keeps the whole name, so "scan"
        // becomes "SCAN" and encodes as JPEG.
        val indexStart = file.name.lastIndexOf('.')
        val fileExtension = file.name.substring(indexStart + 1).uppercase();

        return when (fileExtension) {
            "JPG" -> Bitmap.CompressFormat.JPEG
            "PNG" -> Bitmap.CompressFormat.PNG
            "JPEG" -> Bitmap.CompressFormat.JPEG
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    private fun detectImageType(s: String): ImageSizeReader.ImageType {
        val u = s.uppercase()
        if (u.endsWith(".JPG") || u.endsWith(".JPEG")) {
            return ImageSizeReader.ImageType.JPG
        } else {
            return ImageSizeReader.ImageType.PNG
        }
    }

    /**
     * Only height is considered. For a height of 5000, the loop stops at sample size 4, giving
     * 1250 pixels, with the previous height at 2500. Since |2500-2000| = 500 is smaller than
     * |1250-2000| = 750, the size is halved to 2. An undecodable file makes decodeFile return
     * null.
     */
    private fun decodeSampledBitmap(s: String): Bitmap? {
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inSampleSize = 1
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(s, bitmapOptions)
        var previousHeight = 0
        while (bitmapOptions.outHeight / bitmapOptions.inSampleSize >= MAX_DIMENSION) {
            previousHeight = bitmapOptions.outHeight / bitmapOptions.inSampleSize;
            bitmapOptions.inSampleSize *= 2
        }
        val currentHeightDiff = Math.abs(
            (bitmapOptions.outHeight / bitmapOptions.inSampleSize - MAX_DIMENSION)
        )
        val highestPossibleDifference = Math.abs(previousHeight - MAX_DIMENSION)
        if (highestPossibleDifference < currentHeightDiff) {
            bitmapOptions.inSampleSize /= 2
        }
        bitmapOptions.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(s, bitmapOptions)
    }

    /**
     * Flips, transposes and unknown values count as no rotation. After an IOException, orientation
     * keeps its previous value and the method returns false.
     */
    private fun needsRotation(): Boolean {
        try {
            val ei = ExifInterface(file.absolutePath)
            //--- the width is read but not used
            ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
            orientation =
                ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_180,
                ExifInterface.ORIENTATION_ROTATE_270 -> return true
                else -> return false
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Either side reaching 2000 counts as large, whereas decodeSampledBitmap scales by height
     * alone.
     */
    fun isLargeImage(): Boolean {
        val imageFilePath = "${document.documentPath}/${document.documentName}"
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFilePath, bitmapOptions)

        return bitmapOptions.outWidth >= MAX_DIMENSION || bitmapOptions.outHeight >= MAX_DIMENSION
    }

    /**
     * Callers must handle IOException from stream creation or EXIF access. A null bitmap from an
     * undecodable file fails at the !! below.
     */
    @Throws(IOException::class)
    fun compress(): Document {
        logImageSize(file)
        Log.d(TAG, "Start image compression " + file.length())
        val imageFilePath = "${document.documentPath}/${document.documentName}"
        val bitmap = decodeSampledBitmap(imageFilePath)
        val tempImageFile = createTempFile(document)
        val fileOutputStream = FileOutputStream(tempImageFile)
        val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
        // The format follows the source file name. Android ignores the quality value for PNG
        // because it is lossless.
        bitmap!!.compress(getCompressFormat(file), 100, bufferedOutputStream)
        bufferedOutputStream.close()
        val uploadImageIsJpg = file.name
            .uppercase()
            .let { name ->
                name.endsWith(".JPG") || name.endsWith(".JPEG")
            }

        if (uploadImageIsJpg) {
            val rotationRequired = needsRotation()
            if (rotationRequired) {
                Log.d(
                    TAG,
                    "Picture has to be rotated ${file.name} by rotation = $orientation"
                )
                // The temp file's extension comes from documentExtension, which can differ from
                // the source name, so its type is checked separately.
                val uploadTempFileIsJpg = tempImageFile.name
                    .uppercase()
                    .let { name -> name.endsWith(".JPG") || name.endsWith(".JPEG") }

                //--- copy the orientation to the compressed file
                if (uploadTempFileIsJpg) {
                    val exifDstFname = tempImageFile.absolutePath
                    val exifDst = ExifInterface(exifDstFname)
                    // Only the orientation tag is carried over. saveAttributes then rewrites the
                    // temp file in place.
                    exifDst.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation)
                    exifDst.saveAttributes()
                }
            }
        }
        Log.i(TAG, "Finished compression " + tempImageFile.length())
        logImageSize(tempImageFile)
        // The page count is carried over unchanged, and the path becomes the temp folder.
        return Document(
            documentPath = tempImageFile.parent!!,
            documentName = tempImageFile.name,
            documentExtension = tempImageFile.extension,
            pages = document.pages
        )
    }

    /**
     * A file that cannot be decoded leaves outMimeType null. The startsWith call then throws, the
     * catch turns that into false, and images 1 pixel wide or high are also rejected.
     */
    fun isImage(): Boolean {
        var isImage = false
        try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, bounds)
            val mimeType = bounds.outMimeType
            val isImageMime = mimeType.startsWith("image")
            if (isImageMime && bounds.outWidth > 1 && bounds.outHeight > 1) {
                isImage = true
            }
        } catch (e: Exception) {
            isImage = false
        }
        return isImage
    }

}
