/*
 * Single no-argument onClick callback for implementers to handle.
 */
package com.dorvomex.mart.ui.component.dialog;

public interface IConfimation {

    void onClick();

}
