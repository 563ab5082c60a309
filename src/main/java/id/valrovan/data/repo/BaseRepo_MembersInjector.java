/*
 * Sets the authHeader field of an existing BaseRepo through Dagger's MembersInjector contract,
 * taking a value from the provider on each injectMembers call.
 */
package id.valrovan.data.repo;

import dagger.MembersInjector;

import id.valrovan.data.helper.AuthHeader;

import javax.inject.Provider;

public final class BaseRepo_MembersInjector implements MembersInjector<BaseRepo> {
  private final Provider<AuthHeader> authHeaderProvider;

  public BaseRepo_MembersInjector(Provider<AuthHeader> authHeaderProvider) {
    this.authHeaderProvider = authHeaderProvider;
  }

  public static MembersInjector<BaseRepo> create(Provider<AuthHeader> authHeaderProvider) {
    return new BaseRepo_MembersInjector(authHeaderProvider);
  }

  @Override
  public void injectMembers(BaseRepo instance) {
    injectAuthHeader(instance, authHeaderProvider.get());
  }

  /**
   * The LoginRepo and OrderStatusRepo factories and injectors all call this, so each of them fills
   * the inherited field the same way.
   */
  public static void injectAuthHeader(BaseRepo instance, AuthHeader authHeader) {
    instance.authHeader = authHeader;
  }
}
