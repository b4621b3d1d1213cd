package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ErrorUtil
import com.velbetec.calrevio.util.PrinterSetupInfo
import com.velbetec.calrevio.viewmodel.launchOnDefault
import events.GetConfigurationFailure
import events.GetConfigurationSuccess
import com.velbetec.calrevio.repos.RequestWifiDriverFailure
import events.RequestWifiDriverSuccess
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get

class CalrevioPrinterRepoImpl(
    private val printerApi: CalrevioPrinterApi,
    private val configurationApi: CalrevioConfigurationApi,
) : BaseRepo(), PrinterRepo {

    companion object {
        val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName

    }

    interface PrinterCallback {
        fun onPrinterError(exception: Exception, printerId: PrinterId)

        fun onPrintersLoaded(printers: ArrayList<CalrevioPrinter>)

        fun onFailure(throwable: Throwable)

        fun onWifiPrintersLoaded(printers: ArrayList<WifiPrinter>)

        fun onError(exception: Exception)

        fun onBestMatchFound(
            wifiPrinter: WifiPrinter,
            printerId: PrinterId,
            bestMatch: BestMatch,
            isMatch: Boolean,
            printerInfo: PrinterInfo,
            setupInfo: PrinterSetupInfo?,
            driverProperties: PrinterDriverProperties?,
        )

        fun onCalrevioPrinterError(printer: CalrevioPrinter, exception: Exception)

        fun onPrinterPropertiesLoaded(properties: PrinterProperties)
    }

    private var logger: ReportUtil = get(ReportUtil::class.java)
    private var loginCache: LoginCache = get(LoginCache::class.java)

  /**
   * Fetches the printer driver list for the given mode, stores it in the database and saves the
   * response ETag as the driver version. The outcome is reported through the success or error
   * event tagged with uniqueId, never by a return value or a thrown exception.
   */
  override fun requestWifiDriverFromBackend(uniqueId: String, mode: String) {
        try {
            val database =  AppDatabase.getDatabase(App.context!!)!!
            val dao =  database.getPrintingDao()!!

            // drivers are already stored, so refresh them without blocking the caller
            if (dao.countManufacturers() > 0){
                // This refresh is not awaited, so the success event below is posted before it
                // finishes. If the refresh fails, a failure event for the same uniqueId can follow
                // the success.
                launch {
                    try{

                        Log.d("DriverWorkManager", "start background")
                        val requestPrinterDriver =
                            printerApi.getPrinterDriver(mode)!!

                        val printerDriver = requestPrinterDriver.body()
                        database.getPrintingDao()?.insertPrinterDrivers(printerDriver!!)
                        // The version is saved only after the drivers are inserted. A response
                        // without the ETag header stores null, which removes the key from
                        // SharedPreferences.
                        PreferenceManager.getDefaultSharedPreferences(App.context!!).edit()
                            .putString(
                                PrinterDrivers.PRINTER_DRIVER_VERSION,
                                requestPrinterDriver.headers().get(
                                    PrinterDrivers.PRINTER_DRIVER_VERISON_ETAG
                                )
                            ).apply()
                        Log.d("DriverWorkManager", "finish background")
                    } catch (exception: Exception) {
                        Log.d(TAG, "requestWifiDriverFromBackend: ${exception.message}")
                        launchOnDefault {
                            getErrorEvent().postValue(
                                RequestWifiDriverFailure(
                                    uniqueId,
                                    ErrorUtil.getError(exception),
                                )
                            )
                        }
                    }
                }
            }
            else{
                // No drivers are stored yet, so this fetch blocks the caller. Any failure here,
                // including a null response or body, reaches the outer catch and no success is
                // posted.
                Log.d("DriverWorkManager", "start foreground")
                val requestPrinterDriver =
                    printerApi.getPrinterDriver(mode)!!

                val printerDriver = requestPrinterDriver.body()
                database.getPrintingDao()?.insertPrinterDrivers(printerDriver!!)
                PreferenceManager.getDefaultSharedPreferences(App.context!!).edit()
                    .putString(
                        PrinterDrivers.PRINTER_DRIVER_VERSION,
                        requestPrinterDriver.headers().get(
                            PrinterDrivers.PRINTER_DRIVER_VERISON_ETAG
                        )
                    ).apply()
                Log.d("DriverWorkManager", "finish foreground")
            }

            // Reached in both branches. With cached drivers this means the refresh was started,
            // not that it completed.
            launchOnDefault{
                getSuccessEvent().postValue(RequestWifiDriverSuccess(uniqueId))
            }

        } catch (exception: Exception) {
            Log.d(TAG, "requestWifiDriverFromBackend: ${exception.message}")
            logger.logMessage(
                TAG,
                null,
                "requestWifiDriverFromBackend: Exception = $exception"
            )
            launchOnDefault {
                getErrorEvent().postValue(
                    RequestWifiDriverFailure(
                        uniqueId,
                        ErrorUtil.getError(exception),
                    )
                )
            }
        }
    }

    override fun setPrintCount(journalId: Int, notificationId: Int) {
        // Runs synchronously on the caller's thread with no catch, so database or null errors
        // propagate to the caller.
        val dao = AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
        dao.updateJournalNotificationId(journalId, notificationId)
    }

    @Throws(InterruptedException::class)
    override fun waitForUpload(duration: Long) {
        // The caller blocks until awaitUpload returns. An interrupt while joining surfaces as
        // InterruptedException.
        val thread = Thread { awaitUpload(duration) }
        thread.start()
        thread.join()
    }

    override fun setRetryCount(retryCount: Int) {
        // The update runs asynchronously and may not have happened yet when this returns.
        launch {
            updateRetryCount(retryCount)
        }
    }

    /**
     * Unlike the other requests here, errors are thrown to the caller rather than posted as
     * events.
     */
    @Throws(CortadoException::class, IOException::class)
    override fun prepareUpload(traceId: String): PrepareUploadResult? {
        return printerApi.prepareUpload(traceId)
    }



    override fun setPrinterSettings(state: String, id: Int, errorId: String) {
        // The update runs asynchronously and may not have happened yet when this returns.
        launch {
            updatePrintJobState(id, state, errorId)
        }
    }

    override fun getConfiguration(uniqueId: String) {
        try {
            // A null configuration throws here and is reported through the catch below as a
            // failure.
            val configuration = configurationApi.getConfiguration()!!

            //check if system exists or not
            if(configuration.system != null){
                launchOnDefault {
                    getSuccessEvent().postValue(
                        GetConfigurationSuccess(
                            uniqueId,
                            configuration
                        )
                    )
                }
            }else{
                // A configuration without a system counts as a failure. It carries a generic
                // exception because no request error occurred.
                launchOnDefault {
                    getErrorEvent().postValue(
                        GetConfigurationFailure(
                            uniqueId,
                            Exception(),
                            ErrorUtil.getError(Exception())
                        )
                    )
                }
            }



        } catch (e: Exception) {
            logger.logMessage(
                TAG,
                null,
                "getConfiguration: Exception = $e"
            )

            launchOnDefault {
                getErrorEvent().postValue(
                    GetConfigurationFailure(
                        uniqueId,
                        e,
                        ErrorUtil.getError(e)
                    )
                )
            }
        }
    }
}
