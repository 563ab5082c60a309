/*
 * Drives the PIN change screen and the login screen against a BackendStub started for each test,
 * checking both what the screen shows and the PIN the stub stores for the merchant. The reset
 * tests sign in first through signIn, because reset mode sends the old and new PIN for the
 * signed-in merchant. Reset mode takes three entries in turn, each submitted by type: the old PIN,
 * the new PIN, then its repeat. Confirm mode returns the typed PIN after a single entry.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private static final String PHONE = "081234567890";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Location and camera are granted to the application before any screen is built, so
        // screens that check these permissions find them held.
        stub = StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Signs in through the login screen; returns the screen it opens, or null when refused. */
    private Intent signIn(String pin) throws Exception {
        // Logging out first makes every call start from a signed-out login screen, so a second
        // call in one test really checks the PIN rather than reusing the session.
        SessionManager.logout();
        // Alerts left from an earlier refused attempt are dismissed, so hasAlert, which counts
        // only dialogs still showing, reports a refusal of this attempt alone.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            dialog.dismiss();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etPin)).setText(pin);
        login.findViewById(R.id.btnLogin).performClick();
        // One-element arrays carry results out of the lambda, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        boolean[] refused = new boolean[1];
        // The || short-circuits: once a started screen is seen, hasAlert is not evaluated and
        // refused stays false, so the intent is returned.
        StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || (refused[0] = hasAlert()));
        return refused[0] ? null : next[0];
    }

    /**
     * Only AppCompat alert dialogs that are still showing count as a refusal; other dialog types
     * are ignored.
     */
    private static boolean hasAlert() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing())
                return true;
        return false;
    }

    private static RegisterPinResetActivity pinScreen(String flag) {
        // The flag name becomes a boolean extra set to true, which picks the screen's mode, here
        // "resetFunc" or "confirm".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPinResetActivity.class).putExtra(flag, true);
        return Robolectric.buildActivity(RegisterPinResetActivity.class, intent).setup().get();
    }

    private static void type(RegisterPinResetActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.etPin)).setText(pin);
        screen.findViewById(R.id.btnNext).performClick();
    }

    private static String title(RegisterPinResetActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvPinTitle)).getText().toString();
    }

    @Test
    public void changingThePinChecksTheOldOneAndTheNewOneThenSignsIn() throws Exception {
        assertEquals(DashboardActivity.class.getName(), signIn("123456").getComponent().getClassName());
        RegisterPinResetActivity screen = pinScreen("resetFunc");

        // The old PIN is wrong, 111111 against the stored 123456, so after the new PIN and its
        // repeat the server refuses. The screen stays open, returns to the old-PIN title, and the
        // stub still holds 123456.
        type(screen, "111111");
        type(screen, "246810");
        type(screen, "246810");
        Popup[] refusal = new Popup[1];
        StandIn.await(() -> (refusal[0] = (Popup) screen.getSupportFragmentManager().findFragmentByTag("ErrorDialog")) != null);
        assertEquals("PIN lama yang kamu masukkan salah", refusal[0].title);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.title_pin_old), title(screen));
        assertEquals("123456", stub.state.merchant(PHONE).get("pin").getAsString());
        // Dismissed so the retry below starts with no popup over the screen.
        refusal[0].dismiss();

        type(screen, "123456");
        type(screen, "246810");
        type(screen, "246810");
        StandIn.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.msg_pin_changed), ShadowToast.getTextOfLatestToast());

        // After the change, 123456 brings an alert and signIn returns null, while 246810 opens the
        // dashboard.
        assertEquals(null, signIn("123456"));
        assertEquals(DashboardActivity.class.getName(), signIn("246810").getComponent().getClassName());
    }

    @Test
    public void confirmModeReturnsThePinAsTyped() {
        RegisterPinResetActivity screen = pinScreen("confirm");
        type(screen, "135790");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("135790", shadowOf(screen).getResultIntent().getStringExtra(RegisterPinResetActivity.KEY_PIN_CODE));
    }

    @Test
    public void aNewPinThatDiffersFromItsRepeatIsAskedAgainAndNothingIsSent() throws Exception {
        assertEquals(DashboardActivity.class.getName(), signIn("123456").getComponent().getClassName());
        RegisterPinResetActivity screen = pinScreen("resetFunc");
        // Here the old PIN is right but the repeat 246811 differs from 246810. The screen
        // complains at once and goes back to the new-PIN title, so no await is needed and the
        // stored PIN stays 123456.
        type(screen, "123456");
        type(screen, "246810");
        type(screen, "246811");
        assertEquals(screen.getString(R.string.msg_pin_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.title_pin_new), title(screen));
        assertFalse(screen.isFinishing());
        assertEquals("123456", stub.state.merchant(PHONE).get("pin").getAsString());
    }
}
