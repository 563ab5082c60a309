/*
 * Screen whose layout holds three image buttons, each opening its own screen: the address picker,
 * the address form or the cart. Each opens through a plain explicit intent with no extras, stacked
 * on top of this activity.
 */
package id.aldelio.imp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity

import id.aldelio.imp.ui.address.form.AddressFormActivityImpl
import id.aldelio.imp.ui.address.picker.AddressPickerActivity
import id.aldelio.imp.ui.cart.CartImpActivity

class CompiletestActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ztestactivity)
        val activity = this
        // If the layout lacks this id, findViewById returns null and setOnClickListener fails with
        // a NullPointerException.
        findViewById<ImageButton>(R.id.btnToAddressPicker).setOnClickListener {
            activity.startActivity(Intent(activity, AddressPickerActivity::class.java))
        }
        findViewById<ImageButton>(R.id.btnToAddressForm).setOnClickListener {
            activity.startActivity(Intent(activity, AddressFormActivityImpl::class.java))
        }
        findViewById<ImageButton>(R.id.btnToCart).setOnClickListener {
            activity.startActivity(Intent(activity, CartImpActivity::class.java))
        }
    }
}
