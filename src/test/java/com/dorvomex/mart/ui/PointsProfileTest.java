package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.SyaratKetentuanActivity;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ShopPoint slot of the profile tab: it shows the member's points from the loyalty-point API,
 * and a tap opens the points page for a linked account or the terms page for one that may still join.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsProfileTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Signs in as a new user would, opens the profile tab and waits for the slot's points. The
     * merchant has no Bina account (for one that has, the slot holds the deposit).
     */
    private DashboardActivity pointsSlot() throws Exception {
        Intent next = StandIn.signIn("081298765432", "654321");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        dashboard.findViewById(R.id.tabProfile).performClick();
        TextView points = dashboard.findViewById(R.id.iclBalance4).findViewById(R.id.tvBalance);
        StandIn.await(() -> points.getText().toString().endsWith("pt"));
        assertEquals("80pt", points.getText().toString());
        return dashboard;
    }

    private static String tapOpens(DashboardActivity dashboard) throws InterruptedException {
        // forget the screens the sign-in and the tab opened before
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        dashboard.findViewById(R.id.iclBalance4).performClick();
        Intent[] opened = new Intent[1];
        StandIn.await(() -> (opened[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        return opened[0].getComponent().getClassName();
    }

    @Test
    public void shopPointSlotShowsThePointsAndOpensThePointsPage() throws Exception {
        DashboardActivity dashboard = pointsSlot();
        stub.state.merchant("081298765432").getAsJsonObject("points_account").addProperty("accountStatus", "linked");
        assertEquals(MainActivityOttoPoint.class.getName(), tapOpens(dashboard));
    }

    @Test
    public void anAccountThatMayStillJoinOpensTheTerms() throws Exception {
        DashboardActivity dashboard = pointsSlot();
        assertEquals(SyaratKetentuanActivity.class.getName(), tapOpens(dashboard));
    }
}
