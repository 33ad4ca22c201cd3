/*
 * Shows a vertical stack of single-line TextViews holding lyric lines, with the middle child drawn
 * as the current line. The constructor reads optional attributes to fix the line count, colors and
 * sizes, then creates that many children. setCurrentLyric fills the children from the Lyric's
 * index lookup, centred on the given index. LyricScrollHandler shares lyric, scrollTarget and
 * currentPosition with this class; scheduleScroll starts its message-1 chain and setCurrentLyric
 * cancels it.
 */
package com.music.base.widget.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.util.ScreenInfo;
import com.huawei.softclient.common.audioplayer.lyric.Lyric;

import java.util.SortedMap;
import java.util.TreeMap;

public class LyricWidget extends LinearLayout {

    /**
     * Lyric index the scroll handler redraws once an animation finishes; it is package-private so
     * LyricScrollHandler can read it.
     */
    int currentPosition = 0;

    private static final String attrNamespace = null;

    private boolean inflated = false;

    Lyric lyric = null;

    private int lineCount = 0;

    private int textColor, textColorAttr;

    private float textSize;

    private int textSizeAttr;

    private float highlightTextSize;

    private int highlightTextSizeAttr;

    private int highlightColor, highlightColorAttr;

    private int highlightLine;

    /**
     * Pixel offset the scroll handler animates toward. Its sign picks the direction and its
     * absolute value the distance.
     */
    int scrollTarget = 36;

    TextView lineView;

    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    private Handler scrollHandler = new LyricScrollHandler(this);

    private int scrollDelay = 50;

    private SortedMap<Integer, String> lyricLines = new TreeMap<Integer, String>();

    private float density = ScreenInfo.getInstance().getScaleFactor();

    /**
     * Static, so a value set by the setter or by readAttributes applies to every widget whose rows
     * are built afterwards.
     */
    private static boolean miniMode = false;

    public static void setIsMiniLyricInterval(boolean isMini) {
        miniMode = isMini;
    }

    public LyricWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before addLineViews, which relies on the lineCount, textSize and textColor
        // computed here.
        readAttributes(context, attrs);
        addLineViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger2.debug("LyricWidget", "onFinishInflate");
        inflated = true;
    }

    private void addLineViews() {
        // Creates lineCount rows; setCurrentLyric later reaches them by child index, so no other
        // children may be added before them.
        for (int index = 0; index < lineCount; index++) {
            lineView = new TextView(getContext());
            lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            lineView.setTextColor(textColor);
            lineView.setMaxLines(1);
            lineView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            lineView.setGravity(Gravity.CENTER_HORIZONTAL);
            lineView.setSingleLine(false);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            if (miniMode) {
                // Mini mode packs rows with no gap; otherwise the gap is 20 scaled by density,
                // e.g. 40 px at density 2.
                params.bottomMargin = (int) (density * 0);
            } else {
                params.bottomMargin = (int) (density * 20);
            }

            addView(lineView, params);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        float scaleFactor = ScreenInfo.getInstance().getScaleFactor();
        if (attrs != null) {
            textColorAttr = attrs.getAttributeResourceValue(attrNamespace, "lyricTextColor", 0);
            highlightColorAttr = attrs.getAttributeResourceValue(attrNamespace,
                    "lyricHighlightColor", 0);
            textSizeAttr = attrs.getAttributeResourceValue(attrNamespace, "lyricTextSize", 0);
            highlightTextSizeAttr = attrs.getAttributeResourceValue(attrNamespace,
                    "lyricHighlightTextSize", 0);
            // A missing attribute reads as true here, so any widget with attributes turns mini
            // mode on unless lyricIsMini is set to false.
            miniMode = attrs.getAttributeBooleanValue(attrNamespace, "lyricIsMini", true);
        }

        // Eleven rows only when the scale factor is below 0.9 and mini mode is on; fifteen in
        // every other case.
        if (scaleFactor < 0.9F && miniMode == true) {
            lineCount = 11;
        } else {
            lineCount = 15;
        }
        // A resource id of 0 means the attribute was absent, so a fixed ARGB color is used
        // instead.
        textColor = textColorAttr == 0 ? 0xff808080 : context.getResources().getColor(textColorAttr);
        highlightColor = highlightColorAttr == 0 ? 0xffff665f : context.getResources().getColor(
                highlightColorAttr);
        // The pixel dimension is divided by scaledDensity to get back to sp, which matches the
        // COMPLEX_UNIT_SP unit used in setTextSize; e.g. 40 px at scaledDensity 2 gives 20 sp.
        textSize = textSizeAttr == 0 ? 20 : context.getResources().getDimension(textSizeAttr)
                / context.getResources().getDisplayMetrics().scaledDensity;
        highlightTextSize = highlightTextSizeAttr == 0 ? 20 : context.getResources().getDimension(
                highlightTextSizeAttr) / context.getResources().getDisplayMetrics().scaledDensity;
        if (lineCount == 0) {
            lineCount = 11;
        }
        if (lineCount == 1) {
            highlightLine = 0;
        } else {
            // Fifteen rows give highlightLine 7 and eleven give 5, so the same number of rows sits
            // above and below the current line.
            highlightLine = lineCount / 2;
        }

        Logger2.debug("LyricWidget", "mLyricLines:" + lineCount + ", mHighlightLine: "
                + highlightLine);
    }

    /**
     * Posts message 1 after scrollDelay (50 ms); each LyricScrollHandler step calls this again
     * until the target is reached.
     */
    final void scheduleScroll() {
        Message message = scrollHandler.obtainMessage(1);
        scrollHandler.sendMessageDelayed(message, scrollDelay);
    }

    final void setCurrentLyric(int index) {
        // Cancels any pending scroll step and clears the offset first, so the new text is drawn in
        // unshifted rows.
        scrollHandler.removeMessages(1);
        if (this.getScrollY() != 0) {
            this.scrollBy(0, -this.getScrollY());
        }
        if (lyric != null && lyric.hasLyric()) {
            // Rows above start would need negative lyric indexes and are blanked; e.g.
            // highlightLine 7 and index 3 give start 4, so rows 0 to 3 are empty.
            int start = highlightLine - index > 0 ? highlightLine - index : 0;
            for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                TextView line = (TextView) this.getChildAt(lineIndex);
                if (lineIndex >= start) {
                    // Row lineIndex shows lyric index + lineIndex - highlightLine, so the
                    // highlight row shows index itself. The returned map replaces the lyricLines
                    // field, and only the value under its first key is displayed.
                    lyricLines = lyric.getLRCByIndex(index + lineIndex - highlightLine);
                    if (lyricLines != null) {
                        String text = lyricLines.get(lyricLines.firstKey()).toString();
                        // Carriage returns and newlines are stripped so each row stays on one
                        // line.
                        text = text.replaceAll("\r", "");
                        text = text.replaceAll("\n", "");
                        line.setText(text);
                        // Only the middle row gets the highlight color and size; the other rows
                        // keep the base style from addLineViews.
                        if (lineIndex == highlightLine) {
                            line.setTextColor(highlightColor);
                            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlightTextSize);
                        }
                    } else {
                        // A null map means there is no lyric at that index, so the row is blanked.
                        line.setText("");
                    }
                } else {
                    line.setText("");
                }
            }
        }
    }

}
