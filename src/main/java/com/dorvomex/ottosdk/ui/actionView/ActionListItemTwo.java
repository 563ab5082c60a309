/*
 * Callback that receives an int position together with a Bundle for that entry.
 */
package com.dorvomex.ottosdk.ui.actionView;

import android.os.Bundle;

public interface ActionListItemTwo {
    void actionItem(int position, Bundle bundle);
}
