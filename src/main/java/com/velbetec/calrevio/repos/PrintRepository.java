package com.velbetec.calrevio.repos;

import calrevio.state.PrintingState;

import android.print.PrinterId;
import android.printservice.PrintJob;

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
import com.velbetec.calrevio.printing.calrevioPrint.database.Manufacturer2;
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinter2;
import com.velbetec.calrevio.sharedpreferences.PreferredProperties;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Wide contract covering document upload, printer management, journal entries and job settings;
 * several calls block or throw checked exceptions that callers must handle.
 */
public interface PrintRepository {

  void sendDocument(@w5.l_2 Document document, @w5.l_2 String name, @w5.l_2 String uri, @w5.l_2 PrintJobProperties properties, int copies, boolean nightMode, boolean autoStart);

  /**
   * Storage, I/O and URI failures surface as checked exceptions, so every caller must catch or
   * rethrow all three.
   */
  void uploadDocument(@w5.l_2 PrepareUploadResult upload, @w5.l_2 Document document) throws StorageException, IOException, URISyntaxException;

  void printJob(@w5.l_2 PrintJob job,
                @w5.l_2 String title,
                @w5.l_2 String subtitle,
                @w5.l_2 PrintJobProperties settings,
                int mediaType,
                boolean useSettings);

  void printJobToWifiPrinter(@w5.l_2 PrintJob job,
                             @w5.l_2 WifiPrinter printer,
                             @w5.l_2 PrintJobProperties properties);

  void printCopies(int amount,
                   @w5.l_2 Document document,
                   @w5.l_2 WifiPrinter printer,
                   @w5.l_2 PrintJobProperties properties,
                   boolean ignoreSettings);

  void sendJob(@w5.l_2 String printerUid,
               int amount,
               @w5.m_2 String mediaType,
               @w5.m_2 String paperSize,
               @w5.m_2 Integer quality,
               int margins,
               @w5.m_2 Integer duplex);

  void updateJobProgress(@w5.l_2 String uri, int id, int total);

  void printWifiJob(@w5.l_2 CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface embellishment, @w5.l_2 WifiPrinter printer, @w5.l_2 PrinterId printerId);

  void updatePrinter(@w5.l_2 AbstractPrinter printer);

  void updateWifiPrinter(@w5.l_2 String address, @w5.l_2 WifiPrinter printerInfo);

  void setPrinterName(@w5.l_2 String name, @w5.l_2 String address);

  void setPrinterModel(@w5.l_2 String address, @w5.l_2 Model model);

  @w5.l_2
  BestMatch findBestMatch(@w5.l_2 WifiPrinter printer);

  void disconnectPrinter(@w5.l_2 CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface embellishment);

  void refreshPrinters();

  void connectPrinter(@w5.l_2 CalrevioPrinter printer, @w5.l_2 CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface print);

  void removePrinter(@w5.l_2 String address);

  @w5.l_2
  LiveData<List<WifiPrinter2>> observePrintJobs();

  void updatePrinterModel(@w5.l_2 AbstractPrinter printer);

  void getPrinter(@w5.l_2 String address);

  void setUserEmail(@w5.l_2 String email, @w5.l_2 String name);

  void setPrintCount(int amount, int index);

  void setRetryCount(int retries);

  /**
   * Blocks for up to timeout and may throw InterruptedException; a caller that catches it should
   * restore the thread's interrupt flag.
   */
  void waitForUpload(long timeout) throws InterruptedException;

  @w5.m_2
  Model getModel(@w5.l_2 String address);

  void getConfiguration(@w5.l_2 String address);

  void setUserName(@w5.l_2 String email, @w5.l_2 String name);

  void setPrinterProperty(@w5.l_2 String address, @w5.m_2 String name);

  void setPrintSettings(@w5.l_2 String address, int mediaType, int page);

  /**
   * start and end may each be m_2 while pagesPerSheet is always given.
   */
  void setPageRange(@w5.m_2 Integer start, @w5.m_2 Integer end, int pagesPerSheet);

  @w5.l_2
  LiveData<List<JournalEntry>> observeJournalEntries();

  @w5.l_2
  MutableLiveData<PrintingState> observeDocuments();

  @w5.l_2
  MutableLiveData<PrintingState> observePrinters();

  /**
   * Ten positional parameters, several of them int; swapping two ints such as pageCount and
   * pageRange still compiles, so argument order must be checked by hand.
   */
  @w5.l_2
  PrintJobProperties buildPrintJobProperties(int copies,
                                             int pageCount,
                                             int pageRange,
                                             boolean reverseOrder,
                                             int paperId,
                                             @w5.l_2 String orientation,
                                             int quality,
                                             @w5.l_2 String mediaType,
                                             @w5.m_2 Integer paperTrayIndex,
                                             @w5.m_2 String imageSize);

