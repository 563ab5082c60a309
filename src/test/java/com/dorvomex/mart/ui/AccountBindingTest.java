package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvomex.binaplug.ui.activity.BinaBindingResultpageActivity;
import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.accountBinding.inputNoRekening.AccountBindingInputNoRekActivity;
import com.dorvomex.mart.ui.activity.accountBinding.onBoarding.AccountBindingOnBoardingActivity;
import com.dorvomex.mart.ui.activity.accountBinding.webviewBinding.AccountBindingWebviewActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.stub.BackendStub;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a Bina account from the profile tab: the terms must be ticked, the account number must
 * be given and be the merchant's, and only the bank's answer for the open binding binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {
    private static final String PHONE = "081234567890";
    private static final String ACCOUNT = "1100223344";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = StandIn.signIn(PHONE, "123456");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The account-number screen, the number typed and Next tapped; returns the screen it opens. */
    private static Intent enterAccount(String number) {
        AccountBindingInputNoRekActivity screen = Robolectric.buildActivity(AccountBindingInputNoRekActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etNoRekening)).setText(number);
        screen.findViewById(R.id.btnNext).performClick();
        if (number.isEmpty())
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoRekError).getVisibility());
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent awaitResult(AccountBindingWebviewActivity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(BinaBindingResultpageActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void theTermsMustBeTickedBeforeTheAccountNumberIsAsked() {
        AccountBindingOnBoardingActivity onBoarding = Robolectric.buildActivity(AccountBindingOnBoardingActivity.class).setup().get();
        onBoarding.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(onBoarding).getNextStartedActivity());
        assertEquals("Anda harus menyetujui syarat dan ketentuan penggunaan layanan!", ShadowToast.getTextOfLatestToast());

        ((CheckBox) onBoarding.findViewById(R.id.abd_cb1)).setChecked(true);
        assertTrue(onBoarding.findViewById(R.id.btnNext).isEnabled());
        onBoarding.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(onBoarding).getNextStartedActivity();
        assertEquals(AccountBindingInputNoRekActivity.class.getName(), next.getComponent().getClassName());

        ((CheckBox) onBoarding.findViewById(R.id.abd_cb1)).setChecked(false);
        assertFalse(onBoarding.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void anAccountOfTheMerchantIsBoundOnlyByTheBanksAnswerForIt() throws Exception {
        assertNull(enterAccount(""));

        // A number that is not the merchant's: the bank's page is refused.
        Intent unknown = enterAccount("9988776655");
        assertEquals("9988776655", unknown.getStringExtra("norekdata"));
        AccountBindingWebviewActivity refused = Robolectric.buildActivity(AccountBindingWebviewActivity.class, unknown).setup().get();
        assertEquals("failed", awaitResult(refused).getStringExtra("result"));
        assertNull(stub.state.merchant(PHONE).get("bina_binding"));

        Intent known = enterAccount(ACCOUNT);
        assertEquals(AccountBindingWebviewActivity.class.getName(), known.getComponent().getClassName());
        AccountBindingWebviewActivity screen = Robolectric.buildActivity(AccountBindingWebviewActivity.class, known).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        String[] page = new String[1];
        StandIn.await(() -> (page[0] = shadowOf(webView).getLastLoadedUrl()) != null);
        JsonObject pending = stub.state.merchant(PHONE).getAsJsonObject("bina_pending");
        assertEquals(ACCOUNT, pending.get("accountNo").getAsString());
        String reference = pending.get("referenceNo").getAsString();
        assertTrue(page[0].endsWith(reference));

        // The bank's page sends the merchant back with its answer for that reference.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://bina.bank.example/binded?status=success&errorCode=ESP-200&userToken=UT01&refreshToken=RT01"
                        + "&referenceNo=" + reference + "&accountNo=" + ACCOUNT + "&username=sinarjaya");
        Intent result = awaitResult(screen);
        assertEquals("success", result.getStringExtra("result"));
        JsonObject binding = stub.state.merchant(PHONE).getAsJsonObject("bina_binding");
        assertEquals(ACCOUNT, binding.get("accountNo").getAsString());
        assertEquals("UT01", binding.get("userToken").getAsString());
        assertTrue(SessionManager.getBindingStatus(RuntimeEnvironment.getApplication(), "BI"));

        BinaBindingResultpageActivity resultPage = Robolectric.buildActivity(BinaBindingResultpageActivity.class, result).setup().get();
        assertEquals("Hubungkan Akun BINA Berhasil",
                ((TextView) resultPage.findViewById(com.dorvomex.binaplug.R.id.bindingresTitle)).getText().toString());
        resultPage.findViewById(com.dorvomex.binaplug.R.id.bindingresBtn).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(resultPage).getNextStartedActivity().getComponent().getClassName());

        // The bound account is not bound a second time.
        AccountBindingWebviewActivity again = Robolectric.buildActivity(AccountBindingWebviewActivity.class, enterAccount(ACCOUNT)).setup().get();
        assertEquals("failed", awaitResult(again).getStringExtra("result"));
        assertNotNull(stub.state.merchant(PHONE).get("bina_binding"));
    }
}
