/*
 * Shows a loaded bitmap on an ImageView, after the image info's decorator has been applied. It
 * falls back to the default resource when there is no bitmap.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows images on an ImageView. A failed load leaves the default image in place.
 */
public class ImageViewCallBack implements IImageCallBack {

    @Override
    public void showImage(View view, IImageInfo imageInfo, Bitmap bitmap) {
        // A null bitmap means loading failed, so the default image is shown instead.
        if (bitmap == null) {
            showDefaultImage(view, imageInfo);
            return;
        }

        // The decorator is applied before display, and its result replaces the bitmap.
        ImageDecorator decorator = imageInfo.getDecorator();
        if (decorator != null) {
            bitmap = decorator.decorateBitmap(bitmap);
        }
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public void showDefaultImage(View view, IImageInfo imageInfo) {
        // Zero means there is no default image, so the view keeps whatever it showed before.
        if (imageInfo.getDefaultResourceID() != 0) {
            ((ImageView) view).setImageResource(imageInfo.getDefaultResourceID());
        }
    }
}
