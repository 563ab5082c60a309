/*
 * Broadcast receiver that hands every received intent, with its context, to
 * SmartechHelper.handleDeepLinkAndCustomPayload and does nothing else itself.
 */
package com.dorvomex.mart.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvomex.mart.support.util.SmartechHelper;

public class DeepLinkReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        SmartechHelper.handleDeepLinkAndCustomPayload(context, intent);
    }
}
