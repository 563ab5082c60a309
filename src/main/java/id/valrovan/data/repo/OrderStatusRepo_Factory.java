/*
 * Builds OrderStatusRepo instances for Dagger: the constructor takes only an IDMService, and the
 * inherited authHeader is set afterwards by field injection, with each get call querying both
 * providers again.
 */
package id.valrovan.data.repo;

import dagger.internal.Factory;

import id.valrovan.data.helper.AuthHeader;
import id.valrovan.data.remote.idm.IDMService;

import javax.inject.Provider;

public final class OrderStatusRepo_Factory implements Factory<OrderStatusRepo> {
  private final Provider<IDMService> remoteServiceProvider;

  private final Provider<AuthHeader> authHeaderProvider;

  public OrderStatusRepo_Factory(
      Provider<IDMService> remoteServiceProvider, Provider<AuthHeader> authHeaderProvider) {
    this.remoteServiceProvider = remoteServiceProvider;
    this.authHeaderProvider = authHeaderProvider;
  }

  @Override
  public OrderStatusRepo get() {
    // The remote service is requested and the repo constructed before the auth header is fetched
    // and assigned, so the constructor never sees authHeader set.
    OrderStatusRepo instance = newInstance(remoteServiceProvider.get());
    BaseRepo_MembersInjector.injectAuthHeader(instance, authHeaderProvider.get());
    return instance;
  }

  public static OrderStatusRepo_Factory create(
      Provider<IDMService> remoteServiceProvider, Provider<AuthHeader> authHeaderProvider) {
    return new OrderStatusRepo_Factory(remoteServiceProvider, authHeaderProvider);
  }

  public static OrderStatusRepo newInstance(IDMService remoteService) {
    return new OrderStatusRepo(remoteService);
  }
}
