/*
 * Stand-in for the styled-toast library (not served here): makeText shows a platform toast with the
 * message at once and returns it; the type only tints the toast's background.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int SUCCESS = 1;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        View view = toast.getView();
        if (type == SUCCESS && view != null && view.getBackground() != null) {
            view.getBackground().mutate().setColorFilter(0xFF4CAF50, PorterDuff.Mode.SRC_IN);
        }
        toast.show();
        return toast;
    }
}
