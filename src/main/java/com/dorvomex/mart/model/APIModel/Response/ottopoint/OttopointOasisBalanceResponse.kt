/*
 * Maps a balance reply onto BaseResponseModelv2, with a nested Data object holding account
 * profile, point balance, signatures and token. Every Data field is a nullable String, so an
 * absent key stays null and callers must parse points, timestamp or expireTime themselves.
 */
package com.dorvomex.mart.model.APIModel.Response.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

/**
 * Unknown keys are skipped here and in Data, so extra reply fields do not fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OttopointOasisBalanceResponse : BaseResponseModelv2() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var channelId: String? = null
            /**
             * Jackson's default visibility accepts setters of any access, so these fields can
             * still be filled during deserialization while Kotlin callers can only read them.
             */
            private set

        var accountStatus: String? = null
            private set

        var gender: String? = null
            private set

        var timestamp: String? = null
            private set

        var email: String? = null
            private set

        var firstName: String? = null
            private set

        var appId: String? = null
            private set

        var lastName: String? = null
            private set

        var institutionId: String? = null
            private set

        var loginSignature: String? = null
            private set

        /**
         * Kept as text, so it must be converted before any arithmetic.
         */
        var points: String? = null
            private set

        var expireTime: String? = null
            private set

        var birthDate: String? = null
            private set

        var token: String? = null
            private set

        var registerSignature: String? = null
            private set
    }

}
