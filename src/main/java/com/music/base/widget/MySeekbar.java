/*
 * Draws a round progress indicator: a filled disc, a darker inner disc, and an arc or wedge from
 * the top whose sweep is progress over max. Colours, max and style come from the RoundProgressBar
 * styled attributes, while the ring width is recomputed from the view size on every draw. The
 * progress and max accessors are synchronized with the arc drawing, and setProgress redraws
 * through postInvalidate, so progress can be set off the UI thread. Each draw reports the arc
 * radius to the listener.
 */
package com.music.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.base.softclient.music.baseline.R;

/**
 * 区域形进度条 * *
 */
public class MySeekbar extends View {

    private Paint arcPaint = new Paint();

    /**
     * Fill colour of the outer disc.
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;
    /**
     * 当前进度
     */
    private int progress;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 圆圈环的宽度
     */
    private float roundWidth;

    /**
     * 进度的风格，实心或者空心
     */
    private int progressStyle;

    private OnSelectedListener radiusListener;

    public MySeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性和默认值

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // Attributes are read by index within RoundProgressBar: 0 disc colour, 1 arc colour, 2
        // ring width, 3 max, 4 style.
        cricleColor = mTypedArray.getColor(0, 0x66000000);
        cricleProgressColor = mTypedArray.getColor(1, 0x111110);
        roundWidth = mTypedArray
                .getDimension(2, 5);
        max = mTypedArray.getInteger(3, 100);
        // 0 draws a hollow arc and 1 a filled wedge; any other value draws no progress.
        progressStyle = mTypedArray.getInt(4, 0);
        mTypedArray.recycle();
    }

    public void setGetRadiusListener(OnSelectedListener listener) {
        this.radiusListener = listener;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /***
         * 画最外层的大圆环
         */
        int centre = getWidth();

        int computedCentre = (centre < getHeight() ? centre : getHeight());
        roundWidth = (float)0.45 * computedCentre / 2;
        int circleCentre = computedCentre / 2; // 圆环的大小
        // The arc's centre line sits half a stroke inside the disc edge, so the stroke reaches
        // about circleCentre.
        int radius = (int) (circleCentre - roundWidth / 2);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(roundWidth); // 设置圆弧宽度
        arcPaint.setAntiAlias(true); // 消除锯齿


        Paint pp = new Paint();
        // The inner disc is smaller by three fifths of the ring width; 45 gives c of 27 and an
        // inner radius of 73.
        int c = (int)(roundWidth*3/5);
        pp.setColor(cricleColor);
        pp.setStyle(Paint.Style.FILL);
        pp.setAntiAlias(true);
        canvas.drawCircle((float) (this.getWidth() / 2.0),
                (float) (this.getHeight() / 2.0), circleCentre, pp);

        Paint pp1 = new Paint();
        pp1.setColor(0x4c000000);
        pp1.setStyle(Paint.Style.FILL);
        pp1.setAntiAlias(true);
        canvas.drawCircle((float) (this.getWidth() / 2.0),
                (float) (this.getHeight() / 2.0), circleCentre-c, pp1);
        Log.e("log",circleCentre+"");
        arcPaint.setColor(cricleProgressColor);
        // The oval is a square of side twice the radius, centred in the view like the discs.
        int x = getWidth()/2 - radius;
        int y = getHeight()/2 - radius;
        RectF oval = new RectF(x, y,
                x + radius * 2, y + radius * 2); // 用于定义的圆弧的形状和大小的界限


        synchronized (this) {
            switch (progressStyle) {
                case 0: { //空心

                    // The sweep is a share of 360 degrees, clockwise from 270 at the top; progress
                    // 25 of 100 draws a quarter.
                    canvas.drawArc(oval, 270, 360 * ((float) progress / max), false, arcPaint); // 根据进度画圆弧
                    break;
                }
                case 1: { //实心
                    // The style change lasts only until the next draw resets arcPaint to STROKE.
                    arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    if (progress != 0) {
                        canvas.drawArc(oval, 270, 360 * ((float) progress / max), true, arcPaint);
                    }
                    break;
                }
            }
        }
        // The listener gets the radius on every draw, not only when it changes.
        if (null != radiusListener) {
            radiusListener.onSelected( radius);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值 *
     * 
     * @param max
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步 *
     * 
     * @return
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新 *
     * 
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw; values above max are clamped, so 150 with max 100 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();// 线程中更新UI调用

        }

    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
