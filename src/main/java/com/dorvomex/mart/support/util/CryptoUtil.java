package com.dorvomex.mart.support.util;

import com.dorvomex.mart.support.util.encryption.RSAEncryption;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts values sent to the merchant API with its RSA public key (see RSAEncryption).
 */
public class CryptoUtil {

    /**
     * The UTF-8 text of the bytes, RSA-encrypted and Base64-encoded.
     */
    public static String encryptRSA(byte[] data) {
        return new RSAEncryption().encryptData(new String(data, StandardCharsets.UTF_8));
    }
}
