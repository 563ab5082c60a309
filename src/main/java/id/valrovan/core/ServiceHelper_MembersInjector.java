/*
 * Performs setter injection on an existing ServiceHelper. injectMembers pulls a Retrofit.Builder
 * and an OkHttpClient.Builder from its providers and passes each to the matching setter. The two
 * static methods do the same, one setter each, for callers that already hold the values, as
 * DaggerCoreComponent and ServiceHelper_Factory do.
 */
package id.valrovan.core;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ServiceHelper_MembersInjector implements MembersInjector<ServiceHelper> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient.Builder> httpClientBuilderProvider;

  public ServiceHelper_MembersInjector(Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  public static MembersInjector<ServiceHelper> create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    return new ServiceHelper_MembersInjector(retrofitBuilderProvider, httpClientBuilderProvider);
  }

  @Override
  public void injectMembers(ServiceHelper instance) {
    // Each call reads the providers again, so whether the helper gets fresh builders or shared
    // ones depends on whether those providers cache.
    injectSetRetrofitBuilder(instance, retrofitBuilderProvider.get());
    injectSetHttpClientBuilder(instance, httpClientBuilderProvider.get());
  }

  public static void injectSetRetrofitBuilder(ServiceHelper instance,
      Retrofit.Builder retrofitBuilder) {
    instance.setRetrofitBuilder(retrofitBuilder);
  }

  public static void injectSetHttpClientBuilder(ServiceHelper instance,
      OkHttpClient.Builder httpClientBuilder) {
    instance.setHttpClientBuilder(httpClientBuilder);
  }
}
