/*
 * Row holder that carries the BaseModel it shows, so the adapter can map that model back to a row
 * position.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel

open class PrinterViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var model: BaseModel? = null
}
