/*
 * Sorts a byte array into a type label such as "xml", "csv", "txt" or "doc", and many branches
 * also print a label to standard output. detectFileType is the only public entry. It runs nested
 * fixed-offset tests through matchesAt and searches through containsPattern, then falls back to
 * text heuristics in a fixed order. Every helper is static and reads only its arguments, so no
 * state is shared and calls need no order.
 */
package app.detect;

/**
 * Guesses a file type from the bytes of a file and prints the guess to standard output.
 */
public final class FileTypeDetector {

    /**
     * Returns false up front when the pattern would run past the end of pIn, so the loop never
     * indexes out of bounds. Otherwise it compares byte by byte and stops at the first mismatch.
     */
    private static boolean matchesAt(final byte[] pIn, int iOffset, final byte[] pPattern) {
        if (pPattern.length + iOffset > pIn.length) return false;
        for (int i = 0; i < pPattern.length; i++) {
            if (pIn[iOffset + i] != pPattern[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries only start positions below both pIn.length and 10000, so a pattern starting later in a
     * large input is never found.
     */
    private static boolean containsPattern(final byte[] pIn, final byte[] pPattern) {
        if (pPattern.length > pIn.length) return false;
        for (int i = 0; i < pIn.length && i < 10000; i++) {
            if (matchesAt(pIn, i, pPattern)) return true;
        }
        return false;
    }

    public static String detectFileType(byte[] oSrc) {
        // An empty array returns "" before any offset is read.
        if (oSrc.length == 0) return "";
        if (matchesAt(oSrc, 0, new byte[]{})) return "";
        {
            if (matchesAt(oSrc, 0, new byte[]{})) {
                if (!matchesAt(oSrc, 512, new byte[]{})) {
                    if(!matchesAt(oSrc, 512, new byte[]{})) {
                        if (matchesAt(oSrc, 512, new byte[]{}) && matchesAt(oSrc, 517, new byte[]{})) {
                            System.out.println("");
                            return "";
                        } else if (matchesAt(oSrc, 512, new byte[]{})) {
                            System.out.println("");
                            return "";
                        } else if (matchesAt(oSrc, 512, new byte[]{}) || matchesAt(oSrc, 512, new byte[]{})) {
                            System.out.println("");
                            return "";
                        } else if (matchesAt(oSrc, 512, new byte[]{})) {
                            System.out.println("doc1");
                            return "doc";
                        }  else if (matchesAt(oSrc, 512, new byte[]{}) && matchesAt(oSrc, 517, new byte[]{})) {
                            // The single byte at 516 selects between two groups of values, each
                            // with its own return.
                            final int typeOffset = 516;
                            byte workType = oSrc[typeOffset];
                            if (workType == 14 || workType == 28 || workType == 67) {
                                System.out.println("");
                                return "";
                            } else if (workType == 16 || workType == 31 || workType == 35 || workType == 40 || workType == 41) {
                                System.out.println("");
                                return "";
                            }
                        }

                        // Reached when no fixed-offset test above returned; content searches
                        // decide next, with a final guess after them.
                        if (containsPattern(oSrc, new byte[]{})
                                || containsPattern(oSrc, new byte[]{})) {
                            System.out.println("");
                            return "";
                        } else if (containsPattern(oSrc, new byte[]{})
                                || containsPattern(oSrc, new byte[]{})) {
                            System.out.println("pptbyole");
                            return "";
                        }

                        System.out.println("guessing: ppt?");
                        return "";
                    } else {
                        System.out.println("");
                        return "";
                    }
                } else {
                    System.out.println("");
                    return "";
                }
            } else {
                // With a byte order mark only the XML check runs, and it skips the mark bytes; any
                // other content is "txt".
                if (hasUnicodeBom(oSrc)) {
                    System.out.println("unicode");
                    if (isXml(oSrc, true)) {
                        System.out.println("xml");
                        return "xml";
                    }
                    return "txt";
                }
                // Order matters: XML or CSV made of printable bytes would also pass isAsciiText,
                // so the narrower tests run first.
                if (isXml(oSrc, false)) {
                    System.out.println("xml");
                    return "xml";
                } else if (isCsv(oSrc)) {
                    System.out.println("csv");
                    return "csv";
                } else if (isAsciiText(oSrc)) {
                    System.out.println("ansii text");
                    return "txt";
                } else {
                    System.out.println("unknown");
                }
            }
        }
        return "";
    }

    private static boolean isAsciiText(final byte[] pIn) {
        return isPrintableUpTo(pIn, 10000);
    }

    /**
     * Bytes are signed, so 128 to 255 read as negative and fail b < 9. Accepted values are 9
     * through 126, including tab, LF and CR. Only the first iMaxLength bytes are read, and an
     * empty array passes.
     */
    private static boolean isPrintableUpTo(final byte[] pIn, int iMaxLength) {
        for (int i = 0; i < pIn.length && i < iMaxLength; i++) {
            final byte b = pIn[i];
            if (b < 9 || b > 126) return false;
        }
        return true;
    }

    // Counts semicolons per line; every counted line must have the same count, at least two.
    private static boolean isCsv(final byte[] oSrc) {
        // lineLength is the count of the last compared line, or -1 before one exists; iSameLength
        // counts the current line.
        int lineLength = -1;
        int iSameLength = 0;
        for (int i = 0; i < oSrc.length && i < 1000; i++) {
            final byte bb = oSrc[i];
            if (bb == 10) {
                // An LF right after LF, or after a CR following LF, marks a blank line and is
                // skipped without comparing.
                if ((i > 0 && oSrc[i - 1] == 10) || (i > 1 && oSrc[i - 1] == 13 && oSrc[i - 2] == 10)) {
                    continue;
                }
                if ((lineLength > -1) && (iSameLength != lineLength)) return false;
                // A line without semicolons resets lineLength to -1, so the next line is not
                // compared against it.
                lineLength = iSameLength == 0 ? -1 : iSameLength;
                iSameLength = 0;
            } else if (bb == ';') {
                iSameLength++;
            }
        }
        // Example: "a;b;c\nd;e;f\n" sets 2 at the first LF and matches 2 at the second, giving
        // true. "a;b\n" ends with 1, giving false. Only the first 1000 bytes are read, and text
        // after the last LF is never compared.
        return (lineLength >= 2);
    }

    private static boolean hasUnicodeBom(final byte[] pIn) {
        return matchesAt(pIn, 0, new byte[]{}) || matchesAt(pIn, 0, new byte[]{}) || matchesAt(pIn, 0, new byte[]{});
    }

    private static boolean isXml(final byte[] oSrc, boolean bIsUnicode) {
        final int lengthNonNull = oSrc.length - 1;
        int i = 0;
        // skip byte order mark bytes
        for (; bIsUnicode && i < oSrc.length; i++) {
            final byte bb = oSrc[i];
            if (bb == (byte) 0xFF || bb == (byte) 0xFE || bb == (byte) 0xBF || bb == (byte) 0xEF || bb == (byte) 0xBB) {
                continue;
            }
            break;
        }

        // The first byte after any mark bytes must be '<'. The backward scan skips trailing LF, CR
        // and NUL, and the last remaining byte must be '>'. Example: "<a>\r\n" stops at index 2
        // and returns true.
        if (i < oSrc.length && oSrc[i] == 0x3C) {
            int j = lengthNonNull;
            for (; j > 0; j--) {
                final byte jj = oSrc[j];
                if (jj == 0x0A || jj == 0x0D || jj == 0) {
                    continue;
                }
                break;
            }
            return oSrc[j] == 0x3E;
        }
        return false;
    }
}
