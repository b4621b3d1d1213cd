package com.velbetec.calrevio.reportlibrary.util

import android.content.Context
import com.velbetec.calrevio.reportlibrary.database.ReportDatabase
import com.velbetec.calrevio.reportlibrary.database.ReportEntity
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.util.Date

class ReportUtil(private val context: Context) {

	private fun clearOldTempFiles() {
		try {
			// listFiles() returns null when the folder is missing or unreadable, so there is
			// nothing to clean up and the method returns.
			val files = File ( context.externalCacheDir, tempReportDir ).listFiles() ?: return

			val iterator = files
				.filterNot { it.isDirectory }
				.sortedWith(ModifiedTimeComparator())
				.toMutableList()

			// Cutoff in epoch ms: a file modified more than 86400000 ms (24 h) before now is
			// removed.
			val oneDayInMillis = System.currentTimeMillis() - oneDayMs

			// Files are sorted oldest first, so the loop can stop at the first one newer than the
			// cutoff because every later file is newer still.
			while ( iterator.isNotEmpty() &&
				iterator[ 0 ].lastModified( ) < oneDayInMillis ) {
				iterator[ 0 ].delete( )
				iterator.removeAt( 0 )
			}
		} catch ( e : Exception ) { e.printStackTrace( ) }
	}

	/**
	 * Deletes table entries older than 1 day.
	 */
	private fun deleteOldEntries( ) {
		try {
			val db = ReportDatabase.getDatabase ( context )
			val oneDayInMillis = System.currentTimeMillis() - oneDayMs
			// The argument is a cutoff timestamp (now minus one day), not a row id.
			db!!.reportDao( )!!.trimOldReports( oneDayInMillis )
		} catch ( e : Exception ) { e.printStackTrace( ) }
	}

	/**
	 * @return the current time in seconds as a string.
	 */
	@Synchronized private fun currentTimeSeconds( ): String {
		val time = System.currentTimeMillis( ) / 1000
		return time.toString( )
	}

	/**
	 * Creates the report file.
	 * Pastes in order of oldest to newest database table entries.
	 * @return the report File, or null on failure.
	 */
	fun createReportFile( ): File? {
		try {
			val db = ReportDatabase.getDatabase( context )
			val reportEntries = db!!.reportDao( )!!.allReports

			val dir = File ( context.externalCacheDir, tempReportDir )
			// Fails only if the folder is absent and cannot be created.
			if ( !dir.exists( ) && !dir.mkdirs( ) ) return null

			// Oldest first. Entries are inserted from separate threads in no fixed order, so only
			// this sort makes the report chronological.
			val messages = reportEntries.sortedWith( ReportEntryTimeComparator( ) )
			// createTempFile adds its own unique part to the name, so two reports made in the same
			// second still get different files.
			val reportFile = File.createTempFile ( "Report" + currentTimeSeconds( ), ".txt", dir )

			for ( entry in messages ) {
				val date = Date( entry.date )

				// Example line: "\n<date>: [Net]: Process [Upload]: done". Without a process there
				// is no space after the tag's colon.
				val entryText =
					if ( entry.process != null )
						"\n$date: [${entry.tag}]: Process [${entry.process}]: ${entry.message}"
					else "\n$date: [${entry.tag}]:${entry.message}"

				reportFile.appendText( entryText )
			}
			return reportFile
		} catch (e: Exception) { e.printStackTrace() } finally { clearOldTempFiles() }
		return null
	}

	/**
	 * Attempt the write to the database.
	 * @param tag and @param process will be part of the table entry.
	 * @param process can be null.
	 * @param documentPath and @param documentName are combined to get the File.
	 */
	fun logFileInfo( tag: String, process: String?, documentPath: String, documentName: String) {
		FileInfoLogThread(documentPath, documentName, tag, process, this).start( )
	}

	/**
	 * Attempt the write to the database.
	 * @param tag and @param process will be part of the entry.
	 * @param message will be the entry content.
	 */
	fun logMessage( tag: String, process: String?, message: String ) {
		MessageLogThread(tag, process, message, this).start( )
	}

	/**
	 * Attempt the write of the request and response details to the database.
	 */
	fun logHttpResponse( tag: String, callClone: Call<*>, response: Response<*> ) {
		HttpLogThread(response, callClone, tag, this).start( )
	}



