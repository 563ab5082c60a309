/*
 * A Dagger factory that returns the module's context on every get(). The static provideContext
 * calls the module directly, without a factory instance.
 */
package id.valrovan.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextModule_ProvideContextFactory create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ContextModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a module built with a null
    // context fails at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
