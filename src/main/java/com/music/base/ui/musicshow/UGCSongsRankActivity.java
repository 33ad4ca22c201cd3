/*
 * Hosts several rank lists as tabs and embeds a UGCSongRankActivity window for the selected rank
 * through LocalActivityManager. initViews parses each JSON string in "key_ranks" into rankInfos
 * and reads the start tab from "key_list_number". The tab strip is shown only when there are two
 * or more ranks. initData opens the start rank. After that, RankItemClickListener updates
 * currentIndex and calls launchRankActivity, which swaps the embedded window inside container.
 */
package com.music.base.ui.musicshow;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;

import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * UGC歌曲排行分类
 */
public class UGCSongsRankActivity extends MusicBaseActivity {

    private List<String> rankIds;
    /**
     * The position of each entry is its tab index: entry i labels tab i and is the rank launched
     * for index i.
     */
    private List<ContentSimpleInfo> rankInfos = new ArrayList<>();

    TabListLayout tabView;

    private String title;
    /**
     * Starts at initialIndex and is then read and written by RankItemClickListener.
     */
    int currentIndex;
    private int initialIndex;
    private ViewGroup container;

    @Override
    protected String getLogTag() {
        return "UGCSongsRankActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ugc_song_rank_list;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    protected boolean isTabContainer() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title is cached only when the extra is present; otherwise the earlier value is
        // returned, null at first.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("key_title") != null) {
            title = getIntent().getExtras().getString("key_title");
        }
        return title;
    }

    @Override
    protected String getPageName() {
        return "ugccolumn";
    }

    @Override
    protected void initViews(View view) {
        // A parse failure stops the loop. For example, with three ranks where the second is bad
        // JSON, only the first is kept.
        try {
            if (this.getIntent().getExtras() != null) {
                rankIds = this.getIntent().getExtras().getStringArrayList("key_ranks");
                initialIndex = this.getIntent().getExtras().getInt("key_list_number");
                currentIndex = initialIndex;
            }
            if (rankIds != null && !rankIds.isEmpty()) {
                for (String content : rankIds) {
                    ContentSimpleInfo contentInfo = new ContentSimpleInfo();
                    contentInfo.parseJson(new JsonObject(content));
                    rankInfos.add(contentInfo);
                }
            }
        } catch (Exception ex) {
            Logger2.error(getLogTag(), ex.getMessage());
        }

        container = (ViewGroup) view.findViewById(R.id.song_rank_list);
        HorizontalScrollView tabScroll = (HorizontalScrollView) view.findViewById(R.id.tabList);
        // With no ranks the tab strip is hidden and initData launches nothing.
        if (rankInfos == null || rankInfos.isEmpty()) {
            tabScroll.setVisibility(View.GONE);
            return;
        } else if (rankInfos.size() == 1) {
            tabScroll.setVisibility(View.GONE);
        } else {
            tabScroll.setVisibility(View.VISIBLE);
            tabView = new TabListLayout(this, EventInfo.create(null, getPageName(), getTitleText()));
            Logger2.debug(getLogTag(), "the currentIndex1 = " + initialIndex);
            selectPosition(initialIndex);
            tabView.setData(createItems());
            tabScroll.addView(tabView);
        }

    }

    @Override
    protected void initData() {
        Logger2.debug(getLogTag(), "the currentIndex = " + initialIndex);
        if (rankInfos.isEmpty()) {
            return;
        }
        // initialIndex comes from Bundle.getInt, which gives 0 when the key is absent.
        openRankActivity(initialIndex);
    }

    final void launchRankActivity(Context context, Class<? extends Activity> activity, int index)
    {
        Intent intent = new Intent(context, activity);
        try {
            // An out-of-range index or pack failure is caught here, so the child starts without
            // the rank extra.
            intent.putExtra("key_content_simple_info", rankInfos.get(index).packJson().toString());
        } catch (Exception ex) {
            Logger2.error(getLogTag(), ex.getMessage());
        }
        // The id joins the class name and index, so each tab keeps its own local activity under a
        // stable id.
        String tabId = activity.getName() + "_" + index;
        Window wnd = startLocalActivity(tabId, intent);
        View view;
        if (wnd != null) {
            view = wnd.getDecorView();
        } else {
            // A null window from the first start leads to a second start with
            // FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wnd = startLocalActivity(tabId, intent);
            view = wnd.getDecorView();
        }
        Log.d(getLogTag(), "" + System.currentTimeMillis());
        // The previous tab's view is removed first so only the new window's decor view fills the
        // container.
        container.removeAllViewsInLayout();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void openRankActivity(int tabNumber) {
        launchRankActivity(this, UGCSongRankActivity.class, tabNumber);
    }

    private void selectPosition(int position) {
        tabView.setPosition(position);
    }

    /**
     * Builds one tab per rank, labelled with its content name, each tied to a
     * RankItemClickListener for its index.
     */
    final List<TabItem> createItems() {
        List<TabItem> items = new ArrayList<TabItem>();

        for (int i = 0; i < rankInfos.size(); i++) {
            ContentSimpleInfo info = rankInfos.get(i);
            TabItem item = new TabItem();
            item.setLabel(info.getContentName());
            item.setCallback(new RankItemClickListener(this, i));
            items.add(item);

        }
        return items;
    }

    protected Window startLocalActivity(String id, Intent intent) {
        final LocalActivityManager mgr = getLocalActivityManager();
        return mgr.startActivity(id, intent);
    }
}
