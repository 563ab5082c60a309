/*
 * Base screen for BaseDao replies: the static callbacks close the shared loading dialog, then pass
 * the reply or failure to the screen's overridable hooks, tagged with the key the screen gave.
 * showApiProgressDialog opens the dialog before the request starts, so it is up when one of these
 * callbacks runs.
 */
package app.zenroro.com.codebase.base;

import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zenroro.com.codebase.IConfig;
import app.zenroro.com.codebase.base.response.BaseResponse;
import app.zenroro.com.codebase.component.ProgressDialogComponent;
import app.zenroro.com.codebase.di.component.AppComponent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen base: BaseDao hands each reply here, keyed by the request code the screen gave it.
 */
public class BaseActivity extends AppCompatActivity {

    public static void onResponseCallback(Call call, Response response, BaseActivity activity, int callbackKey) {
        ProgressDialogComponent.dismissProgressDialog(activity);
        Object body = response.body();
        // A body that is not a BaseResponse, or a null body (Retrofit gives null for a non-2xx
        // reply), reaches the hook as null. The raw Response goes along so the screen can still
        // read the status code or error body.
        activity.onApiResponseCallback(body instanceof BaseResponse ? (BaseResponse) body : null, callbackKey, response);
    }

    public static void onFailureCallback(Throwable t, BaseActivity activity) {
        ProgressDialogComponent.dismissProgressDialog(activity);
        // The hook receives the throwable's message, which can be null.
        activity.onApiFailureCallback(t.getMessage(), activity);
    }

    protected void onApiResponseCallback(BaseResponse br, int responseCode, Response response) {
    }

    protected void onApiFailureCallback(String message, BaseActivity activity) {
    }

    /**
     * Shows the component's loading dialog and runs the DAO's call.
     */
    public void showApiProgressDialog(AppComponent component, BaseDao dao) {
        // The order matters: the dialog is up before the request starts, and onResponseCallback or
        // onFailureCallback closes it when the call ends.
        component.getProgress().showProgressDialog(this, IConfig.DEFAULT_LOADING);
        dao.call();
    }

    public void showProgressDialog(int message) {
        ProgressDialogComponent.showProgressDialog(this, getString(message), false).show();
    }

    public void dismissProgressDialog() {
        ProgressDialogComponent.dismissProgressDialog(this);
    }

    public void onApiResponseError() {
        dismissProgressDialog();
        Toast.makeText(this, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show();
    }

    public void dialogServiceNotAvailableError() {
        dismissProgressDialog();
        Toast.makeText(this, "Layanan tidak tersedia", Toast.LENGTH_SHORT).show();
    }

    public void disableScreenshot() {
        // FLAG_SECURE keeps this window out of screenshots and screen recordings for as long as
        // the flag stays set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
