/*
 * Assembles the data-layer object graph on top of a CoreComponent. The Builder collects two
 * modules and the required CoreComponent, then initialize wires providers so that PrefHelper and
 * IDMService are each created once per component and then shared. Context, ServiceHelper and the
 * device id are pulled from the CoreComponent when needed. Repositories, session managers and
 * AuthHeader objects are built fresh on every accessor call, reusing the cached PrefHelper and
 * IDMService. Each repository gets its AuthHeader set through BaseRepo_MembersInjector after it is
 * constructed.
 */
package id.valrovan.data.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import id.valrovan.core.CoreComponent;
import id.valrovan.core.ServiceHelper;
import id.valrovan.data.di.module.PreferenceModule;
import id.valrovan.data.di.module.PreferenceModule_ProvidePreferenceFactory;
import id.valrovan.data.di.module.ServiceModule;
import id.valrovan.data.di.module.ServiceModule_ProvideIDMServiceFactory;
import id.valrovan.data.helper.AuthHeader;
import id.valrovan.data.manager.IDMSessionManager;
import id.valrovan.data.manager.OPSessionManager;
import id.valrovan.data.pref.PrefHelper;
import id.valrovan.data.remote.idm.IDMService;
import id.valrovan.data.repo.BaseRepo_MembersInjector;
import id.valrovan.data.repo.LoginRepo;
import id.valrovan.data.repo.LoginRepo_Factory;
import id.valrovan.data.repo.OrderStatusRepo;
import id.valrovan.data.repo.OrderStatusRepo_Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerDataComponent implements DataComponent {
    private Provider<Context> contextProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() builds the PrefHelper and every later get()
     * returns that same instance for the life of this component.
     */
    private Provider<PrefHelper> providePreferenceProvider;

    private Provider<ServiceHelper> serviceHelperProvider;

    /**
     * Cached the same way as providePreferenceProvider, so every repository from this component
     * shares one IDMService.
     */
    private Provider<IDMService> provideIDMServiceProvider;

    /**
     * Kept for direct calls such as deviceId(), which authHeader reads on every call rather than
     * through a provider.
     */
    private final CoreComponent coreComponent;

    private DaggerDataComponent(Builder builder) {
        this.coreComponent = builder.coreComponent;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each bridging provider is assigned before the factory that captures it,
     * because create stores whatever reference it is given. Swapping the steps would store a null
     * provider, and the first get() would then fail.
     */
    private void initialize(final Builder builder) {
        this.contextProvider = new ContextProvider(builder.coreComponent);
        this.providePreferenceProvider =
                DoubleCheck.provider(
                        PreferenceModule_ProvidePreferenceFactory.create(
                                builder.preferenceModule, contextProvider));
        this.serviceHelperProvider = new ServiceHelperProvider(builder.coreComponent);
        this.provideIDMServiceProvider =
                DoubleCheck.provider(
                        ServiceModule_ProvideIDMServiceFactory.create(
                                builder.serviceModule, serviceHelperProvider));
    }

    @Override
    public PrefHelper getPref() {
        return providePreferenceProvider.get();
    }

    @Override
    public AuthHeader authHeader() {
        // Builds a new AuthHeader on each call, and only the PrefHelper is shared. The device id
        // is read again from coreComponent each time, and a null id throws NullPointerException.
        return new AuthHeader(
                providePreferenceProvider.get(),
                Preconditions.checkNotNullFromComponent(coreComponent.deviceId()));
    }

    @Override
    public OrderStatusRepo orderStatusRepo() {
        // The IDMService is the cached instance, while injectOrderStatusRepo then attaches a
        // freshly built AuthHeader.
        return injectOrderStatusRepo(OrderStatusRepo_Factory.newInstance(provideIDMServiceProvider.get()));
    }

    @Override
    public LoginRepo idmLoginRepo() {
        // Calls idmSessionManager() for a new IDMSessionManager, so two LoginRepo instances never
        // share a manager object, though both wrap the same PrefHelper.
        return injectLoginRepo(
                LoginRepo_Factory.newInstance(
                        provideIDMServiceProvider.get(),
                        idmSessionManager()));
    }

    @Override
    public IDMSessionManager idmSessionManager() {
        return new IDMSessionManager(providePreferenceProvider.get());
    }

    @Override
    public OPSessionManager opSessionManager() {
        return new OPSessionManager(providePreferenceProvider.get());
    }

    private OrderStatusRepo injectOrderStatusRepo(OrderStatusRepo instance) {
        // The AuthHeader is supplied only after the constructor returns, so code in the
        // constructor cannot see it.
        BaseRepo_MembersInjector.injectAuthHeader(instance, authHeader());
        return instance;
    }

    private LoginRepo injectLoginRepo(LoginRepo instance) {
        BaseRepo_MembersInjector.injectAuthHeader(instance, authHeader());
        return instance;
    }

    /**
     * Reads context() from the CoreComponent on each get() and throws NullPointerException if it
     * returns null. Because of the DoubleCheck around the PrefHelper factory, this is normally
     * reached only when the PrefHelper is first built.
     */
    private static final class ContextProvider implements Provider<Context> {
        private final CoreComponent coreComponent;

        ContextProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.context());
        }
    }

    /**
     * Same bridging pattern for serviceHelper(), which is used only by the IDMService factory.
     */
    private static final class ServiceHelperProvider implements Provider<ServiceHelper> {
        private final CoreComponent coreComponent;

        ServiceHelperProvider(CoreComponent coreComponent) {
            this.coreComponent = coreComponent;
        }

        @Override
        public ServiceHelper get() {
            return Preconditions.checkNotNullFromComponent(coreComponent.serviceHelper());
        }
    }

    /**
     * Both modules are optional and get defaults in build(), but coreComponent has no default and
     * must be set before build().
     */
    public static final class Builder {
        private PreferenceModule preferenceModule;

        private ServiceModule serviceModule;

        private CoreComponent coreComponent;

        private Builder() {
        }

        public Builder preferenceModule(PreferenceModule preferenceModule) {
            // Passing null fails at once with NullPointerException rather than being treated as
            // unset.
            this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder coreComponent(CoreComponent coreComponent) {
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public DataComponent build() {
            if (preferenceModule == null) {
                this.preferenceModule = new PreferenceModule();
            }
            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            // Throws IllegalStateException naming CoreComponent when coreComponent() was never
            // called.
            Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
            return new DaggerDataComponent(this);
        }
    }
}
