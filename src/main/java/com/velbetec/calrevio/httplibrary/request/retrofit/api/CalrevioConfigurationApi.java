/*
 * Fetches the configuration, which may come back null, or throws CortadoException or IOException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api;

import com.velbetec.calrevio.httplibrary.exception.CortadoException;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration;

import java.io.IOException;

import androidx.annotation.Nullable;

public interface CalrevioConfigurationApi {

    @Nullable
    Configuration getConfiguration() throws CortadoException, IOException;

}
