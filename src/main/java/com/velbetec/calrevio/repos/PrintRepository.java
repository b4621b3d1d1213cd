/*
 * Declares the printing contract: finding, naming and configuring Wi-Fi printers and their
 * drivers, building job properties, uploading and sending documents, tracking and retrying journal
 * entries, pull-printing jobs, and cleanup of files, caches and old records. Most methods return
 * void, and state is exposed through LiveData getters for printers, documents, journal entries and
 * manufacturer entries. The methods that throw checked exceptions form a typed chain.
 * prepareUpload yields the upload handle that uploadDocument, openDocumentStream and
 * sendPrintRequest take. A PrintResponse from sendPrintRequest or submitPrintJob fits
 * getPrintJobStatus.
 */
package com.velbetec.calrevio.repos;

import calrevio.state.PrintingState;

import android.print.PrinterId;
import android.printservice.PrintJob;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.microsoft.azure.storage.StorageException;
import com.velbetec.calrevio.documents.Document;
import com.velbetec.calrevio.httplibrary.exception.CortadoException;
import com.velbetec.calrevio.httplibrary.request.printing.Model;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.ImageSettings;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry;
import com.velbetec.calrevio.printing.calrevioPrint.database.ManufacturerEntry;
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry;
import com.velbetec.calrevio.sharedpreferences.PreferredProperties;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

public interface PrintRepository {

  /**
   * Four non-null objects come first, then copies, nightMode and autoStart.
   * sendDocumentWithOptions takes the same object group, preceded by a document id and followed by
   * copies, autoStart and an isPdf flag.
   */
  void networkPrint(@NonNull Document document, @NonNull String name, @NonNull String uri, @NonNull PrintJobProperties properties, int copies, boolean nightMode, boolean autoStart);

  /**
   * Declares three checked exceptions, including the storage client's StorageException, so every
   * caller must catch them or pass them on.
   */
  void uploadDocument(@NonNull PrepareUploadResult upload, @NonNull Document document) throws StorageException, IOException, URISyntaxException;

  /**
   * mediaType is an int here but a nullable String in sendJob.
   */
  void printJob(@NonNull PrintJob job,
                @NonNull String title,
                @NonNull String subtitle,
                @NonNull PrintJobProperties settings,
                int mediaType,
                boolean useSettings);

  void printWithProperties(@NonNull PrintJob job,
                           @NonNull WifiPrinter printer,
                           @NonNull PrintJobProperties properties);

  void printCopies(int amount,
                   @NonNull Document document,
                   @NonNull WifiPrinter printer,
                   @NonNull PrintJobProperties properties,
                   boolean ignoreSettings);

  /**
   * The nullable settings (media type, paper size, quality and duplex) may be null, while amount
   * and margins are always given.
   */
  void sendJob(@NonNull String printerUid,
               int amount,
               @Nullable String mediaType,
               @Nullable String paperSize,
               @Nullable Integer quality,
               int margins,
               @Nullable Integer duplex);

  void cancelPrintJob(@NonNull String uri, int id, int total);

  /**
   * Takes the callback interface nested in the printer repository implementation, as do
   * discoverServiceWifiPrinter, connectPrinter and getServicePrinter.
   */
  void printWifiJob(@NonNull CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface embellishment, @NonNull WifiPrinter printer, @NonNull PrinterId printerId);

  void updatePrinter(@NonNull AbstractPrinter printer);

  void updateWifiPrinter(@NonNull String address, @NonNull WifiPrinter printerInfo);

  void setPrinterName(@NonNull String name, @NonNull String address);

  void getDriverProperties(@NonNull String address, @NonNull Model model);

  /**
   * Non-null by contract, so callers need no null check, unlike with getModelById.
   */
  @NonNull
  BestMatch findBestMatch(@NonNull WifiPrinter printer);

  void discoverServiceWifiPrinter(@NonNull CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface embellishment);

  void refreshPrinters();

  void connectPrinter(@NonNull CalrevioPrinter printer, @NonNull CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface print);

  void getLastUsedPrinter(@NonNull String address);

  /**
   * Emits lists of WifiPrinterEntry rows; journal entries come from observeJournalEntries instead.
   */
  @NonNull
  LiveData<List<WifiPrinterEntry>> observePrintJobs();

  void updatePrinterModel(@NonNull AbstractPrinter printer);

  void getPrinter(@NonNull String address);

  void searchForAllModelsMatchingPattern(@NonNull String email, @NonNull String name);

  void setPrintCount(int amount, int index);

  void setRetryCount(int retries);

  /**
   * Declares InterruptedException, so callers must handle interruption.
   */
  void waitForUpload(long timeout) throws InterruptedException;

  /**
   * May return null; check the result before use.
   */
  @Nullable
  Model getModelById(@NonNull String address);

  void getConfiguration(@NonNull String address);

  void getWifiModelForManufacturer(@NonNull String email, @NonNull String name);

  void requestWifiDriverFromBackend(@NonNull String address, @NonNull String name);

  void setPrintSettings(@NonNull String address, int mediaType, int page);

  /**
   * start and end may each be null while pagesPerSheet is always given.
   */
  void setPageRange(@Nullable Integer start, @Nullable Integer end, int pagesPerSheet);

  @NonNull
  LiveData<List<JournalEntry>> observeJournalEntries();

