/*
 * Fills authHeader on an already constructed LoginRepo by delegating to BaseRepo_MembersInjector,
 * since the field is declared in BaseRepo; no LoginRepo-specific fields are set.
 */
package id.valrovan.data.repo;

import dagger.MembersInjector;

import id.valrovan.data.helper.AuthHeader;

import javax.inject.Provider;

public final class LoginRepo_MembersInjector implements MembersInjector<LoginRepo> {
  private final Provider<AuthHeader> authHeaderProvider;

  public LoginRepo_MembersInjector(Provider<AuthHeader> authHeaderProvider) {
    this.authHeaderProvider = authHeaderProvider;
  }

  public static MembersInjector<LoginRepo> create(Provider<AuthHeader> authHeaderProvider) {
    return new LoginRepo_MembersInjector(authHeaderProvider);
  }

  @Override
  public void injectMembers(LoginRepo instance) {
    // An AuthHeader is requested from the provider on every call.
    BaseRepo_MembersInjector.injectAuthHeader(instance, authHeaderProvider.get());
  }
}
