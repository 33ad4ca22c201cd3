/*
 * Parcelable creator for the sliding menu's saved state. createFromParcel delegates to
 * createState, which builds a SavedState from the parcel. newArray delegates to createStateArray,
 * which returns a null-filled array of the requested size.
 */
package com.music.base.ui.app.main.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingMenu.SavedState> {

    @Override
    public SlidingMenu.SavedState createFromParcel(Parcel in) {
        return createState(in);
    }

    @Override
    public SlidingMenu.SavedState[] newArray(int size) {
        return createStateArray(size);
    }

    public SlidingMenu.SavedState createState(Parcel in) {
        return new SlidingMenu.SavedState(in);
    }

    public SlidingMenu.SavedState[] createStateArray(int size) {
        return new SlidingMenu.SavedState[size];
    }
}
