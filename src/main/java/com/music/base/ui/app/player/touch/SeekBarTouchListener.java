package com.music.base.ui.app.player.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;

/**
 * Touch listener of the player's task area, which keeps the touches from its children: a touch
 * anywhere in the area moves the progress bar's thumb to the touched x, and lifting the finger
 * seeks the song there. The bar's maximum is the song's length in milliseconds, so its progress
 * is the seek position.
 */
public class SeekBarTouchListener implements View.OnTouchListener {

    private final SeekBar seekBar;

    public SeekBarTouchListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!seekBar.isEnabled()) {
            return false;
        }
        // The event comes in the area's coordinates; the bar gets it in its own, on its middle line.
        MotionEvent barEvent = MotionEvent.obtain(event);
        barEvent.setLocation(event.getX() - seekBar.getLeft(), seekBar.getHeight() / 2f);
        seekBar.onTouchEvent(barEvent);
        barEvent.recycle();

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
                    LogicModuleType.PlayerLogic);
            playerLogic.playAt(seekBar.getProgress());
        }
        return true;
    }
}
