/*
 * Makes the Retrofit services that BaseApi asks for. Each call builds its own OkHttp client from
 * the timeout, the optional token and the optional interceptor, and attaches one converter
 * factory. The factory reads each reply into a Jackson tree, maps it to the declared type and, for
 * a BaseResponse, also maps the numeric meta into baseMeta. Request bodies go through the stock
 * Jackson converter on the same mapper.
 */
package app.zenroro.com.codebase.di.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.zenroro.com.codebase.base.BaseApi;
import app.zenroro.com.codebase.base.response.BaseMetaResponse;
import app.zenroro.com.codebase.base.response.BaseResponse;
import app.zenroro.com.codebase.di.IApi;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit services: JSON through Jackson (the models carry its annotations), the
 * timeout in seconds, an optional bearer token and interceptor; replies come back on the main
 * thread. The "meta" object of each reply
 * also fills BaseResponse.baseMeta, which BaseActivity and BaseFragment callers read.
 */
public class ApiManager implements IApi {
    private final Application app;
    /**
     * Retrofit's callback executor posts here, so onResponse and onFailure run on the UI thread
     * and can touch views directly.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * One mapper serves both directions; with unknown properties allowed, extra reply fields are
     * dropped instead of failing the call.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public ApiManager(Application app) {
        this.app = app;
    }

    @Override
    public Object initApiService(String domain, boolean isTokenValid, Class className, int timeout, boolean isGoogleDistanceMatrix, String tokenApi) {
        return initApiService(domain, isTokenValid, className, timeout, isGoogleDistanceMatrix, tokenApi, null);
    }

    @Override
    public Object initApiService(String domain, boolean isTokenValid, Class className, int timeout, boolean isGoogleDistanceMatrix, String tokenApi, Interceptor interceptor) {
        // The same timeout, in seconds, bounds connecting, reading and writing separately; 180
        // allows up to 180 seconds for each phase.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        // This interceptor is added before the caller's, so that one already sees the
        // Authorization header; header() replaces any Authorization value the request carried.
        if (tokenApi != null)
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + tokenApi).build()));
        if (interceptor != null)
            client.addInterceptor(interceptor);
        return new Retrofit.Builder()
                .baseUrl(BaseApi.backendDomain(domain))
                .client(client.build())
                .callbackExecutor(mainThread::post)
                .addConverterFactory(new BaseMetaConverterFactory())
                .build()
                .create(className);
    }

    private class BaseMetaConverterFactory extends Converter.Factory {
        private final JacksonConverterFactory jackson = JacksonConverterFactory.create(mapper);

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Used for every return type, not only BaseResponse subclasses. The body is read once
            // into a tree, then mapped twice: once to the target type and once for meta.
            return body -> {
                JsonNode tree = mapper.readTree(body.charStream());
                Object value = mapper.convertValue(tree, mapper.constructType(type));
                // A newer reply's meta code is text ("200SOFB00"), which BaseMetaResponse's number can't hold.
                if (value instanceof BaseResponse && tree.has("meta") && tree.get("meta").path("code").isNumber())
                    ((BaseResponse) value).setBaseMeta(mapper.convertValue(tree.get("meta"), BaseMetaResponse.class));
                // Example: {"meta":{"code":200,"message":"OK"}} on a BaseResponse subclass gives
                // baseMeta code 200 and message "OK"; a text code or a missing meta leaves
                // baseMeta null.
                return value;
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return jackson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
