package com.dorvomex.mart.support.util.encryption

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts a secret (the PIN) with the merchant API's RSA public key; the server holds the
 * private key.
 */
class RSAEncryption {
    private val publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDndDkPaomdIWqIIJwGGg3KFx6ccdrV/9d00ThtIc3/9VP/KRJOhUN3Vs9nXLTEEJdiRaxKikE2H3H9x7m1nk5LRfntxq7Y8wf+LLvFlW3l0qHd1y4MQIncay4mkPdY6LG/1kAgn6kYMYSKOOjRKg8evmERd8W892pxdRqvrLVBewIDAQAB"

    fun encryptData(data: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }
}
