/*
 * Runnable that moves the cursor of the purchase activity's phone field to the end of its text.
 */
package com.music.base.ui.app.purchase;

class CursorToEndRunnable implements Runnable {

	final SearchFocusListener owner;
	
	CursorToEndRunnable(SearchFocusListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.phoneEdit.setSelection(owner.activity.phoneEdit.getText().length());
	}

}
