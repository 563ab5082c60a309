/*
 * Passes the courier chosen in GrosirCourierDialog back to the checkout activity. The choice is
 * stored in mSelectedShippingCost first, so shippingCostSelected reads the new value.
 */
package id.aldelio.oasis.ui.activity.checkout

import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment

import id.aldelio.oasis.ui.GrosirCourierDialog

internal class CheckoutOasisShippingCostCourierListener(
    private val activity: CheckoutOasisActivity
) : GrosirCourierDialog.OnCourierMethodSelected {
    override fun onCourierMethodSelected(item: ServiceCostShipment, position: Int) {
        activity.mSelectedShippingCost = item
        activity.shippingCostSelected()
    }
}
