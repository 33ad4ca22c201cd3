/*
 * Draws a vertical "#" plus A–Z index strip beside a ListView, and moves the list to the first
 * section at or after the touched letter. On its first draw it renders two bitmaps the height of
 * the view. One has a stretched top, middle and bottom background; the other holds the letters
 * only. It caches their size and per-letter row height, then onDraw shows the pressed bitmap while
 * a touch is inside. Nothing is drawn until setContacts supplies a non-empty section list. Touch Y
 * maps to a letter and the letter to a list position from the ContactSection entries. A TextView
 * indicator, centred in the parent RelativeLayout, shows the current letter. setView must be
 * called before touches reach the bar.
 */
package com.music.base.ui.app.purchase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.util.ContactSection;

import java.util.List;
import java.util.Locale;

/**
 * description: IndexBar
 */
public class FastScrollBar extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * There are 27 entries and every height is divided by this count. The order "#" then A–Z is
     * relied on by the compareTo walk in getPositionForY, and '#' sorts before 'A'.
     */
    private static final String[] SECTION_LETTERS = { "#", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Holds dp until init converts it to pixels in place.
     */
    private int textSize = 11;

    private ListView listView;
    private List<ContactSection> contacts;
    private Bitmap bottomBitmap;
    private Bitmap normalBitmap;

    private boolean touching = false;
    private Bitmap pressedBitmap;
    private float letterHeight;
    private Bitmap topBitmap;
    private TextView indicatorView;
    private RelativeLayout parentLayout;
    private Bitmap middleBitmap;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * -1 means no letter has been chosen since the last touch ended. It stops setSelection from
     * repeating while the finger moves within one letter's row.
     */
    private int lastPosition = -1;
    private String currentLetter;
    private Context context;


    public FastScrollBar(final Context context) {
        super(context);
        init(context);
    }

    public FastScrollBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // dpToPx reads the context field, so context must be assigned first.
        textSize = dpToPx(textSize);

        loadBitmaps(context);

        // The indicator is added on the first global layout, once the bar has a parent; the
        // listener then removes itself.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void loadBitmaps(final Context context) {
        topBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.music_ui_emui_scrollbar_top_bg);

        bottomBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.music_ui_emui_scrollbar_bottom_bg);

        middleBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.music_ui_emui_scrollbar_bg);
    }

    /**
     * The bitmap is as wide as the top background image and as tall as the view, with 12dp
     * reserved. Letters are spaced (height - 1) / 27 apart, with baselines at 6dp + (i + 1) *
     * offset. Example: a 600px view at density 2 gives 24px reserved and height 576. The offset is
     * 575 / 27 ≈ 21.3, so "#" sits at about 33.3 and "Z" at about 587.
     */
    private Bitmap createScrollBitmap(final boolean pressed) {
        int height = getHeight() - dpToPx(12);
        int width = topBitmap.getWidth();
        float heightOffset = (height - 1) / ((float) SECTION_LETTERS.length);

        Bitmap imageBitmap = Bitmap.createBitmap(width, height + dpToPx(12),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(imageBitmap);

        if (pressed) {
            // 切图
            int middleHeight = middleBitmap.getHeight();
            int middleWidth = middleBitmap.getWidth();
            // 缩放
            Matrix matrix = new Matrix();
            // Stretches only the middle piece vertically so that top, middle and bottom together
            // fill the full bitmap height; the width is unscaled.
            float scaleHeight = ((float) (height + dpToPx(12)
                    - topBitmap.getHeight() - bottomBitmap.getHeight()))
                    / middleHeight;
            matrix.postScale(1, scaleHeight);

            Bitmap scale = Bitmap.createBitmap(middleBitmap, 0, 0, middleWidth,
                    middleHeight, matrix, true);

            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(scale, 0, topBitmap.getHeight(), null);
            canvas.drawBitmap(bottomBitmap, 0, height + dpToPx(12)
                    - bottomBitmap.getHeight(), null);
        }

        Paint textPaint = new Paint();
        textPaint.setColor(0xffB7B2A7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        textPaint.setTextSize(textSize);

        if (SECTION_LETTERS.length > 0) {
            // width equals the top image's width, so this is the horizontal centre; with CENTER
            // alignment each letter is centred there, nudged 2px right.
            float normalLeft = ((width - topBitmap.getWidth() / 2f));
            for (int i = 0; i < SECTION_LETTERS.length; i++) {
                // 每个字体的左下角坐标为中心
                canvas.drawText(SECTION_LETTERS[i], normalLeft + 2.0f, dpToPx(6)
                        + ((i + 1) * heightOffset), textPaint);
            }
        }

        return imageBitmap;
    }

    private void prepareBitmaps() {
        // Built once, from the view height at the first draw, and reused for every draw and touch
        // after that.
        if (pressedBitmap == null || normalBitmap == null) {
            pressedBitmap = createScrollBitmap(true);
            normalBitmap = createScrollBitmap(false);
            bitmapHeight = pressedBitmap.getHeight();
            bitmapWidth = pressedBitmap.getWidth();
            // Each touch row is bitmapHeight / 27 tall; in the 600px example that is about 22.2px.
            letterHeight = bitmapHeight / ((float) SECTION_LETTERS.length);
        }
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        prepareBitmaps();

        float x = 0;
        float y = 0;
        if (contacts != null && !contacts.isEmpty()) {
            if (touching) {
                canvas.drawBitmap(pressedBitmap, x, y, null);
            } else {
                canvas.drawBitmap(normalBitmap, x, y, null);
            }
        }
    }

    public boolean onTouchEvent(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Before the first draw, bitmapWidth and bitmapHeight are 0, so every touch lands here.
        // Outside the bitmap the press state ends and the indicator hides, and the event is still
        // consumed. Excluding y == bitmapHeight keeps the letter index at 26 or below.
        if (x < 0 || x > bitmapWidth || y < 0 || y >= bitmapHeight) {
            touching = false;
            lastPosition = -1;
            invalidate();
            hideIndicator();
            return true;
        }
        if (!touching) {
            touching = true;
            invalidate();
        }
        switch (event.getAction()) { // 得到事件的类型
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // 手指按下时的Y坐标
                y = event.getY();
                int position = getPositionForY(y);
                if (lastPosition != position) {
                    lastPosition = position;
                    // Negative positions are skipped, which covers the -100 returned when no
                    // section list is set or it is empty.
                    if (position >= 0) {
                        listView.setSelection(position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                lastPosition = -1;
                invalidate();
                hideIndicator();
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * Walks the sections in list order and returns the position of the first one whose upper-cased
     * letter is at or after the touched letter. If none is, it returns the last section's
     * position. Example: sections A(0), C(5), M(12); touching "B" skips A and stops at C, giving
     * 5, while touching "Z" falls through to 12.
     */
    private int getPositionForY(final float y) {
        int letterIndex = (int) (y / letterHeight);
        int position = -100;
        if (contacts != null) {
            // The indicator shows the touched letter even when no section has that letter.
            showLetter(SECTION_LETTERS[letterIndex]);
            listView.requestFocus();
            int size = contacts.size();
            for (int index = 0; index < size; index++) {
                String sectionLetter = this.contacts.get(index).getSectionLetter()
                        .toUpperCase(Locale.US);
                position = contacts.get(index).getPosition();
                if (SECTION_LETTERS[letterIndex].compareTo(sectionLetter) <= 0) {
                    break;
                }
            }
        }

        return position;
    }

    private void addIndicator() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        indicatorView = (TextView) inflater.inflate(R.layout.music_ui_emui_list_item_section, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The indicator is attached only when the parent is a RelativeLayout; otherwise it is
        // inflated but never shown on screen, and parentLayout stays null.
        if (getParent() != null && getParent() instanceof RelativeLayout) {
            parentLayout = (RelativeLayout) getParent();
            parentLayout.addView(indicatorView, params);
        }
    }

    /**
     * Clears parentLayout so repeated calls do nothing; indicatorView itself is kept.
     */
    public void removeIndicator() {
        if (parentLayout != null) {
            parentLayout.removeView(indicatorView);
            parentLayout = null;
        }
    }

    private void showLetter(final String letter) {
        currentLetter = letter;
        // Creates the indicator here if no layout pass has done so yet.
        if (indicatorView == null) {
            addIndicator();
        }
        this.indicatorView.setText(currentLetter);
        this.indicatorView.setVisibility(View.VISIBLE);
    }

    private void hideIndicator() {
        if (indicatorView == null) {
            addIndicator();
        }
        this.indicatorView.setVisibility(View.GONE);
    }

    public final void setView(final ListView list) {
        listView = list;
    }

    public void setContacts(final List<ContactSection> contacts) {
        this.contacts = contacts;
        invalidate();// 将视图设为无效
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 11dp at density 1.5
     * gives 16.5 + 0.5, which becomes 17.
     */
    public int dpToPx(final float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onGlobalLayout() {
        addIndicator();
        ViewTreeObserver viewTreeObserver = FastScrollBar.this.getViewTreeObserver();
        viewTreeObserver.removeGlobalOnLayoutListener(this);
    }

}
