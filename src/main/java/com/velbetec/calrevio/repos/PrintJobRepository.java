package com.velbetec.calrevio.repos;

import androidx.lifecycle.MutableLiveData;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry;

import state.ScreenState;

/**
 * Job and journal updates are keyed by String ids and field values, with ScreenState streams to
 * observe.
 */
public interface PrintJobRepository {

  @w5.l_2
  MutableLiveData<ScreenState> observeJobs();

  @w5.l_2
  MutableLiveData<ScreenState> observeJournal();

  void saveJobFields(@w5.l_2 String senderId, @w5.l_2 String state, @w5.l_2 String process, @w5.l_2 String filename, @w5.l_2 String priority);

  void deleteJobById(@w5.l_2 String id);

  void updateJobEntry(@w5.l_2 String id, @w5.l_2 JournalEntry entry);

  /**
   * Same as updateJournal but with a printerName; both take message as m_2.
   */
  void updateJournalWithName(@w5.l_2 String process, boolean state, @w5.m_2 String message, @w5.l_2 String printerName, @w5.l_2 JournalEntry entry);

  /**
   * process and process2 are separate parameters; process2 and printer may each be m_2.
   */
  void setPrintTarget(@w5.l_2 String process, @w5.l_2 String senderId, @w5.m_2 String process2, @w5.m_2 WifiPrinter printer, @w5.l_2 String percent);

  void updatePrinterSetting(@w5.l_2 String senderId, @w5.l_2 String name, @w5.m_2 WifiPrinter printer, @w5.l_2 String state);

  /**
   * Seven positional parameters, four of them String; the compiler cannot catch swapped strings,
   * so callers must follow the declared order.
   */
  void queuePrintJob(@w5.l_2 String senderId, @w5.l_2 String process, @w5.l_2 String filename, @w5.l_2 String priority, @w5.m_2 PrintJobProperties message, boolean printerName, @w5.m_2 String userId);

  void updateJournal(@w5.l_2 String process, boolean state, @w5.m_2 String message, @w5.l_2 JournalEntry entry);

  void updateJobFields(@w5.l_2 String filename, @w5.l_2 String process, @w5.l_2 String id, @w5.l_2 String state, @w5.l_2 String priority);

}
