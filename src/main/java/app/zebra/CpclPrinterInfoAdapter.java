package app.zebra;

import com.zebra.sdk.comm.i_2;
import com.zebra.sdk.printer.H_2;
import com.zebra.sdk.printer.internal.x_2;
import com.zebra.sdk.printer.q_2;

public class CpclPrinterInfoAdapter implements com.zebra.android.printer.e_2 {
    private com.zebra.sdk.device.d_2 cpclInfo;

    /**
     * Creates the printer information adapter.
     *
     * @param zebraPrinter The connected printer; only a CPCL printer gets an information object
     */
    public CpclPrinterInfoAdapter(H_2 zebraPrinter) {
        // For any language other than CPCL, cpclInfo stays null, so b then throws a
        // NullPointerException.
        if (zebraPrinter.o() == q_2.CPCL) {
            cpclInfo = new x_2(zebraPrinter);
        }
    }

    @Override
    public String[] b(int infoItem) throws com.zebra.android.comm.e_2 {
        try {
            return cpclInfo.b(infoItem);
        } catch (i_2 e) {
            throw new com.zebra.android.comm.e_2(e.getLocalizedMessage());
        }
    }

}
