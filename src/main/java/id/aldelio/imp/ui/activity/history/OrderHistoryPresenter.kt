/*
 * Presenter type that the order history activity holds; it declares no members.
 */
package id.aldelio.imp.ui.activity.history

interface OrderHistoryPresenter {

}
