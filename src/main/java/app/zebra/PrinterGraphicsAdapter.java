/*
 * Routes image and stored-graphic requests to the SDK printer through the d_2 interface. Bitmaps
 * are wrapped in the SDK's graphics k_2 before forwarding, and failures are rethrown as
 * android-side types carrying only the localized message. SDK i_2 and IOException both become e_2,
 * and the SDK's device k_2 becomes the printer k_2.
 */
package app.zebra;

import android.graphics.Bitmap;

import com.zebra.android.comm.e_2;
import com.zebra.android.printer.d_2;
import com.zebra.android.printer.k_2;
import com.zebra.sdk.comm.i_2;
import com.zebra.sdk.printer.H_2;

import java.io.IOException;

public class PrinterGraphicsAdapter implements d_2 {

    private H_2 printer;

    public PrinterGraphicsAdapter(H_2 printer) {
        this.printer = printer;
    }

    @Override
    public void A(String formName, int bAcross, int bDown) throws e_2 {

        try {
            printer.A(formName, bAcross, bDown);
        } catch (i_2 e) {
            // Both failure kinds end as e_2, so a caller can tell an I/O error from an SDK error
            // only by its message.
            throw new e_2(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void B(String placeHolder, Bitmap image, int xStartPoint, int yStartPoint)
            throws e_2, k_2 {
        try {
            // B forwards to the printer's Y method rather than a same-named one, wrapping the
            // bitmap anew on each call.
            printer.Y(placeHolder, new com.zebra.sdk.graphics.internal.k_2(image), xStartPoint, yStartPoint);
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        } catch (com.zebra.sdk.device.k_2 e) {
            throw new k_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void C(Bitmap image, int xStartPoint, int yStartPoint, int nWidth, int nHeight,
                  boolean addToCache)
            throws e_2 {
        try {
            // C forwards to f0 with its arguments in the same order; only i_2 is mapped here.
            printer.f0(new com.zebra.sdk.graphics.internal.k_2(image), xStartPoint, yStartPoint, nWidth, nHeight,
                    addToCache);
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }

    @Override
    public void q(String graphicPath, int nWidth, int width, int xPosition, int yPosition,
                  boolean addToCache) throws e_2 {

        try {
            this.printer.q(graphicPath, nWidth, width, xPosition, yPosition, addToCache);
        } catch (i_2 e) {
            throw new e_2(e.getLocalizedMessage());
        } catch (IOException e) {
            throw new e_2(e.getLocalizedMessage());
        }
    }
}
