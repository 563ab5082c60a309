/*
 * Wires AppComponent by hand. The builder takes both modules, and the constructor wraps each
 * module's factory in a DoubleCheck provider. As a result, getApi and getProgress each hand out a
 * single object per component instance, made on first request.
 */
package app.zenroro.com.codebase.di.component;

import app.zenroro.com.codebase.di.IApi;
import app.zenroro.com.codebase.di.IProgress;
import app.zenroro.com.codebase.di.module.ApiServiceModule;
import app.zenroro.com.codebase.di.module.ApiServiceModule_ProvideApiFactory;
import app.zenroro.com.codebase.di.module.AppModule;
import app.zenroro.com.codebase.di.module.AppModule_ProvideProgressDialogFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * AppComponent built on the module factories that stand beside the modules, in the form Dagger
 * gives a component; both bindings are singletons.
 */
public final class DaggerAppComponent implements AppComponent {
    private final Provider<IApi> provideApiProvider;
    private final Provider<IProgress> provideProgressDialogProvider;

    private DaggerAppComponent(AppModule appModule, ApiServiceModule apiServiceModule) {
        // DoubleCheck calls the factory once, on the first get, under a lock, and returns that
        // same object afterwards; a second DaggerAppComponent would make its own.
        this.provideApiProvider = DoubleCheck.provider(ApiServiceModule_ProvideApiFactory.create(apiServiceModule));
        this.provideProgressDialogProvider = DoubleCheck.provider(AppModule_ProvideProgressDialogFactory.create(appModule));
    }

    /**
     * Each builder yields a fresh component; OttoMartApp passes one to setupBuilder.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public IApi getApi() {
        return provideApiProvider.get();
    }

    @Override
    public IProgress getProgress() {
        return provideProgressDialogProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;
        private ApiServiceModule apiServiceModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module throws NullPointerException here rather than later at build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
            this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
            return this;
        }

        public AppComponent build() {
            // build throws IllegalStateException when either module was never set, since neither
            // has a default.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(apiServiceModule, ApiServiceModule.class);
            return new DaggerAppComponent(appModule, apiServiceModule);
        }
    }
}
