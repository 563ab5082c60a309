/*
 * Produces IDMSessionManager objects from a PrefHelper provider, fetching the PrefHelper and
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
public final class IDMSessionManager_Factory implements Factory<IDMSessionManager> {
    private final Provider<PrefHelper> prefHelperProvider;

    public IDMSessionManager_Factory(Provider<PrefHelper> prefHelperProvider) {
        this.prefHelperProvider = prefHelperProvider;
    }

    @Override
    public IDMSessionManager get() {
        return newInstance(prefHelperProvider.get());
    }

    public static IDMSessionManager_Factory create(Provider<PrefHelper> prefHelperProvider) {
        return new IDMSessionManager_Factory(prefHelperProvider);
    }

    // Static path for callers that already hold a PrefHelper, skipping the provider.
    public static IDMSessionManager newInstance(PrefHelper prefHelper) {
        return new IDMSessionManager(prefHelper);
    }
}
