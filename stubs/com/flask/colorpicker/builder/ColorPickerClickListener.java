/*
 * Stand-in for the colour-picker library (not served here): the dialog's positive button hands on
 * the chosen colour and all the colours the wheel offered.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
