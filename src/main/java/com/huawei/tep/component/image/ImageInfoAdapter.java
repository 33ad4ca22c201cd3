/*
 * Gives every IImageInfo method a do-nothing result: null values, 0 as the resource id, no caching
 * and no loading. It also holds the callback that ImageLoader uses to draw.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;

/**
 * Base class of IImageInfo.
 */
class ImageInfoAdapter implements IImageInfo {

    /**
     * One instance is shared by all infos that never call setCallBack.
     */
    static final ImageViewCallBack DEFAULT_CALLBACK = new ImageViewCallBack();

    /**
     * Never null unless setCallBack is given null, because ImageLoader calls methods on it without
     * checking.
     */
    protected IImageCallBack mCallBack = DEFAULT_CALLBACK;

    public ImageInfoAdapter() {
    }

    @Override
    public String getImageID() {
        return null;
    }

    @Override
    public int getDefaultResourceID() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Bitmap readFromCache() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public void writeToCache(Bitmap bitmap) {
        // nothing to do
    }

    @Override
    public Bitmap loadBitmap() {
        return null;
    }

    @Override
    public ImageDecorator getDecorator() {
        return null;
    }

    @Override
    public IImageCallBack getCallback() {
        return mCallBack;
    }

    public void setCallBack(IImageCallBack callBack) {
        this.mCallBack = callBack;
    }

}
