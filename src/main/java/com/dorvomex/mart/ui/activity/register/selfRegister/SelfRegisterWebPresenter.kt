package com.dorvomex.mart.ui.activity.register.selfRegister

/**
 * Interface for sending self register data to the web page
 */
interface SelfRegisterWebPresenter {

    /**
     * Sends self register data to the web page
     */
    fun sendSelfregisterDataToWeb()
}
