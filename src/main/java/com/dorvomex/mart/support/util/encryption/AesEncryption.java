package com.dorvomex.mart.support.util.encryption;

import android.util.Base64;

import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts voucher codes that partners send AES-encrypted (Base64 of AES/ECB/PKCS5Padding). The
 * key shared with the partner is the string resource voucher_aes_key.
 */
public class AesEncryption {

    /**
     * The plain code; the value as it came when there is no key or it is not such a cipher text.
     */
    public static String decrypt(String value) {
        if (value == null || value.isEmpty()) return value;
        String key = OttoMartApp.getContext().getString(R.string.voucher_aes_key);
        if (key.isEmpty()) return value;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}
