package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonObject;

/**
 * The biller's preload login behind otto ApiClient: the host's session token in the Authorization
 * header is traded for a new session token of the same merchant.
 */
class PreloadApi {
    static final String BASE = "/api.example/";
    private final BackendStub stub;

    PreloadApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("POST", BASE + "v1/login", this::login);
    }

    private Object login(Request request) throws Exception {
        String token = request.header("Authorization");
        String phone = token == null ? null : stub.state.sessions.get(token.replaceFirst("^Bearer ", ""));
        if (phone == null)
            throw new StubError(401, "Unauthorized", "Token tidak valid");
        JsonObject data = new JsonObject();
        data.addProperty("token", stub.state.newSession(phone));
        return stub.ok(data);
    }
}
