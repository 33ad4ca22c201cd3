package com.music.base.ui.mymusic.local.view;

import android.view.View;

/**
 * Any adapter given to PinnedHeaderListView must implement this, since setAdapter casts to it.
 * Alpha is passed as 0 to 255.
 */
public interface PinnedSectionAdapter {

	/**
	 * Configure your pinned header view to correctly reflect item associated
	 * with item in position.
	 */
	public void configurePinnedHeader(View headv, int position, int alpha);

	/**
	 * State of the pinned header for the item in position.
	 * 
	 * @return 0: gone, 1: visible, 2: pushed up by the next section
	 */
	public int getPinnedHeaderState(int position);
}
