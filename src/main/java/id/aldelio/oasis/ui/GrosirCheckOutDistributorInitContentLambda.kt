/*
 * A no-argument callback that opens ContactActivity from the distributor checkout screen and then
 * calls its setDisable.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import com.dorvomex.mart.ui.activity.contact.ContactActivity

internal class GrosirCheckOutDistributorInitContentLambda(
    private val distributor: GrosirCheckOutDistributor
) : () -> Unit {
    override fun invoke() {
        distributor.startActivity(Intent(distributor, ContactActivity::class.java))
        distributor.setDisable()
    }
}
