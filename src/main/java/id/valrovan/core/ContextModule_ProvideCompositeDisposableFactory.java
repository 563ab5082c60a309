/*
 * Adapts ContextModule's provideCompositeDisposable method to Dagger's Factory interface. Both
 * get() and the static helper call the module, and they fail with a NullPointerException if it
 * returns null. Nothing is cached, so each get() calls the module again.
 */
package id.valrovan.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class ContextModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final ContextModule module;

  public ContextModule_ProvideCompositeDisposableFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static ContextModule_ProvideCompositeDisposableFactory create(ContextModule module) {
    return new ContextModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
