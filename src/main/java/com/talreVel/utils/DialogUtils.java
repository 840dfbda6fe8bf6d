package com.talreVel.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Loading dialogs shown while the editor works. The caller shows and dismisses them.
 */
public class DialogUtils {

    /**
     * A spinning progress HUD with the given label.
     */
    public static KProgressHUD getAnimatedLoadingDialog(Context context, String title, boolean canCancel) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(title)
                .setCancellable(canCancel);
    }

    /**
     * A plain progress dialog with the given message.
     */
    public static Dialog getLoadingDialog(Context context, String title, boolean canCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(title);
        dialog.setCancelable(canCancel);
        return dialog;
    }
}
