/*
 * Runs the resend countdown for LoginActivity, writing the remaining seconds into the send-code
 * button. At the end it turns the button back on with its send-code label.
 */
package com.music.base.ui.account.login;

import android.os.CountDownTimer;

import com.music.base.R;

class ResendCountDownTimer extends CountDownTimer {
    final LoginActivity activity;

    ResendCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 显示剩余秒数
        activity.sendCodeButton.setText(String.valueOf((int) millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setText(activity.getResources().getString(R.string
                .register_send_code));
    }
};
