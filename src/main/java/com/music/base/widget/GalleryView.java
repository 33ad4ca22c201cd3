/*
 * Wraps the support ViewPager so callers can pass this package's own page listener, and keeps the
 * current page across a save and restore of view state. onSaveInstanceState and
 * onRestoreInstanceState pair through SavedState. SavedState parcels the pager's inherited state
 * first and the page index after it.
 */
package com.music.base.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Horizontal pager of the welcome guide: the support library's ViewPager, reporting page changes
 * to an OnPageChangeListener of this package and saving its current page.
 */
public class GalleryView extends ViewPager {

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page changes go to the listener (this package's interface, not the inherited ViewPager one).
     */
    public void setOnPageChangeListener(final com.music.base.widget.OnPageChangeListener listener) {
        // addOnPageChangeListener keeps the listeners added before. Every call adds one more
        // adapter, which forwards each of the three callbacks with its arguments unchanged.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The inherited state is wrapped, not replaced, so ViewPager can still restore its own
        // part.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState. The inherited part is restored
        // before the page is set from the saved index.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setCurrentItem(saved.position);
    }

    /**
     * The pager's state and its current page.
     */
    public static class SavedState extends AbsSavedState {
        /**
         * Android looks this static field up by name to rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in writeToParcel's order: the superclass part, then the page index. A change to
         * one order must be made in the other.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
