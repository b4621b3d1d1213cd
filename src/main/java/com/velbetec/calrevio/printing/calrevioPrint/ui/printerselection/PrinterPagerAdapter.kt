/*
 * Supplies the printer-selection tab fragments to a ViewPager2 and passes each result to all of
 * them. The three fragments are created once as fields and returned from `createFragment`. Events
 * sent through this adapter therefore reach the same instances the pager shows. Each show or
 * update method forwards one event to the cloud, network and Wi-Fi fragments, in that order. Under
 * the managed Wi-Fi restriction, the item count drops to 1 and only the cloud tab is created.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration

/**
 * pager adapter for the calreVio printer selection screen
 */
class PrinterPagerAdapter
    (fragments: FragmentActivity) : FragmentStateAdapter(fragments) {
    // Only assigned in `init` from the constructor argument.
    private val fragments: FragmentActivity
    // Held for the adapter's lifetime; `createFragment` returns these instances instead of new
    // ones.
    private var calrevioFragment: CalrevioPrinterFragment = CalrevioPrinterFragment()
    private var networkFragment: NetworkPrinterFragment = NetworkPrinterFragment()
    private var wifiFragment: WifiPrinterFragment = WifiPrinterFragment()

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // in the order of the tab titles: cloud, Wi-Fi, network
            0 -> calrevioFragment
            1 -> wifiFragment
            2 -> networkFragment
            else -> calrevioFragment
        }
    }

    override fun getItemCount(): Int {
        // Only the first tab is shown while the restriction is set

        return if (ManagedConfiguration.disallowWifiPrintingRestriction.readValue() == true) {
            // Comparing with `true` counts a null read as unrestricted, which gives 3 tabs.
            1
        } else {
            3
        }
    }

    // On a Wi-Fi printer failure, the network tab drops its Wi-Fi list and the Wi-Fi tab shows the
    // message.
    fun showPrinterError(errorMessage: String) {
        calrevioFragment.onWifiPrinterError()
        networkFragment.clearWifiPrinters()
        wifiFragment.showError(errorMessage)
    }

    // On a cloud printer failure, the network tab empties its cloud list and shows the message.
    fun showError(errorMessage: String) {
        calrevioFragment.onNetworkPrinterError()
        networkFragment.showNetworkError(errorMessage)
        wifiFragment.refreshCalrevioPrinters()
    }

    // The same list object goes to all three tabs; the network tab copies its elements into its
    // own list.
    fun showCalrevioPrinters(calrevioPrinterList: MutableList<CalrevioPrinter>, printer: AbstractPrinter?) {
        calrevioFragment.showCalrevioPrinters(calrevioPrinterList, printer)
        networkFragment.showNetworkPrinters(calrevioPrinterList, printer)
        wifiFragment.setCalrevioPrinters(calrevioPrinterList)
    }

    fun showWifiPrinters(wifiPrinterList: List<WifiPrinter>, printer: AbstractPrinter?) {
        calrevioFragment.showWifiPrinters(wifiPrinterList, printer)
        networkFragment.showWifiPrinters(wifiPrinterList)
        wifiFragment.showWifiPrinters(wifiPrinterList, printer)
    }

    fun updateSelection(printer: AbstractPrinter?) {
        calrevioFragment.onPrinterSelected(printer)
        // The network tab takes no printer here and only redraws its merged list.
        networkFragment.refreshList()
        wifiFragment.onPrinterSelected(printer)
    }

    fun updateDriver(driver: Driver?) {
        calrevioFragment.updateDriverDisplay(driver)
        networkFragment.updateDriverDisplay(driver)
        wifiFragment.updateDriverDisplay(driver)
    }

    //region constructor
    init {
        this.fragments = fragments
    }
    //endregion
}
