/*
 * Declares the callbacks a host app registers through BillerModule.setCallback for payment
 * requests, cancellation and additional commands.
 */
package otto.biller.billerModule.interactor

interface CallbackListener {
    fun onPaymentRequested(rrn : String, referenceNumber : String, sdkToken : String, rawJson : String)
    fun onCancel(command : String)
    fun onAdditionRequest(command : String, additionalCommand : String)
}
