package com.zebra.sdk.util.internal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.zebra.sdk.device.DeviceException;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtil {

    /**
     * Newline character.
     */
    public static final String NEWLINE = "\n";

    /**
     * Carriage return and line feed.
     */
    public static final String CRLF = "\r\n";

    /**
     * Left-pads with zero bytes, for example newLength 4 and {1,2} gives {0,0,1,2}. An array that
     * is already long enough is returned itself, not copied or truncated.
     */
    public static byte[] padBytes(int newLength, byte[] data) {
        if (data.length >= newLength) {
            return data;
        }
        int paddedLength = newLength;
        int start = newLength - data.length;
        byte[] padded = new byte[paddedLength];
        int i = 0;
        for(int j = start; j < paddedLength; j++, i++) {
            padded[j] = data[i];
        }
        return padded;
    }

    /**
     * Two lowercase hex digits per byte, high nibble first. (byte)0xA5 gives "a5", 0x05 gives
     * "05", and an empty array gives "".
     */
    public static String toHexString(byte[] bytes)
    {
        String result = "";

        for (int i = 0; i < bytes.length; i++)
        {
          // The & 0xff keeps negative bytes from sign-extending before the shift.
          result += Integer.toString( ( bytes[i] & 0xff ) >> 4, 16);
          result += Integer.toString( bytes[i] & 0x0f, 16);
        }

        return result;
    }

    /**
     * Formats a number using the default locale's number format.
     * @param num 
     * @return formatted string conforming to locale settings.
     */
    public static String formatNumber(final double num) {
        // Output depends on the default locale, including grouping and decimal separators.
        return NumberFormat.getInstance().format(num);
    }

    /**
     * Method to parse a json string into a map of type <String, String>.
     * Nested objects are kept as their json text, other non-string values are skipped.
     *   
     * @param jsonString: string to be converted into map
     * @return map corresponding to parsed json string
     * @throws IOException            
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map<String, String> parseJsonToMap(String jsonString) throws IOException {
        
        // Values are read as Object so nested objects and non-string values reach the loop below.
        MapType type = TypeFactory.defaultInstance().constructMapType(HashMap.class, String.class, Object.class);

        Map map = (Map<String, Object>)JsonMapperFactory.getMapper().readValue(jsonString, type);

        HashMap<String, String> result = new HashMap<String, String>();
        for (Object s : map.keySet()) {
            String val = null;
            Object o = map.get( s );
            // A nested object is written back as JSON text with a new ObjectMapper. Arrays,
            // numbers and booleans are dropped, and JSON null is kept as a null entry.
            // {"a":"x","b":1,"c":{"d":"e"}} gives a=x and c={"d":"e"}.
            if ( o instanceof Map) {
            	ObjectMapper objectMapper = new ObjectMapper();
                val = objectMapper.writeValueAsString(o);
            } else if (o instanceof String) {
                val = (String)o;
            } else if (o == null) {
                val = null;
            } else {
                //ignore non-strings
                continue;
            }
            result.put((String)s, val);
        }
        return result;
    }
    
    /**
     * Method to parse a json string as byte array into a map of type <String, String>
     * 
     * @param jsonData
     * @return
     * @throws IOException
     */
    public static Map<String, String> parseJsonBytesToMap(byte[] jsonData) throws IOException {
        // Always decoded as UTF-8, independent of the platform default.
        String jsonString = new String(jsonData, "utf-8");
        return parseJsonToMap(jsonString);
    }

    /**
     * Tries the locale-free format first, then the default locale, so "1,5" can give 1.5 where the
     * comma is the decimal mark. NumberFormat.parse stops at the first unparsable character, so
     * "12abc" gives 12. The DeviceException carries the first failure's message. Null input throws
     * NullPointerException from Double.parseDouble.
     */
    public static double parseDouble(String str) throws DeviceException {
        try {
            return Double.parseDouble(str);
        }
        catch (NumberFormatException e) {
            try {
                return NumberFormat.getInstance().parse(str).doubleValue();
            }
            catch (ParseException pex) {
                throw new DeviceException(e.getLocalizedMessage());
            }
        }
    }
    
    public static String truncateName16(String inputName) {
    	return truncateName(inputName, 16);
    }
    
    public static String truncateName8(String inputName) {
    	return truncateName(inputName, 8);
    }
    
    /**
     * The base name is cut to maxNameLength and the extension, dot included, to 4 characters. With
     * 8, "longfilename.json" gives "longfile.jso". ".profile" gives ".pro", and without a dot the
     * first 8 characters are kept.
     */
    private static String truncateName(String inputName, int maxNameLength) {
    	final int MAX_EXT_LENGTH = 4;
    	String name = inputName;
    	int dotIndex = name.lastIndexOf('.');
		if (dotIndex != -1) {
			int nameLength = dotIndex > maxNameLength ? maxNameLength : dotIndex;
			String file = name.substring(0, nameLength);
			String ext = name.substring(dotIndex);
			if (ext.length() > MAX_EXT_LENGTH) {
				ext = ext.substring(0, MAX_EXT_LENGTH);
			}
			name = file + ext;
		} else {
			int nameLength = name.length() < maxNameLength ? name.length() : maxNameLength;
			name = name.substring(0, nameLength);
		}
		return name;
    }
    
    /**
     * Counts non-overlapping matches, so "aaaa" with "aa" gives 2.
     */
    public static int countOccurrences(String haystack, String needle) {
    	int i = 0;
    	int lastIndex = 0;
    	while (lastIndex >= 0) {
    	    lastIndex = haystack.indexOf(needle, lastIndex);
    	    if(lastIndex >= 0) {
    	        i++;
    	        lastIndex += needle.length();
    	    }
    	}
    	return i;
    }

	/**
	 * Null or empty s or prefixes give false. Null or empty entries are skipped, and the
	 * comparison ignores case.
	 */
	public static boolean startsWithAny(String[] prefixes, String s) {
		if (s == null || prefixes == null || s.length() == 0 || prefixes.length == 0) {
			return false;
		} else {
			for (int i = 0; i < prefixes.length; i++) {
				if (null != prefixes[i] && prefixes[i].length() != 0) {
					if (s.toUpperCase().startsWith(prefixes[i].toUpperCase()))
						return true;
				}
			}
			return false;
		}
	}

    /**
     * Convert the string value under the given key in the given map to a primitive int.
     * 
     * @param map The map containing the key and value
     * @param key The key
     * @return The int value
     */
    public static int getIntValue(Map<String, String> map, String key) {
        // A value that is not an integer throws NumberFormatException. That is an
        // IllegalArgumentException too, like a missing value.
        return Integer.parseInt(getRequiredValue(map, key));
    }
    
    /**
     * Returns the value stored in the given map with the key. If such value
     * doesn't exist or the exist value is empty, IllegalArgumentException is
     * thrown
     * 
     * @param map
     *            the map that contains the value with the key
     * @param key
     *            the key to identify the value in the map
     * @return Returns the value stored in the map under the given key.
     */
    public static String getRequiredValue(Map<String, String> map, String key) {
        // A missing key and an empty value are treated alike. Both throw IllegalArgumentException
        // without a message.
        String value = map.get(key);
        if (value != null && value.length()>0) {
            return value;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Converts a string containing a hex-encoded byte array into a byte array.
     */
    public static byte[] hexToBytes(String hex) throws DeviceException {
        // Upper and lower case digits are accepted. "0aFF" gives {0x0a, (byte)0xff}, and an empty
        // string gives an empty array.
        int len = hex.length();
        if (len % 2 != 0)
            throw new DeviceException("Hex string must have an even number of digits");

        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int digit1 = Character.digit(hex.charAt(i), 16);
            int digit2 = Character.digit(hex.charAt(i + 1), 16);
            if (digit1 == -1 || digit2 == -1)
                throw new DeviceException("Input contains data that is not a hex digit");
            data[i / 2] = (byte) ((digit1 << 4) + digit2);
        }
        return data;
    }
    
    /**
     * Find the index of first matched string in input after fromIndex
     * 
     * @param input
     *            the string to find matched string
     * @param what
     *            the strings to search
     * @param fromIndex
     *            the index to beginning searching
     * @return -1 if no match else the index where match is found
     */
    public static int indexOfAny(String input, String[] what, int fromIndex) {

        // Starts at input.length() so any match found lowers it. It still equals the length when
        // nothing matched.
        int lowestMatch = input.length();

        for (int i = 0; i < what.length; i++) {

        	// Just use String.indexOf because we are searching for strings
            int index = input.indexOf(what[i], fromIndex);

            if (index >= 0) {
                if (index < lowestMatch) {
                    lowestMatch = index;
                }
            }
        }

        if (lowestMatch == input.length()) {
            return -1;
        }

        return lowestMatch;
    }

    /**
     * Joins an array of strings using the given delimiter.
     */
    public static String join(String[] values, String delimiter) {
        // A null array or delimiter gives "". Null elements become "null".
        if (values == null || delimiter == null)
            return "";

        final int n = values.length;
        String joined = "";
        for (int i = 0; i < n; i++) {
            joined += values[i] + delimiter;
        }
        // Drops the delimiter added after the last element, so {"a","b"} with "," gives "a,b".
        if (!joined.equals(""))
            joined = joined.substring(0, joined.length() - delimiter.length());
        return joined;
    }
    
    /**
     * Pads the input string until the resultant string is the desired length.
     * 
     * @param str
     *            the input string
     * @param padWith
     *            the character to pad the string with
     * @param leftPad
     *            true if the string should be left padded, false if it should
     *            be right padded
     * @param length
     *            the desired length
     * @return Returns the padded string.
     */
    public static String padString(String str, char padWith, int length, boolean leftPad) {
        // A string already at or over length is returned unchanged, not truncated. ("7", '0', 3,
        // true) gives "007".
        StringBuffer buf = new StringBuffer(str);
        for (int i = 0, max = (length - str.length());
             i < max;
             i++)
        {
            if (leftPad) {
                buf.insert(0, padWith);
            } else {
                buf.append(padWith);
            }
        }
        
        return buf.toString();
    }
    
    /**
     * Repeats a string
     * 
     * @param str
     *            the string to repeat
     * @param times
     *            the number of times to duplicate str
     * @return String object consisting of str repeated and concatenated times
     *         times
     */
    public static String repeat(String str, int times) {
        if (str == null)
            return null;
        
        // A negative times gives a negative capacity, and the StringBuilder constructor throws.
        // times 0 gives "".
        StringBuilder sb = new StringBuilder(str.length() * times);
        
        for (int i = 0; i < times; i++)
            sb.append(str);
        return sb.toString();
    }
    
    /**
     * Splits a string into an array using the delimiter as the split point
     * @param input the string to be split
     * @param delimiter the string to split it on
     * @return the array of the pieces of this string.
     */
    public static String[] split(String input, String delimiter) {
    	
    	List<String> pieces = new ArrayList<String>();
    	
    	int fromIndex = 0;
    	int index = 0;
    	// The delimiter is matched literally, not as a regex. Empty leading and middle pieces are
    	// kept and an empty trailing piece is dropped. "a,,b," gives {"a","","b"}, and "" gives an
    	// empty array.
    	while(index >= 0) {
    		index = input.indexOf(delimiter, fromIndex);
    		if(index >= 0) {
    			pieces.add(input.substring(fromIndex, index));
    			fromIndex = index + delimiter.length();
    		} else if( fromIndex <= input.length() - 1) {
    			pieces.add(input.substring(fromIndex));
    		}
    	}
    	
    	return pieces.toArray(new String[] {});
    }

    /**
     * Method to pad the left or right side of a String passed in to a certain width
     *
     * @param width     maximum number of characters to fill
     * @param padding   character to pad with
     * @param toPad     string that needs to be padded
     * @param padRight  flag to pad the right side
     * @return          new string containing padded character on either left or right
     */
    public static String padWithChar(int width, char padding, String toPad, boolean padRight) {
        // Pad not needed if number of characters in string
        // filled with exceeds width
        if(toPad.length() >= width) return toPad;
        StringBuilder sb = new StringBuilder();
        int padWidth = width - toPad.length();
        for (int i = 0; i < padWidth; i++) {
            sb.append(padding);
        }
        if(padRight) {
            // padRight places the text before the padding. (5, '*', "ab", true) gives "ab***".
            sb = sb.insert(0, toPad, 0, toPad.length());
        } else {
            sb.append(toPad);
        }
        return sb.toString();
    }

    /**
     * Method to pad the left side of a String passed in to a certain width
     *
     * @param width     maximum number of characters to fill
     * @param padding   character to pad with
     * @param toPad     string that needs to be padded
     * @return          new string containing padded character on left
     */
    public static String padLeft(int width, String padding, String toPad) {
        // Pad not needed if number of characters in string
        // filled with exceeds width
        if(toPad.length() >= width) return toPad;
        // Pad left (meaning, right justify string)
        int padWidth = width - toPad.length();
        // padding is added once per missing character. (4, "0", "7") gives "0007".
        String paddedString = "";
        for (int i = 0; i < padWidth; i++) {
            paddedString += padding;
        }
        paddedString += toPad;
        return paddedString;
    }

    /**
     * Method to pad the left or right side of a String passed in to a certain width
     *
     * @param width     maximum number of characters to fill
     * @param padding   String object to pad with
     * @param toPad     string that needs to be padded
     * @param padRight  flag to pad the right side
     * @return          new string containing padded character on either left or right
     */
    public static String padWithString(int width, String padding, String toPad, boolean padRight) {
        // Pad not needed if number of characters in string
        // filled with exceeds width
        if(toPad.length() >= width) return toPad;
        StringBuilder sb = new StringBuilder();
        int padWidth = width - toPad.length();
        // padding is appended once per missing character, whatever its own length.
        for (int i = 0; i < padWidth; i++) {
            sb.append(padding);
        }
        if(padRight) {
            sb = sb.insert(0, toPad, 0, toPad.length());
        } else {
            sb.append(toPad);
        }
        return sb.toString();
    }
    
    /**
     * Method to parse a String passed in to see if it contains any numbers in its beginning characters.
     * The method will return the longest chain of digits starting at the leftmost character and 
     * stopping once any of the following conditions are met:
     * <ul>
     * <li> The current portion of the string contains a non-digit character
     * <li> The end of the string has been reached. 
     * </ul>
     * <br>Example:
     * <br> Given "23423ewr34534gfc", the method will return 23423 as a long object
     * <br> Given "dfw34534gfdsg", the method throws a NumberFormatException
     * 
     * @param input      String that contains text of interest
     * @return           long value of the valid digits parsed from the string 
     */
    public static long parseLeadingDigits(String input) {
    	int index = 0;
    	StringBuilder digits = new StringBuilder();
    	while (index < input.length()) {
    		try {
    			char c = input.charAt(index);    		
    			// Any character that does not parse as a single digit ends the scan. This includes
    			// '-' and '+', so signs are not accepted.
    			Integer.parseInt("" + c); // any exception thrown out means we can leave the loop and return the digits
    			digits.append(c);
    			++index;
    		} catch (NumberFormatException e) {
    			break;
    		}
    	}
    	
    	// No leading digit, or an empty input, throws NumberFormatException from parseLong, as do
    	// more digits than a long holds.
    	return Long.parseLong(digits.toString());
    }
    
    /**
     * Removes all quotes (") from the string.
     */
    public static String removeQuotes(String s) {
    	if(s == null) {
    		return null;
    	}
    	
    	StringBuffer sb = new StringBuffer();
    	for(int i = 0; i < s.length(); i++) {
    		char in = s.charAt(i);
    		// Only double quotes are removed. Single quotes stay.
    		if(in != '"') {
    			sb.append(in);
    		}
    	}
    	
    	return sb.toString();
    }
    
    /**
     * Converts a String[] into a List.
     */
    public static List<String> arrayToList(String[] a) {
    	List<String> list = new ArrayList<String>();
    	// A null array gives an empty list.
    	for(int i = 0; a != null && i < a.length; i++) {
    		list.add(a[i]);
    	}
    	return list;
    }
    
    /**
     * Flattens a String[][] into a List.
     */
    public static List<String> flattenToList(String[][] splitArrays) {
    	List<String> list = new ArrayList<String>();
		// A null outer array or null inner array throws NullPointerException.
		for(String[] array : splitArrays) {
			for(String inner : array) {
				list.add(inner);
			}
		}
		return list;
    }
}
