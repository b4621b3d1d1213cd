package com.zebra.sdk.printer;

import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.util.internal.StringUtil;

import java.util.Map;

/**
 * This class is designed to parse the Link-OS version string and provide accessors to the two versions.
 * The version string has the form [major#].[minor#].
 */
public class LinkOsVersion {
	/** The major version.  This is the first number of a 2 pair set version string (e.g. 2 of 2.3) */
	private int majorVersion = -1;
	
	/** The minor version.  This is the second number of a 2 pair set version string (e.g. 3 of 2.3) */
	private int minorVersion = -1;

	/**
	 * Constructor can be created with the major and minor versions.
	 * @param majorVersion - the major firmware version of the printer
	 * @param minorVersion - the minor firmware version of the printer
	 */
	public LinkOsVersion(int majorVersion, int minorVersion ) {
		// There is no range check. Negative values, including the -1 used for missing attributes,
		// are kept as given.
		this.setVersion(majorVersion, minorVersion);
	}
	
	private void setVersion(int majorVersion, int minorVersion) {
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
	}

	/**
	 * Instantiate a LinkOsVersion from the Link-OS version attributes of a discovered printer.
	 * Both versions are -1 if the attributes are missing.
	 * 
	 * @param printer the DiscoveredPrinter to get version info from
	 */
	public LinkOsVersion(DiscoveredPrinter printer) {
		Map<String, String> attributes;
		
		try {
			attributes = printer.getAttributes();
			
			// Both keys must be present. With only one of them the result is -1 and -1, never a
			// partial version.
			if (attributes.containsKey("LINK_OS_MAJOR_VER") && attributes.containsKey("LINK_OS_MINOR_VER")) {
				setVersion(StringUtil.getIntValue(attributes, "LINK_OS_MAJOR_VER"), StringUtil.getIntValue(attributes, "LINK_OS_MINOR_VER"));
			} else {
				setVersion(-1, -1);
			}
		} catch (RuntimeException ex) {
			// A null printer or a null attribute map also ends here, so callers see
			// IllegalArgumentException instead of NullPointerException.
			throw new IllegalArgumentException("The DiscoveredPrinter argument does not appear to be a Link-OS printer");
		}
		
	}
	
	/**
	 * Instantiates an instance of LinkOsVersion with the given version.  Will default to 1.0 on an 
	 * invalid argument.
	 * @param version the version string to use
	 */
	public LinkOsVersion(String version) {
		if (version == null || version.isEmpty() ) {
			this.setVersion(1, 0);
		}else {
			// "2.3" gives 2 and 3, while "2.3.1" and "2" give 1.0. split drops trailing empty
			// parts, so "2." also gives 1.0.
			String[] split = version.split("\\.");
			if (split.length != 2) {
				this.setVersion(1, 0);
			}else {
				try {
					this.setVersion(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
				}catch (Exception ex) {
					// Parts that do not parse, such as in ".3" or "a.b", fall back to 1.0 as well.
					this.setVersion(1, 0);
				}
			}
		}
	}
	
	/**
	 * @return the major version
	 */
	public int getMajorVersion()
	{
		return this.majorVersion;
	}
	
	/**
	 * @return the minor version
	 */
	public int getMinorVersion()
	{
		return this.minorVersion;
	}
		
}
