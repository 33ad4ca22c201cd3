package com.music.base.ui.account.bind;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {
	final BindPhoneNumActivity activity;

	ResendCountDownTimer(BindPhoneNumActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.getCodeButton.setEnabled(true);
		this.activity.getCodeButton.setText(this.activity.getResources().getString(2131165703));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Shows whole seconds left; for example, 59400 ms shows 59. onFinish restores the button
		// text and enables the button.
		this.activity.getCodeButton.setText(String.valueOf((int) millisUntilFinished / 1000));
	}
}
