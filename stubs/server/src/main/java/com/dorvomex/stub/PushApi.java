package com.dorvomex.stub;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The push service's media host: a push names its image, GIF or audio by URL, and this serves
 * the file under /media/ made from its name: a PNG or GIF image filled with the colour the name
 * hashes to, or a WAV tone of one second whose pitch comes from the name. Other names are 404.
 */
class PushApi {
    private final BackendStub stub;

    PushApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.server.createContext("/media/", this::media);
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
