/*
 * Contract for fragments whose content is refreshed through a no-argument update call.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

public interface UpdatableFragment {
    void update();
}
