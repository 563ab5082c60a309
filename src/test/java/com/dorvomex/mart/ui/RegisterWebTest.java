/*
 * Covers the two web-based registration screens reached from the dashboard menu, with a session
 * and dashboard built afresh in setUp for each test. open follows a menu entry to its screen, and
 * bridge calls a method on the page's JavaScript interface by reflection, in place of the page
 * script. Success from either page starts the login screen with the page's JSON. The activation
 * test follows that JSON through to a signed-in dashboard; the self-register test also walks the
 * file chooser through the camera and crop screens to the file handed back to the page.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.mart.ui.activity.register.activation.ActivationActivity;
import com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterCameraActivity;
import com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterWebActivity;
import com.dorvomex.stub.BackendStub;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/**
 * Activation and self-registration on their web pages, opened from the dashboard: the pages don't
 * load here, so their JavaScript bridge and file chooser are called as the page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterWebTest {
    /**
     * The JSON each success call passes to the bridge, expected back unchanged in the login
     * intent's data_self_register extra.
     */
    private static final String REGISTERED = "{\"phoneNumber\":\"081234567890\",\"pin\":\"123456\"}";
    private BackendStub stub;
    /**
     * Built from the sign-in intent in setUp; open taps its menu entries.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        Intent next = StandIn.signIn("081234567890", "123456");
        dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private <T extends Activity> T open(int menuTitle, Class<T> screen) {
        StandIn.menuEntry(dashboard, menuTitle).performClick();
        // The click only queues the intent; the class name check stops the test from following the
        // wrong screen.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Calls the page's bridge method as the page's script does. */
    private static void bridge(WebView web, String method, String json) throws Exception {
        // Fetched by the name the screen registered, javascript_obj. getDeclaredMethod finds only
        // methods declared on that class taking one String, and setAccessible allows calling one
        // that isn't public.
        Object bridge = shadowOf(web).getJavascriptInterface("javascript_obj");
        Method call = bridge.getClass().getDeclaredMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, json);
    }

    @Test
    public void anActivatedAccountSignsInWithTheDataThePageHandsOn() throws Exception {
        ActivationActivity activation = open(R.string.menu_activation, ActivationActivity.class);
        WebView web = activation.findViewById(R.id.webView);
        // Only the URL's start is checked, since the page itself does not load here.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://activation.example/?__phoneNumber="));

        bridge(web, "activationSuccess", REGISTERED);
        Intent login = StandIn.nextStarted(activation, LoginActivity.class);
        assertEquals(REGISTERED, login.getStringExtra("data_self_register"));
        assertTrue(activation.isFinishing());

        // Logging out before building the login screen from this intent shows that the page's data
        // alone signs in, reaching the dashboard with a live session.
        SessionManager.logout();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        StandIn.nextStarted(screen, DashboardActivity.class);
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void theChooserGetsACroppedIdCardPhotoAndSuccessGoesToTheLogin() throws Exception {
        SelfRegisterWebActivity register = open(R.string.menu_self_register_web, SelfRegisterWebActivity.class);
        WebView web = register.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://selfregister.merchant.example/?appId=OP&mid="));

        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> chooser = value -> chosen[0] = value;
        // Null file chooser params are enough for this screen, which starts its own camera screen.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser, null);
        ShadowActivity.IntentForResult camera;
        // Intents with no component, such as implicit ones, are skipped until the explicit start
        // of the camera screen turns up.
        do camera = shadowOf(register).getNextStartedActivityForResult(); while (camera.intent.getComponent() == null);
        assertEquals("backcam", camera.intent.getStringExtra("Key"));

        SelfRegisterCameraActivity shot = Robolectric.buildActivity(SelfRegisterCameraActivity.class, camera.intent).setup().get();
        shot.findViewById(R.id.btnCapture).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(shot).getNextStartedActivityForResult();
        UCropActivity cropping = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The crop screen's own result code and intent are handed to the camera screen as if
        // cropping had returned, and the camera screen then finishes with RESULT_OK.
        shadowOf(shot).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());
        // The camera screen's result goes to the web screen, which passes the file to the chooser
        // callback, filling chosen.
        shadowOf(register).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(shot).getResultIntent());

        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size, not its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(chosen[0][0].getPath(), size);
        // 85.6 by 54 mm are the ID-1 card dimensions, a ratio of about 1.585, so a crop between
        // roughly 1.565 and 1.605 passes.
        assertEquals(85.6 / 54, (double) size.outWidth / size.outHeight, 0.02);

        bridge(web, "registerSuccess", REGISTERED);
        Intent login = StandIn.nextStarted(register, LoginActivity.class);
        assertEquals(REGISTERED, login.getStringExtra("data_self_register"));
    }
}
