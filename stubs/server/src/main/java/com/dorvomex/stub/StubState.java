package com.dorvomex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The stand-in's data, in memory: seeded from data.json, changed by the requests.
 */
public class StubState {
    public final JsonObject seed;
    public final List<JsonObject> merchants = new ArrayList<>();
    /** Token of each session to the merchant's phone. */
    public final Map<String, String> sessions = new HashMap<>();
    /** The OTP last sent to each phone. */
    public final Map<String, String> otps = new HashMap<>();
    /** Phone and device pairs that passed an OTP. */
    public final List<String> verifiedDevices = new ArrayList<>();
    private final PrivateKey privateKey;

    StubState(JsonObject seed) throws Exception {
        this.seed = seed;
        for (JsonElement merchant : seed.getAsJsonArray("merchants"))
            merchants.add(merchant.getAsJsonObject());
        privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(seed.get("privateKey").getAsString())));
    }

    public static StubState load() {
        try (InputStreamReader reader = new InputStreamReader(StubState.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            return new StubState(new Gson().fromJson(reader, JsonObject.class));
        } catch (Exception e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    public JsonObject merchant(String phone) {
        for (JsonObject merchant : merchants)
            if (merchant.get("phone").getAsString().equals(phone))
                return merchant;
        return null;
    }

    /**
     * Decrypts a secret that the app encrypted with the public key (RSA, PKCS#1).
     */
    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    public String newSession(String phone) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, phone);
        return token;
    }

    public JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }
}
