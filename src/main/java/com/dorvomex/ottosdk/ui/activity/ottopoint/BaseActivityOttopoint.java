package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zenroro.com.codebase.component.ProgressDialogComponent;

import com.dorvomex.ottosdk.support.util.LogHelper;
import com.dorvomex.ottosdk.ui.component.dialog.ErrorDialog;

/**
 * Parent of the OttoPoint screens: the loading dialog, the error dialog and toasts, as
 * BaseFragmentOttopoint gives them to the SDK's fragments.
 */
public class BaseActivityOttopoint extends AppCompatActivity {

    /**
     * Shows the one loading dialog, or closes it. A null context does nothing.
     */
    public void showProgress(Context context, boolean show) {
        if (context == null)
            return;

        try {
            if (show) {
                ProgressDialog mProgressDialog = ProgressDialogComponent.showProgressDialog(context, null, false);
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            } else {
                ProgressDialogComponent.dismissProgressDialog(this);
            }
        } catch (Exception e) {
            LogHelper.showError(BaseActivityOttopoint.class.getSimpleName(), e.getMessage());
        }
    }

    public void showErrorDIalog(String code, String message) {
        if (isFinishing())
            return;
        new ErrorDialog(this, this, false, false, code, message).show();
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * Tells the screens that show the member's points ("key_refresh_poin") to load them again.
     */
    public void callToUpdateViewDashboard() {
        sendBroadcast(new Intent("key_refresh_poin"));
    }
}
