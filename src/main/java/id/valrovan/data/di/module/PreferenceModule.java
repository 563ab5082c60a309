/*
 * Makes a new PrefHelper over the given context each time providePreference is called.
 */
package id.valrovan.data.di.module;

import android.content.Context;

import id.valrovan.data.pref.PrefHelper;

public class PreferenceModule {
    public PrefHelper providePreference(Context context) {
        return new PrefHelper(context);
    }
}
