package com.velbetec.calrevio.repos;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import calrevio.state.ConvertState;

/**
 * Observation streams of ConvertState, plus a notification send aimed at a list of printers.
 */
public interface ReportRepository {

  @w5.l_2
  MutableLiveData<ConvertState> observeAccounts();

  @w5.l_2
  MutableLiveData<ConvertState> observeSessions();

  /**
   * bundle carries m_2 while the other parameters carry l_2.
   */
  void sendNotification(@w5.l_2 String title, @w5.m_2 Bundle bundle,
                        @w5.l_2 List<String> printers);
}
