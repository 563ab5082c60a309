package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.activity.contact.ContactActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void menuEntryOpensItsScreenByName() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView menu = dashboard.findViewById(R.id.rvHomeMenu);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        int last = menu.getAdapter().getItemCount() - 1;
        menu.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
    }
}
