/*
 * Fragment counterpart of BaseActivity's callbacks: each one closes the shared loading dialog,
 * then passes the reply or the failure message to the fragment's hooks.
 */
package app.zenroro.com.codebase.base;

import androidx.fragment.app.Fragment;

import app.zenroro.com.codebase.base.response.BaseResponse;
import app.zenroro.com.codebase.component.ProgressDialogComponent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment base: BaseDao hands each reply here, keyed by the request code the fragment gave it.
 */
public class BaseFragment extends Fragment {

    public static void onResponseCallback(Call call, Response response, BaseFragment fragment, int callbackKey) {
        ProgressDialogComponent.dismissProgressDialog(fragment.getActivity());
        Object body = response.body();
        // br is null when the body is not a BaseResponse or the reply carried none, so hooks must
        // check it before reading it.
        fragment.onApiResponseCallback(body instanceof BaseResponse ? (BaseResponse) body : null, callbackKey, response);
    }

    public static void onFailureCallback(Throwable t, BaseFragment fragment) {
        ProgressDialogComponent.dismissProgressDialog(fragment.getActivity());
        fragment.onApiFailureCallback(t.getMessage());
    }

    protected void onApiResponseCallback(BaseResponse br, int responseCode, Response response) {
    }

    protected void onApiFailureCallback(String message) {
    }
}
