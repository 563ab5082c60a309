/*
 * Job service that, when started, schedules a task on a Timer thread which pings once, logs,
 * reports the job finished without rescheduling, and cancels its own timer. activeTimer links
 * start and stop: a new start cancels any earlier timer, and onStopJob cancels the current one.
 */
package com.dorvomex.mart.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkService extends JobService {

    private static final String TAG = "ExampleJobService";

    private boolean jobCancelled = false;

    private Timer activeTimer;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Job started");
        doBackgroundWork(params);
        // Returning true tells the scheduler that work continues asynchronously until jobFinished
        // is called from the timer task.
        return true;
    }

    private void doBackgroundWork(final JobParameters params) {


        final Timer timer = new Timer();
        if (activeTimer != null) {
            activeTimer.cancel();
        }
        activeTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                isConnected();
                Log.d(TAG, "Job finished");
                jobFinished(params, false);
                // Cancelling here makes the one-second fixed-rate schedule fire only once.
                timer.cancel();
            }
        }, 0,1 * 1000);

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "Job cancelled before completion");
        jobCancelled = true;
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        // Returning true asks the scheduler to reschedule the job.
        return true;
    }




    protected boolean isConnected() {
        Runtime runtime = Runtime.getRuntime();
        try {
            System.out.println("executeCommand");
            Process mIpAddrProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            int mExitValue = mIpAddrProcess.waitFor();
            Log.d("mExitValue","isConnected: " + mExitValue);
            System.out.println(" mExitValue " + mExitValue);
            if (mExitValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch (InterruptedException ignore) {
            ignore.printStackTrace();
            System.out.println(" Exception:" + ignore);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" Exception:" + e);
        }
        return false;
    }


}
