package com.dorvomex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The push service's media host: a push names its image, GIF or audio by URL, and this serves
 * the file under /media/ made from its name: a PNG or GIF image filled with the colour the name
 * hashes to, or a WAV tone of one second whose pitch comes from the name. Other names are 404.
 * It is also the library's server (inbox and push amplification), under the host the app sets.
 */
class PushApi {
    private final BackendStub stub;
    /** The status of each inbox message, by trid, once the inbox has been fetched. */
    private final Map<String, String> inboxStatus = new HashMap<>();
    /** "guid trid" of each queued push handed to a device by push amplification. */
    private final Set<String> delivered = new HashSet<>();

    PushApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.server.createContext("/media/", this::media);
        stub.server.createContext("/api.pritanor.example/app/v1/", this::sdk);
    }

    /** The library's server: its app inbox and push amplification, from the "push" seed. */
    private void sdk(HttpExchange exchange) throws IOException {
        JsonObject push = stub.state.seed.getAsJsonObject("push");
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        synchronized (stub.state) {
            if (path.endsWith("/inbox")) {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                reply = inbox(body.isJsonArray() && body.getAsJsonArray().size() > 0 ? body.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject(), push);
            } else {
                String query = exchange.getRequestURI().getQuery();
                reply = pushAmp(query == null ? "" : query.replaceAll(".*\\bguid=([^&]*).*", "$1"), push);
            }
        }
        byte[] bytes = (reply == null ? "{\"error\":\"unknown app\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 401 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The messages of the app (those naming no identity, and those of the caller's), each with
     * the status it has here: "sent" until this answer has handed it to the device, "delivered"
     * after. Null for an unknown app.
     */
    private JsonObject inbox(JsonObject caller, JsonObject push) {
        if (!push.get("appId").getAsString().equals(text(caller, "appid"))) return null;
        JsonArray messages = new JsonArray();
        for (JsonElement seeded : push.getAsJsonArray("inbox")) {
            JsonObject message = withMedia(seeded.getAsJsonObject());
            String identity = text(message, "identity");
            if (identity != null && !identity.equals(text(caller, "identity"))) continue;
            String trid = message.get("trid").getAsString();
            message.addProperty("status", inboxStatus.getOrDefault(trid, "sent"));
            inboxStatus.put(trid, "delivered");
            messages.add(message);
        }
        JsonObject reply = new JsonObject();
        reply.add("inbox", messages);
        return reply;
    }

    /**
     * Push amplification for a device: whether it stays on and how often, and the queued pushes
     * it has not had yet, those with a scheduled date apart ("schPn"); each goes once to a device.
     */
    private JsonObject pushAmp(String guid, JsonObject push) {
        JsonArray now = new JsonArray();
        JsonArray scheduled = new JsonArray();
        for (JsonElement seeded : push.getAsJsonArray("queued")) {
            JsonObject payload = withMedia(seeded.getAsJsonObject());
            if (!delivered.add(guid + " " + payload.get("trid").getAsString())) continue;
            (payload.has("scheduledDate") ? scheduled : now).add(payload);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pa_enable", push.get("pushAmpEnabled").getAsBoolean() ? 1 : 0);
        reply.addProperty("pa_freq", push.get("pushAmpInterval").getAsInt());
        reply.add("notifications", now);
        reply.add("schPn", scheduled);
        return reply;
    }

    /** A copy of a seeded payload whose "media" file name becomes its URL here. */
    private JsonObject withMedia(JsonObject seeded) {
        JsonObject payload = seeded.deepCopy();
        if (payload.has("media")) payload.addProperty("mediaUrl", stub.url() + "/media/" + payload.remove("media").getAsString());
        return payload;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        byte[] body = null;
        String type = null;
        if (name.endsWith(".png") || name.endsWith(".gif")) {
            type = name.endsWith(".png") ? "image/png" : "image/gif";
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(name.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, type.substring(6), out);
            body = out.toByteArray();
        } else if (name.endsWith(".wav")) {
            type = "audio/wav";
            body = tone(220 + Math.floorMod(name.hashCode(), 660));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One second of a sine tone, 8 kHz, 8 bit mono, as a WAV file. */
    private static byte[] tone(int hertz) {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate);
        for (int i = 0; i < rate; i++) wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        return wav.array();
    }
}
