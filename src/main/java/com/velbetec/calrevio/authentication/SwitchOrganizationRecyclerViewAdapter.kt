/*
 * Shows the user's organizations with the current one pinned first and the rest sorted by name.
 * setOrganizationList fills the list and stores the current organization, and it must run before
 * any bind. Each bound row stores its position in its container's tag. The view holder reads that
 * tag on click and passes it to the shared listener, which can map it back with getItem. The
 * current organization's row is styled as active and cannot be clicked or focused.
 */
package com.velbetec.calrevio.authentication

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class SwitchOrganizationRecyclerViewAdapter(private val mViewHolderOnClickListener: ViewHolderOnClickListener) : RecyclerView.Adapter<SwitchOrganizationViewHolder>() {

    private val organizationsList: MutableList<Organization> = ArrayList()
    /**
     * Set only by setOrganizationList; onBindViewHolder reads it for every row, so binding before
     * that call throws because it is lateinit.
     */
    private lateinit var currentOrganization: Organization
    private val viewHolderList: MutableList<SwitchOrganizationViewHolder> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchOrganizationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.switch_organization_recyclerview_item, parent, false)
        return SwitchOrganizationViewHolder(view, mViewHolderOnClickListener)
    }

    override fun onBindViewHolder(holder: SwitchOrganizationViewHolder, position: Int) {
        // The click handler in SwitchOrganizationViewHolder casts this tag back to Int to report
        // which row was tapped.
        holder.layoutContainer.tag = position
        // The first row gets no divider, so dividers only separate rows.
        if (position == 0) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
        holder.organizationName.text = organizationsList[position].organizationName
        holder.chevron.contentDescription = App.context!!.getString(R.string.accessibility_ic_choose_organization, organizationsList[position].organizationName)
        val organizationId = organizationsList[position].organizationId
        if (organizationId == currentOrganization.organizationId) {
            holder.organizationIcon.setImageResource(R.drawable.ic_current_business)
            holder.organizationIcon.contentDescription = App.context!!.getString(R.string.accessibility_ic_selected_organization, organizationsList[position].organizationName)
            holder.chevron.visibility = View.GONE
            holder.activeHint.visibility = View.VISIBLE
            holder.organizationName.setTextAppearance(R.style.inter_subtitle_1_400)
            // The active organization cannot be chosen again, so its row takes neither clicks nor
            // focus.
            holder.layoutContainer.isClickable = false
            holder.layoutContainer.isFocusable = false
        } else {
            holder.organizationIcon.setImageResource(R.drawable.ic_organization_default)
            holder.organizationIcon.contentDescription = App.context!!.getString(R.string.accessibility_ic_not_selected_organization, organizationsList[position].organizationName)
            holder.chevron.visibility = View.VISIBLE
            holder.activeHint.visibility = View.GONE
            holder.organizationName.setTextAppearance(R.style.inter_subtitle_1_600)
            holder.layoutContainer.isClickable = true
            holder.layoutContainer.isFocusable = true
        }
        // Holders stay in this list from bind until onViewRecycled removes them.
        viewHolderList.add(holder)
    }

    override fun onViewRecycled(holder: SwitchOrganizationViewHolder) {
        super.onViewRecycled(holder)
        viewHolderList.remove(holder)
    }

    override fun getItemCount(): Int {
        return organizationsList.size
    }

    fun getItem(position: Int): Organization {
        return organizationsList[position]
    }

    fun setOrganizationList(organizationArray: ArrayList<Organization>, currentOrganization: Organization) {
        this.currentOrganization = currentOrganization
        organizationsList.clear()
        // The current organization always goes first, whether or not organizationArray contains
        // it.
        organizationsList.add(currentOrganization)
        if (organizationArray.size > 1) {
            // Sorts the caller's list in place. Example: with current B and input [C, B, A], the
            // sort gives [A, B, C], and skipping B leaves the final list [B, A, C].
            organizationArray.sortBy {
                it.organizationName
            }
        }
        for (i in organizationArray) {
            // Skipping entries with the current organization's id keeps it from being listed
            // twice.
            if (i.organizationId != currentOrganization.organizationId) {
                organizationsList.add(i)
            }
        }
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    companion object {
        val TAG: String = SwitchOrganizationRecyclerViewAdapter::class.java.simpleName
    }
}
