/*
 * Reads an EditText's contents as a String, giving an empty string for a null field.
 */
package com.dorvomex.mart.support.util;

import android.widget.EditText;

public class EditTextHelper {

    public static String getText(EditText editText) {

        // Returned unchanged when editText is null.
        String results = "";
        if (editText != null) {
            results = editText.getText().toString();
        }

        return results;
    }
}
