package com.dorvomex.mart.ui.fragment;

import android.widget.Toast;

import app.zenroro.com.codebase.base.BaseFragment;
import app.zenroro.com.codebase.base.response.BaseResponse;
import app.zenroro.com.codebase.component.ProgressDialogComponent;

import retrofit2.Response;

/**
 * Base of the app's fragments: receives the DAO replies (onApiResponseCallback /
 * onApiFailureCallback, keyed by request code) and reports a failed reply.
 */
public class AppFragment extends BaseFragment {

    @Override
    protected void onApiResponseCallback(BaseResponse br, int responseCode, Response response) {
        super.onApiResponseCallback(br, responseCode, response);
    }

    @Override
    protected void onApiFailureCallback(String message) {
        super.onApiFailureCallback(message);
    }

    /**
     * The server answered with an error: the loading dialog is closed and the user told so.
     */
    public void onApiResponseError() {
        if (getActivity() == null)
            return;
        ProgressDialogComponent.dismissProgressDialog(getActivity());
        Toast.makeText(getActivity(), "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show();
    }
}
