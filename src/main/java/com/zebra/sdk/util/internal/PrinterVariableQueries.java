/*
 * Holds the printer setting variable names used across the SDK, plus fixed command strings. Each
 * *_COMMAND string is "{}" followed by a JSON object whose key is the matching *_VAR name and
 * whose value is the text the command sends. buildGetVarCommand turns any variable name into a
 * query line.
 */
package com.zebra.sdk.util.internal;

/**
 * {@link PrinterVariableQueries} can be used for storing SGD variables in one consistent place.
 *
 */
public class PrinterVariableQueries {
	public static final String APP_NAME="appl.name";
	
    public static final String HOST_STATUS_VAR = "device.host_status";
    public static final String DISCOVERY_PACKET_VAR = "ip.discovery_packet";

    public static final String LANGUAGES_VAR = "device.languages";

    public static final String RESET_VAR = "device.reset";
    public static final String RESET_COMMAND = "{}{\"device.reset\":\"\"}";

    public static final String PROMPTED_NETWORK_RESET_VAR = "device.prompted_network_reset";
    public static final String PROMPTED_NETWORK_RESET_COMMAND = "{}{\"device.prompted_network_reset\":\"y\"}";

    public static final String RESTORE_DEFAULTS_VAR = "ezpl.restore_defaults";
    public static final String RESTORE_DEFAULTS_COMMAND = "{}{\"ezpl.restore_defaults\":\"reload printer\"}";

    public static final String PROMPTED_DEFAULT_NETWORK_VAR = "device.prompted_default_network";
    public static final String PROMPTED_DEFAULT_NETWORK_COMMAND = "{}{\"device.prompted_default_network\":\"y\"}";
    
    public static final String CALIBRATE_VAR = "zpl.calibrate";
    public static final String CALIBRATE_COMMAND = "{}{\"zpl.calibrate\":\"\"}";

	/**
	 * The name is placed between double quotes and the line ends with CRLF, so
	 * buildGetVarCommand(APP_NAME) gives ! U1 getvar "appl.name" followed by \r\n.
	 */
	public static String buildGetVarCommand(String var) {
		return "! U1 getvar \"" + var + "\"\r\n";
	}

}
