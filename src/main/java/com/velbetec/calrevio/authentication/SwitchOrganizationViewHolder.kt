/*
 * Holds the views of one organization row. A tap on its container becomes a
 * SwitchOrganizationViewHolderLayoutClick carrying the row's position, which goes to the listener
 * the adapter passed in. The position comes from the container's tag, which the adapter's
 * onBindViewHolder sets on every bind.
 */
package com.velbetec.calrevio.authentication

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class SwitchOrganizationViewHolder(itemView: View, viewHolderOnClickListener: ViewHolderOnClickListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every lookup uses !!, so a layout missing any of these ids fails when the holder is created.
     */
    val layoutContainer: View = itemView.findViewById<View>(R.id.layout_container_switch_organization)!!
    val organizationIcon: ImageView
    val organizationName: TextView
    val chevron: ImageView
    val activeHint: TextView
    val divider: View

    inner class SwitchOrganizationViewHolderLayoutClick(val selectedItemIdentifier: Int)

    init {
        organizationIcon = itemView.findViewById<ImageView>(R.id.iv_switch_organization)!!
        organizationName = itemView.findViewById<TextView>(R.id.tv_organization_switch_name)!!
        chevron = itemView.findViewById<ImageView>(R.id.iv_swich_organization_choose)!!
        activeHint = itemView.findViewById<TextView>(R.id.tv_organization_switch_active)!!
        divider = itemView.findViewById<View>(R.id.divider_switch_organization)!!
        layoutContainer.setOnClickListener {
            viewHolderOnClickListener.onClick(SwitchOrganizationViewHolderLayoutClick(layoutContainer.tag as Int))
        }
    }
}
