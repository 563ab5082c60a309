/*
 * Gives ottopoint fragments shared helpers: fetching the OttoPoint balance, showing or hiding a
 * progress dialog, and showing an error dialog or a long toast. The balance is fetched through
 * CustomerPresenter.checkBalance and always handed back to the caller's ResponseBalance as a
 * double. A failed request also yields 0.0, so callers get one number either way and cannot tell a
 * failure from a zero balance.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.zenroro.com.codebase.component.ProgressDialogComponent;

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.CheckBalanceResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.support.util.LogHelper;
import com.dorvomex.ottosdk.ui.actionView.ResponseBalance;
import com.dorvomex.ottosdk.ui.component.dialog.ErrorDialog;

public class BaseFragmentOttopoint extends Fragment {

    public void getBalanceOttoPoint(ResponseBalance callback) {
        CustomerPresenter presenter = new CustomerPresenter();
        presenter.checkBalance(new OttoPointCallback<CheckBalanceResponse>() {
            @Override
            public void onSuccess(CheckBalanceResponse data) {

                // An empty points string is reported as 0.0; any other string is parsed, so "1500"
                // becomes 1500.0.
                if (data.getPoints().isEmpty()) {
                    callback.result(Double.parseDouble("0.0"));
                } else {
                    callback.result(Double.parseDouble(data.getPoints()));
                }

            }

            @Override
            public void onError(Error data) {
                // Errors are reported as a 0.0 balance rather than passed on.
                callback.result(0.0);
            }
        });
    }

    public void showProgress(Context context, boolean show) {

        if (context == null)
            return;

        try {
            if (show) {
                ProgressDialog mProgressDialog = ProgressDialogComponent.showProgressDialog(context, null, false);
                // The dialog is shown only when the component did not already show it, so repeated
                // calls do not show it twice.
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            } else {
                // Dismissal casts the context to BaseActivityOttopoint; any other context type
                // throws ClassCastException, which is caught below.
                ProgressDialogComponent.dismissProgressDialog((BaseActivityOttopoint) context);
            }
        } catch (Exception e) {
            // Any exception from showing or dismissing is logged under the activity class's name
            // and not rethrown, so callers never see it.
            LogHelper.showError(BaseActivityOttopoint.class.getSimpleName(), e.getMessage());
        }

    }

    public void showErrorDIalog(String code, String message) {
        ErrorDialog errorDialog = new ErrorDialog(getContext(), getActivity(), false, false, code, message);
        errorDialog.show();
    }

    public void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
    }
}
