/*
 * Replaces the Spinner's built-in dropdown with a PopupWindow that holds a ListView, is as wide as
 * the spinner and opens below it on each click. Layout attributes read without a namespace set the
 * popup's background, divider and padding, with sizes converted from dip to pixels once at
 * construction. Either setAdapterInfo or setAdatorInfo should run before the first click. It
 * installs a TextAdaptor that shows the selected title in the spinner and stores the adapter for
 * the popup rows. Clicking a row selects it, dismisses and discards the popup, then tells the
 * item-click listener; the expand listener hears each opening and each dismissal.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;

public class DropListStyleSpinner extends Spinner implements
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener{

    /**
     * These names are looked up with a null namespace, so the layout must write them without a
     * prefix.
     */
    private static final String ATTR_DROPLIST_BACKGROUND = "dropListBackground";
    private static final String ATTR_DROPLIST_DIVIDER = "dropListDivider";
    private static final String ATTR_DROPLIST_DIVIDER_HEIGHT = "dropListDividerHeight";
    private static final String ATTR_DROPLIST_PADDING_LEFT = "dropListPaddingLeft";
    private static final String ATTR_DROPLIST_PADDING_RIGHT = "dropListPaddingRight";
    private static final String ATTR_DROPLIST_PADDING_TOP = "dropListPaddingTop";
    private static final String ATTR_DROPLIST_PADDING_BOTTOM = "dropListPaddingBottom";
    private Drawable dropListBgDrawable;
    private Drawable dropListDivider;
    /**
     * Divider height and the four paddings hold pixels after initCustomAttr has converted them
     * from dip.
     */
    private int dropListDividerHeight;
    private int dropListPaddingRight;
    private int dropListPaddingLeft;
    private int dropListPaddingTop;
    private int dropListPaddingBottom;

    /**
     * Feeds the popup's rows and is separate from the Spinner's own adapter, which only shows the
     * selected title.
     */
    private BaseAdapter mDropListAdapter;
    private ListView dropList;
    /**
     * Built lazily by getDropdownWindow and set back to null after a row click, so the next show
     * builds a new window and list.
     */
    private PopupWindow dropdownWindow;
    private IDropListItemClickListener itemClickListener;
    private ISpinnerExpandListener expandListener;

    /**
     * These fields are package-private because the TextAdaptor constructor reads them, so they
     * must be set before a TextAdaptor is created.
     */
    int mSpinnerResourceId;
    int mSpinnerTextFieldResId;
    CharSequence[] mDisplayList;
    private TextAdaptor spinnerAdapter;

    /**
     * Skips initCustomAttr, so the background and divider stay null and the paddings and divider
     * height stay zero.
     */
    public DropListStyleSpinner(Context context) {
        super(context);
    }

    public DropListStyleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomAttr(attrs);
    }

    public DropListStyleSpinner(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initCustomAttr(attrs);
    }

    public ListView getDropList() {
        return dropList;
    }

    public ISpinnerExpandListener getExpandListener() {
        return expandListener;
    }

    public IDropListItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public View getView()
    {
        // Returns the one row view the TextAdaptor cached, or null before adapter info is set or
        // before the spinner has drawn its row.
        return spinnerAdapter == null ? null : spinnerAdapter.getView();
    }

    public void hideDropList() {
        if (dropdownWindow != null) {
            // Dismissal calls back onDismiss, which reports combine. The window is kept, so a
            // later showDropList reuses the same list.
            dropdownWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (getExpandListener() != null) {
            getExpandListener().combine(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Updates the spinner's selection, so the TextAdaptor shows the chosen title when the
        // spinner redraws.
        setSelection(position);
        hideDropList();
        // The window is dropped after it is hidden, so the next click runs initDropList again and
        // picks up the current adapter.
        dropdownWindow = null;

        if (getItemClickListener() != null) {
            getItemClickListener().onItemClick(position);
        }

    }

    @Override
    public boolean performClick() {
        showDropList();
        return true;
    }
    public void setAdapterInfo(int spinnerResourceId, int spinnerTextFieldResId,
                               BaseAdapter dropListAdapter, CharSequence[] displayList)
    {
        // The title fields are set before the TextAdaptor is created because its constructor reads
        // them.
        mSpinnerResourceId = spinnerResourceId;
        mSpinnerTextFieldResId = spinnerTextFieldResId;
        mDisplayList = displayList;
        spinnerAdapter = new TextAdaptor(this);
        this.setAdapter(spinnerAdapter);
        // The popup adapter is only read when the window is built, so an existing popup keeps its
        // old list until an item click discards it.
        this.mDropListAdapter = dropListAdapter;
    }

    /**
     * set adapter information for drop list
     * @param spinnerResourceId spinner layout resource id
     * @param spinnerTextFieldResId text view resource id
     * @param dropListMemberResourceId drop list member layout resource id
     * @param dropListMemberResourceTextViewResId drop list member text view resource id
     * @param displayList spinner's title list
     */
    public void setAdatorInfo(int spinnerResourceId, int spinnerTextFieldResId,
            int dropListMemberResourceId, int dropListMemberResourceTextViewResId,
            CharSequence[] displayList) {

        mSpinnerResourceId = spinnerResourceId;
        mSpinnerTextFieldResId = spinnerTextFieldResId;
        mDisplayList = displayList;
        spinnerAdapter = new TextAdaptor(this);
        this.setAdapter(spinnerAdapter);

        // The popup rows show the same displayList as the spinner titles, each inflated from the
        // given member layout.
        this.mDropListAdapter = new ArrayAdapter<CharSequence>(this.getContext(),
                dropListMemberResourceId, dropListMemberResourceTextViewResId, displayList);
    }

    public void setExpandListener(ISpinnerExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setItemClickListener(IDropListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showDropList() {

        if (mDropListAdapter != null) {
            // Refreshes the popup rows so changes made to the adapter's data since the last show
            // appear.
            mDropListAdapter.notifyDataSetChanged();
        }

        // Builds the window on first use and anchors it below the spinner.
        getDropdownWindow().showAsDropDown(this);

        if (getExpandListener() != null) {
            getExpandListener().expand(this);
        }
    }

    private PopupWindow getDropdownWindow() {

        if (dropdownWindow == null) {

            initDropList();

            // The width is taken from the spinner when the window is built and is not updated if
            // the spinner is resized later; the true flag makes the popup focusable.
            dropdownWindow = new PopupWindow(dropList, getWidth(),
                    LayoutParams.WRAP_CONTENT, true);
            if (dropListBgDrawable != null) {
                dropdownWindow.setBackgroundDrawable(dropListBgDrawable);
            }

            dropdownWindow.setOnDismissListener(this);
        }

        return dropdownWindow;
    }

    private void initCustomAttr(AttributeSet attrs) {

        // A resource id of 0 means the attribute is absent, so the drawable stays null and the
        // popup and list keep their platform defaults.
        int bgResId = attrs.getAttributeResourceValue(null, ATTR_DROPLIST_BACKGROUND, 0);
        dropListBgDrawable = bgResId == 0 ? null : getContext().getResources().getDrawable(bgResId);
        int dividerResId = attrs.getAttributeResourceValue(null, ATTR_DROPLIST_DIVIDER, 0);
        dropListDivider = dividerResId == 0 ? null
                : getContext().getResources().getDrawable(dividerResId);
        // Read as a plain integer in dip and converted to pixels; an absent attribute gives 0.
        dropListDividerHeight = attrs.getAttributeIntValue(null
                , ATTR_DROPLIST_DIVIDER_HEIGHT, 0);
        dropListDividerHeight = DensityUtil.dipToPx(getContext(), dropListDividerHeight);

        dropListPaddingLeft = attrs.getAttributeIntValue(null,
                ATTR_DROPLIST_PADDING_LEFT, 0);
        dropListPaddingLeft = DensityUtil.dipToPx(getContext(), dropListPaddingLeft);
        dropListPaddingRight = attrs.getAttributeIntValue(null,
                ATTR_DROPLIST_PADDING_RIGHT, 0);
        dropListPaddingRight = DensityUtil.dipToPx(getContext(), dropListPaddingRight);
        dropListPaddingTop = attrs.getAttributeIntValue(null,
                ATTR_DROPLIST_PADDING_TOP, 0);
        dropListPaddingTop = DensityUtil.dipToPx(getContext(), dropListPaddingTop);
        dropListPaddingBottom = attrs.getAttributeIntValue(null,
                ATTR_DROPLIST_PADDING_BOTTOM, 0);
        dropListPaddingBottom = DensityUtil.dipToPx(getContext(), dropListPaddingBottom);
    }

    private void initDropList() {
        dropList = new ListView(getContext());
        // The transparent cache hint and the transparent selector below keep the list from
        // painting its own colour over the popup background while scrolling or touched.
        dropList.setCacheColorHint(Color.TRANSPARENT);
        dropList.setPadding(dropListPaddingLeft, dropListPaddingTop
                , dropListPaddingRight, dropListPaddingBottom);

        if (dropListDivider != null) {
            dropList.setDivider(dropListDivider);
        }

        // Set even when no divider drawable is given, so the default height of 0 hides the
        // platform divider.
        dropList.setDividerHeight(dropListDividerHeight);

        Drawable selector = new ColorDrawable(Color.TRANSPARENT);
        dropList.setSelector(selector);

        if (mDropListAdapter != null) {
            dropList.setAdapter(mDropListAdapter);
        }
        // Lets focusable views inside a row take focus.
        dropList.setItemsCanFocus(true);
        dropList.setOnItemClickListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        dropList.setLayoutParams(params);
    }

    /**
     * Receives the index of the popup row the user picked, after the selection has been set and
     * the popup hidden.
     */
    public interface IDropListItemClickListener {
        /**
         *
         * @param position
         *            item position
         */
        void onItemClick(int position);
    }

    /**
     * expand is called after the popup is shown, and combine after it is dismissed.
     */
    public interface ISpinnerExpandListener {

        /**
         * on spinner expand
         */
        void expand(DropListStyleSpinner spinner);

        /**
         * on spinner combine
         */
        void combine(DropListStyleSpinner spinner);
    }

    /**
     * A Spinner adapter that keeps the first row view it inflates and reuses it for every
     * position. On each call it fills that view with the currently selected title, taken from the
     * text view whose id is mSpinnerTextFieldResId; that id must name a TextView in the row
     * layout. Later convertView arguments are ignored.
     */
    static class TextAdaptor extends ArrayAdapter<CharSequence> {
        public TextAdaptor(final DropListStyleSpinner spinner) {
            super(spinner.getContext(), spinner.mSpinnerResourceId,
                    spinner.mSpinnerTextFieldResId, spinner.mDisplayList);
            this.spinner = spinner;
        }

        final DropListStyleSpinner spinner;
        private View view;

        @Override
        public View getView(final int position, final View convertView,
                            final android.view.ViewGroup parent) {
            if(view == null) {
                view = super.getView(position, convertView, parent);
            }
            if(view != null) {
                final TextView frame = (TextView) view.findViewById(spinner.mSpinnerTextFieldResId);
                // Uses the spinner's selected position, not the requested one, so every call shows
                // the current selection.
                frame.setText(this.getItem(spinner.getSelectedItemPosition()));
            }

            return view;
        }

        /**
         * Package-private accessor used by DropListStyleSpinner.getView.
         */
        View getView() {
            return view;
        }
    }
}
