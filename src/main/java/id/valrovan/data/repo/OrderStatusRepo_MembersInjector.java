/*
 * Sets authHeader on an existing OrderStatusRepo by handing off to BaseRepo_MembersInjector, which
 * owns the assignment because the field lives in BaseRepo.
 */
package id.valrovan.data.repo;

import dagger.MembersInjector;

import id.valrovan.data.helper.AuthHeader;

import javax.inject.Provider;

public final class OrderStatusRepo_MembersInjector implements MembersInjector<OrderStatusRepo> {
  private final Provider<AuthHeader> authHeaderProvider;

  public OrderStatusRepo_MembersInjector(Provider<AuthHeader> authHeaderProvider) {
    this.authHeaderProvider = authHeaderProvider;
  }

  public static MembersInjector<OrderStatusRepo> create(Provider<AuthHeader> authHeaderProvider) {
    return new OrderStatusRepo_MembersInjector(authHeaderProvider);
  }

  @Override
  public void injectMembers(OrderStatusRepo instance) {
    // Each call injects whatever the provider returns at that moment, so repeat calls may replace
    // the header.
    BaseRepo_MembersInjector.injectAuthHeader(instance, authHeaderProvider.get());
  }
}
