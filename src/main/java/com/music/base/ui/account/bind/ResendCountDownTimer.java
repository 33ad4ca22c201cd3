/*
 * Resend countdown for the bind screen's get-code button. Each tick shows the whole seconds left,
 * and at the end the button is re-enabled with its original label.
 */
package com.music.base.ui.account.bind;

import android.os.CountDownTimer;
import com.music.base.R;

class ResendCountDownTimer extends CountDownTimer {
	final BindPhoneNumActivity activity;

	ResendCountDownTimer(BindPhoneNumActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.getCodeButton.setEnabled(true);
		this.activity.getCodeButton.setText(this.activity.getResources().getString(R.string.bind_phone_get_code));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// With one-second ticks, 59400 ms left shows "59".
		this.activity.getCodeButton.setText(String.valueOf((int) millisUntilFinished / 1000));
	}
}
