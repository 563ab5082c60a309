/*
 * Callback type that the order history presenter holds; the activity implements initView.
 */
package id.aldelio.imp.ui.activity.history

interface OrderHistoryView {
    fun initView()
}
