/*
 * Encodes a 6×4 red PNG, serves it from a LoopbackServer, and has the ImageLoader singleton
 * display it into an ImageView by URL. Native graphics mode makes Robolectric decode real pixels,
 * so the cached bitmap's size and color can be checked. The test waits until the view has a
 * drawable, then expects the same bitmap object in MemoryCache.DEFAULT_CACHE under the image id
 * and in the view.
 */
package com.huawei.tep.component.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.huawei.tep.component.net.http.LoopbackServer;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * ImageLoader loads an image by URL from a loopback server into the memory cache and the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest
{
    static class UrlImageInfo extends BaseImageInfo
    {
        /**
         * Returns no file path, so this image info offers only its URL to load from.
         */
        @Override
        protected String getFilePath()
        {
            return null;
        }
    }
    
    @Test
    public void imageByUrlGoesToMemoryCacheAndView() throws Exception
    {
        Bitmap png = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        LoopbackServer server = new LoopbackServer();
        server.on("/cover.png", exchange -> LoopbackServer.send(exchange, 200, bytes.toByteArray()));
        
        final UrlImageInfo info = new UrlImageInfo();
        info.setImageID("cover-1");
        info.setUrl(server.url() + "/cover.png");
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Nothing is cached under this id before the load.
        assertNull(info.readFromCache());
        
        ImageLoader.getInstance().displayImage(view, info);
        LoopbackServer.await(() -> view.getDrawable() != null);
        server.stop();
        
        Bitmap cached = MemoryCache.DEFAULT_CACHE.get("cover-1");
        assertEquals(6, cached.getWidth());
        assertEquals(Color.RED, cached.getPixel(1, 1));
        // assertSame shows the view holds the cached instance, not a second decode.
        assertSame(cached, ((BitmapDrawable)view.getDrawable()).getBitmap());
    }
}
