/*
 * Application base that keeps one static dependency-injection component for the whole process.
 * Subclasses use its helpers to build that component and to install a default font. getComponent
 * returns null until setupBuilder has run.
 */
package app.zenroro.com.codebase.base;

import android.app.Application;

import app.zenroro.com.codebase.R;
import app.zenroro.com.codebase.di.component.AppComponent;
import app.zenroro.com.codebase.di.component.DaggerAppComponent;
import app.zenroro.com.codebase.di.module.ApiServiceModule;
import app.zenroro.com.codebase.di.module.AppModule;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class BaseApp extends Application {

    protected static AppComponent component;

    protected static AppComponent getComponent() {
        return component;
    }

    /**
     * Both modules get the same Application context. Calling this again replaces the shared
     * component for every later getComponent caller.
     */
    protected static void setupBuilder(DaggerAppComponent.Builder builder, Application appsContext) {
        component = builder
                .appModule(new AppModule(appsContext))
                .apiServiceModule(new ApiServiceModule(appsContext))
                .build();
    }

    /**
     * Installs a global ViewPump with a Calligraphy interceptor, so inflated views get fontPath as
     * their default font. R.attr.fontPath is the attribute that font lookups read per view.
     */
    protected static void setupDefaultFont(String fontPath) {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(fontPath)
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

}
