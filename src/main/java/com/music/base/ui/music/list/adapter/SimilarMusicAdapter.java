/*
 * Lists similar songs one per row and marks the row whose song code matches the current play info.
 * Each row gets two listeners: the more area calls showMore to open the online options menu, and
 * the play area calls playFromPosition directly or, for flagged songs with a logged-in account,
 * playWithConfirm. Playing builds a playlist from every song the adapter holds and hands it to the
 * player logic fetched from LogicCenter. setData and setPlayInfo do not redraw, so callers must
 * call notifyDataSetChanged afterwards.
 */
package com.music.base.ui.music.list.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.R;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.DebugTrace;
import com.music.base.widget.dialog.ProgressListener;
import com.music.base.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SimilarMusicAdapter extends BaseAdapter
{
    /**
     * Used for the inflater, the options menu and the confirmation dialog.
     */
    public Context context = null;

    private LayoutInflater inflater;

    /**
     * Row states copied in by setData; a null row or a row with no content is blanked by bindView
     * and skipped by getMusicContents.
     */
    private List<DetailItemState> items = new ArrayList<DetailItemState>();

    /**
     * Only its music code is read, to decide which row shows the playing icon.
     */
    private MusicPlayInfo playInfo;

    private Handler handler;

    /**
     * Progress listener handed to both the options menu and the confirmation dialog.
     */
    private ProgressListener dialog;

    /**
     * Analytics context passed along to the options menu and the confirmation dialog.
     */
    private EventInfo listener;

    /**
     * Looked up once when each adapter instance is built; playFromPosition hands its playlists to
     * this object.
     */
    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    /**
     * 订购服务
     */
    private SubscriptionApi subscriptionService = (SubscriptionLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);
    /**
     * 账号服务
     */
    AccountService accountService = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);
    
    /**
     * Passed to DialogUtil with the confirmation dialog.
     */
    private HostRegistry helper = new HostRegistry();

    public SimilarMusicAdapter(Context context, ProgressListener dialog)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to dataList do not affect
     * the rows; null empties the rows. The view is not notified.
     */
    public void setData(List<DetailItemState> dataList)
    {
        Logger2.debug(TAG, "setData, size: " + (dataList == null ? 0 : dataList.size()));
        items.clear();
        if (dataList != null)
        {
            items.addAll(dataList);
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Reuses convertView and takes its holder from the tag; only a fresh row is inflated and has
     * its five views looked up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SimilarMusicViewHolder holder;
        if (convertView == null) {
        	holder = new SimilarMusicViewHolder();
        	convertView = inflater.inflate(R.layout.item_similar_music_list, null);
        	holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.item_similar_music_list_play_song_layout);
        	holder.playingIcon = (ImageView) convertView.findViewById(R.id.item_similar_music_list_volume);
        	holder.nameText = (TextView) convertView.findViewById(R.id.item_similar_music_list_song_name);
        	holder.infoText = (TextView) convertView.findViewById(R.id.item_similar_music_list_song_info);
        	holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.item_similar_music_list_song_more_layout);
        	
        	convertView.setTag(holder);
        } else {
        	holder = (SimilarMusicViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        DebugTrace.traceFirst();
        return convertView;
    }

private void bindView(SimilarMusicViewHolder holder, int position) {
		DebugTrace.traceFirst();
        DetailItemState item = items.get(position);

        // Rows without an item or content are logged and cleared.
        if (item == null || item.getContent() == null)
        {
            Logger2.warn(TAG, "initView, musicContent is null");
            holder.nameText.setText("");
            holder.infoText.setText("");
            holder.playingIcon.setVisibility(View.GONE);
            holder.moreLayout.setOnClickListener(null);
            holder.playLayout.setOnClickListener(null);
            return;
        }

        final MusicContent musicContent = item.getContent();

        holder.nameText.setText(musicContent.getMusicName());

        // Whatever StringUtils.isEmpty counts as empty is shown as an empty string.
        String artistAlbum = AppTool.getArtistAlbumText(musicContent);
        if (StringUtils.isEmpty(artistAlbum))
        {
            artistAlbum = "";
        }

        holder.infoText.setText(artistAlbum);

        // The icon is set in both branches, so a recycled row drops a stale playing marker.
        if(isPlaying(musicContent)){
            holder.playingIcon.setVisibility(View.VISIBLE);
        }else{
            holder.playingIcon.setVisibility(View.GONE);
        }

        // The more area opens the options menu. The play area plays from this row's position,
        // which MusicListAdapter.toContentIndex later converts.
        holder.moreLayout.setOnClickListener(new MusicClickListener(this,
                musicContent));

        holder.playLayout.setOnClickListener(new MusicMoreClickListener(this,
                musicContent, position));

    }

    /**
     * 弹出对话框
     * 
     * @param music
     */
    void showMore(MusicContent music)
    {
        // Forwards the song to MusicMoreManager together with this adapter's handler, progress
        // listener and analytics context.
        Logger2.debug(TAG, "doClickMoreLayout: " + music.getMusicName());
        MusicMoreManager.getInstance().showOnlineMusicMore(context,
                music,
                handler,
                dialog,
                listener);
    }

    /**
     * Does not redraw; rows pick up the new playing marker the next time they are bound.
     */
    public void setPlayInfo(MusicPlayInfo playInfo)
    {
        this.playInfo = playInfo;
    }

    /**
     * Returns false without play info or with an empty play code; otherwise it requires an exact
     * string match. Example: a play code "A" marks only rows whose content code is "A", and a row
     * with a null content code gets false.
     */
    private boolean isPlaying(MusicContent info)
    {
        if (playInfo == null || StringUtils.isEmpty(playInfo.getMusicCode()))
        {
            return false;
        }
        else
        {
            return playInfo.getMusicCode().equals(info.getMusicCode());
        }
    }

    public void playFromPosition(int position)
    {
        // Builds a playlist with an empty name from every listed song, starting at the tapped
        // row's song. With no songs, nothing is played.
        List<MusicContent> musicContentList = getMusicContents();

        if (!musicContentList.isEmpty())
        {
            // Rows without content are left out of musicContentList, so a row position need not
            // equal a song index; MusicListAdapter.toContentIndex converts it, given this adapter.
            MusicPlayList playlist = MusicPlayList.createPlayList("", musicContentList,
                    MusicListAdapter.toContentIndex(this, position));
            playerService.setPlayList(playlist);
        }
    }

    /**
     * Walks the rows in order, skipping null rows and rows without content, and returns a new list
     * that is empty when no song is found. Example: rows [A, null, B] give [A, B].
     */
    public List<MusicContent> getMusicContents()
    {
        List<MusicContent> musicContentList = new ArrayList<MusicContent>();

        if (getCount() != 0)
        {
            for (int i = 0; i < getCount(); i++)
            {
                Object obj = getItem(i);
                if (obj == null)
                {
                    continue;
                }

                // The cast relies on setData accepting only DetailItemState elements.
                DetailItemState item = (DetailItemState) obj;
                MusicContent musicContent = item.getContent();

                if (musicContent == null)
                {
                    continue;
                }
                musicContentList.add(musicContent);
            }
        }
        return musicContentList;
    }

    public void setListener(EventInfo listener)
    {
        this.listener = listener;
    }
    
    /**
     * Asks first only when the subscription service reports no pending query; while a query is
     * pending, it plays at once without a dialog.
     */
    void playWithConfirm(int position)
    {
        if (!subscriptionService.isQueryPending())
        {
            showConfirmDialog(position);
        }
        else
        {
            playFromPosition(position);
        }
    }
    
    /**
     * Title and message come from ConfigManager keys. The positive listener is a
     * ConfirmDialogClickListener that reuses the title as its code, takes "Cancel" as its name,
     * and plays the given row when pressed.
     */
    private void showConfirmDialog(final int position)
    {

        DialogUtil.showDialogWithVipCallbacks(context,
                ConfigManager.getInstance()
                        .getString("second_confirm_title"),
                ConfigManager.getInstance().getString("order_international_package"),
                new ConfirmDialogClickListener(this,
                        ConfigManager.getInstance()
                                .getString("second_confirm_title"),
                        "Cancel",
                        position),
                null,
                dialog,
                listener,
                helper);
    }
    

    private static final String TAG = "MusicSimilarAdapter";

}
