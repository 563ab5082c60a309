package app.zenroro.com.codebase.di;

import android.content.Context;

/**
 * The loading dialog shown while a BaseDao call runs.
 */
public interface IProgress {
    void showProgressDialog(Context context, String message);

    void dismissProgressDialog();
}
