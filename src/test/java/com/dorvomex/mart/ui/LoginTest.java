package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.mart.ui.activity.login.OtpVerificationCBSActivity;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendStub stub;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        // The permissions are granted before the login screen is built, so its setup already finds
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private Intent signIn(String phone, String pin) throws Exception {
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPin)).setText(pin);
        activity.findViewById(R.id.btnLogin).performClick();
        // The one-element array lets the polling lambda keep the intent it took; it stays null
        // when the wait ends on a dialog.
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || dialogMessage() != null);
        return next[0];
    }

    /**
     * Only an alert dialog that is still showing counts, and its message view is read as text;
     * with none shown this returns null, so signIn keeps waiting.
     */
    private static String dialogMessage() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && dialog.isShowing())
                return String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
        return null;
    }

    @Test
    public void loginOpensTheDashboardAndKeepsTheSession() throws Exception {
        Intent next = signIn("081234567890", "123456");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("Toko Sinar Jaya", SessionManager.getPrefLogin().getName());
    }

    @Test
    public void wrongPinShowsTheServersMessage() throws Exception {
        // A wrong PIN starts no screen, so the wait ends on the dialog and signIn returns null.
        assertNull(signIn("081234567890", "111111"));
        assertEquals("PIN yang kamu masukkan salah", dialogMessage());
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void emptyFieldIsRefused() {
        // With both fields left empty, the tap is refused by the screen itself with a toast.
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(activity.getString(R.string.msg_login_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otpIsAskedThenTheLoginGoesOn() throws Exception {
        Intent otpPage = signIn("081298765432", "654321");
        assertEquals(OtpVerificationCBSActivity.class.getName(), otpPage.getComponent().getClassName());
        String otp = stub.state.otps.get("081298765432");
        OtpVerificationCBSActivity otpActivity = Robolectric.buildActivity(OtpVerificationCBSActivity.class, otpPage).setup().get();
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        for (int i = 0; i < 6; i++)
            ((EditText) otpActivity.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        otpActivity.findViewById(R.id.btnNext).performClick();
        // The OTP screen finishes once the code is accepted, and its result is then handed back to
        // the login screen as RESULT_OK, which lets the login go on.
        StandIn.await(otpActivity::isFinishing);
        shadowOf(activity).receiveResult(otpPage, Activity.RESULT_OK, shadowOf(otpActivity).getResultIntent());
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
