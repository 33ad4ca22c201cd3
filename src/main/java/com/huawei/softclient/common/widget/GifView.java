/*
 * Plays an animated GIF as the view's background. The two-argument constructor reads a raw
 * resource id from XML, and init decodes that resource with GifDecode and keeps the first frame.
 * Attaching to a window starts a thread that posts the current frame to the UI handler, advances
 * the decoder, and sleeps for that frame's delay. Detaching interrupts the thread and drops any
 * frames still queued.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

import java.io.InputStream;

public class GifView extends View implements Runnable {

    private static final String TAG = "---GifView---";  
    
    private int fileResId;

    private GifDecode decode; // 解码类  

    private Handler handler = new Handler();// 操作UI 的Handler  

    Bitmap currentFrame;// 帧图片  

    private int index; // 图片的当前索引  

    private int gifCount; // gif 图片中图片的数量  

    private InputStream gifInputStream;  

    private Thread thread;

    /**
     * Leaves fileResId at 0, so init decodes nothing and no animation thread ever starts.
     */
    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The attribute is looked up with a null namespace and falls back to 0 when absent, which
        // makes init return early.
        fileResId = attrs.getAttributeResourceValue(null, "fileResId", 0);
        
        init();
    }

    private void init(){
        if (fileResId == 0) {
            return;
        }
        gifInputStream = getResources().openRawResource(fileResId);
        decode = new GifDecode();
        decode.read(gifInputStream);
        index = 0;
        gifCount = decode.getFrameCount();
        currentFrame = decode.getFrame(0);
    }

    // Decoding and timing run on a separate thread, started while the view is attached to a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (decode != null && thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thread != null) {
            thread.interrupt();
            // Clearing the reference lets a later attach start a fresh thread.
            thread = null;
        }
        // Removes frame updates that are still queued, so no background is set after the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // The frame is copied into a final local because the posted runnable may run after
                // currentFrame has been replaced by the next line.
                final Bitmap frame = currentFrame;
                handler.post(new Runnable() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void run() {
                        setBackgroundDrawable(new BitmapDrawable(frame));
                    }
                });
                currentFrame = decode.next();
                // Sleeps for the delay of the frame just decoded; interruption ends the loop, other
                // exceptions are logged and the loop continues.
                Thread.sleep(decode.getDelay(decode.getFrameindex()));
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                Logger2.error(TAG, e.toString());  
            }
        }
    }
}
