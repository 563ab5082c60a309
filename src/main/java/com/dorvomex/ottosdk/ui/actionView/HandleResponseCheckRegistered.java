/*
 * Callback that delivers a boolean check result together with a balance as a double.
 */
package com.dorvomex.ottosdk.ui.actionView;

public interface HandleResponseCheckRegistered{
    void resultCheck(boolean result, double balance);
}
