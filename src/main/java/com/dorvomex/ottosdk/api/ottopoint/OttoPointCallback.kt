/*
 * Receives the result of safeApiCall: response data on success, or an Error.
 */
package com.dorvomex.ottosdk.api.ottopoint

import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error

interface OttoPointCallback<T> {
    fun onSuccess(response: T)
    fun onError(error: Error)
}