	/**
	 * Generate the content for the table entry
	 */
	class FileInfoLogThread(private val documentPath: String,
	                        private val documentName: String,
	                        private val tag: String,
	                        private val process: String?,
	                        private val reportUtil : ReportUtil) : Thread() {
		override fun run() {
			try {
				val file = File ( "$documentPath/$documentName" )
				val date = Date( file.lastModified( ) )
				val message = "FileInfo name: ${file.name}, size: ${file.length( )} bytes, last modified: $date"

				val entryTimeInMs = System.currentTimeMillis( )
				// The time is taken when the thread runs, not when logFileInfo was called.
				val entry = ReportEntity( 0, date = entryTimeInMs, tag = tag, process = process, message = message )

				ReportDatabase.getDatabase( reportUtil.context )!!.reportDao( )!!.insert ( entry )
			} catch ( e : Exception ) { e.printStackTrace( ) } finally { reportUtil.deleteOldEntries( ) }
		}
	}

	/**
	 * Make the write to the database
	 */
	class MessageLogThread( private val tag: String,
	                        private val process: String?,
	                        private val message: String,
	                        private val reportUtil : ReportUtil ) : Thread( ) {
		override fun run ( ) {
			try {
				val entryTimeInMs = System.currentTimeMillis( )
				val entry = ReportEntity( 0, date = entryTimeInMs, tag = tag, process = process, message = message )
				ReportDatabase.getDatabase( reportUtil.context )!!.reportDao( )!!.insert ( entry )
			} catch (e: Exception ) { e.printStackTrace( ) } finally { reportUtil.deleteOldEntries( )}
		}
	}

	/**
	 * Generate the content for the table entry
	 * Make the insert request to the database
	 */
	class HttpLogThread (private val response : Response<*>,
	                     private val call : Call<*>,
	                     private val tag  : String,
	                     private val reportUtil : ReportUtil) : Thread( ) {
		override fun run( ) {
			try {
				val entryTimeInMs = System.currentTimeMillis( )
				var message = ""
				try {
					// Build the request info
					message += response.raw().request.method +
							" : " +
							response.raw().request.url

					//REQUEST HEADERS
					var key: String
					for (name in response.raw().request.headers.names()) {
						key = name
						for (value in response.raw().request.headers(key)) {
							// Each repeated header value gets its own line.
							message += "\n" + "[REQUEST_HEADER]: " + key + ": " + headerValue(key, value)
						}
					}

					//BODY
					if (call.request().body != null) {
						val copy = call.request().newBuilder().build()
						val buffer = Buffer()
						copy.body!!.writeTo(buffer)
						message += "\n" + "[REQUEST_BODY]: " + buffer.readUtf8()
					}

					call.cancel()

					message += "\n" + "[RESPONSE_CODE]: " + response.code()

					//Extra information in the response
					for (name in response.raw().headers.names()) {
						key = name
						for (value in response.raw().headers(key)) {
							message += "\n" + "[RESPONSE_HEADER]: " + key + ": " + headerValue(key, value)
						}
					}
					if (response.body() != null) {
						try {
							message += "\n" + "[RESPONSE_BODY]: " + response.body()
							// string() reads and closes the body stream, so nothing can read this
							// body afterwards.
							message += "\n" + "[RESPONSE_BODY]: " + (response.body() as ResponseBody).string()
						} catch (e: Exception) {
							// Unreadable body is skipped
						}
					}
					if (response.errorBody() != null) {
						try {
							message += "\n" + "[RESPONSE_ERROR_ BODY]: " + response.errorBody()
							message += "\n" + "[RESPONSE_ERROR_ BODY]: " + (response.errorBody() as ResponseBody).string()
						} catch (e: Exception) {
							// Unreadable body is skipped
						}
					}
				} catch (e : Exception) { e.printStackTrace( ) }
				finally { // Write to database
					val entry = ReportEntity ( 0, date = entryTimeInMs, tag = tag,
						process = null, message = message )
					ReportDatabase.getDatabase( reportUtil.context )!!.reportDao( )!!.insert ( entry )
					reportUtil.deleteOldEntries( )
				}
			} catch (e : Exception) { e.printStackTrace( ) }
			finally { reportUtil.deleteOldEntries( ) }
		}

		private fun headerValue(name: String, value: String): String {
			val credentialHeaders = listOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")
			// Matching ignores case, so "authorization" is masked as well. Only the value is
			// hidden; the header name stays in the log.
			return if (credentialHeaders.any { it.equals(name, ignoreCase = true) }) "██" else value
		}
	}

	class ModifiedTimeComparator : Comparator <File> {
		/**
		 * Ascending by last-modified time, oldest file first.
		 */
		override fun compare( p0: File, p1: File ): Int = compareValues( p0.lastModified( ), p1.lastModified( ) )
	}

	class ReportEntryTimeComparator : Comparator <ReportEntity> {
		override fun compare( p0: ReportEntity, p1: ReportEntity): Int = compareValues( p0.date, p1.date )
	}

	companion object {
		const val tempReportDir = "/calrevioBlue/.tempReport/"
		const val timeoutMs = 5000
		/**
		 * 24 × 60 × 60 × 1000 ms.
		 */
		const val oneDayMs = 86400000L
	}
}
