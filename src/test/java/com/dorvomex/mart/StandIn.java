package com.dorvomex.mart;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.mart.ui.activity.login.OtpVerificationCBSActivity;

import com.dorvomex.stub.BackendStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.function.BooleanSupplier;

/**
 * Test and start helper: runs the backend stand-in and points the app at it; waits on the main looper for
 * the app's asynchronous calls.
 */
public class StandIn {

    public static BackendStub start() throws Exception {
        BackendStub stub = BackendStub.start();
        System.setProperty("backend.url", stub.url());
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        return stub;
    }

    /**
     * Runs the main looper until the condition holds, for twenty seconds at most (a busy machine answers slowly).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Signs in through the login screen as a merchant does; returns the screen it opens next.
     */
    public static Intent signIn(String phone, String pin) throws Exception {
        return signIn(phone, pin, null);
    }

    /** Signs in; with the stand-in given, an OTP page is answered with the code it sent, and the dashboard is returned. */
    public static Intent signIn(String phone, String pin, BackendStub stub) throws Exception {
        SessionManager.logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPin)).setText(pin);
        login.findViewById(R.id.btnLogin).performClick();
        // The dashboard or the OTP page; other screens started over the login (permission requests) are passed over.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null && next[0].getComponent() != null
                && (next[0].getComponent().getClassName().equals(DashboardActivity.class.getName())
                || next[0].getComponent().getClassName().equals(OtpVerificationCBSActivity.class.getName())));
        if (stub == null || !next[0].getComponent().getClassName().equals(OtpVerificationCBSActivity.class.getName()))
            return next[0];
        OtpVerificationCBSActivity otp = Robolectric.buildActivity(OtpVerificationCBSActivity.class, next[0]).setup().get();
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        for (int i = 0; i < 6; i++)
            ((EditText) otp.findViewById(boxes[i])).setText(stub.state.otps.get(phone).substring(i, i + 1));
        otp.findViewById(R.id.btnNext).performClick();
        await(otp::isFinishing);
        shadowOf(login).receiveResult(next[0], android.app.Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        return nextStarted(login, DashboardActivity.class);
    }

    /**
     * Makes one call through the app's DAO or API and waits for its reply body.
     */
    public static <T> T call(java.util.function.Consumer<Callback<T>> request) throws Exception {
        Object[] result = new Object[1];
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result[0] = response.body();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result[0] = t;
            }
        });
        StandIn.await(() -> result[0] != null);
        if (result[0] instanceof Throwable)
            throw new AssertionError((Throwable) result[0]);
        @SuppressWarnings("unchecked") T body = (T) result[0];
        return body;
    }

    /**
     * Lays the list out on a phone-sized screen and returns the row at that position.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The dashboard's home menu entry with the given title.
     */
    public static View menuEntry(android.app.Activity dashboard, int title) {
        RecyclerView menu = dashboard.findViewById(R.id.rvHomeMenu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View entry = row(menu, i);
            if (((android.widget.TextView) entry.findViewById(R.id.tvTitle)).getText().toString().equals(dashboard.getString(title)))
                return entry;
        }
        throw new AssertionError("no menu entry " + dashboard.getString(title));
    }

    /** Waits for the screen to start the given one; other started intents (permission requests) are passed over. */
    public static Intent nextStarted(android.app.Activity screen, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }
}
