package com.zebra.sdk.printer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A filtered OutputStream that drops every double quote byte written through it.
 */
class QuoteStrippingOutputStream extends FilterOutputStream {

    public QuoteStrippingOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * FilterOutputStream's array writes call this method once per byte, so arrays are filtered
     * too.
     */
    @Override
    public void write(int b) throws IOException {
        byte[] byTemp="\"".getBytes();
        if (byTemp[0] != b) {
            super.write(b);
        }
    }
}
