/*
 * Keeps the context given at construction and returns it. Each provideCompositeDisposable call
 * makes a new, empty CompositeDisposable.
 */
package id.valrovan.core;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }
}
