package com.example.internet_speed_testing;

import android.app.Activity;

/**
 * Stand-in for the internet speed testing library (com.example.internet_speed_testing), which no
 * registry here serves: it downloads nothing, so start() reports no progress.
 */
public class InternetSpeedBuilder {
    private OnEventInternetSpeedListener listener;

    public InternetSpeedBuilder(Activity activity) {
    }

    public void setOnEventInternetSpeedListener(OnEventInternetSpeedListener listener) {
        this.listener = listener;
    }

    public void start(String url, int times) {
    }

    public interface OnEventInternetSpeedListener {
        void onDownloadProgress(int count, ProgressionModel progressModel);

        void onUploadProgress(int count, ProgressionModel progressModel);

        void onTotalProgress(int count, ProgressionModel progressModel);
    }
}
