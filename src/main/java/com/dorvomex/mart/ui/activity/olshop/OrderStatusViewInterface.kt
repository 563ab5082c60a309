package com.dorvomex.mart.ui.activity.olshop

/**
 * The view of the online shop's order status screens: in-process and finished orders, their tabs,
 * loading and errors.
 */
interface OrderStatusViewInterface {
    fun onItemInProcessPressed(id: Int)
    fun onItemFinishedPressed(id: Int)
    fun addDataForInProcess(model: Any?)
    fun addDataForFinished(model: Any?)
    fun onInProcessTabPressed()
    fun onInItemDonePressed()
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showErrorDialog(msg: String?)
    fun closeActivity()
}
