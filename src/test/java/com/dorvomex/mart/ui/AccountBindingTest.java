/*
 * Drives account binding through real activities under Robolectric against a BackendStub that is
 * started before each test and stopped after it. The flow is: sign in, open the dashboard's
 * profile tab, tap the second balance slot's bind button, tick the terms, enter an account number,
 * and answer from the bank's WebView. Each screen is built from the intent its predecessor
 * started, so the helpers chain: fromProfileTab feeds accountNumber, whose screen feeds
 * enterAccount and bind. The stub's merchant state shows what the backend recorded: bina_pending
 * holds the open binding's account and reference, and bina_binding holds the finished one.
 */
package com.dorvomex.mart.ui;

import static com.dorvomex.mart.StandIn.nextStarted;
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
 * Binding a Bina account from the profile tab's Hubungkan: the terms must be ticked, the account
 * number must be given and be the merchant's, and only the bank's answer for the open binding
 * binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {
    /**
     * The merchant's phone, used for every sign-in and stub lookup in this class.
     */
    private static final String PHONE = "081234567890";
    /**
     * The merchant's own account number at the stub; the tests show another number being refused.
     */
    static final String ACCOUNT = "1100223344";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown.
        stub = StandIn.start();
        // Granted up front, so the permission checks in these screens pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Signs in, opens the profile tab and taps the Bina slot's Hubungkan once the sources are in; returns the on-boarding. */
    private static AccountBindingOnBoardingActivity fromProfileTab() throws Exception {
        // signIn yields the intent the dashboard starts with, and setup() takes the activity
        // through create, start and resume.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        dashboard.findViewById(R.id.tabProfile).performClick();
        View bind = dashboard.findViewById(R.id.iclBalance2).findViewById(R.id.btnBind);
        StandIn.await(() -> bind.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.iclBalance1).findViewById(R.id.btnBind).getVisibility());
        bind.performClick();
        // nextStarted returns the intent the dashboard launched for that class, so the on-boarding
        // is built exactly as the click asked.
        return Robolectric.buildActivity(AccountBindingOnBoardingActivity.class, nextStarted(dashboard, AccountBindingOnBoardingActivity.class)).setup().get();
    }

    /** Ticks the terms on the on-boarding and goes on to the account number; returns its screen. */
    static AccountBindingInputNoRekActivity accountNumber(AccountBindingOnBoardingActivity onBoarding) throws InterruptedException {
        ((CheckBox) onBoarding.findViewById(R.id.abd_cb1)).setChecked(true);
        onBoarding.findViewById(R.id.btnNext).performClick();
        return Robolectric.buildActivity(AccountBindingInputNoRekActivity.class,
                nextStarted(onBoarding, AccountBindingInputNoRekActivity.class)).setup().get();
    }

    /** Types the number and taps Next; returns the screen it opens. */
    private static Intent enterAccount(AccountBindingInputNoRekActivity screen, String number) {
        ((EditText) screen.findViewById(R.id.etNoRekening)).setText(number);
        screen.findViewById(R.id.btnNext).performClick();
        // Null when the click started nothing, as with an empty number.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Waits until the WebView screen starts the result page, whose result extra is success or
     * failed.
     */
    private static Intent awaitResult(AccountBindingWebviewActivity screen) throws InterruptedException {
        return nextStarted(screen, BinaBindingResultpageActivity.class);
    }

    /**
     * Gives the merchant's account number on that screen; the bank's page sends the merchant back
     * with its answer for the binding's reference. Returns the result page's intent.
     */
    static Intent bind(AccountBindingInputNoRekActivity screen, BackendStub stub) throws InterruptedException {
        // Builds the bank screen from the intent that Next started; its WebView then loads the
        // bank's page.
        AccountBindingWebviewActivity bank = Robolectric.buildActivity(AccountBindingWebviewActivity.class, enterAccount(screen, ACCOUNT)).setup().get();
        WebView webView = bank.findViewById(R.id.webView);
        String[] page = new String[1];
        // Polls because the page URL arrives only after a backend call; the array keeps the URL
        // for use after the lambda.
        StandIn.await(() -> (page[0] = shadowOf(webView).getLastLoadedUrl()) != null);
        // By now the stub has recorded the pending binding, before the bank answers.
        JsonObject pending = stub.state.merchant(PHONE).getAsJsonObject("bina_pending");
        assertEquals(ACCOUNT, pending.get("accountNo").getAsString());
        String reference = pending.get("referenceNo").getAsString();
        // The loaded page ends with the binding's reference, which the answer below quotes back.
        assertTrue(page[0].endsWith(reference));
        // Passes the bank's redirect straight to the WebViewClient, as if the page had navigated
        // there. Its query carries the status, the tokens, the reference and the account.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://bina.bank.example/binded?status=success&errorCode=ESP-200&userToken=UT01&refreshToken=RT01"
                        + "&referenceNo=" + reference + "&accountNo=" + ACCOUNT + "&username=sinarjaya");
        return awaitResult(bank);
    }

    @Test
    public void anUnboundMerchantBindsFromTheProfileTab() throws Exception {
        Intent result = bind(accountNumber(fromProfileTab()), stub);
        assertEquals("success", result.getStringExtra("result"));
        JsonObject binding = stub.state.merchant(PHONE).getAsJsonObject("bina_binding");
        assertEquals(ACCOUNT, binding.get("accountNo").getAsString());
        assertEquals("UT01", binding.get("userToken").getAsString());
        // Binding also sets the local BI flag.
        assertTrue(SessionManager.getBindingStatus(RuntimeEnvironment.getApplication(), "BI"));

        BinaBindingResultpageActivity resultPage = Robolectric.buildActivity(BinaBindingResultpageActivity.class, result).setup().get();
        assertEquals("Hubungkan Akun BINA Berhasil",
                ((TextView) resultPage.findViewById(com.dorvomex.binaplug.R.id.bindingresTitle)).getText().toString());
        resultPage.findViewById(com.dorvomex.binaplug.R.id.bindingresBtn).performClick();
        // The result page's button leads back to the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(resultPage).getNextStartedActivity().getComponent().getClassName());

        // Signed out and in again, the profile tab's source list shows the slot bound, with the bank's balance.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        again.findViewById(R.id.tabProfile).performClick();
        View slot = again.findViewById(R.id.iclBalance2);
        // Rp750.000 is the balance the stub reports for the bound account.
        StandIn.await(() -> ((TextView) slot.findViewById(R.id.tvBalance)).getText().toString().equals("Rp750.000"));
        // isShown also counts the button hidden when an ancestor is hidden, not only when its own
        // visibility is.
        assertFalse(slot.findViewById(R.id.btnBind).isShown());
    }

    @Test
    public void theTermsMustBeTickedBeforeTheAccountNumberIsAsked() throws Exception {
        AccountBindingOnBoardingActivity onBoarding = fromProfileTab();
        onBoarding.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(onBoarding).getNextStartedActivity());
        // Instead of going on, the screen shows a toast asking the merchant to accept the terms.
        assertEquals("Anda harus menyetujui syarat dan ketentuan penggunaan layanan!", ShadowToast.getTextOfLatestToast());

        ((CheckBox) onBoarding.findViewById(R.id.abd_cb1)).setChecked(true);
        assertTrue(onBoarding.findViewById(R.id.btnNext).isEnabled());
        ((CheckBox) onBoarding.findViewById(R.id.abd_cb1)).setChecked(false);
        // Next's enabled state follows the box both ways.
        assertFalse(onBoarding.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void anAccountNumberMustBeGivenAndBeTheMerchantsAndIsBoundOnce() throws Exception {
        AccountBindingInputNoRekActivity screen = accountNumber(fromProfileTab());
        assertNull(enterAccount(screen, ""));
        // An empty number starts nothing and shows the error label below the field.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoRekError).getVisibility());

        // A number that is not the merchant's: the bank's page is refused.
        Intent unknown = enterAccount(screen, "9988776655");
        // The number reaches the bank screen in the norekdata extra.
        assertEquals("9988776655", unknown.getStringExtra("norekdata"));
        AccountBindingWebviewActivity refused = Robolectric.buildActivity(AccountBindingWebviewActivity.class, unknown).setup().get();
        // The bank screen goes straight to a failed result, and the stub records no binding.
        assertEquals("failed", awaitResult(refused).getStringExtra("result"));
        assertNull(stub.state.merchant(PHONE).get("bina_binding"));

        // The bound account is not bound a second time.
        assertEquals("success", bind(screen, stub).getStringExtra("result"));
        AccountBindingWebviewActivity again = Robolectric.buildActivity(AccountBindingWebviewActivity.class, enterAccount(screen, ACCOUNT)).setup().get();
        // Entering the bound number again ends in failed, and the first binding stays recorded.
        assertEquals("failed", awaitResult(again).getStringExtra("result"));
        assertNotNull(stub.state.merchant(PHONE).get("bina_binding"));
    }
}
