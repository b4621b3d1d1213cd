/*
 * Supplies the three pages of a ViewPager2 printer selection screen from fragments built when the
 * adapter is created. Each getter first searches the activity's supportFragmentManager for a live
 * fragment of its type and keeps the first match. After the framework has recreated pages, the
 * caller therefore reaches the instance actually attached. If none is found, the prebuilt field is
 * returned.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PrinterSelectionAdapter(private val fragments: FragmentActivity) :
    FragmentStateAdapter(fragments) {
    /**
     * Replaced by getAllPrinterSelectionFragment when a matching fragment is found, so
     * createFragment may then return that instance.
     */
    private var allPrinterSelectionFragment: AllPrinterSelectionFragment =
        AllPrinterSelectionFragment()
    private var networkPrinterSelectionFragment: NetworkPrinterSelectionFragment =
        NetworkPrinterSelectionFragment()
    private var wifiPrinterFragment: WifiPrinterSelectionFragment =
        WifiPrinterSelectionFragment()

    fun getAllPrinterSelectionFragment(): AllPrinterSelectionFragment {
        for (fragment: Fragment in fragments.supportFragmentManager.fragments) {
            if (fragment is AllPrinterSelectionFragment) {
                allPrinterSelectionFragment = fragment
                break
            }
        }
        return allPrinterSelectionFragment
    }

    fun getPrinterSelectionFragment(): NetworkPrinterSelectionFragment {
        for (fragment: Fragment in fragments.supportFragmentManager.fragments) {
            if (fragment is NetworkPrinterSelectionFragment) {
                networkPrinterSelectionFragment = fragment
                break
            }
        }
        return networkPrinterSelectionFragment
    }
    fun getWifiPrinterFragment(): WifiPrinterSelectionFragment {
        for (fragment: Fragment in fragments.supportFragmentManager.fragments) {
            if (fragment is WifiPrinterSelectionFragment) {
                wifiPrinterFragment = fragment
                break
            }
        }
        return wifiPrinterFragment
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> allPrinterSelectionFragment
            1 -> networkPrinterSelectionFragment
            2 -> wifiPrinterFragment
            else -> allPrinterSelectionFragment
        }
    }

    // three pages: all printers, network printers and wifi printers
    override fun getItemCount(): Int {
        return 3
    }
}
