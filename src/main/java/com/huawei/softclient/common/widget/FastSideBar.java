/*
 * Draws a column of index letters, A to Z unless createIndexStabs replaces them. On touch it jumps
 * a ListView to the section under the finger and shows that letter in a floating TextView. Each
 * letter takes a fixed 20-pixel band, both when drawing and when mapping a touch. setListView and
 * either setTextView or mkTextDialog must run before the first touch, and the list's adapter must
 * implement SectionIndexer.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Vertical Scrollbar Index Navigation
 *
 */
public class FastSideBar extends View {

    private static final String TAG = "FastSideBar";
    private TextView mDialogText;
    private ListView mListView;
    private char[] stabs;
    private SectionIndexer sectionIndexter = null;

    public FastSideBar(Context context) {
        super(context);
        init();
    }

    public FastSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * init the index characters
     */
    public void createIndexStabs(char[] stabs) {
        this.stabs = stabs;
    }

    /**
     * Adds the text view to the window as an overlay that takes neither touches nor focus, hidden
     * until a touch; a gravity of 0 keeps the window's default placement.
     */
    public void mkTextDialog(Context context, TextView textView, int textViewGravity) {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        textView.setVisibility(View.INVISIBLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        if(textViewGravity != 0) {
            lp.gravity = textViewGravity;
        }
        mWindowManager.addView(textView, lp);
        setTextView(textView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        // The float is cast to int before dividing, so y = 45 gives band 2, which is 'C'. Touches
        // above or below the letters are clamped to the first or last letter.
        int idx = (int) event.getY() / 20;
        if (idx >= stabs.length) {
            idx = stabs.length - 1;
        } else if (idx < 0) {
            idx = 0;
        }

        // Any other action, such as lifting the finger, hides the letter overlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.v(TAG, "start touch");
            mDialogText.setVisibility(View.VISIBLE);
            mDialogText.setText(stabs[idx] + "");

            // Reads the adapter here if it was not a SectionIndexer yet when setListView ran.
            if (sectionIndexter == null) {
                sectionIndexter = (SectionIndexer) mListView.getAdapter();
            }

            // The letter itself is passed as the section number, so 'A' arrives as 65 and the
            // adapter must map character codes to positions. A result of -1 leaves the list where
            // it is.
            int position = sectionIndexter.getPositionForSection(stabs[idx]);
            if (position != -1) {
                mListView.setSelection(position);
            }
        } else {
            mDialogText.setVisibility(View.INVISIBLE);
        }

        // Always consumes the event, so the bar keeps getting the move and up events of the
        // gesture.
        return true;

    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
        sectionIndexter = (SectionIndexer) mListView.getAdapter();
    }

    public void setTextView(TextView mDialogText) {
        this.mDialogText = mDialogText;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(0xff595c61);

        // Text size is 15 pixels, and letter i has its baseline at 20 + 20 * i, the bottom of its
        // band; this matches the band onTouchEvent computes.
        paint.setTextSize(15);
        paint.setTextAlign(Paint.Align.CENTER);
        float widthCenter = getMeasuredWidth() / 2;

        for (int i = 0; i < stabs.length; i++) {
            canvas.drawText(String.valueOf(stabs[i]), widthCenter, 20 + ITEM_HEIGHT * i, paint);
        }

        super.onDraw(canvas);
    }

    /**
     * Only onDraw uses this constant; onTouchEvent divides by a literal 20, so both must change
     * together.
     */
    private static final int ITEM_HEIGHT = 20;

    private void init() {

        stabs = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
                'W', 'X', 'Y', 'Z'};

    }

}
