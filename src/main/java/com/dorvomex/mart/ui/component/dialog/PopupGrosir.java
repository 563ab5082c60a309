package com.dorvomex.mart.ui.component.dialog;

import com.dorvomex.mart.R;

/**
 * The wholesale (Grosir) confirmation sheet: a Popup with the title, message and two side by
 * side buttons of the Grosir screens, without logo or close icon.
 */
public class PopupGrosir extends Popup {

    public PopupGrosir() {
        layout = R.layout.dialog_popup_grosir;
    }
}
