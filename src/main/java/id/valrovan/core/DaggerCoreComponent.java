/*
 * Wires the core object graph. The builder collects three modules, the constructor creates the
 * providers once, and the accessors read from those providers. Every binding except the
 * CompositeDisposable is wrapped in DoubleCheck, so its value is created on first use and then
 * reused for the life of this component.
 */
package id.valrovan.core;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Kept only for compositeDisposable(), which calls the module directly instead of going through
   * a cached provider.
   */
  private final ContextModule contextModule;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<Context> provideContextProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptProvider;

  private Provider<OkHttpClient.Builder> provideHttpClientBuilderProvider;

  private Provider<String> provideImeiCodeProvider;

  private DaggerCoreComponent(
      ContextModule contextModuleParam,
      NetworkModule networkModuleParam,
      DeviceModule deviceModuleParam) {
    this.contextModule = contextModuleParam;
    initialize(contextModuleParam, networkModuleParam, deviceModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final ContextModule contextModuleParam,
      final NetworkModule networkModuleParam,
      final DeviceModule deviceModuleParam) {
    // Order matters here. provideContextProvider must be assigned before the cache, client builder
    // and ImeiCode factories are created, because each of them captures the field's current value
    // and would otherwise hold null.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactory.create(networkModuleParam));

    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));

    this.provideCacheProvider = DoubleCheck.provider(NetworkModule_ProvideCacheFactory.create(networkModuleParam, provideContextProvider));

    this.provideHttpLoggingInterceptProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptFactory.create(networkModuleParam));

    this.provideHttpClientBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientBuilderFactory.create(networkModuleParam, provideContextProvider, provideCacheProvider, provideHttpLoggingInterceptProvider));

    this.provideImeiCodeProvider = DoubleCheck.provider(DeviceModule_ProvideImeiCodeFactory.create(deviceModuleParam, provideContextProvider));
  }

  @Override
  public ServiceHelper serviceHelper() {
    // Builds a new ServiceHelper on each call with the no-argument constructor, then fills it
    // through its setters in injectServiceHelper.
    return injectServiceHelper(ServiceHelper_Factory.newInstance());
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public CompositeDisposable compositeDisposable() {
    // Not cached: each call invokes the module's provideCompositeDisposable again, so whether the
    // result is shared depends on that method.
    return ContextModule_ProvideCompositeDisposableFactory.provideCompositeDisposable(contextModule);
  }

  @Override
  public String deviceId() {
    return provideImeiCodeProvider.get();
  }

  private ServiceHelper injectServiceHelper(ServiceHelper instance) {
    // Both builders come from DoubleCheck providers, so every ServiceHelper receives the same
    // Retrofit.Builder and OkHttpClient.Builder objects. If one helper changes a builder, the
    // others see the change.
    ServiceHelper_MembersInjector.injectSetRetrofitBuilder(instance, provideRetrofitBuilderProvider.get());
    ServiceHelper_MembersInjector.injectSetHttpClientBuilder(instance, provideHttpClientBuilderProvider.get());
    return instance;
  }

  public static final class Builder {
    private ContextModule contextModule;

    private NetworkModule networkModule;

    private DeviceModule deviceModule;

    private Builder() {
    }

    /**
     * A null argument is rejected at once with a NullPointerException, rather than later at
     * build().
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder deviceModule(DeviceModule deviceModule) {
      this.deviceModule = Preconditions.checkNotNull(deviceModule);
      return this;
    }

    public CoreComponent build() {
      // ContextModule is required, and build() throws IllegalStateException when it is missing.
      // The other two modules fall back to default no-argument instances.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (deviceModule == null) {
        this.deviceModule = new DeviceModule();
      }
      return new DaggerCoreComponent(contextModule, networkModule, deviceModule);
    }
  }
}
