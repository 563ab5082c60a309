/*
 * Supplies IProgress to Dagger by calling provideProgressDialog on the AppModule held since
 * construction, and throws NullPointerException if that returns null.
 */
package app.zenroro.com.codebase.di.module;

import app.zenroro.com.codebase.di.IProgress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideProgressDialogFactory implements Factory<IProgress> {
  private final AppModule module;

  public AppModule_ProvideProgressDialogFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IProgress get() {
    // No value is cached here: each call runs the module method, which builds a new
    // ProgressManager.
    return provideProgressDialog(module);
  }

  public static AppModule_ProvideProgressDialogFactory create(AppModule module) {
    return new AppModule_ProvideProgressDialogFactory(module);
  }

  public static IProgress provideProgressDialog(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideProgressDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
