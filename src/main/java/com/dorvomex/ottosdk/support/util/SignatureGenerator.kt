/*
 * Produces an HMAC-SHA512 request signature as lowercase hex. The body is serialized with Jackson,
 * stripped and lowercased, then joined by '&' with five header fields, the timestamp and the API
 * key. The API key is also the MAC key.
 */
package com.dorvomex.ottosdk.support.util

import com.fasterxml.jackson.databind.ObjectMapper
import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseHeader
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Regex

class SignatureGenerator {

    public fun generate(bodyRequest: Any?, timeStamp: String, apiKey: String, header: BaseHeader): String {

        val regex = Regex("[^a-zA-Z0-9{}:.,]")
        // Removes quotes, spaces and any symbol except {}:., so {"name":"Ab 1"} becomes {name:Ab1}
        // before lowercasing.
        val body = regex.replace(ObjectMapper().writeValueAsString(bodyRequest), "")

        val cleanBody = body.toLowerCase(Locale.ROOT)

        // Signed payload: cleaned body, header fields, timestamp and key joined by '&'
        val sign = "$cleanBody&${header.deviceId}&${header.institutionId}&${header.geoLocation}&${header.channelId}&${header.appsId}&$timeStamp&$apiKey"

        val mac = Mac.getInstance("HmacSHA512")
        mac.init(SecretKeySpec(apiKey.toByteArray(), "HmacSHA512"))
        val signature = mac.doFinal(sign.toByteArray())

        // bcdToString yields uppercase hex, so it is lowercased here. A 64-byte MAC gives 128
        // characters.
        return bcdToString(signature).toLowerCase(Locale.getDefault())
    }

    @Throws(IllegalArgumentException::class)
    fun bcdToString(bcd: ByteArray?): String {
        if (bcd == null) {
            throw IllegalArgumentException("Input argument is null")
        }
        val toChar = "0123456789ABCDEF".toCharArray()
        val result = StringBuilder(bcd.size * 2)
        for (i in bcd.indices) {
            // `and` and `ushr` apply left to right, taking the high nibble first: byte 0xA7
            // appends 'A' here and '7' on the next line.
            result.append(toChar[bcd[i].toInt() and 0xF0 ushr 4])
            result.append(toChar[bcd[i].toInt() and 0x0F])
        }

        return result.toString()
    }
}
