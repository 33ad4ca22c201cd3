/*
 * Creator callbacks that rebuild GalleryView.SavedState from a Parcel using the given class
 * loader, and allocate arrays of it. Each interface method delegates to a public helper that does
 * the actual construction.
 */
package com.music.base.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<GalleryView.SavedState> {
    @Override
    public GalleryView.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    public GalleryView.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new GalleryView.SavedState(in, loader);
    }

    @Override
    public GalleryView.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public GalleryView.SavedState[] newSavedStateArray(int size) {
        return new GalleryView.SavedState[size];
    }
}
