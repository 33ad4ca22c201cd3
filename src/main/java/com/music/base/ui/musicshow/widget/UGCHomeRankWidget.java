/*
 * Home-page rank card with two tabs, fresh and monthly, each filled from one content entry of the
 * column. initTitle names the tabs and wires the listeners; adjustLayoutSize stores the root view
 * and, unless both lists are cached, requests each entry with size 5. Callbacks such as
 * RankDataCallback fill freshList or monthlyList and call refreshList, which draws rows only for
 * selectedTab. Tab listeners change selectedTab and redraw from the cache, while row listeners
 * call back into playMusic, addToMyMusic or the author page.
 */
package com.music.base.ui.musicshow.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.json.JsonException;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.musicshow.UGCSongsRankActivity;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ugc home page rank widget
 */
public class UGCHomeRankWidget extends HomeBaseWidget
{
    /**
     * Songs for content entry 0. The list is null until a result arrives and is replaced as a
     * whole on each delivery.
     */
    List<MusicContent> freshList;
    /**
     * Songs for content entry 1, shown when selectedTab is 1.
     */
    List<MusicContent> monthlyList;
    /**
     * Tab choice kept across title rebuilds: initTitle derives selectedTab from it, and the tab
     * listeners set it.
     */
    boolean freshSelected;
    /**
     * 1-based rank of the most recently bound row; refreshList resets it to 0, so numbering
     * restarts on every redraw.
     */
    private int rankCounter;
    // 0 = fresh rank tab, 1 = monthly rank tab
    int selectedTab;
    TextView freshTab;
    TextView monthlyTab;
    /**
     * Stays null until adjustLayoutSize runs, and until then refreshList draws nothing, even for
     * early results or tab clicks.
     */
    private View adjustedRootView;

    public UGCHomeRankWidget(Context ctx, ColumnInfoEx columnInfo, HostRegistry hostRegistry, ProgressListener dialog)
    {
        super(ctx, columnInfo, hostRegistry, dialog, null);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.widget_ugc_home_rank;
    }

    @Override
    protected String getWidgetName()
    {
        return "UGCHomeRankWidget";
    }

    /**
     * Names the tabs from the content list: entry 0 names the fresh tab and entry 1 the monthly
     * tab, coloured by selectedTab. With only one entry, the card shows the column name as a plain
     * title, forces selectedTab to 0 and hides the divider and the monthly tab.
     */
    @Override
    protected void initTitle(View rootView)
    {
        selectedTab = 1;
        if (freshSelected)
        {
            selectedTab = 0;
        }
        freshTab = (TextView)rootView.findViewById(R.id.widget_ugchome_fresh);
        monthlyTab = (TextView)rootView.findViewById(R.id.widget_ugchome_monthly);
        TextView moreTv = (TextView)rootView.findViewById(R.id.widget_base_title_more);
        ColumnInfo columnInfo = getColumnInfo();
        // Without column info, it returns before any listener is set, so the tabs and the more
        // link do nothing.
        if (columnInfo == null)
        {
            return;
        }
        // The source id takes the form "columnName_columnID", for example "Hot_12"; isNowPlaying
        // compares the player's playlist name against it.
        setSourceId((new StringBuilder(String.valueOf(columnInfo.getColumnName()))).append("_").append(columnInfo.getColumnID()).toString());
        List contentSimpleInfoList = getContentList();
        // A null or empty content list keeps the layout's own tab texts and colours, but the
        // listeners below are still wired.
        if (contentSimpleInfoList != null && !contentSimpleInfoList.isEmpty())
        {
            ContentSimpleInfo freshContent = (ContentSimpleInfo)contentSimpleInfoList.get(0);
            freshTab.setText(freshContent.getContentName());
            if (contentSimpleInfoList.size() > 1)
            {
                ContentSimpleInfo monthlyContent = (ContentSimpleInfo)contentSimpleInfoList.get(1);
                monthlyTab.setText(monthlyContent.getContentName());
                if (selectedTab == 0)
                {
                    freshTab.setTextColor(context.getResources().getColor(R.color.ugchome_tab_selected));
                    monthlyTab.setTextColor(context.getResources().getColor(R.color.ugchome_tab_normal));
                } else
                {
                    freshTab.setTextColor(context.getResources().getColor(R.color.ugchome_tab_normal));
                    monthlyTab.setTextColor(context.getResources().getColor(R.color.ugchome_tab_selected));
                }
            } else
            {
                selectedTab = 0;
                freshTab.setText(columnInfo.getColumnName());
                freshTab.setTextColor(context.getResources().getColor(R.color.ugchome_tab_normal));
                freshTab.setFocusable(false);
                rootView.findViewById(R.id.widget_ugchome_line).setVisibility(View.GONE);
                monthlyTab.setVisibility(View.GONE);
            }
        }
        freshTab.setOnClickListener(new FreshTabClickListener(this));
        monthlyTab.setOnClickListener(new MonthlyTabClickListener(this));
        moreTv.setOnClickListener(new RankMoreClickListener(this, context.getResources().getString(R.string.all), "ugchome", getColumnInfo().getColumnName()));
    }

