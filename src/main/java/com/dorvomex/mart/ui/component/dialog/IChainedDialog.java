/*
 * Two callbacks, each given an int request code, for implementers.
 */
package com.dorvomex.mart.ui.component.dialog;

public interface IChainedDialog {

    void primaryCallback(int requestCode);

    void secondaryCallback(int requestCode);

}
