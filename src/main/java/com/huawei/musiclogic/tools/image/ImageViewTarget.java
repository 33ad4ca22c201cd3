package com.huawei.musiclogic.tools.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Replaces the loaded bitmap with the result of composeBackground, so the blur runs on the thread
 * that delivers onResourceReady. placeholderRes is shown while the load runs.
 */
final class ImageViewTarget extends SimpleTarget<Bitmap> {

    final ImageView imageView;
    final int placeholderRes;

    ImageViewTarget(final ImageView imgeView, final int placeholderRes) {
        this.imageView = imgeView;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(ImageLoader.composeBackground(resource));
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        imageView.setImageResource(placeholderRes);
    }
}
