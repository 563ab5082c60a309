/*
 * Drives a consent screen and a receipt screen under Robolectric, checking each one through the
 * result code it finishes with or the activity it starts next. The first test grants a set of
 * permissions, then builds one screen to agree and another to decline. The second adds a page
 * built from a ProminentViewModel onto the screen's content view and cancels from that page. The
 * third builds the receipt from an intent that carries an inquiry object under the key "payment",
 * then closes it.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariInquiryData;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.ui.activity.bogasari.BogasariTPActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.prominent.ProminentActivity;
import com.dorvomex.mart.ui.activity.prominent.ProminentFragmentConstructor;
import com.dorvomex.mart.ui.activity.prominent.ProminentViewModel;
import com.dorvomex.mart.ui.component.LazyTextview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * The prominent disclosure (agreeing with every permission held, declining, and a page it hosts)
 * and the Bogasari order receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndResultTest {

    @Test
    public void agreeingWithThePermissionsHeldReturnsOkAndDecliningCancels() throws Exception {
        // The grants come before the screen is built, so the screen finds these permissions
        // already held when it is created. Agreeing is then expected to finish with RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH, Manifest.permission.POST_NOTIFICATIONS);
        ProminentActivity agreed = Robolectric.buildActivity(ProminentActivity.class).setup().get();
        agreed.findViewById(R.id.btnAgree).performClick();
        // Finishing after the agree tap is waited for, not asserted at once. The decline further
        // down is checked straight after its click.
        StandIn.await(agreed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(agreed).getResultCode());

        ProminentActivity declined = Robolectric.buildActivity(ProminentActivity.class).setup().get();
        declined.findViewById(R.id.btnCancel).performClick();
        assertTrue(declined.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
    }

    @Test
    public void aHostedPageAnswersThroughTheScreen() {
        // This is a second, separate screen instance. Its result is read from its own shadow, so
        // the earlier tests' results cannot leak into it.
        ProminentActivity screen = Robolectric.buildActivity(ProminentActivity.class).setup().get();
        ProminentViewModel model = new ProminentViewModel();
        model.setTitle("Kamera");
        model.setListOfPermissions(new HashSet<>(Collections.singletonList(Manifest.permission.CAMERA)));
        model.setDetail(Arrays.asList("Memotret KTP", "Memindai kode"));
        model.setForced(true);
        ProminentFragmentConstructor page = new ProminentFragmentConstructor(model);
        // commitNow runs the transaction synchronously, so the page's view exists as soon as the
        // call returns and can be read with requireView.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("Kamera", ((TextView) page.requireView().findViewById(R.id.prTitle)).getText().toString());

        // The cancel button lives in the hosted page, yet the hosting activity itself is expected
        // to finish with RESULT_CANCELED.
        page.requireView().findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void theBogasariReceiptShowsTheOrderAndGoesBackToTheDashboard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BogasariTPActivity.class);
        // The receipt reads its order from the extra named "payment". Its amount, 275000, is
        // compared with DataUtil.convertCurrency of the same value, so the assertion does not
        // hard-code the currency format.
        intent.putExtra("payment", new BogasariInquiryData("BGS-000123", 275000L));
        BogasariTPActivity receipt = Robolectric.buildActivity(BogasariTPActivity.class, intent).setup().get();
        assertEquals("BGS-000123", ((LazyTextview) receipt.findViewById(R.id.orderNo)).getText().toString());
        assertEquals(DataUtil.convertCurrency(275000L), ((LazyTextview) receipt.findViewById(R.id.total)).getText().toString());

        receipt.findViewById(R.id.closeButton).performClick();
        Intent next = shadowOf(receipt).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The assertion compares the whole flag set, so any extra flag would fail it. Together,
        // these two flags start the dashboard on a new task and clear the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(receipt.isFinishing());
    }
}
