/*
 * Adapts DeviceModule's provideImeiCode method to Dagger's Factory interface. Each get() takes a
 * Context from the injected provider and passes it to the module, and a null result fails with a
 * NullPointerException. The component wraps this factory in DoubleCheck, so the module runs once
 * per component.
 */
package id.valrovan.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideImeiCodeFactory implements Factory<String> {
  private final DeviceModule module;

  private final Provider<Context> contextProvider;

  public DeviceModule_ProvideImeiCodeFactory(
      DeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideImeiCode(module, contextProvider.get());
  }

  public static DeviceModule_ProvideImeiCodeFactory create(DeviceModule module,
      Provider<Context> contextProvider) {
    return new DeviceModule_ProvideImeiCodeFactory(module, contextProvider);
  }

  public static String provideImeiCode(DeviceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImeiCode(context));
  }
}
