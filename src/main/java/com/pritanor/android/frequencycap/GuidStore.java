package com.pritanor.android.frequencycap;

import android.content.Context;

/**
 * Where the device's guid is kept ("smt_guid", set when the library starts): the library's own
 * settings store under the given name.
 */
public class GuidStore extends SdkInstanceHolder {
    private GuidStore(Context context, String name) {
        super(context, name);
    }

    public static GuidStore getInstance(Context context, String name) {
        return new GuidStore(context, name);
    }
}
