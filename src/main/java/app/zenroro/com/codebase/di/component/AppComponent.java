package app.zenroro.com.codebase.di.component;

import app.zenroro.com.codebase.di.IApi;
import app.zenroro.com.codebase.di.IProgress;
import app.zenroro.com.codebase.di.module.ApiServiceModule;
import app.zenroro.com.codebase.di.module.AppModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app-wide component: the API factory that BaseApi.setupApi uses and the progress dialog that
 * BaseActivity.showApiProgressDialog shows.
 */
@Singleton
@Component(modules = {AppModule.class, ApiServiceModule.class})
public interface AppComponent {
    IApi getApi();

    IProgress getProgress();
}
