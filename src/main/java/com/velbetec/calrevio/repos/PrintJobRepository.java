/*
 * Declares calls for saving, updating and deleting print jobs and for updating their journal
 * entries, with two ScreenState streams, one for jobs and one for the journal. Apart from the two
 * stream getters, every method returns void.
 */
package com.velbetec.calrevio.repos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry;

import calrevio.state.ScreenState;

public interface PrintJobRepository {

  /**
   * The return type is MutableLiveData, so holders of it can post values as well as observe.
   */
  @NonNull
  MutableLiveData<ScreenState> observeJobs();

  @NonNull
  MutableLiveData<ScreenState> observeJournal();

  void saveJobFields(@NonNull String senderId, @NonNull String state, @NonNull String process, @NonNull String filename, @NonNull String priority);

  void deleteJobById(@NonNull String id);

  void updateJobEntry(@NonNull String id, @NonNull JournalEntry entry);

  /**
   * Same as updateJournal but with a printerName; both take message as Nullable.
   */
  void updateJournalWithName(@NonNull String process, boolean state, @Nullable String message, @NonNull String printerName, @NonNull JournalEntry entry);

  /**
   * process and process2 are separate parameters; process2 and printer may each be Nullable.
   */
  void setPrintTarget(@NonNull String process, @NonNull String senderId, @Nullable String process2, @Nullable WifiPrinter printer, @NonNull String percent);

  void updatePrinterSetting(@NonNull String senderId, @NonNull String name, @Nullable WifiPrinter printer, @NonNull String state);

  void queuePrintJob(@NonNull String senderId, @NonNull String process, @NonNull String filename, @NonNull String priority, @Nullable PrintJobProperties message, boolean printerName, @Nullable String userId);

  void updateJournal(@NonNull String process, boolean state, @Nullable String message, @NonNull JournalEntry entry);

  /**
   * Takes the same five String fields as saveJobFields but in a different order, with id in place
   * of senderId; the compiler cannot catch a swapped argument.
   */
  void updateJobFields(@NonNull String filename, @NonNull String process, @NonNull String id, @NonNull String state, @NonNull String priority);

}
