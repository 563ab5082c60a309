/*
 * Creates ServiceHelper objects for Dagger. get() builds one with the no-argument constructor,
 * then injects the Retrofit and OkHttp builders through its setters. The static newInstance()
 * performs only the construction step, and DaggerCoreComponent calls it before doing the setter
 * injection itself.
 */
package id.valrovan.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ServiceHelper_Factory implements Factory<ServiceHelper> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient.Builder> httpClientBuilderProvider;

  public ServiceHelper_Factory(Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  @Override
  public ServiceHelper get() {
    // Construction must come first and setter injection after, because the builders are set
    // through methods on the instance rather than passed to the constructor.
    ServiceHelper instance = newInstance();
    ServiceHelper_MembersInjector.injectSetRetrofitBuilder(instance, retrofitBuilderProvider.get());
    ServiceHelper_MembersInjector.injectSetHttpClientBuilder(instance, httpClientBuilderProvider.get());
    return instance;
  }

  public static ServiceHelper_Factory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    return new ServiceHelper_Factory(retrofitBuilderProvider, httpClientBuilderProvider);
  }

  public static ServiceHelper newInstance() {
    return new ServiceHelper();
  }
}
