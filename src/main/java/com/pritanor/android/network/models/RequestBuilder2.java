/*
 * Describes one request of the library: its method, URL parts, JSON body, response parser type and
 * listener. It is built only through the nested builder, which copies the builder's fields into
 * final fields, so a built request does not change afterwards. NetworkClient reads these fields:
 * it joins the base URL and endpoint, sends params as the body and picks a parser by requestType.
 */
package com.pritanor.android.network.models;

import com.pritanor.android.network.HttpMethod;
import com.pritanor.android.network.SMTResponseListener;

import org.json.JSONArray;

/** A request of the library: method, base URL and endpoint, JSON body, type and listener. */
public class RequestBuilder2 {
    /**
     * NetworkClient parses a reply with the inbox or push amplification parser only for these two
     * values.
     */
    public enum RequestType {
        INBOX_API, PUSH_AMPLIFICATION
    }

    public final HttpMethod httpMethod;
    public final String baseUrl;
    public final String endPoint;
    public final RequestType requestType;
    public final SMTResponseListener responseListener;
    /**
     * When null, NetworkClient writes no body and sets no content type.
     */
    public final JSONArray params;

    /**
     * Private, so every request goes through RequestBuilderBuilder.build().
     */
    private RequestBuilder2(RequestBuilderBuilder builder) {
        httpMethod = builder.httpMethod;
        baseUrl = builder.baseUrl;
        endPoint = builder.endPoint;
        requestType = builder.requestType;
        responseListener = builder.responseListener;
        params = builder.params;
    }

    public static class RequestBuilderBuilder {
        /**
         * A request is a GET unless a method is set.
         */
        private HttpMethod httpMethod = HttpMethod.GET;
        private String baseUrl;
        /**
         * Empty by default, so the URL is the base URL alone.
         */
        private String endPoint = "";
        /**
         * Left null, NetworkClient returns the raw reply without parsing.
         */
        private RequestType requestType;
        private SMTResponseListener responseListener;
        private JSONArray params;

        public RequestBuilderBuilder setHttpMethod(HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /**
         * Alias of setHttpMethod.
         */
        public RequestBuilderBuilder setMethod(HttpMethod httpMethod) {
            return setHttpMethod(httpMethod);
        }

        public RequestBuilderBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Alias of setBaseUrl.
         */
        public RequestBuilderBuilder setUrl(String baseUrl) {
            return setBaseUrl(baseUrl);
        }

        public RequestBuilderBuilder setEndPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        /**
         * Alias of setEndPoint.
         */
        public RequestBuilderBuilder setEndpoint(String endPoint) {
            return setEndPoint(endPoint);
        }

        public RequestBuilderBuilder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public RequestBuilderBuilder setResponseListener(SMTResponseListener responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public RequestBuilderBuilder setParams(JSONArray params) {
            this.params = params;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so the builder can be
         * reused. The params JSONArray is shared by reference, not copied.
         */
        public RequestBuilder2 build() {
            return new RequestBuilder2(this);
        }
    }
}
