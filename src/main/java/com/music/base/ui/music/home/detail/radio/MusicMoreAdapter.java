/*
 * Shows a list of songs, one row per DetailItemState, and turns taps on a row into playback, a
 * more-actions popup or a confirmation dialog. setData replaces the rows and refreshes the list.
 * getView inflates or reuses a row, and bindView fills its title, subtitle, badge, playing marker,
 * highlight colour and download icon and attaches the click listeners. Playback builds a playlist
 * from getMusicContents, names it with listId and hands it to the player logic. isPlaying checks
 * that same listId and the playInfo from setPlayInfo, so the playing marker can only appear after
 * setListId and setPlayInfo have been called.
 */
package com.music.base.ui.music.home.detail.radio;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.Status;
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
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单曲列表页适配器
 */
public class MusicMoreAdapter extends BaseAdapter {

    private static final String TAG = "HomeMusicMoreAdapter";
    //播放器
    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    //订购
    private SubscriptionApi subscriptionService = (SubscriptionLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);
    /**
     * Read on each tap of a row: the overseas-content branch in bindView only takes effect while
     * this reports a logged-in user.
     */
    AccountService accountService = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);
    /**
     * Used for inflating, colours, animations and dialogs, and passed on to MusicMoreManager.
     */
    public Context context;
    /**
     * Stored by setPlayInfo and matched by music code against each row in isPlaying; rows only
     * show a change the next time they are bound.
     */
    private MusicPlayInfo playInfo;
    private LayoutInflater inflater;
    /**
     * Names the playlist built in playAt and is compared with the player's current list name in
     * isPlaying, so both sides see the same value.
     */
    private String listId;

    /**
     * The backing rows. setData changes this list in place and getItems returns a copy of it. An
     * entry may be null or have no content, and bindView and getMusicContents both handle that.
     */
    public List<DetailItemState> items = new ArrayList<DetailItemState>();
    /**
     * Passed unchanged to the more-actions popup and to the confirmation dialog.
     */
    private ProgressListener dialogParent;
    /**
     * Forwarded as it is to MusicMoreManager.showOnlineMusicMore.
     */
    private Handler handler;

    /**
     * Forwarded to every dialog this adapter opens.
     */
    EventInfo dialogHelper;


    /**
     * Passed to the confirmation dialog helper along with the dialog callbacks.
     */
    private HostRegistry requestHolder = new HostRegistry();

    /**
     * 构造
     * @param context context
     */
    public MusicMoreAdapter(Context context, ProgressListener dialogParent) {
        this.context = context;
        // Created once from the context and reused by every getView call.
        this.inflater = LayoutInflater.from(context);
        this.dialogParent = dialogParent;
    }

    /**
     * 获取歌曲数量
     * @return 如果数据为空，返回0
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取指定位置的歌曲对象
     * @param position 歌曲位置
     * @return 歌曲对象
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取指定位置的歌曲ID
     * @param position 位置
     * @return id
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a song across setData calls.
        return position;
    }

    /**
     * 歌曲对应的视图
     * @param position 位置
     * @param convertView 视图
     * @param parent 父视图
     * @return 视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicMoreViewHolder holder;

        View view = convertView;
        // A new row is inflated only when there is no recycled view. The holder stored as the
        // view's tag lets a reused row skip the findViewById lookups.
        if (view == null) {
            // With a null parent, the layout_ attributes on the row's root element are not
            // applied.
            view = inflater.inflate(R.layout.item_music_more_adapter, null);
            holder = new MusicMoreViewHolder();
            holder.coverImage = (ImageView) view.findViewById(R.id.music_cover_image);
            holder.titleView = (TextView) view.findViewById(R.id.music_title_view);
            holder.freeIcon = (ImageView) view.findViewById(R.id.music_free_icon);
            holder.downloadIcon = (ImageView) view.findViewById(R.id.music_download_icon);
            holder.subtitleView = (TextView) view.findViewById(R.id.music_subtitle_view);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.music_main_content_layout);
            holder.checkBox = (CheckBox) view.findViewById(R.id.music_select_chechbox);
            holder.normalIndex = view.findViewById(R.id.music_index_mask);
            holder.selectedIndex = view.findViewById(R.id.music_index_selected);
            holder.rootView = view;
            view.setTag(holder);
        } else {
            holder = (MusicMoreViewHolder) view.getTag();
        }
        // New and recycled rows are both bound, so bindView has to set or reset every piece of
        // view state it touches.
        bindView(holder, position);
        return view;
    }

    /**
     * 更新视图
     * @param holder 持有者对象
     * @param position 位置
     */
    protected void bindView(final MusicMoreViewHolder holder, final int position) {
        // 单曲项
        DetailItemState item = null;
        item = items.get(position);
        // Clears the row's text, icons and listeners before returning, so it does not keep what it
        // showed for its previous position.
        if (item == null || item.getContent() == null) {
            Logger2.warn(TAG, "initView, musicContent is null");
            holder.titleView.setText("");
            holder.subtitleView.setText("");
            holder.freeIcon.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.GONE);
            holder.downloadIcon.clearAnimation();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.contentLayout.setOnClickListener(null);
            holder.rootView.setOnClickListener(null);
            return;
        }

        final MusicContent musicContent = item.getContent();

        // Worked out once per bind and captured by the root click listener, so a tap acts on the
        // selection state from bind time, not from tap time.
        final boolean selected = AppTool.isSelected(musicContent);

        holder.titleView.setText(musicContent.getMusicName());

        String artistAlbumText = AppTool.getArtistAlbumText(item.getContent());
        holder.subtitleView.setText(StringUtils.isEmpty(artistAlbumText) ? "" : artistAlbumText);

        // The free badge takes priority over the VIP badge. When either badge shows, the title
        // width comes from computeLargeScreenOffset; otherwise it comes from
        // computeSmallScreenOffset.
        if (musicContent.isCurFreeOnline()) {
            holder.freeIcon.setImageResource(R.drawable.icon_free);
            holder.freeIcon.setVisibility(View.VISIBLE);
            holder.titleView.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else if (!musicContent.isCurFreeOnline() && musicContent.isClubExclusiveFlag()) {
            holder.freeIcon.setImageResource(R.drawable.icon_vip);
            holder.freeIcon.setVisibility(View.VISIBLE);
            holder.titleView.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else {
            holder.freeIcon.setVisibility(View.GONE);
            holder.titleView.setMaxWidth(AppTool.computeSmallScreenOffset(false, false));
        }

        // The cover image serves as the now-playing marker for this row.
        holder.coverImage.setVisibility(isPlaying(musicContent) ? View.VISIBLE : View.GONE);
        // Selected rows use one fixed highlight colour. Other rows use colour state lists, which
        // can change with the view's state.
        if (selected) {
            holder.titleView.setTextColor(context.getResources().getColor(
                    R.color.list_title_color_highlight));
            holder.subtitleView.setTextColor(context.getResources().getColor(
                    R.color.list_title_color_highlight));
        } else {
            holder.titleView.setTextColor(context.getResources().getColorStateList(
                    R.color.music_name_text_color));
            holder.subtitleView.setTextColor(context.getResources().getColorStateList(
                    R.color.music_info_text_color));
        }

        // For 10 items, position 9 gives 9 >= 10 - 1, so it is the last row. The last row shows
        // selectedIndex in place of normalIndex.
        boolean lastPosition = isLastPosition(position);
        holder.normalIndex.setVisibility(lastPosition ? View.GONE : View.VISIBLE);
        holder.selectedIndex.setVisibility(lastPosition ? View.VISIBLE : View.GONE);

        // A null status hides the icon. Each branch clears or starts the animation itself, because
        // a recycled row may still be running the downloading animation from its previous song.
        Status status = item.getDownloadStatus();
        if (status == null) {
            holder.downloadIcon.clearAnimation();
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            switch (status) {
                case Complete:
                    //已下载
                    holder.downloadIcon.setImageResource(R.drawable.music_already_download);
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
                case Paused:
                case Queuing:
                case Failed:
                    //暂停，等待中，失败
                    holder.downloadIcon.setImageResource(R.drawable.online_music_download);
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
                // This is the only status that starts the animation.
                case Downloading:
                    //下载中
                    holder.downloadIcon.setImageResource(R.drawable.online_music_download);
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.in_animation);
                    holder.downloadIcon.startAnimation(anim);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
                // Any other status shows the icon without setting an image here, so it keeps
                // whatever image the view already had.
                default:
                    holder.downloadIcon.clearAnimation();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Tapping the content area opens the more-actions popup for this row's position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClickMoreLayout(position);
            }
        });
        holder.contentLayout.setVisibility(View.VISIBLE);
        // The checkbox is hidden on every bound row.
        holder.checkBox.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a selected song, a tap opens an attention dialog with the content's CP page
                // URL and does not play anything.
                if (selected) {
                    DialogUtil.showAttentionDialog(context, musicContent.getCpPageUrl(), dialogHelper);
                    return;
                }

                // Content whose flag equals "1" goes through onDownloadClick, but only for a
                // logged-in user. Everything else plays directly, including flagged content while
                // logged out.
                if (("1".equals(musicContent.getWhetherIntlCPMusic()) && accountService.isLoggedIn())){
                    // 海外音乐
                    onDownloadClick(position);
                } else {
                    playAt(position);
                }
            }
        });
    }

    /**
     * 判断此位置是否是最后一行
     */
    protected boolean isLastPosition(int position) {
        // With an empty list, getCount() - 1 is -1, so every non-negative position counts as the
        // last one.
        return position >= getCount() - 1;
    }

    /**
     * 播放此条歌曲
     * @param position 位置
     */
    final void playAt(int position) {
        // position is an adapter row, but getMusicContents skips rows without content, so the
        // position is mapped to its index in that list.
        DebugTrace.traceFirst();
        // 生成播放列表
        List<MusicContent> musicContents = getMusicContents();
        // If no row has content, the player is left as it was.
        if (!musicContents.isEmpty()) {
            // The playlist is named with listId, which isPlaying later compares with the player's
            // list name.
            MusicPlayList playList = MusicPlayList.createPlayList(listId, musicContents,
                    MusicListAdapter.toContentIndex(this, position));
            playerService.setPlayList(playList);
        }
    }

    /**
     * 获取当前所有的歌曲内容
     * @return all music
     */
    public List<MusicContent> getMusicContents() {
        DebugTrace.traceFirst();
        List<MusicContent> mContents = new ArrayList<MusicContent>();

        int count = getCount();
        if (count == 0) {
            return mContents;
        }

        // Null rows and rows without content are skipped. For example, items [A, null, B] give [A,
        // B], so adapter position 2 becomes index 1.
        for (int i = 0; i < count; i++) {
            DetailItemState item = (DetailItemState) getItem(i);
            if (item != null) {
                MusicContent content = item.getContent();

                if (content != null) {
                    mContents.add(content);
                }
            }
        }
        DebugTrace.traceFirst();
        return mContents;
    }

    /**
     * @return the items
     */
    public List<DetailItemState> getItems() {
        // Returns a new list, so callers cannot add or remove the adapter's rows through it; the
        // DetailItemState objects are the same ones.
        List<DetailItemState> itemsCopy = new ArrayList<DetailItemState>();
        itemsCopy.addAll(items);
        return itemsCopy;
    }

    /**
     * @param playInfo the playInfo to set
     */
    public void setPlayInfo(MusicPlayInfo playInfo) {
        DebugTrace.traceFirst();
        // Only stores the value. Rows show it the next time they are bound, for example after
        // notifyDataSetChanged.
        this.playInfo = playInfo;
    }

    /**
     * 是否正在播放
     * @param musicContent musicContent
     * @return boolean
     */
    public boolean isPlaying(MusicContent musicContent) {
        boolean isPlaying = false;
        // A song counts as playing only when the player's list name equals listId and playInfo has
        // a non-empty music code equal to the song's code. If any of these is missing, the result
        // is false.
        String playListName = playerService.getPlayListName();
        if (!StringUtils.isEmpty(playListName) && playListName.equals(listId)) {
            DebugTrace.traceFirst();
            if (playInfo != null) {
                if (!StringUtils.isEmpty(playInfo.getMusicCode())) {
                    isPlaying = playInfo.getMusicCode().equals(musicContent.getMusicCode());
                }
            }
        }
        return isPlaying;
    }

    /**
     * 设置数据
     * @param data 数据
     */
    public void setData(List<DetailItemState> data) {
        // A null list clears the adapter and leaves it empty.
        Logger2.debug(TAG, "setData, size: " + (data == null ? 0 : data.size()));
        // The rows are copied into the existing list instead of replacing it, so anyone holding
        // the public items reference still sees the current rows.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 单曲弹出框的点击事件
     * @param position 位置
     */
    public void doClickMoreLayout(int position) {
        // Assumes the row has content. This method is only wired up from bindView after its
        // null-content check.
        Logger2.debug(TAG, "doClickMoreLayout: " + items.get(position).getContent().getMusicName());
        MusicMoreManager.getInstance().showOnlineMusicMore(context, items.get(position).getContent(), handler,
                dialogParent, dialogHelper);
    }

    /**
     * @param listId the listId to set
     */
    public void setListId(String listId) {
        this.listId = listId;
    }

    final void onDownloadClick(final int position) {
        // When no subscription query is pending, the user is asked to confirm first. While a query
        // is pending, the song plays right away.
        if (!subscriptionService.isQueryPending()) {
            showConfirmDialog(position);
        } else {
            playAt(position);
        }
    }

    private void showConfirmDialog(final int position) {
        // The title and message come from ConfigManager keys. Confirming plays the song at the
        // same position that opened the dialog.
        DialogUtil.showDialogWithVipCallbacks(context,
                ConfigManager.getInstance().getString("second_confirm_title"),
                ConfigManager.getInstance().getString("order_international_package"),
                new PopMenuClickListener(ConfigManager.getInstance().getString("second_confirm_title"), "Cancel") {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The base listener's onClick runs before the dialog is dismissed and
                        // playback starts.
                        super.onClick(dialogInterface, which);
                        dialogInterface.dismiss();

                        playAt(position);
                    }

                }, null, dialogParent, dialogHelper, requestHolder);
    }
}
