/*
 * Supplies IApi to Dagger by calling provideApi on the ApiServiceModule held since construction,
 * and never hands out a null value.
 */
package app.zenroro.com.codebase.di.module;

import app.zenroro.com.codebase.di.IApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceModule_ProvideApiFactory implements Factory<IApi> {
  private final ApiServiceModule module;

  public ApiServiceModule_ProvideApiFactory(ApiServiceModule module) {
    this.module = module;
  }

  @Override
  public IApi get() {
    return provideApi(module);
  }

  public static ApiServiceModule_ProvideApiFactory create(ApiServiceModule module) {
    return new ApiServiceModule_ProvideApiFactory(module);
  }

  /**
   * Static, so a caller holding a module gets the value without a factory instance; checkNotNull
   * throws NullPointerException with the message if provideApi returns null.
   */
  public static IApi provideApi(ApiServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
