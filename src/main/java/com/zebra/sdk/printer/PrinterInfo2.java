package com.zebra.sdk.printer;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zebra.sdk.settings.PrinterConfig;
import com.zebra.sdk.settings.PrinterSettings;

import java.io.Serializable;

/**
 * Jackson may use fields, getters and setters of any visibility. JSON properties with no matching
 * member are ignored, so extra keys do not make deserialization fail.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * Creates printer information objects to store data about a printer. 
 */
public class PrinterInfo2 implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5077333859329743115L;

	//// Private Members   /////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	private PrinterSettings settings;

	/**
	 * Java serialization also writes settings and config. A non-null value that is not
	 * Serializable makes writeObject fail with NotSerializableException.
	 */
	protected PrinterConfig config;

	/**
	 * Private fields are still read and written by Jackson because fieldVisibility is ANY, even
	 * without a matching setter.
	 */
	private String name;

	private boolean secure;

	private boolean active;

	/**
	 * Protected, unlike name, secure and active, so subclasses and the package can set model,
	 * port, wireless, tag and config directly.
	 */
	protected String model;

	protected int port;

	protected boolean wireless;

	protected String tag;

	//// Constructors   /////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Default constructor.
	 */
	@SuppressWarnings("unused")
	private PrinterInfo2() {}

	//// Public & Protected Methods   ///////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Gets the tag printer info.
	 * 
	 * @return Printer info tag.
	 */
	public String getTag() {

		return tag;
	}

	/**
	 * Gets the settings printer info.
	 * 
	 * @return The printer settings.
	 */
	public PrinterSettings getSettings() {

		return settings;
	}

	/**
	 * Gets the configuration printer info.
	 * 
	 * @return The printer config.
	 */
	public PrinterConfig getConfig() {

		return config;
	}

	/**
	 * Returns the model printer information.
	 * @return	The model of the printer as a string.
	 */
	public String getModel() {

		return model;
	}

	/**
	 * Returns the printer information config name.
	 * 
	 * @return The name of the printer config.
	 */
	@JsonIgnore
	public String getConfigName() {

		// Throws NullPointerException when config is null. @JsonIgnore keeps this out of the JSON,
		// so serialization never calls it.
		return config.getName();
	}

	/**
	 * Returns the port printer information.
	 * @return	The port of the printer as a int.
	 */
	public int getPort() {

		return port;
	}

	/**
	 * Returns a boolean if the printer is a wireless connection type.
	 * @return	True if printer is a wireless connection otherwise false.
	 */
	public boolean isWireless() {

		return wireless;
	}

	/**
	 * Returns name printer information.
	 * @return	The name of printer as a string.
	 */
	public String getName() {

		return name;
	}

	/**
	 * Gets if the printer is active.
	 * @return	True if the printer is active otherwise false.
	 */
	public boolean isActive() {

		return active;
	}

	/**
	 * Returns if printer if secured.
	 * @return True if printer is secure otherwise false.
	 */
	public boolean isSecure() {

		return secure;
	}

	/**
	 * Sets up for object creation of the printer information.
	 * @param settings	- printer settings of type PrinterSettings. 
	 * @param config	- printer config of type PrinterConfig.
	 * @param name		- printer name of type String.
	 * @param secure	- if the printer is secure. 
	 * @param active	- if the printer is active.
	 * @param model		- printer model of type String.
	 * @param port		- printer port of type int.
	 * @param wireless	- if the printer is of the wireless connection type.
	 */
	public PrinterInfo2(PrinterSettings settings, PrinterConfig config, String name, boolean secure, boolean active, String model, int port, boolean wireless) {

		// tag becomes an empty string rather than null.
		this(settings, config, name, secure, active, model, port, wireless, "");
	}

	/**
	 * Sets up for object creation of the printer information.
	 * @param settings	- printer settings of type PrinterSettings.
	 * @param config	- printer config of type PrinterConfig.
	 * @param name		- printer name of type String.
	 * @param secure	- if the printer is secure.
	 * @param active	- if the printer is active. 
	 * @param model		- printer model of type String.
	 * @param port		- printer port of type int.
	 * @param wireless	- if the printer is of the wireless connection type.
	 * @param tag		- tag of type String.
	 */
	public PrinterInfo2(PrinterSettings settings, PrinterConfig config, String name, boolean secure, boolean active, String model, int port, boolean wireless, String tag) {

		// References are stored as given and none are checked, so null is accepted for every
		// object argument.
		this.settings	= settings;
		this.config		= config;
		this.name		= name;
		this.secure		= secure;
		this.active		= active;
		this.model		= model;
		this.port		= port;
		this.wireless	= wireless;
		this.tag		= tag;
	}

	/**
	 * Sets up for object creation of the printer information.
	 * @param settings	- printer settings of type PrinterSettings.
	 * @param config	- printer config of type PrinterConfig.
	 * @param secure	- if the printer is secure.
	 * @param active	- if the printer is active. 
	 * @param model		- printer model of type String.
	 * @param port		- printer port of type int.
	 * @param wireless	- if the printer is of the wireless connection type.
	 */
	public PrinterInfo2(PrinterSettings settings, PrinterConfig config, boolean secure, boolean active, String model, int port, boolean wireless) {

		// Both name and tag become empty strings.
		this(settings, config, "", secure, active, model, port, wireless, "");
	}

	/**
	 * Sets up for object creation of the printer information.
	 * @param settings	- printer settings of type PrinterSettings.
	 * @param config	- printer config of type PrinterConfig.
	 * @param secure	- if the printer is secure.
	 * @param active	- if the printer is active.
	 * @param model	 - printer model of type String.
	 * @param port	  - printer port of type int.
	 * @param wireless	 - if the printer is of the wireless connection type.
	 * @param tag	   - tag of type String.
	 */
	public PrinterInfo2(PrinterSettings settings, PrinterConfig config, boolean secure, boolean active, String model, int port, boolean wireless, String tag) {

		// Only name defaults to an empty string here; tag is kept exactly as passed, including
		// null.
		this(settings, config, "", secure, active, model, port, wireless, tag);
	}
}
