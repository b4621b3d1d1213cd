package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.internal.ConnectionFactory;
import com.zebra.sdk.settings.SettingsException;

import java.util.Map;

/**
 * Utility class for reading printer settings
 */
public class PrinterSettingsReader {

    private PrinterSettingsReader() {
        //make sure it cannot be instantiated
    }

    /**
     * <p>
     * Retrieves the printer settings named by the keys of the given setting map.
     * </p>
     * <p>
     * Returns null if the printer could not be identified.
     * </p>
     *
     * @param connectionString  the connection for the printer.
     * @param settings          The list of printer settings whose values to retrieve
     * @return the map of requested printer settings and their values
     * @exception com.zebra.sdk.comm.ConnectionException           for connection errors
     * @exception com.zebra.sdk.settings.SettingsException if the information could not be fetched
     */
    public static Map<String, String> fetchSettings(String connectionString, Map<String, String> settings) throws ConnectionException, SettingsException {
        Connection connection = null;
        Map<String, String> values = null;
        try {
            connection = ConnectionFactory.getConnection(connectionString);
            connection.open();
            // Detection runs before creation. An unidentified printer raises
            // UnknownPrinterException, which is caught below, so values stays null and the method
            // returns null.
            values = PrinterFactory.createPrinter(PrinterFactory.detectPrinter(connection)).getSettingValues(settings);
        } catch (UnknownPrinterException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also covers detection and settings failures. connection is still
            // null only when getConnection threw.
            if(connection != null) {
                connection.close();
            }
        }
        return values;
    }
}
