package com.dorvomex.mart.model.APIModel.Misc

/**
 * The device's last known position, as text; "0.0" until a fix is known.
 */
class MyLastLocation {
    var latitude: String = "0.0"
    var longitude: String = "0.0"
}
