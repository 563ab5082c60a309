/*
 * Checks that the activity the manifest marks as launcher is LoginActivity and that its layout has
 * the phone, PIN and login views, with no backend started.
 */
package com.dorvomex.mart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.dorvomex.mart.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensLoginWithItsFields() throws Exception {
        // setup() runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        Activity activity = Robolectric.buildActivity(ProgramStart.launcherActivity()).setup().get();
        assertEquals(LoginActivity.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.etPhone));
        assertNotNull(activity.findViewById(R.id.etPin));
        assertNotNull(activity.findViewById(R.id.btnLogin));
    }
}
