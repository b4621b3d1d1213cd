package com.velbetec.calrevio.repos;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import calrevio.state.ConvertState;

/**
 * Converts a shared or picked document (the Intent under "keyData" in the bundle) for the allowed
 * file types; the outcome arrives on the result stream, tagged with the caller's uniqueId.
 */
public interface ReportRepository {

  @NonNull
  MutableLiveData<ConvertState> getResultData();

  @NonNull
  MutableLiveData<ConvertState> getStatusData();

  void sendNotification(@NonNull String uniqueId, @Nullable Bundle data,
                        @NonNull List<String> mimeTypes);
}
