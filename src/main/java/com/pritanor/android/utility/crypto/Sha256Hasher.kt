/*
 * Hashes a string's UTF-8 bytes with SHA-256 into lowercase hex.
 */
package com.pritanor.android.utility.crypto

import com.pritanor.android.logger.SMTLogger
import java.math.BigInteger
import java.security.MessageDigest

class Sha256Hasher {
    companion object {
        private const val tag = "c"
        fun hash(string: String): String {
            return try {
                val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(string.toByteArray(Charsets.UTF_8))
                var hashText = BigInteger(1, hash).toString(16)
                // toString(16) drops leading zeros, so padding restores the 64 hex digits of a
                // 32-byte digest; a first byte of 0x00 gives 62 digits, then two zeros are added.
                while (hashText.length < 64) {
                    hashText = "0$hashText"
                }
                return hashText
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
                SMTLogger.e(tag, e.message.toString())
                // Any failure yields an empty string.
                return ""
            }
        }
    }
}
