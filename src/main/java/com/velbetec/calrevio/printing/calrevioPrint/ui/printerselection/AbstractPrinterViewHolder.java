/*
 * Holds one printer row's views in a RecyclerView list. It looks up the container, name, detail
 * and icon views once, and passes taps on the container to the given listener.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbetec.calrevio.R;
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener;

public class AbstractPrinterViewHolder extends RecyclerView.ViewHolder {

    public final View container;
    public final TextView printerName;
    public final TextView printerDetail;
    public final ImageView printerIcon;

    public AbstractPrinterViewHolder(View itemView, ViewHolderOnClickListener viewHolderOnClickListener) {
        super(itemView);
        
        container = itemView.findViewById(R.id.cl_prt_list_row_abstract_printer_container);
        printerName = itemView.findViewById(R.id.tv_prt_list_row_abstract_printer_name);
        printerDetail = itemView.findViewById(R.id.tv_prt_list_row_abstract_printer_detail);
        printerIcon = itemView.findViewById(R.id.iv_prt_list_row_abstract_printer);

        // The tag is read when the tap happens, not here, so whatever the adapter last set on the
        // container is what the listener receives.
        container.setOnClickListener(view -> viewHolderOnClickListener.onClick(container.getTag()));
    }
}
