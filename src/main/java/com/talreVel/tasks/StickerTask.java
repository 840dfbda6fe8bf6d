package com.talreVel.tasks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;
import com.talreVel.utils.DialogUtils;

/**
 * Draws overlays onto a copy of the editor's image off the main thread. handleImage gets a canvas
 * on the copy and the matrix from the preview's coordinates to the image's pixels; onPostResult
 * gets the finished copy.
 */
public abstract class StickerTask extends AsyncTask<Bitmap, Void, Bitmap> {

    private final MainEditImageActivity activity;
    private final Matrix m = new Matrix();
    private Dialog dialog;

    public StickerTask(MainEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = DialogUtils.getLoadingDialog(activity, "saving", false);
        dialog.show();
        // Read on the main thread, where the preview's matrix is kept.
        MainEditImageActivity.imagePreview.getImageViewMatrix().invert(m);
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap copy = params[0].copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        handleImage(canvas, m);
        return copy;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dialog.dismiss();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        dialog.dismiss();
        onPostResult(result);
    }

    public abstract void handleImage(Canvas canvas, Matrix m);

    public abstract void onPostResult(Bitmap result);
}
