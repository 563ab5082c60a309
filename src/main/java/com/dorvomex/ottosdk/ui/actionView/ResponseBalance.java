/*
 * Callback that delivers a single balance value as a double.
 */
package com.dorvomex.ottosdk.ui.actionView;

public interface ResponseBalance {
    void result(double balance);
}
