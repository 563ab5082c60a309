package id.valrovan.core;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The data library's core: the app's context, the HTTP set-up for its services and the device id.
 * DaggerCoreComponent is its generated implementation.
 */
public interface CoreComponent {
    ServiceHelper serviceHelper();

    Context context();

    CompositeDisposable compositeDisposable();

    String deviceId();
}
