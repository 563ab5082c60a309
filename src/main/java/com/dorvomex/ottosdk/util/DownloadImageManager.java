package com.dorvomex.ottosdk.util;

import android.content.Context;

/**
 * The util package's name for {@link com.dorvomex.ottosdk.support.util.DownloadImageManager}.
 */
public class DownloadImageManager extends com.dorvomex.ottosdk.support.util.DownloadImageManager {

    public DownloadImageManager(Context context) {
        super(context);
    }
}
