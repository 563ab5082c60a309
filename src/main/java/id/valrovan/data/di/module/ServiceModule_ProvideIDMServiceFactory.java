/*
 * Adapts ServiceModule.provideIDMService to the Provider interface. Each get() resolves a
 * ServiceHelper and asks the module for a new IDMService, with no caching of its own. Sharing one
 * instance depends on the caller wrapping this factory, as DaggerDataComponent does.
 */
package id.valrovan.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.valrovan.core.ServiceHelper;
import id.valrovan.data.remote.idm.IDMService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ServiceModule_ProvideIDMServiceFactory implements Factory<IDMService> {
    private final ServiceModule module;

    private final Provider<ServiceHelper> serviceHelperProvider;

    public ServiceModule_ProvideIDMServiceFactory(
            ServiceModule module, Provider<ServiceHelper> serviceHelperProvider) {
        this.module = module;
        this.serviceHelperProvider = serviceHelperProvider;
    }

    @Override
    public IDMService get() {
        // The ServiceHelper is resolved again on every call, so it is whatever the provider
        // returns at that moment.
        return provideIDMService(module, serviceHelperProvider.get());
    }

    public static ServiceModule_ProvideIDMServiceFactory create(
            ServiceModule module, Provider<ServiceHelper> serviceHelperProvider) {
        return new ServiceModule_ProvideIDMServiceFactory(module, serviceHelperProvider);
    }

    public static IDMService provideIDMService(ServiceModule instance, ServiceHelper serviceHelper) {
        // A null result from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideIDMService(serviceHelper));
    }
}
