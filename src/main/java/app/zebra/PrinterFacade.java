/*
 * Bundles one SDK printer with adapters that present it through the com.zebra.android.printer
 * interfaces. The constructor builds settings, file, graphics and control adapters for every
 * printer, then reads o() once. ZPL printers get no CPCL adapters and report ZPL; every other
 * printer gets CPCL info and connection adapters and reports CPCL. The getters return these
 * prebuilt objects, and u() builds a new printer object per call.
 */
package app.zebra;

import com.zebra.android.printer.b_2;
import com.zebra.android.printer.c_2;
import com.zebra.android.printer.d_2;
import com.zebra.android.printer.f_2;
import com.zebra.android.printer.g_2;
import com.zebra.android.printer.i_2;
import com.zebra.android.printer.j_2;
import com.zebra.android.printer.l_2;
import com.zebra.sdk.printer.H_2;
import com.zebra.sdk.printer.q_2;

public class PrinterFacade implements l_2 {
    private H_2 printer;
    private b_2 settingsAdapter;
    private c_2 fileAdapter;
    private d_2 graphicsAdapter;
    private j_2 controlAdapter;
    private com.zebra.android.printer.e_2 cpclInfoAdapter;
    private i_2 cpclConnectionAdapter;
    private f_2 language;

    public PrinterFacade(H_2 printer) {
        this.printer = printer;

        this.settingsAdapter = new PrinterSettingsAdapter(this.printer);
        this.fileAdapter = new PrinterFileAdapter(this.printer);
        this.graphicsAdapter = new PrinterGraphicsAdapter(this.printer);
        this.controlAdapter = new PrinterControlAdapter(this.printer);

        // Any value other than ZPL, including null, takes the CPCL branch.
        if (this.printer.o() == q_2.ZPL) {
            // x() and B() hand these nulls out for ZPL printers, so callers must check before
            // using them.
            this.cpclInfoAdapter = null;
            this.cpclConnectionAdapter = null;
            this.language = f_2.ZPL;
        } else {
            this.cpclInfoAdapter = new CpclPrinterInfoAdapter(printer);
            this.cpclConnectionAdapter = new CpclConnectionAdapter(printer);
            this.language = f_2.CPCL;
        }
    }

    @Override
    public H_2 z() {
        return null;
    }

    /**
     * Like the other getters, it declares e_2 only to match the interface and cannot throw it,
     * since it just returns a field.
     */
    @Override
    public b_2 y() throws com.zebra.android.comm.e_2 {
        return this.settingsAdapter;
    }

    @Override
    public c_2 A() throws com.zebra.android.comm.e_2 {
        return this.fileAdapter;
    }

    @Override
    public j_2 v() throws com.zebra.android.comm.e_2 {
        return this.controlAdapter;
    }

    @Override
    public d_2 w() throws com.zebra.android.comm.e_2 {
        return this.graphicsAdapter;
    }

    @Override
    public com.zebra.android.printer.e_2 x() throws com.zebra.android.comm.e_2 {
        return this.cpclInfoAdapter;
    }

    @Override
    public i_2 B() throws com.zebra.android.comm.e_2 {
        return this.cpclConnectionAdapter;
    }

    @Override
    public f_2 o() {
        return this.language;
    }

    /**
     * Creates a printer object for the wrapped printer through the factory.
     */
    @Override
    public g_2 u() throws com.zebra.android.comm.e_2 {
        // A fresh ZebraPrinterFactory is made per call; its constructor declares e_2, which
        // propagates from here.
        return new ZebraPrinterFactory().createPrinter(this.printer);
    }
}
