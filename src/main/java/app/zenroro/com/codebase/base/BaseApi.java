/*
 * Holds one process-wide API domain and builds service objects by passing that domain, a
 * token-valid flag, a timeout, a distance-matrix flag and an optional token and interceptor to the
 * component's API helper. The four setupApi overloads funnel into two that call initApiService.
 * setApiDomain has to run before setupApi, or a null domain is passed on. backendDomain is a
 * separate helper that routes a URL through a server named in a system property.
 */
package app.zenroro.com.codebase.base;

import app.zenroro.com.codebase.di.component.AppComponent;

import okhttp3.Interceptor;

public class BaseApi {

    private String apiDomain;
    private static BaseApi baseApi;

    /**
     * Created on the first call; later calls return the same instance, so the domain set once is
     * seen by every caller.
     */
    public static BaseApi getInstance() {
        if (baseApi == null) {
            baseApi = new BaseApi();
        }
        return baseApi;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public void setApiDomain(String domain) {
        this.apiDomain = domain;
    }

    /**
     * The "backend.url" setting (a system property) points every service at that server instead;
     * the domain's own host becomes the first segment of the path there.
     */
    public static String backendDomain(String domain) {
        String backend = System.getProperty("backend.url");
        if (backend == null || domain == null)
            return domain;
        return domain.replaceFirst("^https?://", backend.replaceAll("/$", "") + "/");
    }

    public Object setupApi(AppComponent component, Class className, boolean isTokenValid, int timeout, boolean isGoogleDistanceMatrix) {
        // The cast makes a bare null pick the String overload, since null would match the
        // Interceptor overload too.
        return setupApi(component, className, isTokenValid, timeout, isGoogleDistanceMatrix, (String) null);
    }

    public Object setupApi(AppComponent component, Class className, boolean isTokenValid, int timeout, boolean isGoogleDistanceMatrix, Interceptor interceptor) {
        // No token is passed here, only the interceptor.
        return setupApi(component, className, isTokenValid, timeout, isGoogleDistanceMatrix, null, interceptor);
    }

    public Object setupApi(AppComponent component, Class className, boolean isTokenValid, int timeout, boolean isGoogleDistanceMatrix, String tokenApi) {
        return component.getApi().initApiService(getApiDomain(), isTokenValid, className, timeout, isGoogleDistanceMatrix, tokenApi);
    }

    public Object setupApi(AppComponent component, Class className, boolean isTokenValid, int timeout, boolean isGoogleDistanceMatrix, String tokenApi, Interceptor interceptor) {
        return component.getApi().initApiService(getApiDomain(), isTokenValid, className, timeout, isGoogleDistanceMatrix, tokenApi, interceptor);
    }

}
