/*
 * Callback that takes only a Bundle, with no position, unlike ActionListItemTwo.
 */
package com.dorvomex.ottosdk.ui.actionView;

import android.os.Bundle;

public interface ActionListItem{
    void actionItem(Bundle bundle);
}
