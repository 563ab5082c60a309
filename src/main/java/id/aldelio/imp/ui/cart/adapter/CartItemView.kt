/*
 * Builds and drives one cart row in a RecyclerView, with two separate quantity-and-price units (1
 * and 2) for the same item. The constructor inflates the row, init wires every view and click
 * handler through bind, and the contract setters then fill in name, image, unit, price, quantity
 * and stock. The plus and minus buttons change the quantity text directly and report the new count
 * through the listener, which stays null until setHolderUomListener is called. oldprice1 and
 * oldprice2 are state shared between the setPrice and changePrice methods, so setPrice must run
 * before changePrice for the struck-through old price to be meaningful.
 */
package id.aldelio.imp.ui.cart.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.R

/**
 * The default argument inflates the row with attachToRoot false, because RecyclerView attaches the
 * holder's view itself.
 */
class CartItemView(mCtx: Context, group: ViewGroup, val mView: View = LayoutInflater.from(mCtx).inflate(R.layout.item_cart_imp, group, false)) :
        RecyclerView.ViewHolder(mView), CartItemViewContract {


    lateinit var tvItemName: TextView
    lateinit var tvItemNameSub: TextView
    lateinit var tvstockChangeInfo: TextView
    lateinit var cbBarang: CheckBox

    lateinit var imgBarang: ImageView
    lateinit var tvProductPrice1: TextView
    lateinit var tvProductPrice2: TextView
    lateinit var tvProductPriceExt1: TextView
    lateinit var tvProductPriceExt2: TextView
    lateinit var tvProductPriceChange1: TextView
    lateinit var tvProductPriceChange1ext: TextView
    lateinit var tvProductPriceChange2: TextView
    lateinit var tvProductPriceChange2ext: TextView
    lateinit var tvQty1: TextView
    lateinit var tvQty2: TextView
    lateinit var partQtyMinus1: ImageButton
    lateinit var partQtyMinus2: ImageButton
    lateinit var partQtyPlus1: ImageButton
    lateinit var partQtyPlus2: ImageButton

    /**
     * Last amount given to setPrice1 or setPrice2; changePrice shows it as the struck-through old
     * price and leaves it unchanged, so repeated price changes all compare against the last
     * setPrice value. It stays 0.0 until setPrice runs.
     */
    var oldprice1: Double = 0.0
    var oldprice2: Double = 0.0
    lateinit var tvStockleft1: TextView
    lateinit var tvStockleft2: TextView
    lateinit var removeItem: ImageButton
    /**
     * Every notification uses a safe call, so clicks before setHolderUomListener only change the
     * shown text.
     */
    var listener: CartImpHolderListener? = null
    lateinit var llItem2: LinearLayout
    /**
     * Runs after the property initializers; bind must finish here before any contract setter
     * touches the lateinit views.
     */
    init {
        bind()
    }

    /**
     * Every plus and minus button gets a click handler here; the toggle methods below later swap
     * these handlers or clear them.
     */
    fun bind() {
        cbBarang = mView.findViewById(R.id.cbBarang)
        imgBarang = mView.findViewById(R.id.imgBarang)
        tvItemName = mView.findViewById(R.id.tvItemName)
        tvItemNameSub = mView.findViewById(R.id.tvItemName2)

        tvstockChangeInfo = mView.findViewById<TextView>(R.id.tvChangeInfo)
        tvProductPrice1 = mView.findViewById(R.id.tvProductPrice1)
        tvProductPriceExt1 = mView.findViewById(R.id.tvProductPrice1ext)
        tvProductPrice2 = mView.findViewById(R.id.tvProductPrice2)
        tvProductPriceExt2 = mView.findViewById(R.id.tvProductPrice2ext)
        tvProductPriceChange1 = mView.findViewById(R.id.tvProductPriceChange1)
        tvProductPriceChange1ext = mView.findViewById(R.id.tvProductPriceChange1ext)
        tvProductPriceChange2 = mView.findViewById(R.id.tvProductPriceChange2)
        tvProductPriceChange2ext = mView.findViewById(R.id.tvProductPriceChange2ext)
        partQtyMinus1 = mView.findViewById(R.id.partQtyMinus1)
        partQtyMinus2 = mView.findViewById(R.id.partQtyMinus2)
        partQtyPlus1 = mView.findViewById(R.id.partQtyPlus1)
        partQtyPlus2 = mView.findViewById(R.id.partQtyPlus2)
        tvQty1 = mView.findViewById(R.id.partQtyQuantity1)
        tvQty2 = mView.findViewById(R.id.partQtyQuantity2)
        tvStockleft1 = mView.findViewById(R.id.tvStockleft1)
        tvStockleft2 = mView.findViewById(R.id.tvStockleft2)
        removeItem = mView.findViewById(R.id.removeItem)
        llItem2 = mView.findViewById(R.id.llQty2)

        partQtyPlus1.setOnClickListener {
            increaseQty1()
        }
        partQtyPlus2.setOnClickListener {
            increaseQty2()
        }
        partQtyMinus1.setOnClickListener {
            decreaseQty1()
        }
        partQtyMinus2.setOnClickListener {
            decreaseQty2()
        }

        removeItem.setOnClickListener {
            listener?.deleteThis()
        }

        // Fires on user taps and also when setCb changes the checked state in code, so setCb
        // reaches cbToggler as well.
        cbBarang.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.cbToggler(isChecked)
        }
    }

    override fun setDisplayImg(url: String) {
        Glide.with(mView).load(url).apply(RequestOptions().placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder).error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)).into(imgBarang)
    }

    override fun setItemName1(str: String) {
        tvItemName.text = str
    }

    override fun setItemName2(str: String?) {
        if (str != null && str.isNotEmpty()) {
            tvItemNameSub.text = str
            tvItemNameSub.visibility = View.VISIBLE
        } else {
            tvItemNameSub.visibility = View.GONE
        }
    }

    /**
     * Reads the count back from the text, falling back to 0 when it is not a number, so "3"
     * becomes 4 and "abc" becomes 1. There is no upper bound here; only setStockleft1 can disable
     * the plus button.
     */
    override fun increaseQty1() {
        var quantQty = 0
        try {
            quantQty = tvQty1.text.toString().toInt()
        } catch (e: Exception) {
        }
        quantQty++
        tvQty1.text = quantQty.toString()
        toggleMinItemEnabled1()
        listener?.uom1Update(quantQty)
    }

    /**
     * The result is clamped at zero: "1" becomes 0 and disables minus, while "0" also stays 0.
     * uom1Update is called even when the count did not change.
     */
    override fun decreaseQty1() {
        var quantQty = 0
        try {
            quantQty = tvQty1.text.toString().toInt()
        } catch (e: Exception) {
        }
        quantQty--
        quantQty = if (quantQty > 0) quantQty else 0
        tvQty1.text = quantQty.toString()
        if (quantQty == 0) {
            toggleMinItemDisable1()
        }
        listener?.uom1Update(quantQty)
    }

    /**
     * Same steps as increaseQty1, but for tvQty2 and uom2Update.
     */
    override fun increaseQty2() {
        var quantQty = 0
        try {
            quantQty = tvQty2.text.toString().toInt()
        } catch (e: Exception) {
        }
        quantQty++
        tvQty2.text = quantQty.toString()
        toggleMinItemEnabled2()
        listener?.uom2Update(quantQty)
    }

    /**
     * Same clamping as decreaseQty1, for tvQty2 and uom2Update.
     */
    override fun decreaseQty2() {
        var quantQty = 0
        try {
            quantQty = tvQty2.text.toString().toInt()
        } catch (e: Exception) {
        }

        quantQty--
        quantQty = if (quantQty > 0) quantQty else 0

        tvQty2.text = quantQty.toString()
        if (quantQty == 0) {
            toggleMinItemDisable2()
        }
        listener?.uom2Update(quantQty)
    }

    /**
     * The amount is cut to a Long before formatting, so 1500.75 shows as 1500, but oldprice1 keeps
     * the full Double. Any earlier price-change display is cleared and hidden.
     */
    override fun setPrice1(amount: Double) {
        tvProductPrice1.text = DataUtil.convertCurrency(amount.toLong())
        oldprice1 = amount

        tvProductPriceChange1.text = ""
        tvProductPriceChange1ext.text = ""
        tvProductPriceChange1.visibility = View.GONE
        tvProductPriceChange1ext.visibility = View.GONE
    }

    /**
     * Shows the new amount, puts oldprice1 as the struck-through old price, and appends the unit
     * label already held in tvProductPriceExt1. For that reason setitemUnit1 and setPrice1 should
     * run first. It also reveals the stock-change info line.
     */
    override fun changePrice1(amount: Double) {
        tvProductPrice1.text = DataUtil.convertCurrency(amount)
        tvProductPriceChange1.text = DataUtil.convertCurrency(oldprice1.toLong())
        tvProductPriceChange1ext.text =" / ${tvProductPriceExt1.text}"

        // setPaintFlags replaces the whole flag set with the strike-through flag alone.
        tvProductPriceChange1.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        toggleStockChange(true)
        tvProductPriceChange1.visibility = View.VISIBLE
        tvProductPriceChange1ext.visibility = View.VISIBLE
    }

    override fun setPrice2(amount: Double) {
        tvProductPrice2.text = DataUtil.convertCurrency(amount.toLong())
        oldprice2 = amount

        tvProductPriceChange2.text = ""
        tvProductPriceChange2ext.text = ""
        tvProductPriceChange2.visibility = View.GONE
        tvProductPriceChange2ext.visibility = View.GONE
    }

    /**
     * Unit 2 version of changePrice1, reading oldprice2 and tvProductPriceExt2.
     */
    override fun changePrice2(amount: Double) {
        tvProductPrice2.text = DataUtil.convertCurrency(amount.toLong())
        tvProductPriceChange2.text = DataUtil.convertCurrency(oldprice2.toLong())
        tvProductPriceChange2ext.text =" / ${tvProductPriceExt2.text}"
        tvProductPriceChange2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        toggleStockChange(true)
        tvProductPriceChange2.visibility = View.VISIBLE
        tvProductPriceChange2ext.visibility = View.VISIBLE

    }

    /**
     * The " / name" text stored here is read back by changePrice1 to build its suffix.
     */
    override fun setitemUnit1(name: String) {
        tvProductPriceExt1.text = " / ${name}"
    }

    override fun setitemUnit2(name: String) {
        tvProductPriceExt2.text = " / ${name}"
    }
    /**
     * Unlike increaseQty1 and decreaseQty1, this sets the count without calling the listener.
     * Minus is enabled only for counts above zero.
     */
    override fun setQty1(num: Int) {
        tvQty1.text = num.toString()
        if (num > 0) {
            toggleMinItemEnabled1()
        } else {
            toggleMinItemDisable1()
        }
    }
    override fun setQty2(num: Int) {
        tvQty2.text = num.toString()

        if (num > 0) {
            toggleMinItemEnabled2()
        } else {
            toggleMinItemDisable2()

        }
    }


    override fun setHolderUomListener(listener: CartImpHolderListener) {
        this.listener = listener
    }

    /**
     * Swaps in the disabled icon and removes the click handler, so taps no longer reach
     * decreaseQty1 until toggleMinItemEnabled1 installs a new one.
     */
    fun toggleMinItemDisable1() {
        partQtyMinus1.setImageResource(com.dorvomex.mart.R.drawable.ic_product_min_disable)
        partQtyMinus1.setOnClickListener(null)
    }

    fun toggleMinItemDisable2() {
        partQtyMinus2.setImageResource(com.dorvomex.mart.R.drawable.ic_product_min_disable)
        partQtyMinus2.setOnClickListener(null)
    }

    /**
     * Installs a fresh handler each time, which replaces whatever was set before.
     */
    fun toggleMinItemEnabled1() {
        partQtyMinus1.setImageResource(com.dorvomex.mart.R.drawable.ic_product_min)
        partQtyMinus1.setOnClickListener {
            decreaseQty1()
        }
    }

    fun toggleMinItemEnabled2() {
        partQtyMinus2.setImageResource(com.dorvomex.mart.R.drawable.ic_product_min)
        partQtyMinus2.setOnClickListener {
            decreaseQty2()
        }
    }

    /**
     * Called only by the setStockleft methods when stock is zero.
     */
    fun toggleMaxItemDisable1() {
        partQtyPlus1.setImageResource(com.dorvomex.mart.R.drawable.button_plus_disabled)
        partQtyPlus1.setOnClickListener(null)
    }

    fun toggleMaxItemDisable2() {
        partQtyPlus2.setImageResource(com.dorvomex.mart.R.drawable.button_plus_disabled)
        partQtyPlus2.setOnClickListener(null)
    }

    fun toggleMaxItemEnabled1() {
        partQtyPlus1.setImageResource(com.dorvomex.mart.R.drawable.ic_product_plus)
        partQtyPlus1.setOnClickListener {
            increaseQty1()
        }
    }

    fun toggleMaxItemEnabled2() {
        partQtyPlus2.setImageResource(com.dorvomex.mart.R.drawable.ic_product_plus)
        partQtyPlus2.setOnClickListener {
            increaseQty2()
        }
    }
    /**
     * Checking the box here also reaches listener.cbToggler whenever the state actually changes.
     */
    override fun setCb(toogle:Boolean ) {
            cbBarang.isChecked = toogle

    }

    /**
     * tvstockChangeInfo is shared with changePrice and both setStockleft methods, so whichever of
     * these runs last decides whether it shows.
     */
    override fun toggleStockChange(isDisplayed: Boolean) {
        if (isDisplayed) {
            tvstockChangeInfo.visibility = View.VISIBLE
        } else {
            tvstockChangeInfo.visibility = View.GONE
        }
    }

    /**
     * Hides or shows the whole second quantity row, including its buttons.
     */
    override fun toggle2ndItemDisplay(isDiplayed: Boolean) {
        if (isDiplayed) {
            llItem2.visibility = View.VISIBLE
        } else {
            llItem2.visibility = View.GONE
        }
    }
    /**
     * There are three cases. A negative value, such as -1, clears the label, hides the info line
     * and enables both buttons. A value of 1 or more, such as 5, shows "Sisa stock : 5" and leaves
     * the buttons as they are, so plus is not capped at 5. Zero shows "Stock Kosong" and disables
     * both buttons.
     */
    fun setStockleft1(amount: Int) {

                if (amount < 0) {
                    tvstockChangeInfo.visibility = View.GONE
                    tvStockleft1.text = ""
                    toggleMaxItemEnabled1()
                    toggleMinItemEnabled1()
                } else if (amount >= 1) {
                    tvStockleft1.text = "Sisa stock : ${amount}"
                    tvstockChangeInfo.visibility = View.VISIBLE
                } else {
                    tvStockleft1.text = "Stock Kosong"
                    tvstockChangeInfo.visibility = View.VISIBLE
                    toggleMaxItemDisable1()
                    toggleMinItemDisable1()
                }

            }
    /**
     * Same cases as setStockleft1, writing tvStockleft2 and the unit 2 buttons. It uses the same
     * shared tvstockChangeInfo, so the later of the two calls sets its visibility.
     */
    fun setStockleft2(amount: Int) {

        if (amount < 0) {
            tvstockChangeInfo.visibility = View.GONE
            tvStockleft2.text = ""
            toggleMaxItemEnabled2()
            toggleMinItemEnabled2()
        } else if (amount >= 1) {
            tvStockleft2.text = "Sisa stock : ${amount}"
            tvstockChangeInfo.visibility = View.VISIBLE
        } else {
            tvStockleft2.text = "Stock Kosong"
            tvstockChangeInfo.visibility = View.VISIBLE
            toggleMaxItemDisable2()
            toggleMinItemDisable2()
        }

    }
}
