package id.valrovan.data.helper;

public class AuthKeyModule {
    /**
     * The preference key of the IDM token, as the repositories name it.
     */
    public String provideIdmAuthKey() {
        return "idmAuthKey";
    }
}
