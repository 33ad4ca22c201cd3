/*
 * Caches the default display's size, density and a height-based scale factor in a lazily created
 * singleton. The values are read once in the constructor and never refreshed.
 */
package com.huawei.musiclogic.tools.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.musicsdk.ability.config.SdkConfig;

public final class ScreenInfo {
    private static final Object LOCK = new Object();
    private static ScreenInfo instance;
    private Context context = ((Context) SdkConfig.getInstance().getContext());
    private float density;
    private float scaleFactor;
    private int screenHeight;
    private int screenWidth;

    private ScreenInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        // "window" is the string value of Context.WINDOW_SERVICE.
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        display.getMetrics(metrics);
        this.density = metrics.density;
        // The scale is relative to a 1280-pixel height; a 1920-pixel display gives 1.5.
        this.scaleFactor = ((float) this.screenHeight) / 1280.0f;
    }

    public static ScreenInfo getInstance() {
        synchronized (LOCK) {
            if (instance == null)
                instance = new ScreenInfo();
        }
        return instance;
    }

    public float getDensity() {
        return this.density;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }
}
