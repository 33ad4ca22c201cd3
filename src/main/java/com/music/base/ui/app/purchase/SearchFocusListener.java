/*
 * Focus handler for the purchase activity's phone field. On gaining focus, a handler on the
 * current thread moves the cursor to the end 50 ms later; on losing focus, the cursor goes back to
 * the start at once.
 */
package com.music.base.ui.app.purchase;

import android.os.Handler;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class SearchFocusListener implements View.OnFocusChangeListener {

	final PurchaseMusicActivity activity;

	SearchFocusListener(PurchaseMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		Logger2.info("PurchaseMusicActivity", "onFocusChange " + activity.phoneEdit.hasFocus());
		if (hasFocus) {
			Handler handler = new Handler();
			handler.postDelayed(new CursorToEndRunnable(this), 50);
		} else {
			activity.phoneEdit.setSelection(0);
		}

	}
}
