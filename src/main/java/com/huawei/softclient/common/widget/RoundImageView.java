/*
 * Shows an image with each corner rounded by its own radius. The radii are read as dip values from
 * attributes with no namespace and converted to pixels. The constructor fills an eight-entry
 * radius array and caches the bitmap named by the android src attribute. The rounded copy is built
 * lazily in draw, once the view has a size. A flag stops it being rebuilt on every frame until a
 * new image is set through setImageBitmap or setImageResource.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.ambp.ability.bitmap.BitmapUtils;
import com.huawei.ambp.ability.display.DensityUtil;

public class RoundImageView extends ImageView {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    private Bitmap mCachedBitmap;
    private boolean bitmapGenerated = false;

    /**
     * Two equal entries per corner, in the order top-left, top-right, bottom-right, bottom-left,
     * as the constructor fills it; all zeros when no radius attribute is given.
     */
    private float[] radiuses = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    private static final boolean DEBUG = false;
    private static final String TAG = "RoundImageView";

    private AttributeSet attributes;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = attrs;
        topLeftRadius = parseRadiusValue(context, "topLeftRadius");
        topRightRadius = parseRadiusValue(context, "topRightRadius");
        bottomRightRadius = parseRadiusValue(context, "bottomRightRadius");
        bottomLeftRadius = parseRadiusValue(context, "bottomLeftRadius");

        radiuses[0] = topLeftRadius;
        radiuses[1] = topLeftRadius;
        radiuses[2] = topRightRadius;
        radiuses[3] = topRightRadius;

        radiuses[4] = bottomRightRadius;
        radiuses[5] = bottomRightRadius;
        radiuses[6] = bottomLeftRadius;
        radiuses[7] = bottomLeftRadius;

        // A resource id of 0 means no src was given, so nothing is cached and draw leaves the
        // image unrounded.
        int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);

        initCachedBitmapFromResId(resourceId);
    }

    private void initCachedBitmapFromResId(int resId) {
        mCachedBitmap = null;
        if (resId != 0) {
            // Only a BitmapDrawable is cached for rounding; other drawables are shown as they are.
            Drawable drawable = getContext().getResources().getDrawable(resId);
            if (drawable instanceof BitmapDrawable) {
                mCachedBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Rounding waits for the first draw because getWidth and getHeight are only known after
        // layout; super.setImageBitmap is called so the rounded copy does not overwrite
        // mCachedBitmap.
        if (!bitmapGenerated && null != mCachedBitmap) {
            bitmapGenerated = true;
            super.setImageBitmap(BitmapUtils.toRoundCorner(mCachedBitmap, getWidth(), getHeight(), radiuses));
        }

        super.draw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mCachedBitmap = bm;
        super.setImageBitmap(bm);
        // Cleared after super.setImageBitmap so the next draw rounds bm to the current size.
        bitmapGenerated = false;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        // When resId is 0 the cached bitmap and the shown image are cleared.
        super.setImageResource(resId);
        initCachedBitmapFromResId(resId);
        bitmapGenerated = false;
        invalidate();
    }

    private float parseRadiusValue(Context ctx, String radiusName) {
        String attValue = attributes.getAttributeValue(null, radiusName);
        if (attValue == null) {
            return 0;
        } else {
            // A value such as "8" is taken as dip and converted to pixels; a non-numeric value
            // makes Float.parseFloat throw NumberFormatException.
            return DensityUtil.dip2px(ctx, Float.parseFloat(attValue));
        }
    }
}
