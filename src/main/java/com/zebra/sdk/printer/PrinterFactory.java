package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.internal.PrinterPropertiesItem;

/**
 * A factory used to create ZebraPrinter objects.
 */
public class PrinterFactory {
    /**
     * Static factory only; every method delegates to PrinterPropertiesItem and adds no checks of
     * its own.
     */
    private PrinterFactory() {
    }

    /**
     * Creates a ZebraPrinter object from an SDK printer object.
     *
     * @param printer
     *         The printer to create a ZebraPrinter object from.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createPrinter(Printer printer) throws ConnectionException {
        // Exceptions come straight from PrinterPropertiesItem; nothing is caught or wrapped here.
        return PrinterPropertiesItem.createPrinter(printer);
    }

    /**
     * Creates a ZebraPrinter object from an SDK printer object.
     *
     * @param printer
     *         The printer to create a ZebraPrinter.
     * @param linkOsVersion
     *         The linkOsVersion.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createPrinterWithLanguage(Printer printer, LinkOsVersion linkOsVersion) throws ConnectionException {
        // Takes a LinkOsVersion. The overload that takes a PrinterLanguage is
        // createPrinterWithType.
        return PrinterPropertiesItem.createPrinterWithLanguage(printer, linkOsVersion);
    }

    /**
     * Creates a ZebraPrinter object from an SDK printer object.
     *
     * @param printer
     *         The printer to create a ZebraPrinter object from.
     * @param linkOsVersion
     *         The linkOsVersion.
     * @param printerLanguage
     *         The printerLanguage.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createPrinterWithLanguageAndType(Printer printer, LinkOsVersion linkOsVersion, PrinterLanguage printerLanguage) throws ConnectionException {
        // Combines the LinkOsVersion and PrinterLanguage arguments of the two single-argument
        // overloads.
        return PrinterPropertiesItem.createPrinterWithLanguageAndType(printer, linkOsVersion, printerLanguage);
    }

    /**
     * Creates a ZebraPrinter object from an SDK printer object.
     *
     * @param printer
     *         The printer to create a ZebraObject from.
     * @param printerLanguage
     *         The printer language.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createPrinterWithType(Printer printer, PrinterLanguage printerLanguage) throws ConnectionException {
        // The caller fixes the printer language rather than leaving it to be determined from the
        // printer.
        return PrinterPropertiesItem.createPrinterWithType(printer, printerLanguage);
    }

    /**
     * Detects the Printer on the given connection.
     *
     * @param c
     *         The connection.
     * @return A Printer.
     * @throws ConnectionException
     * @throws UnknownPrinterException
     */
    public static Printer detectPrinter(Connection c) throws ConnectionException, UnknownPrinterException {
        // Unlike the create methods, detection declares UnknownPrinterException for when no
        // printer object can be made for the connection.
        return PrinterPropertiesItem.detectPrinter(c);
    }

    /**
     * Returns a Printer for the given printer language.
     *
     * @param printerLanguage
     *         The printerLanguage.
     * @param c
     *         The connection.
     * @return A Printer.
     * @throws ConnectionException
     */
    public static Printer createPrinterOfType(PrinterLanguage printerLanguage, Connection c) throws ConnectionException {
        // The language is supplied by the caller, so no UnknownPrinterException is declared here.
        return PrinterPropertiesItem.createPrinterOfType(printerLanguage, c);
    }

    /**
     * Detects the Printer on the given connection, accepting only the given
     * printer names.
     *
     * @param names
     *         An array of Strings containing the list of accepted (expected) printer names.
     * @param c
     *         The connection.
     * @return A Printer.
     * @throws ConnectionException
     * @throws UnknownPrinterException
     */
    public static Printer detectPrinterByNames(String[] names, Connection c) throws ConnectionException, UnknownPrinterException {
        // Same as detectPrinter, but only printer names listed in the array are accepted.
        return PrinterPropertiesItem.detectPrinterByNames(names, c);
    }

    /**
     * Creates a ZebraPrinter object without requiring a printer object.
     *
     * @param connection
     *         The connection for the ZebraPrinter object.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createGenericPrinter(Connection connection) throws ConnectionException {
        // Generic variants take a Connection instead of a Printer. CsvPrinter.sendZpl uses this
        // one and falls back to ZPL when the result is null.
        return PrinterPropertiesItem.createGenericPrinter(connection);
    }

    /**
     * Creates a ZebraPrinter object without requiring a printer object.
     *
     * @param connection
     *         The connection for the ZebraPrinter object.
     * @param linkOsVersion
     *         The linkOsVersion.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createGenericPrinterWithLanguage(Connection connection, LinkOsVersion linkOsVersion) throws ConnectionException {
        // Connection-based counterpart of createPrinterWithLanguage.
        return PrinterPropertiesItem.createGenericPrinterWithLanguage(connection, linkOsVersion);
    }

    /**
     * Creates a ZebraPrinter object without requiring a printer object.
     *
     * @param connection
     *         The connection for the ZebraPrinter object.
     * @param linkOsVersion
     *         The linkOsVersion.
     * @param printerLanguage
     *         The printerLanguage.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createGenericPrinterWithLanguageAndType(Connection connection, LinkOsVersion linkOsVersion, PrinterLanguage printerLanguage) throws ConnectionException {
        // Connection-based counterpart of createPrinterWithLanguageAndType.
        return PrinterPropertiesItem.createGenericPrinterWithLanguageAndType(connection, linkOsVersion, printerLanguage);
    }

    /**
     * Creates a ZebraPrinter object without requiring a printer object.
     *
     * @param connection
     *         The connection for the ZebraPrinter object.
     * @param printerLanguage
     *         The printer language.
     * @return A ZebraPrinter.
     * @throws ConnectionException
     */
    public static ZebraPrinter createGenericPrinterWithType(Connection connection, PrinterLanguage printerLanguage) throws ConnectionException {
        // Connection-based counterpart of createPrinterWithType.
        return PrinterPropertiesItem.createGenericPrinterWithType(connection, printerLanguage);
    }
}