  void getPrinterProperties(@w5.l_2 String address, @w5.l_2 String containerTags);

  @w5.l_2
  ImageSettings getImageSettings();

  void deleteDocument(@w5.l_2 Document document);

  void reset();

  void clearJournal();

  void sendDocumentWithOptions(int documentId,
                               @w5.l_2 Document document,
                               @w5.l_2 String name,
                               @w5.l_2 String uri,
                               @w5.l_2 PrintJobProperties properties,
                               int copies,
                               boolean autoStart,
                               boolean isPdf);

  void saveJournalEntry(@w5.l_2 JournalEntry entry);

  void deleteJournalEntry(@w5.l_2 JournalEntry entry);

  void renamePrinter(@w5.l_2 String name, @w5.l_2 WifiPrinter printer, @w5.l_2 String address);

  void removeDocuments(@w5.l_2 List<String> list);

  @w5.l_2
  LiveData<List<Manufacturer2>> getJournalFlow(@w5.l_2 String uri);

  /**
   * Only IOException is declared, unlike openJobStream, which takes the same arguments and also
   * declares CortadoException.
   */
  boolean retryUpload(@w5.l_2 JournalEntry entry, @w5.l_2 WifiPrinter printer, @w5.l_2 String retries) throws IOException;

  @w5.l_2
  PrinterDriverProperties getDriverProperties(@w5.l_2 Model model) throws CortadoException, IOException;

  @w5.m_2
  PrepareUploadResult prepareUpload(@w5.l_2 String address) throws CortadoException, IOException;

  /**
   * May return an m_2 stream; the result is meant to feed uploadStream, whose stream parameter
   * also carries m_2.
   */
  @w5.m_2
  BufferedInputStream openJobStream(@w5.l_2 JournalEntry entry, @w5.l_2 WifiPrinter printer, @w5.l_2 String retries) throws CortadoException, IOException;

  void cancelPrintJob(@w5.l_2 CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface print);

  @w5.l_2
  List<JournalEntry> toJournalEntries(@w5.m_2 PullPrintJobs pullPrintJobs);

  void printDocument(@w5.l_2 Document document, @w5.l_2 WifiPrinter printer, @w5.l_2 PrintJobProperties properties, boolean printInBlackAndWhite);

  @w5.l_2
  PrintJobStatus getPrintJobStatus(@w5.l_2 PrintResponse info, @w5.l_2 String name) throws CortadoException, IOException;

  /**
   * Takes both the upload result and jobId; like openJobStream, it may throw CortadoException as
   * well as IOException.
   */
  @w5.m_2
  BufferedInputStream openDocumentStream(@w5.l_2 PrepareUploadResult upload, @w5.l_2 Document document, @w5.l_2 WifiPrinter printer, @w5.l_2 PrintJobProperties properties, @w5.l_2 String jobId) throws CortadoException, IOException;

  @w5.l_2
  PreferredProperties getSharedPreferences();

  void setOrganization(@w5.l_2 String organizationUid, @w5.l_2 String organizationToken);

  /**
   * Both CortadoException and IOException are checked, so callers handle service errors apart from
   * transport errors.
   */
  @w5.l_2
  PrintResponse sendPrintRequest(@w5.l_2 PrepareUploadResult upload, @w5.l_2 Document document, @w5.l_2 PrintJobProperties properties, @w5.l_2 String name, @w5.l_2 String uri) throws CortadoException, IOException;

  /**
   * Declares InterruptedException, so it may block while sending the stream.
   */
  void uploadStream(@w5.m_2 BufferedInputStream documentStream, @w5.l_2 WifiPrinter printer, @w5.l_2 String printingUrl) throws IOException, InterruptedException;

  @w5.l_2
  PrintResponse submitPrintJob(@w5.l_2 JournalEntry entry, @w5.l_2 String name) throws CortadoException, IOException;

  void setPrinterSettings(@w5.l_2 String address, int type, @w5.l_2 String color);

  void markJobDone (@w5.l_2 JournalEntry entry);

  /**
   * Takes a millisecond value, in the same unit as deleteOlderThan on the report DAO.
   */
  void deleteOlderThan(long millis);

  void deleteJob(@w5.l_2 String documentUid);

  void setJobAttribute(@w5.l_2 String jobId, @w5.l_2 String value);

  void setPrinterAttribute(@w5.l_2 String address, @w5.l_2 String value);

  void attachJournalEntry(@w5.l_2 WifiPrinter printer, @w5.l_2 JournalEntry entry);

  void setOnline(boolean status);

  void updateJournalEntry(@w5.l_2 JournalEntry entry);

  void setCopies(int value);

  void clearCache();

  void clearQueue();

}
