/*
 * Exposes the SDK printer through the j_2 control interface. Each of the five methods calls the
 * method of the same name on the wrapped printer and rethrows the SDK's i_2 as e_2 carrying just
 * the localized message.
 */
package app.zebra;

import com.zebra.android.comm.e_2;
import com.zebra.android.printer.j_2;
import com.zebra.sdk.comm.i_2;
import com.zebra.sdk.printer.H_2;

public class PrinterControlAdapter implements j_2 {
    /**
     * Assigned once in the constructor; PrinterFacade hands the same printer to this and its other
     * adapters.
     */
    private H_2 printer;

    public PrinterControlAdapter(H_2 printer) {
        this.printer = printer;
    }

    @Override
    public void g(String formatName) throws e_2 {
        try {
            printer.g(formatName);
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void r() throws e_2 {
        try {
            printer.r();
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void reset() throws e_2 {
        try {
            printer.reset();
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void v() throws e_2 {
        try {
            printer.v();
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void y() throws e_2 {
        try {
            printer.y();
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

}
