/*
 * Discovers network printers over multicast DNS with JmDNS, bound to the current Wi-Fi interface
 * address. The constructor creates the JmDNS instance and the multicast lock. setServiceType must
 * be called before start, which takes the lock and registers this object as listener for that
 * type. JmDNS then calls serviceAdded, which asks for details, and serviceResolved, which builds a
 * WifiPrinter from the TXT properties. Each new printer is stored in mWifiPrinterArrayList and
 * passed on to the owning WifiPrinterDiscovery. stop releases the lock, removes the listener and
 * closes JmDNS.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.velbetec.calrevio.application.App;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;
import com.velbetec.calrevio.httplibrary.util.GenericUtils;
import com.velbetec.calrevio.printing.calrevioPrint.data.TxtRecordPrinterDescription;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public class JmDnsWifiPrinterDiscovery implements WifiPrinterDiscovery.WifiDiscoveryInterface, ServiceListener {


    public static final String TAG = GenericUtils.tag(JmDnsWifiPrinterDiscovery.class);
    /**
     * Printers reported so far. Entries are unique by IP address, and the same list object is
     * handed out by getDiscoveries.
     */
    private final ArrayList<WifiPrinter> mWifiPrinterArrayList = new ArrayList<>();
    private JmDNS mJmDNS;
    private WifiManager.MulticastLock mMulticastLock;
    private String mServiceType;
    private String mSsid;
    private String mBssid;
    private WifiPrinterDiscovery wifiPrinterDiscovery;


    /**
     * initialize runs here, so the Wi-Fi manager is queried and JmDNS is created at construction
     * time, before any service type is known.
     */
    public JmDnsWifiPrinterDiscovery(WifiPrinterDiscovery impl) throws IOException {
        this.wifiPrinterDiscovery = impl;
        initialize();
    }

    private void initialize() throws IOException {
        Context context = App.Companion.getContext().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mMulticastLock = wifiManager.createMulticastLock(TAG);
        mSsid = wifiManager.getConnectionInfo().getSSID();
        mBssid = wifiManager.getConnectionInfo().getBSSID();
        // The Wi-Fi manager gives the IPv4 address as an int, which intToInetAddress turns into
        // the interface JmDNS binds to.
        mJmDNS = JmDNS.create(intToInetAddress(wifiManager.getConnectionInfo().getIpAddress()));

    }

    private InetAddress intToInetAddress(int hostAddress) {
        // Takes the lowest byte first. For example, 0x0101A8C0 gives bytes C0, A8, 01, 01, which
        // is 192.168.1.1.
        byte[] addressBytes = {(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            // This only happens if the byte array has a bad length
            return null;
        }
    }

    private void lockMulticast() {
        // With reference counting, each acquire needs its own release. start and stop are meant to
        // be called as a pair.
        mMulticastLock.setReferenceCounted(true);
        mMulticastLock.acquire();
    }

    private void unlockMulticast() {
        mMulticastLock.release();
    }

    @Override
    public void start() {
        lockMulticast();
        // mServiceType is read here, so setServiceType must come first.
        mJmDNS.addServiceListener(mServiceType, JmDnsWifiPrinterDiscovery.this);
    }

    @Override
    public void stop() {
        // JmDNS is closed after the listener is removed, and start does not create a new instance.
        // A new discovery needs a new object.
        unlockMulticast();
        try {
            mJmDNS.removeServiceListener(mServiceType, JmDnsWifiPrinterDiscovery.this);
            mJmDNS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<WifiPrinter> getDiscoveries() {
        return mWifiPrinterArrayList;
    }

    @Override
    public void setServiceType(String serviceType) {
        this.mServiceType = serviceType;
    }

    @Override
    public void serviceAdded(ServiceEvent serviceEvent) {
        // Asks JmDNS to resolve the announced service with a 1 ms wait. The details arrive later
        // through serviceResolved rather than being returned here.
        mJmDNS.requestServiceInfo(mServiceType, serviceEvent.getName(), 1L);
    }

    @Override
    public void serviceRemoved(ServiceEvent serviceEvent) {
        Log.d(TAG, "serviceRemoved");
    }

    @Override
    public void serviceResolved(ServiceEvent serviceEvent) {
        Log.d(TAG, "serviceResolved");
        boolean alreadyAdded = false;
        TxtRecordPrinterDescription txtRecordPrinterDescription = new TxtRecordPrinterDescription();
        txtRecordPrinterDescription.setTxtVers(serviceEvent.getInfo().getPropertyString("txtvers"));
        txtRecordPrinterDescription.setAdminUrl(serviceEvent.getInfo().getPropertyString("adminurl"));
        txtRecordPrinterDescription.setTy(serviceEvent.getInfo().getPropertyString("ty"));
        txtRecordPrinterDescription.setUsbCmd(serviceEvent.getInfo().getPropertyString("usb_CMD"));
        txtRecordPrinterDescription.setUsbMdl(serviceEvent.getInfo().getPropertyString("usb_MDL"));
        txtRecordPrinterDescription.setUsbMfg(serviceEvent.getInfo().getPropertyString("usb_MFG"));
        txtRecordPrinterDescription.setPdl(serviceEvent.getInfo().getPropertyString("pdl"));
        txtRecordPrinterDescription.setUuid(serviceEvent.getInfo().getPropertyString("UUID"));
        txtRecordPrinterDescription.setNote(serviceEvent.getInfo().getPropertyString("note"));
        txtRecordPrinterDescription.setColor(serviceEvent.getInfo().getPropertyString("Color"));
        txtRecordPrinterDescription.setDuplex(serviceEvent.getInfo().getPropertyString("Duplex"));
        txtRecordPrinterDescription.setPaperCustom(serviceEvent.getInfo().getPropertyString("PaperCustom"));


        // Uses the first resolved address as the printer's IP, and the USB manufacturer and model
        // TXT values as its names. The placeholder id is replaced below.
        WifiPrinter printer =
                new WifiPrinter(serviceEvent.getInfo().getInetAddresses()[0].getHostAddress(),
                        serviceEvent.getInfo().getPort(),
                        null,
                        txtRecordPrinterDescription.getUsbMfg(),//manufacturerName
                        txtRecordPrinterDescription.getUsbMdl(),//modelName
                        null,//capabilities
                        serviceEvent.getInfo().getName(),
                        "id");

        // Matches on IP address, so a printer announced again, or under another name at the same
        // address, is not added twice.
        for (WifiPrinter p : mWifiPrinterArrayList) {
            if (p.getIpAddress().equals(printer.getIpAddress())) {
                alreadyAdded = true;
            }
        }

        // Printers without a non-empty UUID are dropped. The UUID becomes the printer's id before
        // it is stored and reported.
        if (!alreadyAdded && txtRecordPrinterDescription.getUuid() != null && !txtRecordPrinterDescription.getUuid().isEmpty()) {
            printer.setId(txtRecordPrinterDescription.getUuid());
            Log.d(TAG, "found Printer " + printer.getName() + " return to Impl");
            mWifiPrinterArrayList.add(printer);
            wifiPrinterDiscovery.setReceivedWifiPrinter(printer);
        }
    }
}
