package com.huawei.tep.component.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows an image on a view. Called on the UI thread.
 */
public interface IImageCallBack {

    /**
     * Shows the loaded image.
     * @param view the view
     * @param imageInfo image info
     * @param bitmap the bitmap, null if loading failed
     */
    void showImage(View view, IImageInfo imageInfo, Bitmap bitmap);

    /**
     * Shows the default image while the image is loading.
     * @param view the view
     * @param imageInfo image info
     */
    void showDefaultImage(View view, IImageInfo imageInfo);
}
