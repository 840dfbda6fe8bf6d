/*
 * Robolectric tests of the muxer wrapper's start counting, and of release before the wrapper has
 * started.
 */
package com.jalravex.ads.easymediacodec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MMediaMuxerTest {

    @Test
    public void startsOnlyWhenTheSecondTrackAsks() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.mp4");
        MMediaMuxer muxer = new MMediaMuxer(out);
        // The first start returns false and leaves the wrapper unstarted. The second returns true,
        // and a third still returns true.
        assertFalse(muxer.start());
        assertFalse(muxer.isStarted());
        assertTrue(muxer.start());
        assertTrue(muxer.isStarted());
        assertTrue(muxer.start());
    }

    @Test
    public void releaseBeforeBothTracksStartedFreesTheMuxer() {
        MMediaMuxer muxer = new MMediaMuxer(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cancelled.mp4"));
        muxer.start();
        // After a single start, release must leave getMuxer() null.
        muxer.release();
        assertNull(muxer.getMuxer());
    }
}
