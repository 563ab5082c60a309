/*
 * Callback that opens ContactActivity over the mitra checkout screen and then calls that screen's
 * setDisable.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import com.dorvomex.mart.ui.activity.contact.ContactActivity

internal class GrosirCheckOutMitraInitContentLambda(
    private val mitra: GrosirCheckOutMitra
) : () -> Unit {
    override fun invoke() {
        mitra.startActivity(Intent(mitra, ContactActivity::class.java))
        mitra.setDisable()
    }
}
