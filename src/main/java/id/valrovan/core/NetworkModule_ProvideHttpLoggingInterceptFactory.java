/*
 * Adapts NetworkModule's provideHttpLoggingIntercept method to Dagger's Factory interface. The
 * component wraps it in DoubleCheck and hands one interceptor to the HTTP client builder factory.
 * A null from the module fails with a NullPointerException.
 */
package id.valrovan.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpLoggingInterceptFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideHttpLoggingInterceptFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingIntercept(module);
  }

  public static NetworkModule_ProvideHttpLoggingInterceptFactory create(NetworkModule module) {
    return new NetworkModule_ProvideHttpLoggingInterceptFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingIntercept(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingIntercept());
  }
}
