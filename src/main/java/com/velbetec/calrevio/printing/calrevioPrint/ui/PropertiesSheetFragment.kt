/*
 * Shows a bottom sheet for one print property: a header with an icon and label chosen by the
 * property type, and a list of options drawn by PrinterPropertiesAdapter. The create factory
 * stores the type and options in the fragment arguments and passes the listener in the
 * constructor. onCreateView inflates the binding before onViewCreated fills it, and setupContent
 * depends on that order. When the adapter reports an ItemSelection, the chosen item and the type
 * go to the listener and the sheet closes; tapping the header closes it without a choice.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import app.databinding.PropertySheetBinding

class PropertiesSheetFragment(
    private val listener: PropertySelectionListener? = null
) : BottomSheetDialogFragment() {

    // The type and options live in the arguments, so a sheet that the system recreates through the
    // no-argument constructor lists them again; its listener is then the host activity.
    private val propertiesSheetFragmentListener get() = listener ?: requireActivity() as PropertySelectionListener
    /**
     * Reads the arguments on each access; requireArguments throws if none were set, and the cast
     * throws if the key is absent.
     */
    @Suppress("DEPRECATION")
    private val propertyType get() = requireArguments().getSerializable(ARG_PROPERTY_TYPE) as PropertyType
    /**
     * The non-null assertion throws when the options were never stored under this key.
     */
    @Suppress("DEPRECATION")
    private val propertiesItemList: List<PropertyItem> get() = requireArguments().getParcelableArrayList(ARG_PROPERTY_ITEMS)!!

    /**
     * Built once per fragment instance and reused if the view is created again, so it keeps the
     * option list read at the first setup.
     */
    private var adapter: PrinterPropertiesAdapter? = null

    /**
     * Set in onCreateView; the later non-null assertions rely on that having run first.
     */
    private var binding: PropertySheetBinding? = null

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           Layout inflater
     * @param container          Parent view that the UI should be attached to
     * @param savedInstanceState The last saved instanceState of the Fragment or null
     * @return the inflated {@link View} for the fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the returned root becomes the fragment's
        // view.
        binding = PropertySheetBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, when binding is already set.
        setupContent()
    }

    private fun setupContent() {
        // Each of the five property types picks its own header icon and label; App.context!!
        // throws if the application context is not set.
        when (propertyType) {
            PropertyType.ORIENTATION -> {
                binding!!.ivPropertyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        App.context!!,
                        R.drawable.ic_orientation
                    )
                )
                binding!!.tvPropertyName.text = App.context!!.getString(R.string.safr_lbl_orientation)
            }
            PropertyType.DOUBLE_SIDED -> {
                binding!!.ivPropertyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        App.context!!,
                        R.drawable.ic_properties
                    )
                )
                binding!!.tvPropertyName.text = App.context!!.getString(R.string.safr_lbl_duplex)
            }
            PropertyType.PRINT_QUALITY -> {
                binding!!.ivPropertyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        App.context!!,
                        R.drawable.ic_quality
                    )
                )
                binding!!.tvPropertyName.text = App.context!!.getString(R.string.safr_lbl_quality)
            }
            PropertyType.PAPER_SIZE -> {
                binding!!.ivPropertyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        App.context!!,
                        R.drawable.ic_paper_size
                    )
                )
                binding!!.tvPropertyName.text = App.context!!.getString(R.string.safr_lbl_paper_size)
            }
            PropertyType.TRAY -> {
                binding!!.ivPropertyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        App.context!!,
                        R.drawable.ic_tray
                    )
                )
                binding!!.tvPropertyName.text = App.context!!.getString(R.string.safr_lbl_tray)
            }
        }

        // Skipped when the view is recreated for the same fragment instance, so the existing
        // adapter and its click handler are attached again below.
        if (adapter == null) {
            adapter = PrinterPropertiesAdapter(propertiesItemList, object : PrinterPropertiesAdapter.ItemClickListener {
                override fun onClick(o: Any?) {
                    // Only selections from the view holder count, and o.item!! throws if that
                    // holder had no item. The listener receives the tapped item and this sheet's
                    // type, for example a paper size option together with PAPER_SIZE, and then the
                    // sheet dismisses.
                    if (o is PropertiesSheetViewHolder.ItemSelection) {
                        propertiesSheetFragmentListener.onPropertySelected(o.item!!, propertyType)
                        dismiss()
                    }
                }
            })
        }
        // The layout manager is set anew on each setup; LinearLayoutManager defaults to a vertical
        // list.
        binding!!.rvPropertySheet.adapter = adapter
        binding!!.rvPropertySheet.layoutManager = LinearLayoutManager(activity)
        // Tapping the header closes the sheet without notifying the listener.
        binding!!.sheetHeader.setOnClickListener { view: View? -> this@PropertiesSheetFragment.dismiss() }
    }

    /**
     * Implemented by the caller of create, or by the host activity when the sheet is recreated
     * without one.
     */
    interface PropertySelectionListener {
        fun onPropertySelected(item: PropertyItem, propertyType: PropertyType)
    }

    companion object {
        private val TAG: String = PropertiesSheetFragment::class.java.simpleName
        private const val ARG_PROPERTY_TYPE = "propertyType"
        private const val ARG_PROPERTY_ITEMS = "propertyItems"

        /**
         * The given bundle is changed in place: both keys are written into it, replacing any
         * earlier values under those names, and it becomes the arguments. The list is copied
         * because putParcelableArrayList takes an ArrayList.
         */
        @JvmStatic
        fun create(
            propertiesSheetFragmentListener: PropertySelectionListener,
            propertyType: PropertyType,
            bundle: Bundle,
            propertiesList: List<PropertyItem>
        ): PropertiesSheetFragment {
            // The listener is passed through the constructor. The type and list go into the bundle,
            // which becomes the fragment's arguments.
            val fragment = PropertiesSheetFragment(propertiesSheetFragmentListener)
            bundle.putSerializable(ARG_PROPERTY_TYPE, propertyType)
            bundle.putParcelableArrayList(ARG_PROPERTY_ITEMS, ArrayList(propertiesList))
            fragment.arguments = bundle
            return fragment
        }

        /**
         * One option row. selected is mutable and, being a constructor property, takes part in
         * equals and hashCode.
         */
        data class PropertyItem(
            val id: Int,
            val resourceId: Int?,
            val name: String?,
            var selected: Boolean = false
        ) : Parcelable {

            /**
             * Reads fields in the same order writeToParcel writes them: id, nullable resourceId,
             * name, then selected as a byte where any nonzero value means true.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readByte() != 0.toByte()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                // writeValue tags the value's type, so a null resourceId is written and read back
                // as null.
                parcel.writeValue(resourceId)
                parcel.writeString(name)
                // true becomes 1 and false becomes 0, so a selected item reads back as selected.
                parcel.writeByte(if (selected) 1 else 0)
            }

            /**
             * 0 means the parcel holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR gives the class the static CREATOR field that Android
             * looks up to rebuild items from a parcel.
             */
            companion object CREATOR : Parcelable.Creator<PropertyItem> {
                override fun createFromParcel(parcel: Parcel): PropertyItem {
                    return PropertyItem(parcel)
                }

                override fun newArray(size: Int): Array<PropertyItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Enums are Serializable, which lets create store the type with putSerializable.
         */
        enum class PropertyType {
            PAPER_SIZE, DOUBLE_SIDED, ORIENTATION, PRINT_QUALITY, TRAY
        }
    }
}
