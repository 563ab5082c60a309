package id.valrovan.core;

import android.content.Context;

public class DeviceModule {
    /**
     * The installation's id, kept in the app's files.
     */
    public String provideImeiCode(Context context) {
        return DeviceId.getDeviceID(context);
    }
}
