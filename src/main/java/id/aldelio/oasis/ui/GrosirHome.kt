package id.aldelio.oasis.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.dorvomex.mart.ui.activity.AppActivity
import id.aldelio.oasis.R

/**
 * The wholesale shopping start, where an emptied cart sends the merchant: it leads to the
 * distributor and the mitra supplier lists.
 */
class GrosirHome : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_grosir_home)
        findViewById<Button>(R.id.btnDistributor).setOnClickListener { startActivity(Intent(this, GrosirSupplierList::class.java)) }
        findViewById<Button>(R.id.btnMitra).setOnClickListener { startActivity(Intent(this, GrosirSupplierMitraList::class.java)) }
    }
}
