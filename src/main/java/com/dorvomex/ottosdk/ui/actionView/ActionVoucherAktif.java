/*
 * Two callbacks with the same position-and-Bundle signature, so an implementer can treat
 * actionItem and actionItemMulti differently.
 */
package com.dorvomex.ottosdk.ui.actionView;

import android.os.Bundle;

public interface ActionVoucherAktif{
    void actionItem(int position, Bundle bundle);
    void actionItemMulti(int position, Bundle bundle);
}
