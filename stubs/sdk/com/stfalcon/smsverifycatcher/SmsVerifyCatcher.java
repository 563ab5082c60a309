package com.stfalcon.smsverifycatcher;

/**
 * Stand-in for the SMS code catcher library, which no registry here serves: it reads no SMS, so
 * stopping it has nothing to release.
 */
public class SmsVerifyCatcher {
    public void onStop() {
    }
}
