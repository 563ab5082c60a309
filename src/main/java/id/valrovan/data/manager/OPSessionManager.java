package id.valrovan.data.manager;

import id.valrovan.data.pref.PrefHelper;

/**
 * The OP session, kept in the library's preferences.
 */
public class OPSessionManager {
    private final PrefHelper prefHelper;

    public OPSessionManager(PrefHelper prefHelper) {
        this.prefHelper = prefHelper;
    }
}
