/*
 * Holds a Retrofit builder and an OkHttp client builder passed in through its setters. Every
 * createService call builds a new client and a new Retrofit from them. Both setters must run
 * first, or createService throws NullPointerException.
 */
package id.valrovan.core;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Makes the library's Retrofit services from the core's builders.
 */
public class ServiceHelper {
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder httpClientBuilder;

    public void setRetrofitBuilder(Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    public void setHttpClientBuilder(OkHttpClient.Builder httpClientBuilder) {
        this.httpClientBuilder = httpClientBuilder;
    }

    public <T> T createService(Class<T> service) {
        // client() is set on the stored Retrofit builder on each call, so that shared builder
        // keeps the most recent client.
        return retrofitBuilder.client(httpClientBuilder.build()).build().create(service);
    }
}
