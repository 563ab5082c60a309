/*
 * Produces OPSessionManager objects from a PrefHelper provider, fetching the PrefHelper and
 * constructing a new manager on every get(). Whether the PrefHelper itself is shared depends on
 * the provider passed to create.
 */
package id.valrovan.data.manager;

import dagger.internal.Factory;

import id.valrovan.data.pref.PrefHelper;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OPSessionManager_Factory implements Factory<OPSessionManager> {
    private final Provider<PrefHelper> prefHelperProvider;

    public OPSessionManager_Factory(Provider<PrefHelper> prefHelperProvider) {
        this.prefHelperProvider = prefHelperProvider;
    }

    @Override
    public OPSessionManager get() {
        return newInstance(prefHelperProvider.get());
    }

    public static OPSessionManager_Factory create(Provider<PrefHelper> prefHelperProvider) {
        return new OPSessionManager_Factory(prefHelperProvider);
    }

    // Static path for callers that already hold a PrefHelper, skipping the provider.
    public static OPSessionManager newInstance(PrefHelper prefHelper) {
        return new OPSessionManager(prefHelper);
    }
}
