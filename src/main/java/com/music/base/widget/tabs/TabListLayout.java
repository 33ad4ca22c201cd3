/*
 * Lays out a row of tab buttons from a list of TabItems. setData replaces the stored items and
 * views, then buildTabs inflates one layout per item and sizes it. It also highlights the item at
 * position and attaches a TabClickHandler carrying the analytics action and label from the source
 * EventInfo. setPosition only stores the index, so it must be called before setData for the
 * highlight to apply.
 */
package com.music.base.widget.tabs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.ScreenInfo;

import java.util.ArrayList;
import java.util.List;
import com.music.base.R;

public class TabListLayout extends LinearLayout {

    /**
     * Owned copy of the caller's items, so later changes to the caller's list do not reach the
     * layout.
     */
    private List<TabItem> items = new ArrayList<TabItem>();

    private Context context;

    private LayoutInflater inflater;

    /**
     * Index of the highlighted tab; it defaults to 0, and an index outside the list highlights no
     * tab.
     */
    private int position;

    private EventInfo source;

    public TabListLayout(Context context, EventInfo info) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.source = info;
    }

    public void setData(List<TabItem> items) {
        this.items.clear();
        // Old views are removed first; otherwise buildTabs would append a second set of tabs.
        this.removeAllViews();
        // A null list leaves the row empty, because buildTabs returns on no items.
        if (items != null) {
            this.items.addAll(items);
        }
        buildTabs();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void buildTabs() {
        if (items == null || items.isEmpty()) {
            return;
        }

        // The context must be an Activity, because it is cast here to read the screen width.
        int screenWidth = SystemUtil.getScreenWidth((Activity) context);

        // Each tab gets an equal share of the screen, but never less than a quarter. For 1080 px,
        // 3 items get 360 each, and 6 items get 270 each, making the row 1620 px wide.
        int width = screenWidth / items.size();
        if (items.size() > 4) {
            width = screenWidth / 4;
        }

        Logger2.debug("TabListLayout", "TabListLayout : " + "screenWidth: " + screenWidth + ", itemWidth: " + width
                        + ", position : " + position);

        float density = ScreenInfo.getInstance().getDensity();
        for (int i = 0; i < items.size(); i++) {
            final TabItem item = items.get(i);
            View layout = inflater.inflate(R.layout.layout_tab_item, null);
            Button title = (Button) layout.findViewById(R.id.title);
            View top = layout.findViewById(R.id.lintop);
            View lin = layout.findViewById(R.id.lin);

            // Height is 46 density-independent units converted to pixels, so a density of 3.0
            // gives 138 px.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, (int) (46 * density)); // SUPPRESS
                                                                                                                 // CHECKSTYLE
            layout.setLayoutParams(layoutParams);

            title.setText(item.getLabel());

            // The selected tab shows its top marker, uses the select color and renders bold text.
            if (position == i) {
                top.setVisibility(View.VISIBLE);
                lin.setVisibility(View.VISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.tab_select));
                title.getPaint().setFakeBoldText(true); // SUPPRESS CHECKSTYLE
            } else {
                top.setVisibility(View.GONE);
                // The lin view is visible in both states; only the top marker, color and boldness
                // tell the tabs apart.
                lin.setVisibility(View.VISIBLE);
                title.setTextColor(context.getResources().getColor(R.color.tab_text));
                title.getPaint().setFakeBoldText(false);
            }

            // Every tab logs with the same action and label from source; only the tab label
            // differs.
            title.setOnClickListener(new TabClickHandler(this, item.getLabel(), GaTracker.getAction(source),
                GaTracker.getLabel(source), item));

            this.addView(layout);
        }
    }

}
