/*
 * Drives the app's own DAOs against a fresh BackendStub for each test, with no screens involved.
 * login sends the PIN RSA-encrypted, as the app does, and StandIn.call runs the main looper until
 * the reply arrives. With the seeded account, a login whose data is stored in SessionManager
 * yields the balance. A wrong PIN yields meta code 400 and no data, and a balance call made after
 * it gets 498.
 */
package com.dorvomex.mart.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel;
import com.dorvomex.mart.model.APIModel.Response.LoginResponseModel;
import com.dorvomex.mart.model.APIModel.Response.balance.BalanceResponse;
import com.dorvomex.mart.presenter.dao.AuthDao;
import com.dorvomex.mart.presenter.dao.OCBIDao;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.encryption.RSAEncryption;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static LoginResponseModel login(String phone, String pin) throws Exception {
        LoginRequestModel request = new LoginRequestModel();
        request.setUser_id(phone);
        request.setPin(new RSAEncryption().encryptData(pin));
        // The reply comes back through cb, and StandIn.call returns its body or fails the test on
        // a network failure.
        return StandIn.call(cb -> new AuthDao(new Object()).loginOttofinDao(request, cb));
    }

    @Test
    public void loginThenBalanceComeFromTheSeed() throws Exception {
        // This is the seeded phone and PIN; the inbox test signs in with the same pair.
        LoginResponseModel login = login("081234567890", "123456");
        assertEquals(200, login.getMeta().getCode());
        // The balance call that follows is expected to run as this logged-in user.
        SessionManager.login(login.getData());
        BalanceResponse balance = StandIn.call(cb -> new OCBIDao(new Object()).getBalanceV2(cb));
        assertEquals(200, balance.getMeta().getCode());
        // The balance is compared in its formatted form, with dots as thousands separators.
        assertEquals("Rp1.500.000", balance.getData().getBalances().get(0).getFormattedBalance());
    }

    @Test
    public void wrongPinAndExpiredSessionGetTheirErrorMeta() throws Exception {
        LoginResponseModel login = login("081234567890", "000000");
        assertEquals(400, login.getMeta().getCode());
        assertNull(login.getData());
        BalanceResponse balance = StandIn.call(cb -> new OCBIDao(new Object()).getBalanceV2(cb));
        assertEquals(498, balance.getMeta().getCode());
    }
}
