/*
 * Shows saved addresses in a RecyclerView, filling each row from a MaDataViewModel and styling it
 * by its position and its isSelected flag. setAddressDataList swaps in the whole list and redraws
 * every row. Taps on a row's container or its edit action go to the listener with the tapped
 * view's id, the position and that row's data. Binding also calls the listener itself for the row
 * whose id equals selectedId. Only the Context constructor sets mContext, which row creation and
 * bind both dereference with !!.
 */
package id.aldelio.imp.ui.address.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.ui.Partials.RecyclerViewListener
import com.rd.utils.DensityUtils

import id.aldelio.imp.R
import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel

class AddressPickerImpAdapter :
    RecyclerView.Adapter<AddressPickerImpAdapter.ImpAddressViewholder> {

    private val listener: RecyclerViewListener?
    private var addressDataList: List<MaDataViewModel> = ArrayList()

    private var mContext: Context? = null
    /**
     * Only the first constructor sets this; with the Context constructor it stays 0, so a row
     * whose id is 0 matches it.
     */
    private var selectedId = 0

    constructor(listener: RecyclerViewListener?, selectedId: Int)  {
        this.listener = listener
        this.selectedId = selectedId
    }

    constructor(context: Context?, listener: RecyclerViewListener?) {
        mContext = context
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImpAddressViewholder {
        // Throws if the adapter was built with the constructor that leaves mContext null.
        return ImpAddressViewholder(mContext!!, parent)
    }

    override fun onBindViewHolder(holder: ImpAddressViewholder, position: Int) {
        holder.bind(addressDataList[position])
        val container = holder.itemView.findViewById(R.id.container) as RelativeLayout
        // The listener gets v.id, so the caller tells a container tap from an edit tap by view id;
        // position is the one captured at bind time.
        container.setOnClickListener { v -> callListener(position, v, addressDataList[position]) }

        val action = holder.itemView.findViewById<View>(R.id.actionEdit)
        action.setOnClickListener { v -> callListener(position, v, addressDataList[position]) }
    }

    private fun callListener(position: Int, v: View, maDataViewModel: MaDataViewModel) {
        // A non-null listener is needed here, since !! throws when a tap arrives with none.
        listener!!.onItemClick(v.id, position, maDataViewModel)
    }

    override fun getItemCount(): Int = addressDataList.size

    /**
     * The given list is kept as the new backing list, and notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setAddressDataList(addressDataList: ArrayList<MaDataViewModel>) {
        this.addressDataList = addressDataList
        notifyDataSetChanged()

    }

    inner class ImpAddressViewholder(
        mCtx: Context,
        vp: ViewGroup,
        val viewholder: View = LayoutInflater.from(mCtx)
            .inflate(R.layout.item_address_imp, vp, false)
    ) : RecyclerView.ViewHolder(viewholder) {
        private val addressName: TextView = itemView.findViewById(R.id.addressName)
        private val addressOwner: TextView = itemView.findViewById(R.id.addressOwner)
        private val tvUserinfo1: TextView = itemView.findViewById(R.id.tvUserinfo1)
        private val tvUserinfo2: TextView = itemView.findViewById(R.id.tvUserinfo2)
        private val tvAddress: TextView = itemView.findViewById(R.id.tvAddress)
        private val icon: RelativeLayout = itemView.findViewById(R.id.icon)
        private val view: View = itemView.findViewById(R.id.view)
        private val actionEdit: View = itemView.findViewById(R.id.actionEdit)
        private val ivCurrentSelected: ImageView = itemView.findViewById(R.id.ivCurrentSelected)
        private   val selectorContainer: LinearLayout = itemView.findViewById(R.id.selectorContainer)

        init {
            // Adds 8dp, converted to pixels, of top padding to each row when its holder is
            // created.
            itemView.setPadding(0, DensityUtils.dpToPx(8), 0, 0)
        }

        fun bind(addressData:MaDataViewModel) {
            addressName.text = addressData.alias
            addressOwner.text = addressData.receivedBy
            tvUserinfo1.text = addressData.receivedBy.plus("-").plus(addressData.phoneNumber)
            tvUserinfo2.text = addressData.email


            // The first row shows the icon and hides the edit action and divider view; every other
            // row does the reverse.
            if (adapterPosition == 0) {
                actionEdit.visibility = View.GONE
                icon.visibility = View.VISIBLE
                view.visibility = View.GONE

            } else {
                actionEdit.visibility = View.VISIBLE
                icon.visibility = View.GONE
                view.visibility = View.VISIBLE
            }
            // A selected row gets the blue-bordered background and a visible check image;
            // INVISIBLE keeps the image's space in unselected rows.
            if (addressData.isSelected) {
                selectorContainer.background = ContextCompat.getDrawable(mContext!!, com.dorvomex.mart.R.drawable.bg_white_border_blue_round_12)
                ivCurrentSelected.visibility = View.VISIBLE
            } else {
                selectorContainer.background = ContextCompat.getDrawable(mContext!!, com.dorvomex.mart.R.drawable.bg_white_round_12)
                ivCurrentSelected.visibility = View.INVISIBLE
            }
            // Joins the parts with ", ", e.g. street, village, district, city, province and postal
            // code in that order.
            tvAddress.text = addressData.street
                .plus(", ")
                .plus(addressData.villageName)
                .plus(", ")
                .plus(addressData.districtName)
                .plus(", ")
                .plus(addressData.cityName)
                .plus(", ")
                .plus(addressData.provinceName)
                .plus(", ")
                .plus(addressData.postalCode)
            //automatic click if selected
            if (addressData.id == selectedId) {
                // Passes the constant 2 where clicks pass a view id. It runs on every bind of the
                // matching row, including rebinds after scrolling or setAddressDataList. It is
                // skipped when listener is null.
                if (listener != null) listener.onItemClick(2, adapterPosition, addressData)
            }


        }
    }

}
