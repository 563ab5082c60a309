package com.dorvomex.mart.ui.activity.register.selfRegister

/**
 * What the self-register page gets from the app: the token, app and device, position, push token
 * and the merchant's ids.
 */
class SelfRegisterDataPojo {
    var token: String? = null
    var appVersion: Int = 0
    var deviceId: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var firebaseToken: String? = null
    var mpan: String? = null
    var mid: String? = null
    var mobilePhone: String? = null
    var versionId: String? = null
    var appId: String? = null
}
