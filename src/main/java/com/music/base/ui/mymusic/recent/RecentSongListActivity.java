/*
 * Screen listing recently played songs, backed by download tasks of the full URL type. initData
 * starts a RecentLoadTask thread that fills downloadTasks and then calls updateView on the UI
 * thread. refreshList turns each task into a DetailItemState row, flags the song currently
 * playing, and feeds the rows to the adapter. downloadLogic and downloadTasks are package-visible
 * so that the load task and both confirm listeners can read and change them. The header plays the
 * whole list, the title button clears it after confirmation, and the adapter's more menu reports
 * back through accept to delete a single song.
 */
package com.music.base.ui.mymusic.recent;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.mymusic.recent.adapter.RecentSongListAdapter;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：用户最近播放的歌曲列表，可以全部播放、清空列表或删除单首歌曲<br/>
 */
public class RecentSongListActivity extends MusicBaseActivity
    implements ResultCallback
{
    /**
     * TAG:log标识
     */
    private static final String TAG = "RecentSongListActivity";

    protected RecentSongListAdapter adapter;

    private PageableListView songList;    

    /** 下载逻辑. */
    DownloadTaskManager downloadLogic;
    
    /**
     * Null until RecentLoadTask assigns it. It is replaced wholesale on each load and edited in
     * place by the confirm listeners.
     */
    List<DownloadTask> downloadTasks;
    
    private Button deleteButton;
    private PlayerControl playerLogic;

    public RecentSongListActivity()
    {
        super();
        // Both logic modules are fetched in the constructor, so they exist before any view or data
        // callback runs.
        downloadLogic = (DownloadTaskManager)LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
        playerLogic = (PlayerControl)LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);
    }

    @Override
    protected int getRightIconResId()
    {
        return 0;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_recent_songs;
    }

    private void setTitleCount(int listSize)
    {
        String msgTitle = buildTitle(listSize);
        setTitle(msgTitle);
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.recent_songs_title;
    }

    @Override
    protected String getPageName()
    {
        // The page name passed to each EventInfo on this screen is the default title.
        return getDefaultTitle();
    }

    /**
     * 功能描述：标题后附加歌曲数量<br/>
     */
    private String buildTitle(int listSize)
    {
        // For example, with three songs the title is the title string followed by (3); with zero
        // songs the bare title is used.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(getTitleResId()));
        if (listSize > 0)
        {
            buffer.append('(');
            buffer.append(listSize);
            buffer.append(')');
        }
        return buffer.toString();
    }

    @Override
    protected void initViews(View view)
    {
        Logger2.debug(TAG, "initViewAndEventListeners");
        View playAll = this.findViewById(R.id.header);
        playAll.setOnClickListener(new BaseViewClickListener(this,
            getResources().getString(R.string.recent_play_all), null));
        
        deleteButton = (Button) this.findViewById(R.id.bt_slide_page);
        deleteButton.setBackgroundResource(R.drawable.title_icon_clear);
        deleteButton.setVisibility(View.VISIBLE);
        // The clear button's visibility is later driven by updateView, which hides the button when
        // the list is empty.
        BaseViewClickListener listener = new BaseViewClickListener(this, "delete", null);
        deleteButton.setOnClickListener(listener);
        
        songList = (PageableListView) findViewById(R.id.collect_songlist);
        adapter = new RecentSongListAdapter(this, this, this);
        // This id tags the playlists built from this screen; playAll and the adapter's playFrom
        // both pass it to createPlayList.
        adapter.setPlaylistId("rescent_playlist_type");
        EventInfo eventInfo = EventInfo.create(null, getPageName(), null);
        adapter.setMoreListener(eventInfo);
        songList.setAdapter(adapter);
        // The whole list arrives in one load, so paging is turned off.
        songList.setHasMore(false);
    }
    
    /**
     * The adapter exists only after initViews. Plays the whole list from the first
     * song, and an empty list only shows a toast.
     */
    private void playAll(){
    	if(adapter != null){
	    	List<MusicContent> list =  adapter.getMusicContents();
	    	if(!list.isEmpty()){
	    	    MusicPlayList mli = MusicPlayList.createPlayList(adapter.getPlaylistId(), list, 0);
	            playerLogic.setPlayList(mli);
	            adapter.notifyDataSetChanged();
	    	} else {
	    		ToastUtil.showToast("function is disable");
	    	}
    	}
    }
    
    /**
     * 功能描述：当前页面内容刷新<br/>
     */
    @Override
    protected void onResumeData()
    {
    	// Refreshes the adapter's current-play info on resume so the playing marker matches the
    	// player.
    	adapter.setPlayInfo(playerLogic.getCurrentInfo());
    	adapter.notifyDataSetChanged();
    }
    
    @Override
    protected boolean allowsBack()
    {
        return true;
    }

    /**
     * 功能描述：刷新页面显示渲染<br/>
     */
    protected void updateView()
    {
        // Null means no load has produced a list yet; both null and empty show the empty view
        // instead of rows.
        if (downloadTasks == null || downloadTasks.isEmpty())
        {
            deleteButton.setVisibility(View.GONE);
            showEmptyView();
        }
        else
        {
            deleteButton.setVisibility(View.VISIBLE);
            refreshList();
        }
    }

    final void refreshList()
    {
        // With a null list nothing is touched, not even the title.
        if (null == downloadTasks)
        {
            return;
        }
        setTitleCount(downloadTasks.size());

        MusicPlayInfo info = playerLogic.getCurrentInfo();
        List<DetailItemState> items = new ArrayList<DetailItemState>();
        // An empty list still reaches setData, which clears the rows, but the adapter's play info
        // is left unchanged.
        if (!downloadTasks.isEmpty())
        {
            DetailItemState itemData;
            for (DownloadTask item : downloadTasks) {
                itemData = new DetailItemState();
                itemData.setContent(item.getMusic());
                itemData.setDownloadTask(item);
                
                // A row is marked pending when its music code equals that of the current play
                // info; with no current info, no row is marked.
                if (info != null && info.getMusicCode().equals(item.getMusic().getMusicCode()))
                {
                    itemData.setPending(true);
                }
                else
                {
                    itemData.setPending(false);
                }
                items.add(itemData);
            }
            adapter.setPlayInfo(info);
        }

        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    private void confirmClearAll()
    {
        String message;
        String key = "clear_recent_play_alert_message";
        // The confirm text comes from ConfigManager under this key, not from string resources.
        message = ConfigManager.getInstance().getString(key);
        ClearRecentDialogListener listener = new ClearRecentDialogListener(this,
            getString(R.string.mymusic_delete_title), "ok");
        DialogUtil.showMessageDialog(this, getString(R.string.mymusic_delete_title), message,
            listener, EventInfo.create(getPageName(), null));
    }

    /**
     * 功能描述：重写tag标志<br/>
     *
     */
    @Override
    protected String getLogTag()
    {
        return TAG;
    }

    @Override
    protected void initData()
    {
        TipManager.getInstance().setTipShown(TipType.mymusic_recentplay_tip, null, false);
        // Task loading runs on a plain background thread; the UI changes only when RecentLoadTask
        // posts back.
        new Thread(new RecentLoadTask(this)).start();
    }

    @Override
    public void onClick(View v)
    {
        // The header starts playAll and the title button opens the clear-all confirmation; other
        // ids are ignored.
        switch (v.getId())
        {
            case R.id.header:
                playAll();
                break;
            case R.id.bt_slide_page:
                confirmClearAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void accept(Object obj)
    {
        // The adapter passes this activity on to the more menu as its ResultCallback; obj must be
        // a DetailItemState, or this cast throws ClassCastException.
        DetailItemState musicInfo = (DetailItemState) obj;
        showDelConfirmDialog(musicInfo);
    }

    private void showDelConfirmDialog(final DetailItemState musicItem)
    {
        // Without content there is no song name to show, so no dialog opens.
        if ((null == musicItem) || (null == musicItem.getContent()))
        {
            Logger2.warn(TAG, "showDelConfirmDialog, musicInfo is null.");
            return;
        }
        DeleteConfirmListener listener;
        
        // The list's checked colour as a hex string, placed in a font tag around the quoted song
        // name.
        String colorString = AppTool.intToHexString(getResources().getColor(R.color.music_list_sort_checked));
        // 歌曲名需转义后再嵌入HTML
        String name = "<font color=\"#" + colorString + "\">\""
                + TextUtils.htmlEncode(musicItem.getContent().getMusicName()) + "\"</font>";
        String key = "delete_music_alert_message";
        String message = ConfigManager.getInstance().getString(key);
        // The configured message carries a %songname% placeholder. The coloured name replaces it,
        // and Html.fromHtml renders the result as styled text.
        message = message.replace("%songname%", name);
        
        // The listener keeps this item so that the confirm click deletes the row that opened the
        // dialog.
        listener = new DeleteConfirmListener(this,
            getString(R.string.mymusic_delete_title), "ok", musicItem);
        DialogUtil.showMessageDialog(this, getString(R.string.mymusic_delete_title),
            Html.fromHtml(message), listener,
            EventInfo.create(getPageName(), null));
    }

    @Override
    protected int getIconResId()
    {
        return R.drawable.recent_songs_background;
    }

    @Override
    protected String getMessageTitle()
    {
        return this.getString(R.string.recent_songs_empty);
    }
    
}
