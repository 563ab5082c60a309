package id.valrovan.data.manager;

import id.valrovan.data.pref.PrefHelper;

/**
 * The IDM session, kept in the library's preferences.
 */
public class IDMSessionManager {
    private final PrefHelper prefHelper;

    public IDMSessionManager(PrefHelper prefHelper) {
        this.prefHelper = prefHelper;
    }
}