    /**
     * Saves the root view for refreshList. It then either redraws from the cached lists or starts
     * one playlist fetch per content entry, at most two.
     */
    @Override
    protected void adjustLayoutSize(View rootView)
    {
        adjustedRootView = rootView;
        // Both lists must be non-empty to skip fetching; if only one is cached, both entries are
        // requested again.
        if (freshList != null && !freshList.isEmpty() && monthlyList != null && !monthlyList.isEmpty())
        {
            refreshList();
            return;
        }
        List contentSimpleInfoList = getContentList();
        if (contentSimpleInfoList != null && !contentSimpleInfoList.isEmpty())
        {
            int listSize = contentSimpleInfoList.size();
            // Fetching is capped at two entries: 3 entries give fetches for indexes 0 and 1, and 1
            // entry gives only the fresh fetch.
            if (listSize > 1)
            {
                listSize = 2;
            }
            for (int i = 0; i < listSize; i++)
            {
                ContentSimpleInfo contentSimpleInfo = (ContentSimpleInfo)contentSimpleInfoList.get(i);
                // A null entry is skipped with a warning, and its list stays unfilled.
                if (contentSimpleInfo == null)
                {
                    Logger2.warn("UGCHomeRankWidget", "initContent, contentSimpleInfo is null");
                } else
                {
                    MusicRequestHandler musicRequestHandler = (MusicRequestHandler)LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
                    // Index 0 is tagged "rank_fresh" and index 1 "rank_monthly", the strings
                    // RankDataCallback compares. The entry's name becomes the queue name.
                    String invoker = "rank_monthly";
                    if (i == 0)
                    {
                        invoker = "rank_fresh";
                    }
                    musicRequestHandler.loadPlaylistContentWithSize((new DownloadDispatcher(invoker, new RankFetcherCallback(this))).setQueueName(contentSimpleInfo.getContentName()), PlayListSource.thirdlist, contentSimpleInfo.getContentID(), 5);
                }
            }

        } else
        {
            Logger2.warn("UGCHomeRankWidget", "initContent, contentSimpleInfoList is null or empty");
            return;
        }
    }

    /**
     * Rebuilds the rows of the selected tab from its cached list without fetching, so tab clicks
     * and fetch callbacks can both call it repeatedly.
     */
    final void refreshList()
    {
        if (adjustedRootView == null)
        {
            return;
        }
        LinearLayout containerLayout = (LinearLayout)adjustedRootView.findViewById(R.id.widget_base_container_layout);
        // Views, rank numbering and the inherited musicList are reset together, so musicList
        // matches the rows on screen in rank order.
        containerLayout.removeAllViews();
        rankCounter = 0;
        musicList.clear();
        // The selected list is copied; if it is null, the result is zero rows.
        List musicContentList = new ArrayList();
        if (selectedTab == 0)
        {
            if (freshList != null)
            {
                musicContentList.addAll(freshList);
            }
        } else
        if (monthlyList != null)
        {
            musicContentList.addAll(monthlyList);
        }
        for (int i = 0; i < musicContentList.size(); i++)
        {
            MusicContent musicContent = (MusicContent)musicContentList.get(i);
            // Null songs are skipped with a warning and take no rank number, because rankCounter
            // only advances in bindItemView.
            if (musicContent == null)
            {
                Logger2.warn("UGCHomeRankWidget", "initContent, musicContent is null");
            } else
            if (i != musicContentList.size() - 1)
            {
                containerLayout.addView(createItemView(musicContent, false));
            } else
            {
                containerLayout.addView(createItemView(musicContent, true));
            }
        }

    }

    /**
     * Inflates one row and binds it; for the last row it also zeroes the split line's margins.
     */
    private View createItemView(MusicContent musicContent, boolean isLast)
    {
        LayoutInflater songListLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        View listItemView = songListLayoutInflater.inflate(R.layout.widget_ugc_list_item, null);
        bindItemView(listItemView, musicContent);
        View splitLine = listItemView.findViewById(R.id.cate_list_item_split_line);
        if (isLast && splitLine != null)
        {
            android.view.ViewGroup.LayoutParams layoutParams = splitLine.getLayoutParams();
            ((android.view.ViewGroup.MarginLayoutParams)layoutParams).setMargins(0, 0, 0, 0);
            splitLine.setLayoutParams(layoutParams);
        }
        return listItemView;
    }

