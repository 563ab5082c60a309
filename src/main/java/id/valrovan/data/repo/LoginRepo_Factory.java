/*
 * Builds LoginRepo instances for Dagger in two steps: constructor injection with an IDMService and
 * an IDMSessionManager, then field injection of the inherited authHeader. Each get call asks every
 * provider anew, so whether objects are shared depends on the providers' own scoping rather than
 * on this factory.
 */
package id.valrovan.data.repo;

import dagger.internal.Factory;

import id.valrovan.data.helper.AuthHeader;
import id.valrovan.data.manager.IDMSessionManager;
import id.valrovan.data.remote.idm.IDMService;

import javax.inject.Provider;

public final class LoginRepo_Factory implements Factory<LoginRepo> {
  private final Provider<IDMService> idmServiceProvider;

  private final Provider<IDMSessionManager> idmSessionManagerProvider;

  private final Provider<AuthHeader> authHeaderProvider;

  public LoginRepo_Factory(
      Provider<IDMService> idmServiceProvider,
      Provider<IDMSessionManager> idmSessionManagerProvider,
      Provider<AuthHeader> authHeaderProvider) {
    this.idmServiceProvider = idmServiceProvider;
    this.idmSessionManagerProvider = idmSessionManagerProvider;
    this.authHeaderProvider = authHeaderProvider;
  }

  @Override
  public LoginRepo get() {
    // Construction comes first and authHeader is set on the finished object afterwards, so code
    // running in the LoginRepo constructor sees it unset.
    LoginRepo instance = newInstance(idmServiceProvider.get(), idmSessionManagerProvider.get());
    BaseRepo_MembersInjector.injectAuthHeader(instance, authHeaderProvider.get());
    return instance;
  }

  public static LoginRepo_Factory create(
      Provider<IDMService> idmServiceProvider,
      Provider<IDMSessionManager> idmSessionManagerProvider,
      Provider<AuthHeader> authHeaderProvider) {
    return new LoginRepo_Factory(idmServiceProvider, idmSessionManagerProvider, authHeaderProvider);
  }

  /**
   * Skips member injection, so callers using this directly must set authHeader themselves.
   */
  public static LoginRepo newInstance(
      IDMService idmService, IDMSessionManager idmSessionManager) {
    return new LoginRepo(idmService, idmSessionManager);
  }
}
