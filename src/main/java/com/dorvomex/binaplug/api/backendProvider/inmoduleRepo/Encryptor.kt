/*
 * Encrypts and decrypts byte arrays with AES-GCM, storing the IV and the ciphertext together in
 * one string. EncryptByteArray writes base64 of the IV, then a fixed separator, then base64 of the
 * ciphertext. decryptByteArray splits on that separator and reverses the steps. The GCM tag makes
 * decryption throw if the data or the key does not match. wrap derives a key from part of vKey and
 * puts vKey in front of the encrypted text before a last base64 step.
 */
package com.dorvomex.binaplug.api.backendProvider.inmoduleRepo

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object Encryptor {
    val KEYENC = "PLACEHOLDER_KEY1".toByteArray()
    const val strNamaPref = "id.valrovan.pref"
    private const val ivSeparator = "1fe3r148w9eghtj7e" +
            ""

    fun EncryptByteArray(
        array: ByteArray,
        key: ByteArray
    ) : String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is given, so the cipher makes its own, and cipher.iv reads it back for the output.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        val encrypted = String(Base64.encode(cipher.doFinal(array), Base64.DEFAULT))
        // layout: base64(IV) + separator + base64(ciphertext)
        return Base64.encodeToString(cipher.iv,Base64.DEFAULT) + ivSeparator + encrypted
    }



    fun decryptByteArray(
        strToDecrypt: String,
        key: ByteArray
    ) : ByteArray {
        // Input without the separator yields one part, so the require check throws
        // IllegalArgumentException.
        val parts = strToDecrypt.split(ivSeparator).dropLastWhile { it.isEmpty() }.toTypedArray()
        require(parts.size == 2) { "No IV were provided" }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(key, "AES")
        // 128 is the GCM authentication tag length in bits.
        val spec = GCMParameterSpec(128, Base64.decode(parts[0], Base64.DEFAULT))
        cipher.init(Cipher.DECRYPT_MODE, keySpec, spec)
        return cipher.doFinal(Base64.decode(parts[1].toByteArray(), Base64.DEFAULT))
    }

    fun wrap(data: String, vKey: String): String {
        val iterasi = Character.toString(vKey[0])
        var result = ""
        try {
            // the first hex digit of vKey gives the length of the key material starting at index 6
            val keySource = vKey.substring(6, iterasi.toInt(16) + 6)
            // MD5 gives a 16-byte digest, so the AES key is 128 bits.
            var key = MessageDigest.getInstance("MD5").digest(keySource.toByteArray(Charset.forName("UTF-8")))
            val wrapped = vKey + EncryptByteArray(data.toByteArray(Charset.forName("UTF-8")),key)

            result = String(Base64.encode(wrapped.toByteArray(),Base64.DEFAULT))

        }catch (_:Exception){

        }
        return result
    }



}
