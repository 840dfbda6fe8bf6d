package com.elretor.photo360silfie.editorcleaner.free.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages in whatever app handles them.
 */
public class UrlUtils {

    private UrlUtils() {
        // no instance needed
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
