package id.valrovan.data.manager;

import id.valrovan.data.pref.PrefHelper;

/**
 * The OASIS session, kept in the library's preferences.
 */
public class OASISSessionManager {
    private final PrefHelper prefHelper;

    public OASISSessionManager(PrefHelper prefHelper) {
        this.prefHelper = prefHelper;
    }
}
