/*
 * Scales a bitmap to a target width and height and then, if the rotation value is non-zero,
 * rotates the scaled copy.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;

import com.huawei.ambp.ability.bitmap.BitmapUtils;

/**
 * Decorator of bitmap.
 */
public class ImageDecorator {

    private int width;
    private int height;
    private int rote;

    public ImageDecorator(int targetWidth,
        int targetHeight, int rote) {
        this.width = targetWidth;
        this.height = targetHeight;
        this.rote = rote;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRote() {
        return rote;
    }

    public Bitmap decorateBitmap(Bitmap bitmap) {

        Bitmap result = BitmapUtils.scaleBitmap(bitmap, width, height);

        if (getRote() != 0) {
            // The scaled intermediate is recycled after rotating, except when scaling returned the
            // caller's own bitmap, which must stay usable.
            Bitmap waste = result;
            result = BitmapUtils.rotateBitmap(result, rote);
            if (waste != bitmap) {
                waste.recycle();
            }

        }

        return result;
    }

}
