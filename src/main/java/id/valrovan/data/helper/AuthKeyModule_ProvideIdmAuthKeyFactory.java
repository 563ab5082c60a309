/*
 * Exposes AuthKeyModule.provideIdmAuthKey as a String factory with no dependencies. Every get()
 * calls the module again, and nothing is cached.
 */
package id.valrovan.data.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AuthKeyModule_ProvideIdmAuthKeyFactory implements Factory<String> {
    private final AuthKeyModule module;

    public AuthKeyModule_ProvideIdmAuthKeyFactory(AuthKeyModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideIdmAuthKey(module);
    }

    public static AuthKeyModule_ProvideIdmAuthKeyFactory create(AuthKeyModule module) {
        return new AuthKeyModule_ProvideIdmAuthKeyFactory(module);
    }

    public static String provideIdmAuthKey(AuthKeyModule instance) {
        // A null key from the module throws NullPointerException here instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideIdmAuthKey());
    }
}
