package app.zenroro.com.codebase.di;

import okhttp3.Interceptor;

/**
 * Builds a Retrofit service of the given interface on a domain; BaseApi.setupApi calls it.
 */
public interface IApi {
    Object initApiService(String domain, boolean isTokenValid, Class className, int timeout, boolean isGoogleDistanceMatrix, String tokenApi);

    Object initApiService(String domain, boolean isTokenValid, Class className, int timeout, boolean isGoogleDistanceMatrix, String tokenApi, Interceptor interceptor);
}
