/*
 * Relays discovery callbacks from the SDK listener interface to a com.zebra.android.discovery.f_2.
 * a and b pass straight through, while c converts each found printer into the android-side type
 * before handing it on.
 */
package app.zebra;

public class DiscoveryListenerAdapter implements com.zebra.sdk.printer.discovery.h_2 {
    private com.zebra.android.discovery.f_2 discoveryListener;

    public DiscoveryListenerAdapter(com.zebra.android.discovery.f_2 discoveryListener) {
        this.discoveryListener = discoveryListener;
    }

    @Override
    public void a() {
        discoveryListener.a();
    }

    @Override
    public void b(String error) {
        discoveryListener.b(error);
    }

    @Override
    public void c(com.zebra.sdk.printer.discovery.c_2 discoveredPrinter) {
        com.zebra.android.discovery.b_2 adapted;

        // Any printer that is not of the first kind is read with its port number.
        if (discoveredPrinter instanceof com.zebra.sdk.printer.discovery.d_2) {
            com.zebra.sdk.printer.discovery.d_2 bt = (com.zebra.sdk.printer.discovery.d_2) discoveredPrinter;
            adapted = new com.zebra.android.discovery.c_2(bt.d, bt.n);
        } else {
            // This cast holds only if every discovered printer that is not d_2 is e_2; any other
            // subtype throws ClassCastException.
            com.zebra.sdk.printer.discovery.e_2 wifi = (com.zebra.sdk.printer.discovery.e_2) discoveredPrinter;
            // The port is the PORT_NUMBER entry of b() parsed as a decimal int; a missing or
            // non-numeric entry throws NumberFormatException.
            adapted = new com.zebra.android.discovery.d_2(wifi.d, Integer.parseInt(wifi.b().get("PORT_NUMBER")));
        }
        discoveryListener.c(adapted);
    }
}