  @NonNull
  MutableLiveData<PrintingState> observeDocuments();

  @NonNull
  MutableLiveData<PrintingState> observePrinters();

  /**
   * Ten parameters, of which only paperTrayIndex and imageSize may be null. Several ints sit side
   * by side, so the argument order must be matched by hand.
   */
  @NonNull
  PrintJobProperties buildPrintJobProperties(int copies,
                                             int pageCount,
                                             int pageRange,
                                             boolean reverseOrder,
                                             int paperId,
                                             @NonNull String orientation,
                                             int quality,
                                             @NonNull String mediaType,
                                             @Nullable Integer paperTrayIndex,
                                             @Nullable String imageSize);

  void getPrinterProperties(@NonNull String address, @NonNull String containerTags);

  @NonNull
  ImageSettings getImageSettings();

  void deleteDocument(@NonNull Document document);

  void reset();

  void removeUnusedTempFiles();

  void sendDocumentWithOptions(int documentId,
                               @NonNull Document document,
                               @NonNull String name,
                               @NonNull String uri,
                               @NonNull PrintJobProperties properties,
                               int copies,
                               boolean autoStart,
                               boolean isPdf);

  void saveJournalEntry(@NonNull JournalEntry entry);

  void deleteJournalEntry(@NonNull JournalEntry entry);

  void renamePrinter(@NonNull String name, @NonNull WifiPrinter printer, @NonNull String address);

  void removeDocuments(@NonNull List<String> list);

  @NonNull
  LiveData<List<ManufacturerEntry>> getJournalFlow(@NonNull String uri);

  /**
   * Returns a boolean and may throw IOException; retries is passed as a String.
   */
  boolean retryUpload(@NonNull JournalEntry entry, @NonNull WifiPrinter printer, @NonNull String retries) throws IOException;

  /**
   * Overload of getDriverProperties. This one returns the properties for a model and may throw,
   * while the void version takes an address as well as a model.
   */
  @NonNull
  PrinterDriverProperties getDriverProperties(@NonNull Model model) throws CortadoException, IOException;

  /**
   * Check the result for null before passing it on, since uploadDocument, openDocumentStream and
   * sendPrintRequest all require a non-null upload handle.
   */
  @Nullable
  PrepareUploadResult prepareUpload(@NonNull String address) throws CortadoException, IOException;

  /**
   * May return a null stream; the result is meant to feed uploadStream, whose stream parameter
   * also carries @Nullable.
   */
  @Nullable
  BufferedInputStream openJobStream(@NonNull JournalEntry entry, @NonNull WifiPrinter printer, @NonNull String retries) throws CortadoException, IOException;

  void getServicePrinter(@NonNull CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface print);

  /**
   * Accepts null input but is declared to return a non-null list.
   */
  @NonNull
  List<JournalEntry> toJournalEntries(@Nullable PullPrintJobs pullPrintJobs);

  void printDocument(@NonNull Document document, @NonNull WifiPrinter printer, @NonNull PrintJobProperties properties, boolean printInBlackAndWhite);

  @NonNull
  PrintJobStatus getPrintJobStatus(@NonNull PrintResponse info, @NonNull String name) throws CortadoException, IOException;

  /**
   * Nullable like openJobStream; the result can go straight into uploadStream, which accepts a
   * null stream.
   */
  @Nullable
  BufferedInputStream openDocumentStream(@NonNull PrepareUploadResult upload, @NonNull Document document, @NonNull WifiPrinter printer, @NonNull PrintJobProperties properties, @NonNull String jobId) throws CortadoException, IOException;

  @NonNull
  PreferredProperties getSharedPreferences();

  void setOrganization(@NonNull String organizationUid, @NonNull String organizationToken);

  /**
   * Returns the PrintResponse that getPrintJobStatus takes together with a name.
   */
  @NonNull
  PrintResponse sendPrintRequest(@NonNull PrepareUploadResult upload, @NonNull Document document, @NonNull PrintJobProperties properties, @NonNull String name, @NonNull String uri) throws CortadoException, IOException;

  /**
   * Declares InterruptedException besides IOException, so callers must handle interruption as with
   * waitForUpload.
   */
  void uploadStream(@Nullable BufferedInputStream documentStream, @NonNull WifiPrinter printer, @NonNull String printingUrl) throws IOException, InterruptedException;

  /**
   * Starts from a journal entry rather than an upload handle; its PrintResponse also fits
   * getPrintJobStatus.
   */
  @NonNull
  PrintResponse submitPrintJob(@NonNull JournalEntry entry, @NonNull String name) throws CortadoException, IOException;

  void setPrinterSettings(@NonNull String address, int type, @NonNull String color);

  void markJobDone (@NonNull JournalEntry entry);

  void deleteOlderThan(long millis);

  void discoverWifiPrinterLong(@NonNull String documentUid);

  void deletePullPrintingJob(@NonNull String jobId, @NonNull String value);

  void setPrinterCode(@NonNull String address, @Nullable String value);

  void releaseWifiPullPrintingJob(@NonNull WifiPrinter printer, @NonNull JournalEntry entry);

  void setOnline(boolean status);

  void retryJournalEntry(@NonNull JournalEntry entry);

  void setCopies(int value);

  void clearCache();

  void removeOldWorkManagerTags();

}
