/*
 * Adapts NetworkModule's provideHttpClientBuilder method to Dagger's Factory interface. The
 * factory holds only providers, not values. Each get() resolves the Context, Cache and logging
 * interceptor at that moment and hands them to the module, and a null result from the module fails
 * with a NullPointerException.
 */
package id.valrovan.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  /**
   * The component passes in its own DoubleCheck providers here, so the client builder receives the
   * same Context and Cache instances as the component's other bindings.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_ProvideHttpClientBuilderFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Dependencies are resolved here rather than in the constructor. That lets the component
    // create this factory before any of its dependencies exist.
    return provideHttpClientBuilder(module, contextProvider.get(), cacheProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideHttpClientBuilderFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_ProvideHttpClientBuilderFactory(module, contextProvider, cacheProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient.Builder provideHttpClientBuilder(NetworkModule instance, Context context,
      Cache cache, HttpLoggingInterceptor httpLoggingIntercept) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClientBuilder(context, cache, httpLoggingIntercept));
  }
}
