package app.zebra;

import com.zebra.android.comm.e_2;
import com.zebra.android.printer.g_2;
import com.zebra.sdk.printer.H_2;

public class ZebraPrinterFactory extends g_2 {

    /**
     * Creates a ZebraPrinterFactory {@code ZebraPrinterFactory}.
     *
     * @throws e_2 if an error occurs
     */
    public ZebraPrinterFactory() throws e_2 {
        // Passes null to the parent constructor.
        super(null);
    }

    public g_2 createPrinter(H_2 printer) throws e_2 {
        // Delegates to the inherited a with the given printer.
        return super.a(printer);
    }
}
