package id.valrovan.data.di.component;

import id.valrovan.data.helper.AuthHeader;
import id.valrovan.data.manager.IDMSessionManager;
import id.valrovan.data.manager.OPSessionManager;
import id.valrovan.data.pref.PrefHelper;
import id.valrovan.data.repo.LoginRepo;
import id.valrovan.data.repo.OrderStatusRepo;

/**
 * The library's data side over a CoreComponent: preferences, the auth headers, the repositories
 * and session managers. DaggerDataComponent is its generated implementation.
 */
public interface DataComponent {
    PrefHelper getPref();

    AuthHeader authHeader();

    OrderStatusRepo orderStatusRepo();

    LoginRepo idmLoginRepo();

    IDMSessionManager idmSessionManager();

    OPSessionManager opSessionManager();
}
