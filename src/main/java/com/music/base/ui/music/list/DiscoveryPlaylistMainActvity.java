/*
 * Hosts the five discovery playlist tabs as embedded activities inside one frame. Buttons and
 * indicator bars are kept in parallel lists indexed by tab position, and PlaylistCategory values
 * serve as those indexes. onClick maps a button id to a category value and calls switchTo.
 * switchTo ignores the already-selected tab, updates highlighting through selectTab, and starts
 * the matching DiscoveryPlaylistBaseActivity subclass through the LocalActivityManager, showing
 * its decor view in the container. Whether the screen was opened from the recommend tab decides
 * isTopLevel and therefore the reported page name.
 */
package com.music.base.ui.music.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现歌单首页
 */
public class DiscoveryPlaylistMainActvity extends MusicBaseActivity
    implements
        View.OnClickListener {
    /**
     全部歌单按钮
     */
    private Button allButton;

    /**
     推荐歌单按钮
     */
    private Button recommendButton;

    /**
     系统歌单按钮
     */
    private Button systemButton;

    /**
     DJ歌单按钮
     */
    private Button djButton;

    /**
     粉丝歌单按钮
     */
    private Button userButton;

    /**
     全部歌单指示条
     */
    private ImageView allIndicator;

    /**
     推荐歌单指示条
     */
    private ImageView recommendIndicator;

    /**
     系统歌单指示条
     */
    private ImageView systemIndicator;

    /**
     DJ歌单指示条
     */
    private ImageView djIndicator;

    /**
     粉丝歌单指示条
     */
    private ImageView userIndicator;

    /**
     页面标题头按钮集
     */
    private List<Button> tabButtons;

    /**
     页面标题头指示条集
     */
    private List<ImageView> tabIndicators;

    /**
     * Holds only the current tab's page; showTabActivity empties it before adding a new one.
     */
    private FrameLayout container;

    /**
     是否是从推荐标签中进入的
     */
    private boolean fromRecommend;

    /**
     当前选中的页签
     */
    private int selectedIndex  = -1;

    @Override
    protected String getLogTag() {
        return "DiscoverPlaylistMainActvity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discovery_playlist_main;
    }

    @Override
    public boolean isTopLevel() {
        // False only when the intent flagged the screen as opened from the recommend tab.
        return !this.fromRecommend;
    }

    @Override
    protected void initViews(View view) {
        if (getIntent() != null) {
            // Defaults to false when the extra is missing, making the screen top-level.
            this.fromRecommend = getIntent()
                .getBooleanExtra("key_from_recommend", false);
        }
        refreshLeftIcon();
        allButton = (Button) findViewById(R.id.discovery_playlist_all_btn);
        recommendButton = (Button) findViewById(R.id.discovery_playlist_recommend_btn);
        systemButton = (Button) findViewById(R.id.discovery_playlist_system_btn);
        djButton = (Button) findViewById(R.id.discovery_playlist_dj_btn);
        userButton = (Button) findViewById(R.id.discovery_playlist_user_btn);
        // selectTab highlights by list position. This order must match the index each
        // PlaylistCategory value passes to switchTo.
        tabButtons = new ArrayList<Button>();
        tabButtons.add(allButton);
        tabButtons.add(recommendButton);
        tabButtons.add(systemButton);
        tabButtons.add(djButton);
        tabButtons.add(userButton);

        allIndicator = (ImageView) findViewById(R.id.discovery_playlist_all_indictor);
        recommendIndicator = (ImageView) findViewById(R.id.discovery_playlist_recommend_indictor);
        systemIndicator = (ImageView) findViewById(R.id.discovery_playlist_system_indictor);
        djIndicator = (ImageView) findViewById(R.id.discovery_playlist_dj_indictor);
        userIndicator = (ImageView) findViewById(R.id.discovery_playlist_user_indictor);
        // Filled in the same order as tabButtons, so index i refers to the same tab in both lists.
        tabIndicators = new ArrayList<ImageView>();
        tabIndicators.add(allIndicator);
        tabIndicators.add(recommendIndicator);
        tabIndicators.add(systemIndicator);
        tabIndicators.add(djIndicator);
        tabIndicators.add(userIndicator);

        // Each button gets a BaseViewClickListener built with this activity and that tab's label
        // string.
        allButton.setOnClickListener(new BaseViewClickListener(this, getString(R.string.playlist_all),
            null));
        recommendButton.setOnClickListener(new BaseViewClickListener(this, getString(R.string.playlist_recommend),
            null));
        systemButton.setOnClickListener(new BaseViewClickListener(this, getString(R.string.playlist_system),
            null));
        djButton.setOnClickListener(new BaseViewClickListener(this, getString(R.string.playlist_dj),
            null));
        userButton.setOnClickListener(new BaseViewClickListener(this, getString(R.string.playlist_user),
            null));

        // Must be looked up before the default switchTo below, because showTabActivity adds the
        // tab page to it.
        container = (FrameLayout) findViewById(R.id.discovery_playlist_container);

        //默认显示全部页签
        switchTo(PlaylistCategory.allPlaylist.value);
    }

    @Override
    protected int getTitleResId() {
        return R.string.music_discovery_playlist_ga_title;
    }

    @Override
    protected String getTitleText() {
        // getStatsPageName returns this text, and showTabActivity passes it to each tab as its
        // "ga_eventoper_value".
        return getDefaultTitle();
    }

    @Override
    protected String getStatsPageName() {
        return getTitleText();
    }

    /**
     * Left empty because each embedded tab activity loads its own data.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Ids other than the five tab buttons are ignored.
        switch (v.getId()) {
            case R.id.discovery_playlist_all_btn:
                switchTo(PlaylistCategory.allPlaylist.value);
                break;
            case R.id.discovery_playlist_recommend_btn:
                switchTo(PlaylistCategory.recommendPlaylist.value);
                break;
            case R.id.discovery_playlist_system_btn:
                switchTo(PlaylistCategory.systemPlaylist.value);
                break;
            case R.id.discovery_playlist_dj_btn:
                switchTo(PlaylistCategory.djPlaylist.value);
                break;
            case R.id.discovery_playlist_user_btn:
                switchTo(PlaylistCategory.userPlaylist.value);
                break;
            default:
                break;
        }
    }

    /**
     * 点选页签页面
     *
     * @param index 页签索引
     */
    private void selectTab(int index) {
        // 设置按钮状态
        if (tabButtons != null && tabButtons.size() == 5) {
            // The size check lets the loop run only when all five buttons are present. An index
            // outside 0–4, such as the initial -1, leaves every button unselected.
            for (int i = 0; i < tabButtons.size(); i++) {
                if (i == index) {
                    tabButtons.get(i).setSelected(true);
                    tabButtons.get(i).setTextColor(getResources().getColor(R.color.orange));
                    tabButtons.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tabButtons.get(i).setSelected(false);
                    tabButtons.get(i).setTextColor(getResources().getColor(R.color.color_one));
                    tabButtons.get(i).setTypeface(Typeface.DEFAULT);
                }
            }
        }
        // 设置指示条
        if (tabIndicators != null && tabIndicators.size() == 5) {
            for (int i = 0; i < tabIndicators.size(); i++) {
                if (i == index) {
                    tabIndicators.get(i).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does
                    // not shift when the selection moves.
                    tabIndicators.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * selectedIndex starts at -1, so the first call always proceeds. A repeated click, such as DJ
     * while DJ is showing, does nothing. An index matching no category is still stored and
     * highlighted, but no tab page is started.
     */
    private void switchTo(final int index) {
        Logger2.debug("DiscoverPlaylistMainActvity", "switchTo(), index = " + index);
        //重复点击同一个页签，直接略过
        if (index != selectedIndex) {
            this.selectedIndex = index;
            // 设置页签选中状态
            selectTab(this.selectedIndex);

            // 切换页签
            if (this.selectedIndex == PlaylistCategory.allPlaylist.value) {
                // systemPlaylist maps to DiscoveryPlaylistMtnActivity; every other category maps
                // to the activity of the matching name.
                showTabActivity(this, DiscoveryPlaylistAllActivity.class);
            } else if (this.selectedIndex == PlaylistCategory.recommendPlaylist.value) {
                showTabActivity(this, DiscoveryPlaylistRecommendActivity.class);
            } else if (this.selectedIndex == PlaylistCategory.systemPlaylist.value) {
                showTabActivity(this, DiscoveryPlaylistMtnActivity.class);
            } else if (this.selectedIndex == PlaylistCategory.djPlaylist.value) {
                showTabActivity(this, DiscoveryPlaylistDjActivity.class);
            } else if (this.selectedIndex == PlaylistCategory.userPlaylist.value) {
                showTabActivity(this, DiscoveryPlaylistFansActivity.class);
            }
        }
    }

    /**
     * The tab class name serves as the embedded activity's id, so switching back to a tab uses the
     * id already registered for that class. The extra carries this screen's stats name into the
     * tab's sourceValue.
     */
    private void showTabActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // 将GA统计使用的sourceValue带入
        intent.putExtra("ga_eventoper_value", getStatsPageName());
        Window window = getLocalActivityManager().startActivity(cls.getName(), intent);
        View pageView;
        if (window != null) {
            pageView = window.getDecorView();
        } else {
            // When no window is returned, the start is retried with FLAG_ACTIVITY_CLEAR_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pageView = getLocalActivityManager().startActivity(cls.getName(), intent).getDecorView();
        }

        // Removing the previous page first keeps exactly one tab view in the container, sized to
        // fill it.
        container.removeAllViews();
        container.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected String getPageName() {
        //判断来源
        return isTopLevel() ? "hotvibe" : "home:quick:hotvibe";
    }
}
