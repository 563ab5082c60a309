/*
 * Shows a non-cancelable warning popup whose two buttons both lead back to DashboardActivity:
 * "Tutup" returns there, and "Bantuan" returns there with ContactActivity stacked on top. The
 * popup is shown from the constructor, and only while the host activity is alive.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.activity.contact.ContactActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;

public class ErrorDialogForConfirmation {
    public ErrorDialogForConfirmation(Context context, AppCompatActivity activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        // Boolean.TRUE.equals treats null as false, so a null isHideCloseBtn keeps the close
        // button visible.
        popUp.setHideBtnClose(Boolean.TRUE.equals(isHideCloseBtn));
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        popUp.setPositiveAction(() -> {
            Intent intent = new Intent(context, DashboardActivity.class);
            // NEW_TASK lets a non-Activity context start this activity. CLEAR_TOP reuses a
            // dashboard already in the task by finishing the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return null;
        });
        popUp.setNegativeAction(() -> {
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent contactIntent = new Intent(context, ContactActivity.class);
            // Both activities start as one back stack: ContactActivity shows first, and Back from
            // it returns to the dashboard.
            context.startActivities(new Intent[]{intent, contactIntent});
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        popUp.setCancelable(false);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            popUp.singleShow(activity.getSupportFragmentManager(), "ErrorDialog");
        }
    }
}
