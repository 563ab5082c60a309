/*
 * Builds AuthHeader objects from a PrefHelper provider and a String device-id provider. Both are
 * resolved on every get(), so each call yields a new AuthHeader.
 */
package id.valrovan.data.helper;

import dagger.internal.Factory;

import id.valrovan.data.pref.PrefHelper;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AuthHeader_Factory implements Factory<AuthHeader> {
    private final Provider<PrefHelper> prefHelperProvider;

    // Constructor and newInstance take the PrefHelper first and the device id second, which is the
    // same order the AuthHeader constructor uses.
    private final Provider<String> deviceIdProvider;

    public AuthHeader_Factory(
            Provider<PrefHelper> prefHelperProvider, Provider<String> deviceIdProvider) {
        this.prefHelperProvider = prefHelperProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public AuthHeader get() {
        return newInstance(prefHelperProvider.get(), deviceIdProvider.get());
    }

    public static AuthHeader_Factory create(
            Provider<PrefHelper> prefHelperProvider, Provider<String> deviceIdProvider) {
        return new AuthHeader_Factory(prefHelperProvider, deviceIdProvider);
    }

    public static AuthHeader newInstance(PrefHelper prefHelper, String deviceId) {
        return new AuthHeader(prefHelper, deviceId);
    }
}
