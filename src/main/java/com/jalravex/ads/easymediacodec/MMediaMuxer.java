/*
 * Wraps a MediaMuxer writing an MPEG-4 file and starts it only after two calls to start. If the
 * constructor's IOException is caught, mMuxer stays null.
 */
package com.jalravex.ads.easymediacodec;

import android.annotation.TargetApi;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;

@TargetApi(18)
 public class MMediaMuxer {


    private MediaMuxer mMuxer = null;
    private boolean started;
    /**
     * Changes only while started is false.
     */
    private int startCount;

    public MMediaMuxer(File outPutPath) {
        try {
            mMuxer = new MediaMuxer(outPutPath.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            startCount = 0; // 待启动的track数
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void release()
    {
        // A second call does nothing because mMuxer is set to null. Only a started muxer is
        // stopped.
        if (mMuxer != null) {
            if (started) mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
    }

    public MediaMuxer getMuxer()
    {

        return mMuxer;
    }


    //同步启动
    synchronized boolean start() {

        if (!started) {
            // The first call only counts; the second starts the muxer, sets started and wakes
            // threads waiting on this object. Later calls return true and change nothing.
            startCount++;

            if (startCount == 2) {
                mMuxer.start();
                started = true;
                notifyAll();

            }
        }
        return started;
    }

    public synchronized boolean isStarted() {

        return started;
    }



}
