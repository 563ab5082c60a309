/*
 * Shared timeouts in seconds and a default loading label for screens.
 */
package app.zenroro.com.codebase;

/**
 * Central Configuration
 */

public interface IConfig {
    int TIMEOUT_SHORT_INSECOND = 15; // 15 detik
    int TIMEOUT_LONG_INSECOND = 120; // 2 menit

    String DEFAULT_LOADING = "Loading";
}
