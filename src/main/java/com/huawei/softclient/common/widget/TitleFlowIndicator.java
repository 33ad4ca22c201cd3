/*
 * Draws the page titles of a MineViewPager as a horizontal strip, with the title nearest the
 * middle of the view drawn in a selected style and optionally underlined. Titles come from a
 * TitleProvider and are laid out one view width apart, shifted by the pixel offset passed to
 * onScrolled, so each page's title is centered while that page shows. onDraw then pins titles that
 * would leave the view to its left or right edge, keeping a padding between neighbours. It draws
 * only titles whose left or right edge falls inside the view. The constructor throws if any
 * required colour or size attribute is missing.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class TitleFlowIndicator extends TextView implements FlowIndicator {

    private static final float STROKE_WIDTH = 6.0f;
    /**
     * Largest distance in pixels between a title's center and the view's center for that title to
     * get the selected paint.
     */
    private static final int SELECT_LENTH = 30;
    private static final int SELECT_ALPHA = 220;
    private static final int DELUFT_ALPHA = 200;
    /**
     * The underline reaches 18 px past each side of the title and sits 30 px below the title
     * bounds' bottom.
     */
    private static final int SELECT_FOOTER_X = 18;
    private static final int SELECT_FOOTER_Y = 30;
    private static final float SELECT_FOOTER_HIGHT = 5.0f;
    /**
     * Text baseline offset below the vertical middle of the view.
     */
    private static final int DEFULT_PADDING_BOTTOM = 8;
    /**
     * Attribute names below are read with a null namespace.
     */
    private static final String FOOTER_LINE_HEIGHT = "footerLineHeight";
    private static final String FOOTER_TRIANGLE_HEIGHT = "footerTriangleHeight";
    private static final String SELECTED_COLOR = "selectedColor";
    private static final String SELECTED_BOLD = "selectedBold";
    private static final String IS_SELECT_BOLD = "selectBold";
    private static final String IS_TEXT_BOLD = "textBold";
    private static final String TEXT_COLOR = "textColor";
    private static final String TEXT_SIZE = "textSize";
    private static final String SELECT_SIZE = "selectedSize";
    private static final String TITLE_PADDING = "titlePadding";
    private static final String CLIP_PADDING = "clipPadding";
    private static final String SHADOW_COLOR = "shadowColor";
    private static final String DRAW_BOTTOM_SELECTED_LINE = "drawBottomSelectedLine";

    /**
     * May be null; then a single title at index 0 is measured and drawn.
     */
    private MineViewPager mViewpage;

    private int mCurrentPosition = 0;
    /**
     * Horizontal offset in pixels subtracted from every title's x position.
     */
    private int mCurrentScroll = 0;

    private float mFooterLineHeight;
    private float mFooterTriangleHeight;
    private float mTitlePadding;
    private float mClipPadding;
    private boolean isTextBlod;
    private boolean isSelectBlod;
    private int mShadowcolor;

    private boolean mDrawBottomSelectedLine = true;

    private TitleProvider mTitleProvider = null;
    private Paint mPaintText;
    private Paint mPaintSelected;
    private Paint mSelectpaint;

    public TitleFlowIndicator(Context context) {
        super (context);
        // Without attributes the normal and selected titles share the view's own colour and size,
        // with no fake bold.
        initDraw(getCurrentTextColor(), getTextSize(), getCurrentTextColor(), false, getTextSize());
    }

    public TitleFlowIndicator(Context context, AttributeSet attrs) {
        super (context, attrs);

        // Optional dimensions stay 0 when the attribute is not a resource reference; a literal
        // value also yields resource id 0.
        int resid = attrs.getAttributeResourceValue(null, FOOTER_LINE_HEIGHT, 0);
        if (resid != 0) {
            mFooterLineHeight = context.getResources().getDimension(resid);
        }

        resid = attrs.getAttributeResourceValue(null, FOOTER_TRIANGLE_HEIGHT, 0);
        if (resid != 0) {
            mFooterTriangleHeight = context.getResources().getDimension(resid);
        }

        // selectedColor, textColor, textSize and selectedSize must reference resources; each
        // missing one throws IllegalArgumentException.
        resid = attrs.getAttributeResourceValue(null, SELECTED_COLOR, 0);
        if (resid == 0) {
            throw new IllegalArgumentException("selectedColor attribute unspecified.");
        }

        int selectedColor = context.getResources().getColor(resid);
        // selectedBold becomes fake bold on the selected paint; selectBold and textBold (default
        // true) instead set a bold typeface in onDraw.
        boolean selectedBold = attrs.getAttributeBooleanValue(null, SELECTED_BOLD, false);
        isTextBlod = attrs.getAttributeBooleanValue(null, IS_TEXT_BOLD, true);
        isSelectBlod = attrs.getAttributeBooleanValue(null, IS_SELECT_BOLD, false);

        resid = attrs.getAttributeResourceValue(null, TEXT_COLOR, 0);
        if (resid == 0) {
            throw new IllegalArgumentException("textColor attribute unspecified.");
        }

        int textColor = context.getResources().getColor(resid);

        resid = attrs.getAttributeResourceValue(null, TEXT_SIZE, 0);
        if (resid == 0) {
            throw new IllegalArgumentException("textSize attribute unspecified.");
        }

        float textSize = context.getResources().getDimension(resid);

        resid = attrs.getAttributeResourceValue(null, SELECT_SIZE, 0);
        if (resid == 0) {
            throw new IllegalArgumentException("selectedSizeId attribute unspecified.");
        }

        float selectSize = context.getResources().getDimension(resid);

        resid = attrs.getAttributeResourceValue(null, TITLE_PADDING, 0);
        if (resid != 0) {
            mTitlePadding = context.getResources().getDimension(resid);
        }

        resid = attrs.getAttributeResourceValue(null, CLIP_PADDING, 0);
        if (resid != 0) {
            mClipPadding = context.getResources().getDimension(resid);
        }

        resid = attrs.getAttributeResourceValue(null, SHADOW_COLOR, 0);
        if (resid != 0) {
            mShadowcolor = context.getResources().getColor(resid);
        }

        // Defaults to true, so the underline is drawn unless turned off.
        mDrawBottomSelectedLine = attrs.getAttributeBooleanValue(null, DRAW_BOTTOM_SELECTED_LINE, true);

        initDraw(textColor, textSize, selectedColor, selectedBold, selectSize);
    }

    /**
     * position is a pixel offset, not a page index; it shifts every title in calculateAllBounds.
     */
    public void onScrolled(int position) {
        mCurrentScroll = position;
        invalidate();
    }

    /**
     * Only decides which title is kept inside the view; the selected style is chosen by geometry
     * in onDraw.
     */
    public void onSwitched(View v, int position) {
        mCurrentPosition = position;
        invalidate();
    }

    public void setTitleProvider(TitleProvider titleProvider) {
        mTitleProvider = titleProvider;
    }

    /**
     * viewPage must not be null, since its current item is read at once.
     */
    public void setViewPage(MineViewPager viewPage) {
        mViewpage = viewPage;
        mCurrentPosition = mViewpage.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds are rebuilt on every draw from mPaintText, so the selected title is placed by its
        // normal-size width even when selectedSize differs.
        ArrayList<Rect> boundsList = calculateAllBounds(mPaintText);

        int count = 1;
        if ((mViewpage != null) && (mViewpage.getAdapter() != null)) {
            count = mViewpage.getAdapter().getCount();
        }

        // A current position past the end of the bounds list skips all drawing.
        if ((boundsList != null) && (mCurrentPosition < boundsList.size())) {

            // keep the current title inside the view
            Rect bounds = boundsList.get(mCurrentPosition);
            int w = bounds.right - bounds.left;

            if (bounds.left < 0) {
                clipViewOnTheLeft(bounds, w);
            }

            if (bounds.right > getLeft() + getWidth()) {
                clipViewOnTheRight(bounds, w);
            }

            // adjust the whole view
            // to left direction
            if (mCurrentPosition > 0) {
                // Walks left from the current title; a title pushed past the left edge is pinned
                // at mClipPadding. If it then comes within mTitlePadding of the title to its
                // right, its left edge is set to that title's left minus its width and padding.
                // With padding 10 and width 60, a pinned title at 0 with its neighbour at 40 gets
                // left = 40 - 70 = -30.
                for (int i = mCurrentPosition - 1; i >= 0; i--) {
                    Rect currentBound = boundsList.get(i);
                    w = currentBound.right - currentBound.left;

                    // set title to left of the clip view.
                    if (currentBound.left < 0) {
                        clipViewOnTheLeft(currentBound, w);
                        // check the next one view of title is bound or not.
                        if ( (i < (count - 1)) && (mCurrentPosition != i) )
                        {
                            Rect nextBound = boundsList.get(i + 1);
                            if ( (currentBound.right + mTitlePadding) > nextBound.left )
                            {
                                currentBound.left = nextBound.left - (w + (int) mTitlePadding);
                            }
                        }
                    }
                }
            }

            // to right direction
            if ( mCurrentPosition < (count -1) )
            {
                // Mirrors the leftward pass: an overflowing title is pinned at the right edge
                // minus mClipPadding. If its left is then within mTitlePadding of the already
                // adjusted previous title's right, the left is set to that right plus the padding.
                for (int i = mCurrentPosition + 1; i < count; i++) {
                    Rect currentBound = boundsList.get(i);
                    w = currentBound.right - currentBound.left;

                    // set title to right of the clip view.
                    if (currentBound.right > getLeft() + getWidth()) {
                        clipViewOnTheRight(currentBound, w);
                        // check the previous one view of title is bound or not.
                        if ( (i > 0) && (mCurrentPosition != i) )
                        {
                            Rect prevBound = boundsList.get(i -1);
                            if ( ( currentBound.left - mTitlePadding ) < prevBound.right )
                            {
                                currentBound.left = prevBound.right + (int) mTitlePadding;
                            }
                        }
                    }
                }
            }

            // draw
            for (int i = 0; i < count; i++)
            {
                // Titles whose left and right edges both lie outside the view are skipped.
                String pageTitle = getTitle(i);
                Rect ithBounds = boundsList.get(i);

                if ( (ithBounds.left > getLeft()) && (ithBounds.left < (getLeft() + getWidth()) ) ||
                        ( (ithBounds.right > getLeft()) && (ithBounds.right < (getLeft() + getWidth())) ) ) {

                    Paint mpaint = mPaintText;
                    // Selection comes from position, not mCurrentPosition. With width 480 the
                    // center line is 240, so a title centered at 230 (distance 10) is selected and
                    // one centered at 280 (distance 40) is not.
                    int sroollLine = getWidth() / 2;
                    int titleCenterLine = (ithBounds.left + ithBounds.right) / 2;
                    if ( isTextBlod ) {
                        // The paints are shared across frames, so typeface, alpha and shadow set
                        // here stay on them for later draws.
                        mpaint.setTypeface( Typeface.DEFAULT_BOLD );
                    }
                    if ( (Math.abs(titleCenterLine - sroollLine) < SELECT_LENTH )  ) {
                        Paint selectedPaint = mPaintSelected;
                        selectedPaint.setStrokeWidth(SELECT_FOOTER_HIGHT);
                        selectedPaint.setAlpha(SELECT_ALPHA);
                        if ( isSelectBlod ) {
                            selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        // A shadow colour of 0, the default when shadowColor is absent, leaves out
                        // the shadow layer.
                        if (mShadowcolor != 0) {
                            selectedPaint.setShadowLayer(1, 1, 1, mShadowcolor);
                        }
                        // Skipped for an empty title, as when no TitleProvider is set.
                        if ( !"".equals(pageTitle) && mDrawBottomSelectedLine ) {
                            canvas.drawLine(ithBounds.left - SELECT_FOOTER_X, ithBounds.bottom + SELECT_FOOTER_Y,
                                    ithBounds.left + ithBounds.width() + SELECT_FOOTER_X,
                                    ithBounds.bottom + SELECT_FOOTER_Y, selectedPaint);
                        }
                        // Drawn at x = bounds.left, with the baseline at half the height plus 8
                        // px.
                        canvas.drawText( pageTitle, ithBounds.left,
                                getHeight() / 2 + DEFULT_PADDING_BOTTOM, selectedPaint);
                    } else {
                        mpaint.setAlpha(DELUFT_ALPHA);
                        if ( mShadowcolor != 0 )
                        {
                            mpaint.setShadowLayer(1, 1, 1, mShadowcolor);
                        }
                        canvas.drawText(pageTitle, ithBounds.left,
                                getHeight() / 2 + DEFULT_PADDING_BOTTOM, mpaint);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width always takes the spec size; height is computed in measureHeight unless the mode is
        // EXACTLY.
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private Rect calcBounds(int index, Paint paint) {

        // Calculate the text bounds
        Rect bounds = new Rect();
        String title = getTitle(index);
        // Bounds start at the origin, with width the measured text width and height the font's
        // descent minus ascent, both truncated to int.
        bounds.right = (int)paint.measureText(title);
        bounds.bottom = (int) (paint.descent() - paint.ascent());
        return bounds;
    }

    private ArrayList<Rect> calculateAllBounds(Paint paint) {
        ArrayList<Rect> list = new ArrayList<Rect>();

        // For each page
        int count = 1;
        if ((mViewpage != null) && (mViewpage.getAdapter() != null))
        {
            count = mViewpage.getAdapter().getCount();
        }

        for (int i = 0; i < count; i++) {
            // Get the bounds and move it over
            Rect bounds = calcBounds(i, paint);
            int w = bounds.right - bounds.left;
            int h = bounds.bottom - bounds.top;

            // Title i is centered in page i. With width 480, title width 100 and scroll 0, title 0
            // spans 190 to 290 and title 1 spans 670 to 770; a scroll of 480 moves title 1 to 190
            // to 290.
            bounds.left = (getWidth() / 2 - w / 2 - mCurrentScroll) + (getWidth() * i);
            bounds.right = bounds.left + w;

            bounds.top = 0;
            bounds.bottom = h;
            list.add(bounds);
        }
        return list;
    }

    /**
     * Clip to the left.
     */
    private void clipViewOnTheLeft(Rect bounds, int w) {
        // Keeps width w and places the left edge at mClipPadding truncated to int.
        bounds.left = 0 + (int)(mClipPadding);
        bounds.right = bounds.left + w;
    }

    /**
     * Clip to the right.
     */
    private void clipViewOnTheRight(Rect bounds, int w) {
        // Uses getLeft() + getWidth() as the right edge, the same limit onDraw tests for overflow.
        bounds.right = getLeft() + getWidth() - (int)(mClipPadding);
        bounds.left = bounds.right - w;
    }

    private String getTitle(int position) {
        if ( null != mTitleProvider) {
            return mTitleProvider.getTitle(position);
        }

        // With no provider every title is empty, measures zero width and gets no underline.
        return "";
    }

    private void initDraw(int textColor, float textSize, int select, boolean isBlod, float selectTextSize) {
        mPaintText = new Paint();
        mPaintText.setColor(textColor);
        mPaintText.setTextSize(textSize);
        mPaintText.setAntiAlias(true);

        mPaintSelected = new Paint();
        mPaintSelected.setColor(select);
        mPaintSelected.setTextSize(selectTextSize);
        mPaintSelected.setFakeBoldText(isBlod);
        mPaintSelected.setAntiAlias(true);


        mSelectpaint = new Paint();
        mSelectpaint.setStrokeWidth(STROKE_WIDTH);
        mSelectpaint.setColor(android.R.color.white);
        mSelectpaint.setAntiAlias(true);
    }

    /**
     * Determines the height this view should be drawn.
     *
     * @param measureSpec the spec given by measure
     * @return the height to draw.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            // Calculate the text bounds
            Rect bounds = new Rect();
            bounds.bottom = (int) (mPaintText.descent() - mPaintText.ascent());
            // A text height of 40 with triangle height 6 and line height 2 gives 58; this computed
            // size is returned in both AT_MOST and UNSPECIFIED modes.
            size = (bounds.bottom - bounds.top) + (int) mFooterTriangleHeight + (int)mFooterLineHeight + 10;
        }
        return size;
    }

    /**
     * Determines the width of this view
     * @param measureSpec a measureSpec packed into an int
     * @return the width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * Supplies the title for each page index from 0 to the adapter count minus 1; without a pager
     * only index 0 is requested.
     */
    public interface TitleProvider {

        /**
         * @param position item position index
         * @return A title for the requested page
         */
        public String getTitle(int position);
    }
}
