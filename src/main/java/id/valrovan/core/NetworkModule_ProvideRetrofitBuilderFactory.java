/*
 * A Dagger factory whose get() asks the module for a Retrofit.Builder, making a new builder on
 * every call. create wraps a module, and the static method works without a factory instance.
 */
package id.valrovan.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  public static NetworkModule_ProvideRetrofitBuilderFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule instance) {
    // This throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder());
  }
}
