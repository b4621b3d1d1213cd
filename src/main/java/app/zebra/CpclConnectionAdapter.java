/*
 * Adapts the SDK's CPCL device object to the com.zebra.android.printer.i_2 interface. a, b and
 * close each forward to it and rethrow the SDK's comm i_2 as the android-side e_2, built from the
 * localized message alone.
 */
package app.zebra;

import com.zebra.android.comm.e_2;
import com.zebra.sdk.printer.H_2;
import com.zebra.sdk.printer.internal.P_2;
import com.zebra.sdk.printer.q_2;

public class CpclConnectionAdapter implements com.zebra.android.printer.i_2 {
    /**
     * Set only when the printer's o() is q_2.CPCL and null otherwise; every method below calls
     * through it, so each needs a CPCL printer to have been passed in.
     */
    private com.zebra.sdk.device.i_2 cpclDevice = null;

    /**
     * Creates a CPCL Connection {@code CpclConnectionAdapter}.
     *
     * @param zebraPrinter The connected printer; only a CPCL printer gets a backing object
     */
    public CpclConnectionAdapter(H_2 zebraPrinter) {
        if (zebraPrinter.o() == q_2.CPCL) {
            cpclDevice = new P_2(zebraPrinter);
        }
    }

    @Override
    public byte[] a(String formToRetrieve) throws e_2 {
        try {
            return cpclDevice.a(formToRetrieve);
        } catch (com.zebra.sdk.comm.i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public byte[] b() throws e_2 {
        try {
            return cpclDevice.b();
        } catch (com.zebra.sdk.comm.i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void close() throws e_2 {
        try {
            cpclDevice.close();
        } catch (com.zebra.sdk.comm.i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }
}
