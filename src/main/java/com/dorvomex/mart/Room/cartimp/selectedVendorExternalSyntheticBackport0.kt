/*
 * Declares an empty internal class here with no members or behavior.
 */
package com.dorvomex.mart.Room.cartimp

internal class `selectedVendorExternalSyntheticBackport0`
