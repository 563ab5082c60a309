/*
 * Declares the two constants SOF and PROMOTION.
 */
package com.dorvomex.binaplug.ui.inappnotif

enum class inappenum { SOF, PROMOTION }
