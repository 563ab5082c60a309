/*
 * Builds the parts of the HTTP stack for the library's services. The Retrofit builder made here
 * has no client. ServiceHelper supplies one from provideHttpClientBuilder, which itself takes the
 * cache from provideCache and the logging interceptor.
 */
package id.valrovan.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.zenroro.com.codebase.base.BaseApi;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The HTTP set-up of the library's services: the IDM host (through the "backend.url" setting),
 * JSON through Jackson, replies as RxJava Observables, a 10 MB response cache.
 */
public class NetworkModule {
    static final String BASE_URL = "https://idm.payapp.example/";

    public Retrofit.Builder provideRetrofitBuilder() {
        // BaseApi.backendDomain receives BASE_URL and returns the base URL. Jackson is set to
        // ignore unknown JSON fields, so extra fields in a reply do not fail parsing.
        return new Retrofit.Builder()
                .baseUrl(BaseApi.backendDomain(BASE_URL))
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public Cache provideCache(Context context) {
        // 10L * 1024 * 1024 is 10,485,760 bytes; the L makes the product a long. The cache lives
        // in an "http" folder inside the app's cache directory.
        return new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
    }

    public HttpLoggingInterceptor provideHttpLoggingIntercept() {
        // BODY level logs request and response lines, headers and bodies.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    public OkHttpClient.Builder provideHttpClientBuilder(Context context, Cache cache, HttpLoggingInterceptor httpLoggingIntercept) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // The logger is added only when the FLAG_DEBUGGABLE bit is set in the app's
        // ApplicationInfo. A non-debuggable build gets no logging even though the interceptor is
        // still passed in.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(httpLoggingIntercept);
        }
        return builder;
    }
}
