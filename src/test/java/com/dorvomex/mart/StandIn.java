package com.dorvomex.mart;

import android.provider.Settings;

import com.dorvomex.stub.BackendStub;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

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
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
