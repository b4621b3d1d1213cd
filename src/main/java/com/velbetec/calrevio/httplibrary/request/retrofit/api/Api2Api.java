/*
 * Declares calls that return a page of pull print jobs, return user settings, or delete a job by
 * its GUID. Each call fails by throwing CortadoException or IOException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api;

import com.velbetec.calrevio.httplibrary.exception.CortadoException;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.UserSettings;

import java.io.IOException;

import androidx.annotation.NonNull;

public interface Api2Api {

    @NonNull
    PullPrintJobs getJobList(int pageNumber, int pageSize) throws CortadoException, IOException;

    @NonNull
    UserSettings getUserInfo() throws CortadoException, IOException;

    void deleteJob(@NonNull String jobGuid) throws CortadoException, IOException;

}
