/*
 * Callback run after the app's data has been cleared.
 */
package com.dorvomex.mart.temp

interface ResetCallback {
    fun onDataCleared()
}
