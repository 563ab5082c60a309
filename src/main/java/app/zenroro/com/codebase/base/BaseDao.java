/*
 * Sends network call results back to the activity or fragment that started them. Each instance is
 * tied to one host. Its callback field passes responses, with the stored key, to that host type's
 * static response handler, and passes failures to its failure handler. getInstance returns null
 * for any host that is neither type.
 */
package app.zenroro.com.codebase.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseDao {

    private Object base = null;
    private int callbackKey;
    public Callback callback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // The public constructor accepts any object, including null. With no host there is
            // nowhere to deliver the response.
            if (base == null)
                return;
            if (base instanceof BaseActivity)
                BaseActivity.onResponseCallback(call, response, (BaseActivity) base, callbackKey);
            else
                BaseFragment.onResponseCallback(call, response, (BaseFragment) base, callbackKey);
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            if (base instanceof BaseActivity)
                BaseActivity.onFailureCallback(t, (BaseActivity) base);
            else if (base instanceof BaseFragment)
                BaseFragment.onFailureCallback(t, (BaseFragment) base);
        }
    };

    /**
     * This constructor leaves callbackKey at 0, while getInstance without a key uses -1.
     */
    public BaseDao(Object obj) {
        this.base = obj;
    }

    public static BaseDao getInstance(Object obj) {
        return getInstance(obj, -1);
    }

    public static BaseDao getInstance(Object obj, int callbackKey) {
        if (obj instanceof BaseActivity)
            return new BaseDao(obj, callbackKey);
        if (obj instanceof BaseFragment)
            return new BaseDao(obj, callbackKey);

        return null;
    }

    private BaseDao(Object obj, int callbackKey) {
        if (obj instanceof BaseActivity) {
            this.base = obj;
            this.callbackKey = callbackKey;
        }
        if (obj instanceof BaseFragment) {
            this.base = obj;
            this.callbackKey = callbackKey;
        }
    }

    public void call() {
    }
}
