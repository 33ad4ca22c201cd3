package com.huawei.tep.component.image;

import android.graphics.Bitmap;

/**
 * Information of an image to be loaded by ImageLoader.
 * @see BaseImageInfo
 */
public interface IImageInfo {

    /**
     * @return id of the image, the key of the memory cache
     */
    String getImageID();

    /**
     * @return resource id shown while the image is loading, 0 for none
     */
    int getDefaultResourceID();

    String getUrl();

    String getFileName();

    /**
     * @return the cached bitmap, or null
     */
    Bitmap readFromCache();

    void writeToCache(Bitmap bitmap);

    /**
     * Loads the bitmap. Called on a worker thread.
     * @return the bitmap, or null if it cannot be loaded
     */
    Bitmap loadBitmap();

    /**
     * @return decorator applied before the bitmap is shown, or null
     */
    ImageDecorator getDecorator();

    /**
     * @return callback that shows the image on the view
     */
    IImageCallBack getCallback();
}
