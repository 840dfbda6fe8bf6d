/*
 * Stand-in for the photo picker library's entry point (not served here): keeps the set-up, opens
 * the picker screen for one photo or up to a maximum, and hands the result to the caller's callback.
 */
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, true, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, maxSize, false, callback);
    }

    private static void open(int code, int max, boolean single, OnHanlderResultCallback cb) {
        if (coreConfig == null) {
            if (cb != null) {
                cb.onHanlderFailure(code, "Please call GalleryFinal.init first");
            }
            return;
        }
        requestCode = code;
        callback = cb;
        Intent intent = new Intent(coreConfig.context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_MAX, max)
                .putExtra(PhotoSelectActivity.EXTRA_SINGLE, single)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    /** Hands the result to the waiting caller once; later calls find no callback. */
    static void deliver(List<PhotoInfo> photos, String errorMsg) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (photos != null) {
            cb.onHanlderSuccess(requestCode, photos);
        } else {
            cb.onHanlderFailure(requestCode, errorMsg);
        }
    }
}
