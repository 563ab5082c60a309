/*
 * Adapts PreferenceModule.providePreference to the Provider interface. Each get() fetches a
 * Context from contextProvider and calls the module, with no caching of its own. Callers that want
 * a single PrefHelper must wrap this factory, as DaggerDataComponent does with DoubleCheck.
 */
package id.valrovan.data.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.valrovan.data.pref.PrefHelper;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PreferenceModule_ProvidePreferenceFactory implements Factory<PrefHelper> {
    private final PreferenceModule module;

    private final Provider<Context> contextProvider;

    public PreferenceModule_ProvidePreferenceFactory(
            PreferenceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PrefHelper get() {
        return providePreference(module, contextProvider.get());
    }

    public static PreferenceModule_ProvidePreferenceFactory create(
            PreferenceModule module, Provider<Context> contextProvider) {
        return new PreferenceModule_ProvidePreferenceFactory(module, contextProvider);
    }

    public static PrefHelper providePreference(PreferenceModule instance, Context context) {
        // Throws NullPointerException if the module method returns null, so callers never receive
        // a null PrefHelper.
        return Preconditions.checkNotNullFromProvides(instance.providePreference(context));
    }
}
