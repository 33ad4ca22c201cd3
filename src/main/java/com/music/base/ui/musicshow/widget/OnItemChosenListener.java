package com.music.base.ui.musicshow.widget;

/**
 * listener for an item being chosen
 * 
 *
 */
public interface OnItemChosenListener {

	/**
	 * called when an item is chosen
	 */
	void onItemChosen(int selectedPostion, int selectType);
}
