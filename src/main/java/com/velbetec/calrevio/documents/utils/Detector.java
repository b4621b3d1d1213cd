package com.velbetec.calrevio.documents.utils;

public final class Detector {

    /** Get file extension in lower case for byte array. using simple
     * scheme of detecting ASCII, Unicode, XML and
     * binary by parsing the data without any external libs*/
    public static String getFileTypeForBytes(final byte[] oSrc) {
        // Check if file is empty
        if (oSrc.length == 0) return "";

        // Check the leading signature
        if ( equals(oSrc, 0, new byte[]{}) ) return "";

        // Decide by the secondary signature at offset 512
        if ( equals(oSrc, 0, new byte[]{})) {
            if (equals(oSrc, 512, new byte[]{}) || equals(oSrc, 512, new byte[]{}) ) {
                System.out.println("");
                return "";
            }
            if (equals(oSrc, 512, new byte[]{}) && equals(oSrc, 517, new byte[]{}) ) {
                System.out.println("");
                return "";
            }
            if (equals(oSrc, 512, new byte[]{} ) ) {
                System.out.println("");
                return "";
            }
            if (equals(oSrc, 512, new byte[]{}) || equals(oSrc, 512, new byte[]{})) {
                System.out.println("");
                return "";
            }

            if (equals(oSrc, 512, new byte[]{}) ) {
                System.out.println("doc1");
                return "doc";
            }
            if (equals(oSrc, 512, new byte[]{}) && equals(oSrc, 517, new byte[]{}) ) {
                if (oSrc[516] == 0x0E || oSrc[516] == 0x1C || oSrc[516] == 0x43) {
                    System.out.println("");
                    return "";
                }
                if (oSrc[516] == 0x10 || oSrc[516] == 0x1F || oSrc[516] == 0x23 || oSrc[516] == 0x28 || oSrc[516] == 0x29) {
                    System.out.println("");
                    return "";


                }
            }
            if (find(oSrc, new byte[]{}) || find(oSrc,new byte[]{})) {
                System.out.println("");
                return "";
            }
            if (find(oSrc, new byte[]{}) || find(oSrc,new byte[]{})) {
                System.out.println("pptbyole");
                return "";
            }

            System.out.println("guessing: ppt?");
            return "";
        }
        // Try Unicode
        if (isUnicodeTextFile(oSrc)) {
            System.out.println("unicode");
            // Could be XML as well
            if ( isXmlFile(oSrc, true)) {
                System.out.println("xml");
                return "xml";
            }

            return "txt";
        }
        // Try XML
        if (isXmlFile(oSrc, false)) {
            System.out.println("xml");
            return "xml";
        }
        // Try CSV
        if (isCSVFile(oSrc)) {
            System.out.println("csv");
            return "csv";
        }

        // Try ASCII
        if (isAsciiText(oSrc)) {
            System.out.println("ansii text");
            return "txt";
        }

        System.out.println("unknown");
        return "";
    }



    /** Check to see if the Stream is a CSV file
     * @param oSrc Byte array to scan
     * @return flag indicating if bytes represent CSV data */
    private static boolean isCSVFile(final byte[] oSrc) {
        // Resulting count
        int iCount = -1;

        // Current count
        int iLastCount = 0;

        // Now loop until all lines are read
        int iPos = 0;

        // Ignore large CSV files
        while (iPos < oSrc.length && iPos < 1000) {
            // Count semicolons per line
            if (oSrc[iPos] == '\n') {
                // Next line coming up, replace
                // last count if it is the first one

                if ((iPos > 0) && (oSrc[iPos-1] == '\n'))
                {
                    iPos ++;
                    continue;
                }

                if ((iPos > 1) && (oSrc[iPos-1] == '\r') && (oSrc[iPos-2] == '\n'))
                {
                    iPos ++;
                    continue;
                }

                if ((iCount > -1) && (iLastCount != iCount))
                    return false;

                // New count
                if (iLastCount == 0)
                    iCount = -1;
                else
                    iCount = iLastCount;

                // Set to zero
                iLastCount = 0;

            }
            else if (oSrc[iPos] == ';') {
                iLastCount ++;
            }

            // Next pos
            iPos ++;
        }

        // Do not allow zero
        return (iCount >= 2);
    }

    /** check if the char array is an xml file
     * @param bUnicode Skip leading byte order mark bytes
     * @return flag indicating if bytes contain xml data */
    private static boolean isXmlFile(final byte[] oSrc, boolean bUnicode) {
        int iPos = 0;

        // Skip unicode chars
        if (bUnicode)
        {
            while (iPos < oSrc.length)
            {
                // Common unicode chars that are indicating start
                if (oSrc[iPos] == (byte) 0xFF || oSrc[iPos] == (byte) 0xFE ||
                        oSrc[iPos] == (byte) 0xBF || oSrc[iPos] == (byte) 0xEF ||
                        oSrc[iPos] == (byte) 0xBB)
                {
                    iPos ++;
                }
                else
                {
                    break;
                }
            }
        }

        // Check if start is matched
        if (iPos < oSrc.length && oSrc[iPos] == '<')
        {
            // Now check end, scan end backwards
            for (int iIdx = oSrc.length-1; iIdx > 0; iIdx --)
            {
                // continue
                if (oSrc[iIdx] == '\n' || oSrc[iIdx] == '\r' ||
                        oSrc[iIdx] == '\0')
                {
                    continue;
                }

                // Now check if it is end
                if (oSrc[iIdx] == '>')
                    return true;
                else
                    // Break without success
                    break;
            }
        }

        // Not enclosed in < and >
        return false;
    }

    /** Check if file is a valid Unicode file
     * @return flag indicating if bytes represent Unicode data */
    private static boolean isUnicodeTextFile(final byte[] pIn) {
        if (equals(pIn, 0, new byte[]{}) ||
                equals(pIn, 0, new byte[]{}) ||
                equals(pIn, 0, new byte[]{}))
        {
            return true;
        }

        return false;
    }

    /** Check to see if the Stream contains ASCII only
     * @param pIn Byte array to scan
     * @return flag indicating if bytes represent ASCII text data */
    private static boolean isAsciiText(final byte[] pIn) {
        return isAsciiText(pIn, 10000);
    }

    /** Check to see if the Stream contains ASCII only
     * @param pIn      Byte array to check
     * @param iMaxLength     Max length of test
     * @return flag indicating if bytes represent ASCII text data */
    private static boolean isAsciiText(final byte[] pIn, int iMaxLength) {
        for (int iIdx = 0; iIdx < pIn.length && iIdx < iMaxLength; iIdx ++) {
            // Only printable ASCII and whitespace allowed
            if (pIn[iIdx] < '\t' || pIn[iIdx] > '~') return false;
        }

        return true;
    }

   /** Private function to find a byte array in a byte array */
    private static boolean find(final byte[] pIn, final byte[] pPattern) {
        // Check if it can ever be found
        if (pPattern.length > pIn.length)
            return false;

        for (int iIdx = 0; (iIdx < pIn.length && iIdx < 10000); iIdx++) {
            if (equals(pIn, iIdx, pPattern))
                return true;
        }

        return false;
    }

    /** compare pPattern to pIn on start at offset iOffset */
    private static boolean equals(final byte[] pIn, int iOffset, final byte[] pPattern)
    {
        if (pPattern.length + iOffset > pIn.length)
            return false;

        for (int iIdx = 0; iIdx < pPattern.length; iIdx ++)
        {
            if (pIn[iOffset + iIdx] != pPattern[iIdx])
                return false;
        }

        return true;
    }
}
