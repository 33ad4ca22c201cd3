/*
 * Hosts the received and purchased gift lists as two tabs, each run as an embedded activity
 * through the local activity manager. The chosen activity's decor view is placed in the container.
 * initViews styles the received tab as selected and marks both gift tips, and initData then opens
 * the received tab. onClick restyles the pair of tabs and switches their content. Embedded
 * activities are keyed by class name plus tab index, so coming back to a tab asks the manager for
 * the same id again.
 */
package com.music.base.ui.mymusic.mygifts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;

/**
 * My gift activity
 */
public class MyGiftsActivity extends MusicBaseActivity {

    private TextView receivedTab;

    private TextView purchasedTab;

    private ImageView receivedIndicator;

    private ImageView purchasedIndicator;

    /**
     * Holds one tab's content at a time; switchTab empties it before adding the new decor view.
     */
    private ViewGroup container;

    @Override
    protected String getLogTag() {
        return MyGiftsActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygifts;
    }

    @Override
    protected int getTitleResId() {
        return R.string.m_detail_my_gifts_mod_title;
    }

    @Override
    protected String getTitleText() {
        return getString(getTitleResId());
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return true;
    }

    @Override
    protected void initViews(View mainView) {
        receivedTab = (TextView) mainView.findViewById(R.id.tab_received);
        purchasedTab = (TextView) mainView.findViewById(R.id.tab_purchased);
        // onClick below switches on the tab_received and tab_purchased ids, so it handles clicks
        // on these two views.
        receivedTab.setOnClickListener(new BaseViewClickListener(this, getString(R.string.m_detail_received_mod_title), null));
        purchasedTab.setOnClickListener(new BaseViewClickListener(this, getString(R.string.m_detail_purchased_mod_title), null));
        receivedIndicator = (ImageView) mainView.findViewById(R.id.tab_received_indicator);
        purchasedIndicator = (ImageView) mainView.findViewById(R.id.tab_purchased_indicator);
        container = (ViewGroup) mainView.findViewById(R.id.container);
        // Received starts styled as selected to match initData, which opens the received list;
        // change both together.
        receivedTab.setTextColor(getResources().getColor(R.color.tab_seleted_text_color));
        // Html.fromHtml with a b tag makes the selected title bold; the unselected title is set as
        // plain text.
        receivedTab.setText(Html.fromHtml("<b>" + getResources().getString(R.string.m_detail_received_mod_title) + "</b>"));
        purchasedTab.setText(getResources().getString(R.string.m_detail_purchased_mod_title));
        purchasedTab.setTextColor(getResources().getColor(R.color.tab_title_normal_text_color));
        receivedIndicator.setVisibility(View.VISIBLE);
        purchasedIndicator.setVisibility(View.GONE);
        // Both gift tips are set with false when the host opens; each child page repeats this for
        // its own tip.
        TipManager.getInstance().setTipShown(TipType.mymusic_mygift_purchased, null, false);
        TipManager.getInstance().setTipShown(TipType.mymusic_mygift_received, null, false);
    }

    @Override
    protected void initData() {
        // Receive by default
        switchTab(this, MyGiftsReceivedActivity.class, 0);
    }

    /**
     * Start Activity
     * 
     * @param id identifier of the embedded Activity
     * @param intent Intent
     * @return Window
     */
    protected Window startLocalActivity(String id, Intent intent) {
        // LocalActivityManager.startActivity reuses a running activity with the same id or starts
        // a new one, and returns its Window, which switchTab checks for null.
        return getLocalActivityManager().startActivity(id, intent);
    }

    /**
     * switchTab
     * 
     * @param activity context
     * @param cls Activity class shown in the tab
     * @param id tab index
     */
    private void switchTab(Context activity, Class<? extends Activity> cls, int id) {
        Window window;

        Class<?> activityClass = cls;

        Intent intent = new Intent(activity, activityClass);

        // For the received tab this gives the fully qualified name of MyGiftsReceivedActivity
        // followed by "_0"; the purchased tab ends in "_1".
        String activityId = activityClass.getName() + "_" + id;

        window = startLocalActivity(activityId, intent);
        final View newTabContentView;
        // A null window leads to one retry with FLAG_ACTIVITY_CLEAR_TOP added, and the decor view
        // of the second result is used directly.
        if (window == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newTabContentView = startLocalActivity(activityId, intent).getDecorView();
        }
        else {
            newTabContentView = window.getDecorView();
        }
        // removeAllViewsInLayout does not request a layout on its own; the addView that follows
        // does, so the new content is laid out once.
        container.removeAllViewsInLayout();
        // The tab content fills the container in both directions.
        container.addView(newTabContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_received:
                // Same styling as in initViews for the received tab; keep the two in step so the
                // first opening and a later click look the same.
                receivedTab.setTextColor(getResources().getColor(R.color.tab_seleted_text_color));
                purchasedTab.setTextColor(getResources().getColor(R.color.tab_title_normal_text_color));
                receivedTab.setText(Html.fromHtml("<b>" + getResources().getString(R.string.m_detail_received_mod_title) + "</b>"));
                purchasedTab.setText(getResources().getString(R.string.m_detail_purchased_mod_title));
                receivedIndicator.setVisibility(View.VISIBLE);
                purchasedIndicator.setVisibility(View.GONE);
                // Tab index 0 becomes part of the activity id, so repeated clicks target the same
                // embedded activity.
                switchTab(this, MyGiftsReceivedActivity.class, 0);
                break;
            case R.id.tab_purchased:
                // Mirror of the received case: colors, bold text and indicators are swapped to the
                // purchased tab.
                receivedTab.setTextColor(getResources().getColor(R.color.tab_title_normal_text_color));
                purchasedTab.setTextColor(getResources().getColor(R.color.tab_seleted_text_color));
                receivedTab.setText(getResources().getString(R.string.m_detail_received_mod_title));
                purchasedTab.setText(Html.fromHtml("<b>" + getResources().getString(R.string.m_detail_purchased_mod_title) + "</b>"));
                receivedIndicator.setVisibility(View.GONE);
                purchasedIndicator.setVisibility(View.VISIBLE);
                // Index 1 keeps the purchased activity id apart from the received one.
                switchTab(this, MyGiftsPurchasedActivity.class, 1);
                break;
            // Clicks on any other view do nothing.
            default:
                break;
        }
    }
}
