/*
 * Dagger module that supplies the progress handler as an IProgress backed by a ProgressManager;
 * @Singleton lets a singleton-scoped component reuse one instance instead of building one per
 * injection.
 */
package app.zenroro.com.codebase.di.module;

import android.app.Application;

import app.zenroro.com.codebase.di.IProgress;
import app.zenroro.com.codebase.di.manager.ProgressManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private Application app;

    public AppModule(Application app) {
        this.app = app;
    }

    /**
     * Progress Dialog
     */
    @Provides
    @Singleton
    protected IProgress provideProgressDialog() { return new ProgressManager(); }
}
