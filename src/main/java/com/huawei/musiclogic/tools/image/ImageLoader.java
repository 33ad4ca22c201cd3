/*
 * Wraps Glide for loading images into ImageViews, fetching a bitmap synchronously and building a
 * screen-sized background. The view loaders build RequestOptions with placeholder, error image,
 * full disk caching and optional crop, then go through loadImageWithOptions.
 * loadImageWithPlaceholder instead hands the bitmap to ImageViewTarget, which calls
 * composeBackground. composeBackground sizes everything from ScreenInfo and blurs one strip with
 * BitmapBlur.
 */
package com.huawei.musiclogic.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.tools.util.ScreenInfo;

import java.util.concurrent.ExecutionException;

public final class ImageLoader {

    public static void loadImage(
            Context context, String imgUrl, ImageView imageView, int defResourceId) {
        // defResourceId serves as both the placeholder and the error image.
        loadImageWithOptions(
                context,
                imgUrl,
                imageView,
                buildOptions(0, 0, defResourceId, defResourceId),
                null);
    }

    public static void loadImageCropped(
            Context context, String imgUrl, ImageView imageView, int defResourceId) {
        // The cropped variant sets the error resource to 0, keeping defResourceId only as the
        // placeholder.
        loadImageWithOptions(
                context,
                imgUrl,
                imageView,
                buildCroppedOptions(0, 0, defResourceId, 0),
                null);
    }

    public static Bitmap downloadBitmap(String strUrl) {
        Bitmap bitmap = null;
        try {
            // Blocks the calling thread until Glide finishes. An interrupted or failed load is
            // logged and returns null. It uses the SDK context rather than a caller's context.
            bitmap =
                    Glide.with((Context) SdkConfig.getInstance().getContext())
                            .asBitmap()
                            .load(strUrl)
                            .submit()
                            .get();
        } catch (InterruptedException e) {
            Logger2.error("GlideUtils", e.getMessage());
        } catch (ExecutionException e) {
            Logger2.error("GlideUtils", e.getMessage());
        }
        return bitmap;
    }

    public static void loadImageWithOptions(
            Context context,
            String imgUrl,
            ImageView imageView,
            RequestOptions options,
            RequestListener<Bitmap> listener) {
        // The listener is typed for Bitmap, so that branch loads asBitmap. Without a listener
        // Glide picks the resource type itself.
        if (listener == null) {
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).asBitmap().load(imgUrl).apply(options).listener(listener).into(imageView);
        }
    }

    public static void loadResourceImage(
            Context context, int resId, ImageView imageView) {
        // resId supplies both the URI and the placeholder and error image.
        loadImage(context, resourceUri(resId), imageView, resId);
    }

    public static void loadResourceImageCropped(
            Context context, int resId, ImageView imageView) {
        loadImageWithOptions(context, resourceUri(resId), imageView, buildCroppedOptions(0, 0, resId, 0), null);
    }

    public static String resourceUri(int resId) {
        return "res://xxyy/" + resId;
    }

    /**
     * Every caller in this class passes 0 for width and height.
     */
    private static RequestOptions buildOptions(int width, int height, int placeholderResId, int fallbackResId) {
        return new RequestOptions()
                .dontAnimate()
                .placeholder(placeholderResId)
                .override(width, height)
                .error(fallbackResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    private static RequestOptions buildCroppedOptions(
            int width, int height, int placeholderResId, int fallbackResId) {
        return new RequestOptions()
                .dontAnimate()
                .placeholder(placeholderResId)
                .override(width, height)
                .error(fallbackResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .circleCrop();
    }

    /**
     * Load image url as a bitmap into target view, shown as a composed background
     *
     * @param imgUrl Image url.
     * @param imageView Target view.
     * @param defResourceId Default showed image.
     */
    public static void loadImageWithPlaceholder(
            String imgUrl, ImageView imageView, int defResourceId) {
        // No RequestOptions are applied. The placeholder comes from ImageViewTarget.onLoadStarted.
        Glide.with((Context) SdkConfig.getInstance().getContext())
                .asBitmap()
                .load(imgUrl)
                .into(new ImageViewTarget(imageView, defResourceId));
    }

    /**
     * Composes a screen-sized background: the scaled source, its mirrored reflection and a
     * blurred strip taken from the source.
     *
     * @param source source
     * @return composed background
     */
    static Bitmap composeBackground(Bitmap source) {
        // The target height is the screen height minus 50 density-scaled pixels. At 2340 pixels
        // and density 3 that is 2190.
        int pWidth = ScreenInfo.getInstance().getScreenWidth();
        int pHeight =
                ScreenInfo.getInstance().getScreenHeight()
                        - (int) (50 * ScreenInfo.getInstance().getDensity());
        int sWidth = source.getWidth();
        int mWidth = pWidth;
        // Scales the source to the screen width and keeps its aspect ratio. A 500x400 source on a
        // 1080-wide screen becomes 1080 * 400 / 500 = 864 high.
        int mHeight = pWidth * source.getHeight() / sWidth;
        Bitmap middleBitmap = Bitmap.createScaledBitmap(source, mWidth, mHeight, true);

        int width = middleBitmap.getWidth();
        int height = middleBitmap.getHeight();
        // With height 864 and density 3, ry1 = 288 and ry2 = 294, so the strip covers rows 288 to
        // 581.
        int ry1 = height / 3;
        int ry2 = (int) (98 * ScreenInfo.getInstance().getDensity());
        ry1 = Math.max(0, Math.min(ry1, height - ry2));
        // Takes ry2 rows starting a third of the way down. On a short image the start moves up,
        // and the strip is cut to the image height, so it stays inside the bitmap.
        Bitmap blackRect = BitmapBlur.blurBitmap(Bitmap.createBitmap(middleBitmap, 0, ry1, width, Math.min(ry2, height)));

        // h is the space left below the image and the strip. With the numbers above it is 2190 -
        // 864 - 294 = 1032.
        int w = width, h = pHeight - height - ry2;
        Logger2.debug("GlideUtils", "showPlayBackground: <" + pHeight + ", " + height + ", " + h + ", " + ry2 + ">");

        Bitmap reflectionBitmap = null;
        if(h > 0) {
            // The reflection is at most the image height, so 1032 becomes 864, and it is built
            // from the bottom h rows flipped vertically.
            if(height < h) h = height;
            Matrix mx = new Matrix();
            mx.preScale(1, -1);
            reflectionBitmap = Bitmap.createBitmap(middleBitmap, 0, height-h, w, h, mx, false);
        }

        // RGB_565 has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(middleBitmap, 0, 0, null);
        if(reflectionBitmap != null) {
            canvas.drawBitmap(reflectionBitmap, 0, height, null);
        }
        // The strip goes below the reflection: at y = 1728 in the example, ending at 2022, so the
        // last 168 rows are not drawn over. With h at or below 0 it sits right under the image,
        // and any part past pHeight is clipped.
        canvas.drawBitmap(blackRect, 0, height + (h >= 0 ? h : 0), null);

        return bitmap;
    }
}
