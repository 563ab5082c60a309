/*
 * Dagger module that supplies the app-wide IApi, an ApiManager holding the Application the module
 * was built with.
 */
package app.zenroro.com.codebase.di.module;

import android.app.Application;

import app.zenroro.com.codebase.di.IApi;
import app.zenroro.com.codebase.di.manager.ApiManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApiServiceModule {
    /**
     * Set once by the constructor and handed to each ApiManager this module provides.
     */
    private Application app;

    public ApiServiceModule(Application app) {
        this.app = app;
    }

    /**
     * Retrofit services
     */
    @Provides
    @Singleton
    protected IApi provideApi() { return new ApiManager(app); }
}
