/*
 * Wraps a value with a ResEnum status and an optional message. The three companion factories each
 * fix the status, and only error carries a message, so success and loading always leave message
 * null.
 */
package com.dorvomex.binaplug.api.responseMap

import com.dorvomex.binaplug.api.utl.ResEnum

data class BinaResbase<out T>(val status: ResEnum, val data: T?, val message: String?) {

    companion object {

        fun <T> success(data: T?): BinaResbase<T> {
            return BinaResbase(
                ResEnum.SUCCESS,
                data,
                null
            )
        }

        fun <T> error(data: T?, message: String): BinaResbase<T> {
            return BinaResbase(
                ResEnum.ERROR,
                data,
                message
            )
        }

        fun <T> loading(data: T?): BinaResbase<T> {
            return BinaResbase(
                ResEnum.LOADING,
                data,
                null
            )
        }
    }
}
