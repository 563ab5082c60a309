/*
 * Lists the checkout actions the view can ask for. Each action is forwarded to the interactor, and
 * its outcome comes back to the view through the view's callbacks rather than through return
 * values.
 */
package id.aldelio.oasis.ui.activity.checkout

import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2

interface CheckoutOasisPresenter {
    fun callShippingCost(grosirCostShipmentRequest: GrosirCostShipmentRequest)
    fun callCheckPrice(grosirPostingRequest: GrosirPostingRequest)
    fun callPayment(grosirPostingRequest: GrosirPostingRequest)
    fun callDirectdebitUrlRequest(req: GrosirPostingRequestv2)
    fun callGetSofBalace(req: SofBalanceRequest)
    fun triggerSofRetryDialog(cause: String)

}
