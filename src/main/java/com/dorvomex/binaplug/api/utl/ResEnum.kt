package com.dorvomex.binaplug.api.utl

/**
 * Status of a resource that is provided to the UI.
 */
enum class ResEnum {
    SUCCESS,
    /**
     * This is the only status for which BinaResbase sets a non-null message.
     */
    ERROR,
    LOADING
}
