/*
 * Drives PreloadActivity, which takes a CRED extra and exchanges the token held in Databank's
 * companion for a new one before finishing. On success, Databank holds a different token that the
 * stub's session map ties to the merchant's number. After a rejected token or with the stub
 * stopped, the old token stays. Without the extra, the screen is already finishing when setup
 * returns. tearDown stops the stub and clears the token, because Databank's companion holds it
 * across tests.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import otto.biller.billerModule.interactor.Databank;
import otto.biller.coreModule.view.PreloadActivity;

/**
 * The biller's preload login: the host's token is traded for the biller's through LoginPresenter,
 * TokenManager, TokenService and ApiClient.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
        // The token lives in a companion object, so without this reset it would carry into the
        // next test.
        Databank.Companion.setToken(null);
    }

    private PreloadActivity preload(String cred) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreloadActivity.class);
        // A null leaves the extra out entirely, which is the no-credential case.
        if (cred != null)
            intent.putExtra("CRED", cred);
        return Robolectric.buildActivity(PreloadActivity.class, intent).setup().get();
    }

    @Test
    public void theHostsTokenIsTradedForTheBillersAndTheScreenCloses() throws Exception {
        StandIn.signIn("081234567890", "123456");
        StandIn.await(SessionManager::isLoggedIn);
        String hostToken = SessionManager.getAccessToken();
        // Seeds Databank with the app's own session token, which is what the screen sends for the
        // exchange.
        Databank.Companion.setToken(hostToken);

        PreloadActivity screen = preload("081234567890");
        StandIn.await(screen::isFinishing);

        String billerToken = Databank.Companion.getToken();
        assertNotEquals(hostToken, billerToken);
        // The stub's session map binds the new token to the merchant's number, so the server
        // issued it for that account.
        assertEquals("081234567890", stub.state.sessions.get(billerToken));
    }

    @Test
    public void aWrongTokenOrNoServerKeepsNothingAndClosesTheScreen() throws Exception {
        Databank.Companion.setToken("no-such-session");
        PreloadActivity screen = preload("081234567890");
        StandIn.await(screen::isFinishing);
        assertEquals("no-such-session", Databank.Companion.getToken());

        // With the server stopped, the exchange fails at the connection instead of getting a
        // reply.
        stub.stop();
        PreloadActivity offline = preload("081234567890");
        StandIn.await(offline::isFinishing);
        assertEquals("no-such-session", Databank.Companion.getToken());

        // Without CRED, no waiting is needed: the screen finishes during setup.
        assertTrue(preload(null).isFinishing());
    }
}
