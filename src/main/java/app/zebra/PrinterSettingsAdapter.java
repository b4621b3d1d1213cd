/*
 * Passes settings reads and writes to the SDK printer through the b_2 interface. It rethrows the
 * SDK's i_2 as e_2 from getMessage() and its device k_2 as the printer k_2 from
 * getLocalizedMessage().
 */
package app.zebra;

import com.zebra.android.comm.e_2;
import com.zebra.android.printer.b_2;
import com.zebra.android.printer.k_2;
import com.zebra.sdk.comm.i_2;
import com.zebra.sdk.printer.H_2;

public class PrinterSettingsAdapter implements b_2 {
    private H_2 printer;

    public PrinterSettingsAdapter(H_2 printer) {
        this.printer = printer;
    }

    @Override
    public String[] b() throws e_2, k_2 {
        try {
            return printer.b();
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        } catch (com.zebra.sdk.device.k_2 e) {
            throw new k_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void c(String arg) throws e_2 {
        try {
            // c returns nothing and declares only e_2, so just i_2 is mapped.
            printer.c(arg);
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        }
    }

    @Override
    public String[] k(String[] arg) throws e_2, k_2 {
        try {
            return printer.k(arg);
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        } catch (com.zebra.sdk.device.k_2 e) {
            throw new k_2(e.getLocalizedMessage());
        }
    }
}
