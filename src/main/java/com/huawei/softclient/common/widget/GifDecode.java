package com.huawei.softclient.common.widget;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.InputStream;

/**
 * Decodes the frames of a GIF, through Glide's GIF decoder.
 */
public class GifDecode {
    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));

    public void read(InputStream in) {
        decoder.read(in, 0);
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    /**
     * Frame n, which becomes the current frame.
     */
    public Bitmap getFrame(int n) {
        decoder.resetFrameIndex();
        for (int i = 0; i <= n; i++) {
            decoder.advance();
        }
        return decoder.getNextFrame();
    }

    /**
     * The frame after the current one, back to the first after the last.
     */
    public Bitmap next() {
        decoder.advance();
        return decoder.getNextFrame();
    }

    /** Display time of frame n in ms. */
    public int getDelay(int n) {
        return decoder.getDelay(n);
    }

    public int getFrameindex() {
        return decoder.getCurrentFrameIndex();
    }
}
