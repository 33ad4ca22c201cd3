/*
 * Image view that shows an online image while it is on screen and a default resource while it is
 * not. It listens to scroll events from a container such as ExScrollView; each event checks its
 * own visible area, and only a change of visibility triggers a load. checkVisibility forces the
 * visible path. The URL, default resource and round flag must be set before a load for it to use
 * them.
 */
package com.music.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.image.ImageLoader;

public class AutoRecycleImageView extends ImageView implements OnViewScrollListener {
    private Context context;

    private String onlineImgUrl;

    private int defaultImgResId;

    private boolean round;

    /**
     * Starts true, so a first scroll that leaves the view visible loads nothing; only a change of
     * state loads.
     */
    private boolean shown = true;

    public AutoRecycleImageView(Context context) {
        super(context);
        this.context = context;
    }

    public AutoRecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AutoRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnlineImgUrl(String onlineImgUrl) {
        this.onlineImgUrl = onlineImgUrl;
    }

    public void setDefaultImgResId(int defaultImgResId) {
        this.defaultImgResId = defaultImgResId;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    /**
     * getLocalVisibleRect fills the rectangle with this view's visible part and returns false when
     * no part is on screen.
     */
    @Override
    public void onViewScroll(View view, int l, int t, int oldl, int oldt) {
        Rect visibleRect = new Rect();
        view.getHitRect(visibleRect);
        if (getLocalVisibleRect(visibleRect)) {
            setShown(true);
        } else {
            setShown(false);
        }
    }

    /**
     * Loads as if visible whatever the scroll position, and leaves shown unchanged.
     */
    public void checkVisibility(View visibleView) {
        showImageIfVisible(visibleView);
    }

    private void showImageIfVisible(View rootView) {
        Logger2.debug("AutoRecycleImageView", "doShowImg");
        Rect visibleRect = new Rect();
        rootView.getHitRect(visibleRect);
        applyVisibility(true);
    }

    /**
     * Visible with no URL set and not visible both end in the default resource.
     */
    private void applyVisibility(boolean visible) {
        if (visible) {
            if (StringUtils.isEmpty(onlineImgUrl)) {
                showDefaultImg();
            } else {
                loadOnlineImg();
            }
        } else {
            showDefaultImg();
        }
    }

    private void setShown(boolean shown) {
        if (this.shown != shown) {
            this.shown = shown;
            applyVisibility(this.shown);
        }
    }

    /**
     * Round views use the cropping loader; both loaders get defaultImgResId along with the URL.
     */
    private void loadOnlineImg() {
        Logger2.debug("AutoRecycleImageView", "showOnlineImg:" + onlineImgUrl);
        if (round) {
            ImageLoader.loadImageCropped(context, onlineImgUrl, this, defaultImgResId);
        } else {
            ImageLoader.loadImage(context, onlineImgUrl, this, defaultImgResId);
        }
    }

    private void showDefaultImg() {
        Logger2.debug("AutoRecycleImageView", "showDefaultImg");
        ImageLoader.loadResourceImage(context, defaultImgResId, this);
    }
}
