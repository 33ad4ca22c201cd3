package com.music.base.widget;

/**
 * Receives page change callbacks from a GalleryView.
 */
public interface OnPageChangeListener {

    /**
     * Called while the pages are being scrolled.
     */
    void onPageScrolled(int i, float currentAngle, int y);

    /**
     * Called when a page has been selected.
     */
    void onPageSelected(int page);

    /**
     * Called when the scroll state changes.
     */
    void onPageScrollStateChanged(int status);

}
