/*
 * Shows a loading dialog made by ProgressDialogComponent and keeps its own reference to it. That
 * dialog can then be closed from here or through the component's static dismiss.
 */
package app.zenroro.com.codebase.di.manager;

import android.app.Dialog;
import android.content.Context;

import app.zenroro.com.codebase.component.ProgressDialogComponent;
import app.zenroro.com.codebase.di.IProgress;

public class ProgressManager implements IProgress {
    private Dialog dialog;

    @Override
    public void showProgressDialog(Context context, String message) {
        // Closes any dialog this manager opened before it creates the next one.
        dismissProgressDialog();
        dialog = ProgressDialogComponent.showProgressDialog(context, message, false);
        dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }
}
