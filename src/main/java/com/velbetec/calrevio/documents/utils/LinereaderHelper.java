package com.velbetec.calrevio.documents.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

// helper class that loads an inputstream into a stringbuffer
// the original line separators are not preserved
public final class LinereaderHelper {
    public static StringBuffer load(InputStream oIn, String pEncoding) {
        StringBuffer oBuffer = new StringBuffer(1000);

        if (oIn == null)
        {
            return null;
        }

        try {
            // open stream
            BufferedReader rdr = new BufferedReader(new InputStreamReader(oIn, pEncoding));

            // read inputstream
            String sLine = rdr.readLine();

            // separator appended after each line
            String sLineSeparator = System.getProperty("line.seperator");

            // normalize the seperator
            if(sLineSeparator == null || sLineSeparator.length() == 0)
                sLineSeparator = "\n";

            // read all
            while(sLine != null)
            {
                oBuffer.append(sLine);
                oBuffer.append(sLineSeparator);

                // read inputstream
                sLine = rdr.readLine();
            }

            return oBuffer;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Private constructor to avoid instance */
    private LinereaderHelper() {}
}
