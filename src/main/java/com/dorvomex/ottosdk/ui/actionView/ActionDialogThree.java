/*
 * Callback pair where one method delivers a Bundle and the other asks the implementer to close.
 */
package com.dorvomex.ottosdk.ui.actionView;

import android.os.Bundle;

public interface ActionDialogThree {
    void submitAction(Bundle bundle);
    void closeDialog();
}
