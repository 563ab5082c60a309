/*
 * Lets a disclosure page report its outcome to the activity that hosts it.
 */
package com.dorvomex.mart.ui.activity.prominent

interface ProminentFragmentCallback {
    fun onPermissionAccepted()
    fun onPermissionDenied(which : String)
    fun onPermissionPermanentlyDenied(which : Collection<String?>?)
    fun onPermissionAlreadyAccepted()
    fun onCancel()
}
