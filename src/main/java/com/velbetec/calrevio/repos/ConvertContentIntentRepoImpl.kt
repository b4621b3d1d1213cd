/*
 * Turns an Android share intent, carried in a Bundle, into a document conversion and publishes the
 * outcome through LiveData. sendNotification unwraps the intent, picks a shared URI, then on a
 * background coroutine converts that URI, converts a plain-text clip, or posts a result with no
 * document and code -1. Both LiveData first receive DocumentFailedState(false) from init, and only
 * init posts to status in this class.
 */
package com.velbetec.calrevio.repos

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.ConversionResult
import com.velbetec.calrevio.documents.DocumentConverter
import calrevio.state.ConvertContentIntentResultState
import calrevio.state.ConvertState
import calrevio.state.DocumentFailedState
import com.velbetec.calrevio.viewmodel.launchOnDefault
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConvertContentIntentRepoImpl: RepositoryScope(), ReportRepository {

    /**
     * Receives one ConvertContentIntentResultState per sendNotification call, tagged with that
     * call's uniqueId.
     */
    val result = MutableLiveData<ConvertState>()
    val status = MutableLiveData<ConvertState>()

    init {
        // postValue works from any thread, so the starting state can be set inside the coroutine.
        launchOnDefault {
            result.postValue(DocumentFailedState(false))
            status.postValue(DocumentFailedState(false))
        }
    }

    private fun isInvalidFileUri(uri: Uri): Boolean {
        return if (uri.scheme == "file") {
            // A file URI is assumed to carry a path, otherwise this throws.
            val file = File(uri.path!!)
            !file.exists() || file.isDirectory || isInPrivateStorage(file)
        } else {
            false
        }
    }

    private fun isInPrivateStorage(file: File): Boolean {
        // Canonical paths resolve symlinks and ".." segments, so a path that only leads into the
        // data directory indirectly is still caught.
        val dataDir = File(App.context!!.applicationInfo.dataDir).canonicalPath
        val path = file.canonicalPath
        // The separator check keeps a sibling such as ".../app2/f" from matching a data directory
        // ".../app".
        return path == dataDir || path.startsWith(dataDir + File.separator)
    }

    // Prefers a single clip item, then EXTRA_STREAM, then the intent data
    private fun extractSharedUri(intent: Intent): Uri? {
        // A clip with two or more items is skipped here, so EXTRA_STREAM is tried next.
        val clipUri = intent.clipData
            ?.takeIf { it.itemCount == 1 }
            ?.getItemAt(0)
            ?.uri
        val sharedUri = clipUri
            ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            })
            ?: intent.data

        // A file URI that points to a missing file, a directory or this app's own data directory
        // is dropped, so a text clip can still be converted. Other schemes are never rejected here.
        return sharedUri?.takeUnless { isInvalidFileUri(it) }
    }

    override fun sendNotification(uniqueId: String, data: Bundle?, mimeTypes: List<String>) {

        // Throws if the Bundle is null or holds no Intent under "keyData".
        val intent: Intent = if (Build.VERSION.SDK_INT >= 33) {
            data!!.getParcelable("keyData", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            data!!.getParcelable<Parcelable>("keyData") as? Intent
        }!!

        val fileUri = extractSharedUri(intent)

        launch(Dispatchers.Default) {
            if (fileUri != null) {
                val conversionResult = DocumentConverter(App.context!!)
                    .convertUri(fileUri, mimeTypes)
                result.postValue(ConvertContentIntentResultState(uniqueId, conversionResult))
            } else if (intent.clipData?.description?.hasMimeType("text/plain") == true) {
                val conversionResult = DocumentConverter(App.context!!)
                    .convertClipData(intent.clipData!!)
                if (conversionResult.document != null) {
                    result.postValue(ConvertContentIntentResultState(uniqueId, conversionResult))
                } else {
                    // A clip conversion without a document is reported with code -1 rather than
                    // its own code.
                    result.postValue(ConvertContentIntentResultState(uniqueId, ConversionResult(null, -1)))
                }
            } else {
                // Intents with neither a URI nor a plain-text clip get the same empty result.
                result.postValue(ConvertContentIntentResultState(uniqueId, ConversionResult(null, -1)))
            }
        }
    }

    override fun getStatusData(): MutableLiveData<ConvertState> = status
    override fun getResultData(): MutableLiveData<ConvertState> = result
}
