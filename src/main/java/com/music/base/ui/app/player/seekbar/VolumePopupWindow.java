package com.music.base.ui.app.player.seekbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * The MV screen's volume popup: one bar from 0 to 100 percent. Moves made by the user go to the
 * VolumeChangeListener; setVolume only moves the bar.
 */
public class VolumePopupWindow extends PopupWindow implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar volumeBar;

    private VolumeChangeListener volumeChangeListener;

    public VolumePopupWindow(Context context) {
        super(context);
        volumeBar = new SeekBar(context);
        volumeBar.setMax(100);
        volumeBar.setOnSeekBarChangeListener(this);
        setContentView(volumeBar);
        setWidth((int) (200 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        // Touches outside close the popup, as the volume button does.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnVolumeChangeListener(VolumeChangeListener listener) {
        volumeChangeListener = listener;
    }

    /**
     * @param percent the volume in percent of the maximum (0-100)
     */
    public void setVolume(int percent) {
        volumeBar.setProgress(percent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && volumeChangeListener != null) {
            volumeChangeListener.onVolumeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
