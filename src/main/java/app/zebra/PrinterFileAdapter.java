/*
 * Exposes the SDK printer's form operations through the c_2 interface. j copies the printer's
 * field mappings into a new a_2 array, while p, s, t, w and x forward unchanged and rethrow the
 * SDK's i_2 as e_2 built from getMessage().
 */
package app.zebra;

import com.zebra.android.comm.e_2;
import com.zebra.android.printer.a_2;
import com.zebra.android.printer.c_2;
import com.zebra.sdk.comm.i_2;
import com.zebra.sdk.printer.H_2;
import com.zebra.sdk.printer.d_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrinterFileAdapter implements c_2 {
    private H_2 printer;

    public PrinterFileAdapter(H_2 printer) {
        this.printer = printer;
    }

    @Override
    public a_2[] j(String arg) {
        // Builds one a_2 per mapping, in the same order, from its d and e fields; an empty mapping
        // array gives an empty result.
        d_2[] fieldMapping = printer.j(arg);
        List<a_2> list = new ArrayList<a_2>();
        for (d_2 m : fieldMapping) {
            list.add(new a_2(m.d, m.e));
        }
        return list.toArray(new a_2[0]);
    }

    @Override
    public void p(String formName, Map<Integer, String> fieldData) throws e_2 {
        try {
            printer.p(formName, fieldData);
        } catch (i_2 e) {
            // Takes getMessage, whereas the graphics and control adapters take
            // getLocalizedMessage.
            throw new e_2(e.getMessage());
        }
    }

    @Override
    public void s(String formName, Map<Integer, String> fieldData, String encoding)
            throws e_2, UnsupportedEncodingException {
        // Only i_2 is caught, so UnsupportedEncodingException reaches the caller as is.
        try {
            printer.s(formName, fieldData, encoding);
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        }
    }

    @Override
    public void t(String formName, String[] fieldData) throws e_2 {
        try {
            printer.t(formName, fieldData);
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        }

    }

    @Override
    public byte[] w(String formName) throws e_2 {
        try {
            return printer.w(formName);
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        }
    }

    @Override
    public void x(String formName, String[] fieldData, String encoding)
            throws e_2, UnsupportedEncodingException {
        try {
            printer.x(formName, fieldData, encoding);
        } catch (i_2 e) {
            throw new e_2(e.getMessage());
        }
    }
}
