/*
 * Holds the timeout that NetworkClient applies to each request; one shared default comes from the
 * provider.
 */
package com.pritanor.android.network;

/** How the library's requests connect. */
public class NetworkConfig {
    public final int timeoutMillis;

    private NetworkConfig(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static class NetworkConfigProvider {
        /**
         * 30,000 ms, or 30 seconds, used by NetworkClient for both the connect and read timeouts.
         */
        private static final NetworkConfig DEFAULT = new NetworkConfig(30_000);

        public static NetworkConfig getInstance() {
            return DEFAULT;
        }
    }
}