    /**
     * rankCounter is raised before anything else, so the first bound song is rank 1. Each song is
     * appended to musicList in the same order as the rows.
     */
    private void bindItemView(View listItemView, MusicContent musicContent)
    {
        rankCounter = rankCounter + 1;
        musicList.add(musicContent);
        LinearLayout songItem = (LinearLayout)listItemView.findViewById(R.id.cate_list_item_song_layout);
        TextView songNameTv = (TextView)listItemView.findViewById(R.id.cate_list_item_song_name_tv);
        TextView songAuthorTv = (TextView)listItemView.findViewById(R.id.cate_list_item_song_author_tv);
        LinearLayout authorLayout = (LinearLayout)listItemView.findViewById(R.id.cate_list_item_cast_info_layout);
        TextView ghLabelTv = (TextView)listItemView.findViewById(R.id.cate_list_item_gh_label_tv);
        TextView ghNumberTv = (TextView)listItemView.findViewById(R.id.cate_list_item_gh_number_tv);
        TextView column6HeZiTv = (TextView)listItemView.findViewById(R.id.cate_list_item_gh_gh_tv);
        TextView songsRank = (TextView)listItemView.findViewById(R.id.cate_list_item_gh_song_rank_tv);
        ImageView songRankIv = (ImageView)listItemView.findViewById(R.id.cate_list_item_gh_song_rank_star);
        RelativeLayout relativeLayout = (RelativeLayout)listItemView.findViewById(R.id.cate_list_item_gh_layout);
        relativeLayout.setVisibility(View.VISIBLE);
        // The badge listener gets cate_list_item_gh_gh_tv, which shows the praise count, and
        // cate_list_item_gh_number_tv, which applyRelationStyle fills with the badge label.
        relativeLayout.setOnClickListener(new SongItemClickListener(this, musicContent, column6HeZiTv, relativeLayout, ghNumberTv));
        applyRelationStyle(musicContent, relativeLayout, ghNumberTv, column6HeZiTv);
        songNameTv.setText(musicContent.getMusicName());
        songAuthorTv.setText(musicContent.getUserInfo().getNickName());
        ghLabelTv.setText(AppTool.formatCountString(musicContent.getListenTimes()));
        column6HeZiTv.setText(musicContent.getPraiseTimes());
        UGCUserInfo ugcUserInfo = musicContent.getUserInfo();
        // The song's getUgcUser value is stored as the internal user ID before the author listener
        // captures the user info.
        ugcUserInfo.setInternalUserID(musicContent.getUgcUser());
        authorLayout.setOnClickListener(new UserInfoClickListener(this, ugcUserInfo));
        // Ranks 1 to 3 show a medal image and hide the number. From rank 4 on, the medal is hidden
        // and the text reads, for example, "4." with no background.
        switch (rankCounter)
        {
            default:
                songRankIv.setVisibility(View.INVISIBLE);
                songsRank.setTextColor(context.getResources().getColor(R.color.ugchome_rank_text));
                songsRank.setBackgroundResource(0);
                songsRank.setVisibility(View.VISIBLE);
                songsRank.setText((new StringBuilder(String.valueOf(rankCounter))).append(".").toString());
                break;
            case 1:
                songRankIv.setImageResource(R.drawable.ugc_rank_first);
                songsRank.setVisibility(View.INVISIBLE);
                songRankIv.setVisibility(View.VISIBLE);
                break;
            case 2:
                songRankIv.setImageResource(R.drawable.ugc_rank_sencond);
                songsRank.setVisibility(View.INVISIBLE);
                songRankIv.setVisibility(View.VISIBLE);
                break;
            case 3:
                songRankIv.setImageResource(R.drawable.ugc_rank_three);
                songsRank.setVisibility(View.INVISIBLE);
                songRankIv.setVisibility(View.VISIBLE);
                break;
        }
        ImageView nowPlayingIv = (ImageView)listItemView.findViewById(R.id.cate_list_item_play_tag_iv);
        ImageView songIconIv = (ImageView)listItemView.findViewById(R.id.cate_list_item_song_cover_iv);
        // An empty cover URL loads the default album art directly; otherwise that art serves as
        // the placeholder while the URL loads.
        String ugcMusicCoverSmallIconUrl = AppTool.getMiddleWapIconUrl(musicContent.getPictureInfo());
        if (StringUtils.isEmpty(ugcMusicCoverSmallIconUrl))
        {
            ImageLoader.loadResourceImage(context, R.drawable.music_default_album, songIconIv);
        } else
        {
            ImageLoader.loadImage(context, ugcMusicCoverSmallIconUrl, songIconIv, R.drawable.music_default_album);
        }
        // The now-playing tag appears only when the player is on this widget's source and on this
        // song.
        if (isNowPlaying(musicContent))
        {
            nowPlayingIv.setVisibility(View.VISIBLE);
        } else
        {
            nowPlayingIv.setVisibility(View.GONE);
        }
        songIconIv.setOnClickListener(new SongIconClickListener(this, musicContent));
        songItem.setOnClickListener(new SongAreaClickListener(this, musicContent));
    }

