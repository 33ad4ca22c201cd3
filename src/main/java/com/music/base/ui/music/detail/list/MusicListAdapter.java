/*
 * Shows a song list whose rows come from DetailItemState entries, each holding a MusicContent, a
 * download status and the isLoading flag that the edit-mode checkbox shows. getView inflates or
 * recycles a row and bindView fills it, attaching per-row listeners that call back into this
 * adapter to play, select or open the more menu. Playback is started only in playFrom, which
 * builds a playlist from the rows that have content. The handler set from outside receives
 * selection messages. setPlaylistId and setPlayInfo must both be called before any playing marker
 * can show.
 */
package com.music.base.ui.music.detail.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.DialogUtil;
import com.music.base.widget.dialog.OrderFinishListener;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of music list
 */
public class MusicListAdapter extends BaseAdapter {
    /**
     * Package-visible for the click listeners. It stays null until setHandler, and while it is
     * null they send no selection messages.
     */
    Handler handler;
    public Context context;
    /**
     * Chooses which more menu onMoreClick opens; it is false with the context-only constructor.
     */
    private boolean fromAlbum;
    /**
     * The service fields are fetched from LogicCenter once per adapter, when it is constructed.
     */
    private PlayerControl playerService = (PlayerControl)LogicCenter
            .getInstance().getLogic(LogicModuleType.PlayerLogic);
    protected SubscriptionApi subscriptionService = (SubscriptionLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.SubscripionLogic);
    public AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);
    protected LayoutInflater inflater;
    private boolean editMode = false;
    /**
     * Every method here reads rows from this list; setData replaces its contents in place.
     */
    public List<DetailItemState> items = new ArrayList<>();

    /**
     * Current track info used by isPlaying; while it is null no playing marker shows.
     */
    private MusicPlayInfo playInfo;
    private HostRegistry dialogManager = new HostRegistry();
    private ResultCallback moreOptions;
    private ProgressListener menuDialog;
    private OrderFinishListener alertDialog;
    private String playlistId;
    /**
     * Package-visible so MusicItemClickListener can hand it to the attention dialog; it is also
     * passed to the more menus and the order dialog.
     */
    EventInfo moreListener;
    /**
     * Null with the first two constructors, which gives rows the artist/album subtitle and hides
     * rank and play count.
     */
    private PlayListSource playSource;
    /**
     * Leaves the more-menu callback, dialog listeners and play source null and fromAlbum false.
     */
    public MusicListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public MusicListAdapter(Context context, ResultCallback optionsCallback,
                            ProgressListener menuDialog, OrderFinishListener orderCompletionListener,
                            boolean fromAlbum){
        this.context = context;
        this.fromAlbum = fromAlbum;
        this.moreOptions = optionsCallback;
        this.menuDialog = menuDialog;
        this.alertDialog = orderCompletionListener;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Same as the previous constructor plus the play source; PlayListSource.thirdlist turns on
     * rank numbers, play counts and artist-only subtitles.
     */
    public MusicListAdapter(Context context, ResultCallback optionsCallback,
                            ProgressListener menuDialog, OrderFinishListener orderCompletionListener,
                            boolean fromAlbum,PlayListSource playListSource){
        this.context = context;
        this.fromAlbum = fromAlbum;
        this.moreOptions = optionsCallback;
        this.menuDialog = menuDialog;
        this.alertDialog = orderCompletionListener;
        this.inflater = LayoutInflater.from(this.context);
        this.playSource = playListSource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder = null;
        // Each view id is resolved once per inflated row. The layout from createItemView must
        // contain all of them, because bindView uses every holder field without null checks.
        if (convertView == null) {
            holder = createViewHolder();
            convertView = createItemView(holder);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.music_status_play_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.music_title_text);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.music_tag_img);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.music_downloading_img);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.music_subtitle_text);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.music_more_listlayout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.edit_checkbox);
            holder.normalArea = convertView.findViewById(R.id.normal_layout);
            holder.lastDivider = convertView.findViewById(R.id.music_divider_last);
            holder.rankText = (TextView)convertView.findViewById(R.id.rank_number);
            holder.playCountText = (TextView)convertView.findViewById(R.id.play_count);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so it must set every view state that
        // varies between songs.
        bindView(holder, position);
        return convertView;
    }

    /**
     * Hook for subclasses that need another row layout; createViewHolder is the matching hook for
     * the holder.
     */
    protected View createItemView(MusicViewHolder holder) {
        return inflater.inflate(R.layout.music_list_item, null);
    }

    protected MusicViewHolder createViewHolder() {
        return new MusicViewHolder(this);
    }

    /**
     * A null item or content empties the row's texts and drops its listeners, so a recycled row
     * does not keep the previous item's values.
     */
    protected void bindView(MusicViewHolder holder, int position) {

        DetailItemState item = items.get(position);
        if (item == null || item.getContent() == null) {
            Logger2.warn("MusicListAdapter", "initView, musicContent is null");
            holder.titleText.setText("");
            holder.subtitleText.setText("");
            holder.playCountText.setText("");
            holder.moreLayout.setOnClickListener(null);
            holder.checkBox.setOnClickListener(null);
            holder.rootView.setOnClickListener(null);
            return;
        }
        MusicContent musicContent = item.getContent();
        // A true result here marks the song as unavailable: it greys the texts and makes a tap
        // open the attention dialog instead of playing.
        boolean isUnavailable = AppTool.isSelected(musicContent);
        // Rank labels are 1-based and capped: position 0 shows "1", position 98 shows "99", and
        // position 99 onward shows "99+".
        if(position > 98) {
            holder.rankText.setText("99+");
        } else {
            holder.rankText.setText(String.valueOf(position + 1));
        }
        // The top three positions get their own colours. The colour is set on every bind so a
        // recycled row doesn't keep a top-three colour.
        switch (position) {
            case 0:
                holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_number_first));
                break;
            case 1:
                holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_number_second));
                break;
            case 2:
                holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_number_third));
                break;
            default:
                holder.rankText.setTextColor(context.getResources().getColor(R.color.rank_number_else));
                break;
        }
        holder.titleText.setText(musicContent.getMusicName());
        // Third-list rows show only artist names, with the subtitle capped at 150 dp converted to
        // pixels.
        if(PlayListSource.thirdlist == playSource) {
            holder.subtitleText.setText(AppTool.getArtistNames(item.getContent()));
            holder.subtitleText.setMaxWidth(DensityUtil.dpToPx(context,150.0F));
        }else{
            holder.subtitleText.setText(AppTool.getArtistAlbumText(item.getContent()));
        }
        holder.playCountText.setText(AppTool.formatCountString(item.getContent().getListenTimes()));
        // A song that is free now shows the free tag even if it is also club-exclusive; the member
        // tag appears only otherwise. Tagged titles take their max width from
        // computeLargeScreenOffset, untagged ones from computeSmallScreenOffset, both given the
        // edit-mode flag.
        if (musicContent.isCurFreeOnline()) {
            holder.tagImage.setImageResource(R.drawable.text_free);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.titleText.setMaxWidth(AppTool.computeLargeScreenOffset(editMode, false));
        } else if (!musicContent.isCurFreeOnline() && musicContent.isClubExclusiveFlag()) {
            holder.tagImage.setImageResource(R.drawable.text_member);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.titleText.setMaxWidth(AppTool.computeLargeScreenOffset(editMode, false));
        } else {
            holder.tagImage.setVisibility(View.GONE);
            holder.titleText.setMaxWidth(AppTool.computeSmallScreenOffset(editMode, false));
        }

        // The playing marker appears only on the row whose music code matches the current play
        // info within this adapter's playlist.
        holder.coverImage.setVisibility(
                isPlaying(musicContent) ? View.VISIBLE : View.GONE);

        // All listeners are rebuilt per bind so they capture this row's current position and item,
        // not those of a row bound earlier into the same view.
        holder.moreLayout.setOnClickListener(new MusicMoreClickListener(this, position));
        // Unavailable songs get a flat grey; the others get colour state lists, which can vary
        // with the view's state.
        if(isUnavailable) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.global_text_grey));
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.global_text_grey));
        }else {
            holder.titleText.setTextColor(context.getResources().getColorStateList(R.color.global_text_colors));
            holder.subtitleText.setTextColor(context.getResources().getColorStateList(R.color.global_text_color));
        }
        // Edit mode swaps the more button for a checkbox showing the item's isLoading flag;
        // outside edit mode the checkbox state isn't touched.
        if (isEditMode()) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(item.isLoading());
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // The last row hides normalArea and shows the closing divider instead; with 10 items only
        // position 9 does.
        boolean isLast = isLastItem(position);
        holder.normalArea.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.lastDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnClickListener(new MusicCheckClickListener(this, item, holder));
        // Rank and play count are shown only for the third-list source, though their texts are set
        // for every row.
        if(PlayListSource.thirdlist == playSource) {
            holder.playCountText.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.VISIBLE);
        }else{
            holder.playCountText.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new MusicItemClickListener(this, item, holder, isUnavailable, musicContent, position));
        // The download icon is shown only outside edit mode and only when the item has a status.
        DownloadTask.Status downloadState = item.getDownloadStatus();
        if (downloadState != null && !isEditMode()) {
            switch (downloadState) {
                case Downloading:
                    holder.downloadIcon.setImageResource(R.drawable.icon_download);
                    // Only the downloading state animates. Every other branch clears the
                    // animation, so a recycled row doesn't keep animating.
                    holder.downloadIcon.startAnimation(
                            AnimationUtils.loadAnimation(context, R.anim.download_start_anim));
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
                case Complete:
                    holder.downloadIcon.setImageResource(R.drawable.icon_downloadfinish);
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
                case Paused:
                case Failed:
                case Queuing:
                    holder.downloadIcon.setImageResource(R.drawable.icon_download);
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
                // Any other status logs the item and shows the icon with its image left unchanged.
                default:
                    Logger2.warn("MusicListAdapter", "initView, downloadState state: <"
                            + downloadState + "|" + item.getContent() + ">");
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            holder.downloadIcon.clearAnimation();
            holder.downloadIcon.setVisibility(View.GONE);
        }
    }

    /**
     * True for the final index and any index beyond it; an empty list makes every position count
     * as last.
     */
    protected boolean isLastItem(int pos) {
        return pos >= getCount() - 1;
    }
    /**
     * Does nothing when no item has content. The row index is mapped to its position among the
     * items that have content before it is passed to the playlist.
     */
    public void playFrom(int index) {
        List<MusicContent> musicList = getMusicContents();
        if (!musicList.isEmpty()) {
            // The player gets a new playlist built with playlistId. With rows [A, null, B], a tap
            // on row 2 starts it at index 1, song B.
            MusicPlayList musicPlayList =MusicPlayList.createPlayList(playlistId, musicList, toContentIndex(this, index));
            playerService.setPlayList(musicPlayList);
        }
    }

    /**
     * The row's index among the song rows: rows before it that are null or hold no content don't
     * count.
     */
    public static int toContentIndex(Adapter adapter, int index) {
        int skipped = 0;
        // Counting stops at the adapter's size, so an index past the end is reduced only by the
        // gaps that exist. Rows [A, null, B, C] with index 3 skip one row and give 2, C's index in
        // getMusicContents. Items are cast to DetailItemState, so any adapter passed in must hold
        // those.
        for (int i = 0; i < index && i < adapter.getCount(); i++) {
            DetailItemState item = (DetailItemState) adapter.getItem(i);
            if (item == null || item.getContent() == null) {
                skipped++;
            }
        }
        return index - skipped;
    }

    /**
     * Keeps row order and skips null items and items without content, so its indexes match those
     * from toContentIndex; an empty adapter gives an empty list.
     */
    public List<MusicContent> getMusicContents() {
        List<MusicContent> musicList = new ArrayList<>();
        if (getCount() == 0) {
            return musicList;
        }
        for (int i = 0; i < getCount(); i++) {
            DetailItemState item = (DetailItemState) getItem(i);
            if (item == null) {
                continue;
            }

            MusicContent musicContent = item.getContent();
            if (musicContent == null) {
                continue;
            }
            musicList.add(musicContent);
        }
        return musicList;
    }

    /**
     * A new list holding the same item objects: adding to or removing from the copy leaves the
     * adapter alone, but flag changes on an item show in both.
     */
    public List<DetailItemState> copyItems() {
        List<DetailItemState> dest = new ArrayList<>();
        dest.addAll(items);
        return dest;
    }

    public void setPlayInfo(MusicPlayInfo info) {
        this.playInfo = info;
    }

    /**
     * False unless the player's current playlist name equals this adapter's playlistId and the
     * play info has a music code; then true only for the song with that code. A null playlistId
     * never matches.
     */
    public boolean isPlaying(MusicContent musicContent) {
        String cachePlayList = playerService.getPlayListName();
        if (StringUtils.isEmpty(cachePlayList) || !cachePlayList.equals(playlistId)) {
            return false;
        }
        if (playInfo == null || StringUtils.isEmpty(playInfo.getMusicCode())) {
            return false;
        }
        return playInfo.getMusicCode().equals(musicContent.getMusicCode());
    }
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; rows change only when they are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * don't reach it; null empties the adapter. Rows update only after notifyDataSetChanged.
     */
    public void setData(List<DetailItemState> updateItems) {
        Logger2.debug("MusicListAdapter", "setData, size: " + (updateItems == null ? 0 : updateItems.size()));
        items.clear();
        if (updateItems != null) {
            items.addAll(updateItems);
        }
    }

    public void setMoreListener(EventInfo evtInfo) {
        moreListener = evtInfo;
    }

    public EventInfo getMoreListener() {
        return moreListener;
    }
    /**
     * Items whose isLoading flag is set, in list order.
     */
    public List<DetailItemState> getSelectedItems() {
        List<DetailItemState> selectItems = new ArrayList<>();
        for (DetailItemState item : items) {
            if (item.isLoading()) {
                selectItems.add(item);
            }
        }
        return selectItems;
    }
    /**
     * Sets the flag on every item without redrawing the rows or messaging the handler.
     */
    public void selectAll(boolean isSelect) {
        for (DetailItemState item : items) {
            item.setLoading(isSelect);
        }
    }
    /**
     * True for an empty list, since no item is unselected.
     */
    public boolean isAllSelected() {
        boolean isAllSelect = true;
        for (DetailItemState item : items) {
            if (!item.isLoading()) {
                isAllSelect = false;
                break;
            }
        }
        return isAllSelect;
    }

    /**
     * False when the list is empty or no item has its flag set.
     */
    public boolean hasSelected() {
        boolean hasSelect = false;
        for (DetailItemState item : items) {
            if (item.isLoading()) {
                hasSelect = true;
            }
        }
        return hasSelect;
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The log line reads the row's content, so the row must exist and hold content. For album
     * lists the content is wrapped in a fresh DetailItemState that carries none of the row's other
     * state, and the recent-music menu gets the options callback. Otherwise the online menu gets
     * the content itself.
     */
    public void onMoreClick(int position) {
        String TAG = "MusicListAdapter";
        Logger2.debug(TAG, "doClickMoreLayout: " + items
                .get(position).getContent()
                .getMusicName());
        DetailItemState item = new DetailItemState();
        if(fromAlbum){
            item.setContent(items.get(position).getContent());
            MusicMoreManager.getInstance().showRecentMusicMore(context, item,
                    moreOptions, menuDialog, handler, moreListener);
        }
        else {
            MusicMoreManager.getInstance().showOnlineMusicMore(context,
                    items.get(position).getContent(), handler, menuDialog, moreListener);
        }
    }

    public String getPlaylistId() {
        return playlistId;
    }

    /**
     * isPlaying compares the player's playlist name with this value, and playFrom builds playlists
     * with it.
     */
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Reached from MusicItemClickListener for international CP songs of logged-in users. While the
     * subscription query is pending the song plays at once; otherwise the order dialog is shown
     * and MusicOrderConfirmListener plays it on confirm.
     */
    public void onItemClick(int position) {
        if(!subscriptionService.isQueryPending()) {
            showOrderDialog(position);
        } else {
            playFrom(position);
        }
    }

    /**
     * The confirm title from ConfigManager is both the dialog title and the title given to
     * MusicOrderConfirmListener, whose click item is "Cancel". The dialog manager and listeners
     * are the ones this adapter holds.
     */
    private void showOrderDialog(int position) {
        DialogUtil.showDialogWithVipCallbacks(context, ConfigManager.getInstance().getString("second_confirm_title"),
                ConfigManager.getInstance().getString("order_international_package"),
                new MusicOrderConfirmListener(MusicListAdapter.this,
                        ConfigManager.getInstance().getString("second_confirm_title"), "Cancel", position),
                alertDialog, menuDialog, moreListener, dialogManager);
    }
}
