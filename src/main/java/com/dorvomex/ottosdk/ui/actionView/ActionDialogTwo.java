/*
 * Callback pair where one method delivers a Bundle and dismisDialog asks the implementer to
 * dismiss.
 */
package com.dorvomex.ottosdk.ui.actionView;

import android.os.Bundle;

public interface ActionDialogTwo {
    void submitAction(Bundle bundle);
    void dismisDialog();
}