    /**
     * Picks one of two badge styles based on AppTool.isPraised of the song's relation. The third
     * argument gets the label text and colour, and the fourth gets only a colour.
     */
    private void applyRelationStyle(MusicContent musicContent, RelativeLayout relativeLayout, TextView ghLabelTv, TextView ghNumberTv)
    {
        if (AppTool.isPraised(musicContent.getRelation()))
        {
            relativeLayout.setBackgroundResource(R.drawable.ugc_ghed);
            ghLabelTv.setText(R.string.gh_success);
            ghLabelTv.setTextColor(context.getResources().getColor(R.color.ugc_user_name));
            ghNumberTv.setTextColor(context.getResources().getColor(R.color.ugc_user_name));
        } else
        {
            relativeLayout.setBackgroundResource(R.drawable.toy_gh_bg);
            ghLabelTv.setText(R.string.gh);
            ghLabelTv.setTextColor(context.getResources().getColor(R.color.txt_gh));
            ghNumberTv.setTextColor(context.getResources().getColor(R.color.txt_gh));
        }
    }

    /**
     * Sends a one-song add request to MyMusicLogic keyed by the music code, using the song name as
     * the queue name.
     */
    void addToMyMusic(TextView ghNumberTv, MusicContent musicContent, RelativeLayout relativeLayout, TextView ghLabelTv)
    {
        // The loading state stays up until RankPraiseCallback handles the result. The callback
        // receives the row's views so it can restyle them.
        dialog.onShowLoading();
        // This local list shadows the inherited musicList, so the list of rows is not touched.
        List musicList = new ArrayList();
        musicList.add(musicContent.getMusicCode());
        ((MyMusicLogic)LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic)).addItemsToPlaylist((new DownloadDispatcher("UGCHomeRankWidget", new RankPraiseCallback(this, musicContent, ghNumberTv, relativeLayout, ghLabelTv))).setQueueName(musicContent.getMusicName()), "2", ResourceType.music, musicList);
    }

    /**
     * Opens UGCSongsRankActivity with the current tab index, the column name as title, and each
     * content entry packed into a JSON string.
     */
    @Override
    protected void showMoreDialog()
    {
        Intent moreIntent = new Intent(context, UGCSongsRankActivity.class);
        moreIntent.putExtra("key_list_number", selectedTab);
        List contentSimpleInfoList = getContentList();
        moreIntent.putExtra("key_title", getColumnInfo().getColumnName());
        if (contentSimpleInfoList != null && !contentSimpleInfoList.isEmpty())
        {
            // If any entry fails to pack, putStringArrayListExtra is skipped, so the screen starts
            // with no ranks extra at all rather than a partial list.
            try
            {
                ArrayList ranks = new ArrayList();
                for (int i = 0; i < contentSimpleInfoList.size(); i++)
                {
                    String json = ((ContentSimpleInfo)contentSimpleInfoList.get(i)).packJson().toString();
                    ranks.add(json);
                }

                moreIntent.putStringArrayListExtra("key_ranks", ranks);
            }
            catch (JsonException jsonException)
            {
                jsonException.getMessage();
            }
        }
        context.startActivity(moreIntent);
    }

    /**
     * Returns true only when the player's playlist name is non-empty and equals sourceId, and the
     * current music code equals this song's. A song playing from another source is not marked.
     */
    private boolean isNowPlaying(MusicContent musicContent)
    {
        String currentPlayingModuleName = playerLogic.getPlayListName();
        MusicPlayInfo currentPlayingInfo = playerLogic.getCurrentInfo();
        return !StringUtils.isEmpty(currentPlayingModuleName) && currentPlayingModuleName.equals(sourceId) && currentPlayingInfo != null && musicContent != null && currentPlayingInfo.getMusicCode().equals(musicContent.getMusicCode());
    }

    /**
     * Stores the value into the inherited sourceId field that isNowPlaying reads; initTitle
     * supplies the value.
     */
    @Override
    protected void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }
}
