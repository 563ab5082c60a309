/*
 * Single-method callback through which an implementer receives a Bundle of submitted values.
 */
package com.dorvomex.ottosdk.ui.actionView;

import android.os.Bundle;

public interface ActionDialog {
    void submitAction(Bundle bundle);
}
