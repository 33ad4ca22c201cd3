/*
 * Turns a finished download into a Bitmap: a file already saved at the given path is decoded from
 * disk, otherwise the response bytes are decoded.
 */
package com.huawei.tep.component.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.ambp.ability.bitmap.BitmapUtils;

public class ImageDownloadCallback extends SimpleHttpCallback
{
    protected Bitmap mBitmap;
    
    protected String mPath;
    
    public ImageDownloadCallback(String path)
    {
        mPath = path;
    }
    
    @Override
    public void onResult(IHttpRequest request, IResponse result)
    {
        if (mPath != null)
        {
            mBitmap = BitmapUtils.decodeFile(mPath);
        }
        else
        {
            byte[] content = result.getBytes();
            mBitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
        }
    }
    
    public Bitmap getBitmap()
    {
        // Null until onResult has run, or when decoding the data fails.
        return mBitmap;
    }
}
