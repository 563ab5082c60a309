/*
 * A no-argument callback that cancels the checkout payment through the activity when invoked.
 */
package id.aldelio.oasis.ui.activity.checkout

internal class CheckoutOasisBackConfirmationAction(
    private val activity: CheckoutOasisActivity
) : () -> Unit {
    override fun invoke() {
        activity.cancelPayment()
    }
}
