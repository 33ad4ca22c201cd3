/*
 * List adapter for the recent-songs screen. It renders each DetailItemState row, starts playback
 * from a tapped row, and opens the recent-song more menu. Row listeners are rebuilt on each bind,
 * so they carry the current position and song. The player and account modules come from
 * LogicCenter in the constructor. The ResultCallback and ProgressListener given at construction
 * are passed on unchanged to the more menu.
 */
package com.music.base.ui.mymusic.recent.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.list.MusicViewHolder;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.DebugTrace;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

public class RecentSongListAdapter extends MusicListAdapter
{

    private ResultCallback listener;
    private ProgressListener dialogHelper;
    
    private PlayerControl playerLogic;
    
    /**
     * Package-visible so that PlayClickListener can read it when choosing between onItemClick and
     * playFrom.
     */
    AccountService accountLogic;

    public RecentSongListAdapter(Context context, ResultCallback listener,
            ProgressListener dialogHelper)
    {
        super(context);
        this.listener = listener;
        this.dialogHelper = dialogHelper;
        playerLogic = (PlayerControl)LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);
        accountLogic = (AccountService)LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);
    }
   
    @Override
    public void playFrom(int position){
    	// Playback starts at the tapped row's song; an empty list does nothing.
    	List<MusicContent> list =  getMusicContents();
    	
    	if(!list.isEmpty()){
    		// The row position is converted with toContentIndex before it is used as the start
    		// index, and the playlist carries this adapter's playlist id.
    		MusicPlayList mli = MusicPlayList.createPlayList(getPlaylistId(),
                    list, toContentIndex(this, position));
	        playerLogic.setPlayList(mli);
    	} 
    }
    
    @Override
    public void onMoreClick(int position)
    {
        // bindView attaches the more listener only to rows with content, so getContent is non-null
        // when this runs.
        Logger2.debug("RecentSonglistAdapter", "doClickMoreLayout: " + items.get(position).getContent().getMusicName());
        // 启动对话框展示,点击事件统计在此传入
        
        MusicMoreManager.getInstance().showRecentMusicMore(context, items.get(position),
            listener, dialogHelper, null, getMoreListener());
    }

    @Override
    protected void bindView(MusicViewHolder holder, int pos)
    {
        MusicContent musicContent;
        // The selection checkbox is hidden on every row of this list.
        holder.checkBox.setVisibility(View.GONE);
        DetailItemState musicItem = items.get(pos);

        // Rows with a missing item or content get empty texts and lose the previous row's
        // listeners, then return early.
        if ((musicItem == null) || (musicItem.getContent() == null))
        {
            Logger2.warn("RecentSonglistAdapter", "initView, musicContent is null");
            holder.titleText.setText("");
            holder.subtitleText.setText("");
            // Clearing the listeners matters because views are recycled: a stale listener would
            // act on whatever row last used this view.
            holder.moreLayout.setOnClickListener(null);
            holder.rootView.setOnClickListener(null);
            return;
        }

        musicContent = musicItem.getContent();

        holder.titleText.setText(musicContent.getMusicName());
        String subtitle = AppTool.getArtistAlbumText(musicItem.getContent());
        // Setting the text on each bind, even to empty, overwrites the recycled view's previous
        // subtitle.
        holder.subtitleText.setText(StringUtils.isEmpty(subtitle) ? "" : subtitle);
        
        // The cover image serves as the playing marker and is visible only for the song that
        // isPlaying reports.
        holder.coverImage.setVisibility(
                isPlaying(musicContent)
                        ? View.VISIBLE : View.GONE);
        boolean showLast = isLastItem(pos);
        // The last row swaps its normal area for the last divider.
        holder.normalArea.setVisibility(showLast ? View.GONE : View.VISIBLE);
        holder.lastDivider.setVisibility(showLast ? View.VISIBLE : View.GONE);
        
        // New listeners on each bind keep the position and song matched to this row.
        holder.moreLayout.setOnClickListener(new MoreClickListener(this, pos));
        holder.rootView.setOnClickListener(new PlayClickListener(this, musicContent, pos));
        
        DownloadTask.Status state = musicItem.getDownloadStatus();
        // Rows without a download status hide the icon and skip the switch.
        if (state == null)
        {
            holder.downloadIcon.clearAnimation();
            holder.downloadIcon.setVisibility(View.GONE);
            return;
        }
        
        DebugTrace.traceFirst();
        // Every branch ends with the icon hidden. The branches differ only in the image they set
        // and in whether a rotation animation is cleared or started; Downloading is the only
        // branch that starts one.
        switch (state)
        {
            case Queuing:
                holder.downloadIcon.setImageResource(R.drawable.download_state_waiting);
                holder.downloadIcon.clearAnimation();
                holder.downloadIcon.setVisibility(View.GONE);
                break;
            case Complete:
                holder.downloadIcon.setImageResource(R.drawable.download_state_done);
                holder.downloadIcon.clearAnimation();
                holder.downloadIcon.setVisibility(View.GONE);
                break;
            case Downloading:
                holder.downloadIcon.setImageResource(R.drawable.download_state_waiting);
                holder.downloadIcon.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.loading_rotate_reverse));
                holder.downloadIcon.setVisibility(View.GONE);
                break;
            case Failed:
            case Paused:
                holder.downloadIcon.setImageResource(R.drawable.download_state_waiting);
                holder.downloadIcon.clearAnimation();
                holder.downloadIcon.setVisibility(View.GONE);
                break;
            default:
                // Any other status is logged together with the item's content and handled like a
                // missing status.
                Logger2.warn("RecentSonglistAdapter", "initView, downloadState state: <"
                        + state + "|" + musicItem.getContent() + ">");
                holder.downloadIcon.clearAnimation();
                holder.downloadIcon.setVisibility(View.GONE);
                break;
        }
    }
    
}
