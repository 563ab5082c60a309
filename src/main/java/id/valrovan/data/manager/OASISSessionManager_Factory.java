/*
 * Produces OASISSessionManager objects from a PrefHelper provider, fetching the PrefHelper and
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
public final class OASISSessionManager_Factory implements Factory<OASISSessionManager> {
    private final Provider<PrefHelper> prefHelperProvider;

    public OASISSessionManager_Factory(Provider<PrefHelper> prefHelperProvider) {
        this.prefHelperProvider = prefHelperProvider;
    }

    @Override
    public OASISSessionManager get() {
        return newInstance(prefHelperProvider.get());
    }

    public static OASISSessionManager_Factory create(Provider<PrefHelper> prefHelperProvider) {
        return new OASISSessionManager_Factory(prefHelperProvider);
    }

    // Static path for callers that already hold a PrefHelper, skipping the provider.
    public static OASISSessionManager newInstance(PrefHelper prefHelper) {
        return new OASISSessionManager(prefHelper);
    }
}
