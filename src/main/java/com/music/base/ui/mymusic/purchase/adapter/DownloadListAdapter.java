package com.music.base.ui.mymusic.purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.app.purchase.PurchaseMusicActivity;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.ClickThrottle;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for downloaded list. It provide download relate features based on
 * {@link BaseAdapter}.
 * <p>
 * Provide the play music features when item click, and the download features
 * when download button click.
 * <p>
 * Provide another features : getItem Provide the item data of the given
 * position; getItemId Provide the item id of the given position, use the
 * position as item id;
 */
public class DownloadListAdapter extends BaseAdapter {
    /**
     * Items of the adapter, it is used to fill data when view is displayed.
     */
    private List<DetailItemState> items = new ArrayList<DetailItemState>();

    /**
     * Download logic used to cancel and restart tasks. It is looked up once, when the adapter is
     * created, so every row shares it.
     */
    public DownloadTaskManager downloadService = (DownloadTaskManager) LogicCenter
            .getInstance().getLogic(LogicModuleType.DownloadLogic);
    /**
     * Player service, used to start playing the list.
     */
    protected PlayerControl playerService = (PlayerControl) LogicCenter
            .getInstance().getLogic(LogicModuleType.PlayerLogic);
    /**
     * Account service, used to check whether the user is logged in.
     */
    protected AccountService accountService = (AccountService) LogicCenter
            .getInstance().getLogic(LogicModuleType.AccountLogic);
    /**
     * Subscription service, used to check whether the subscription query is
     * pending.
     */
    protected SubscriptionApi subscriptionService = (SubscriptionLogic) LogicCenter
            .getInstance().getLogic(LogicModuleType.SubscripionLogic);

    /**
     * Built from the constructor context and reused for every row that has to be inflated.
     */
    private LayoutInflater inflater;

    /**
     * Context of activity which owns this adapter.
     */
    public Context context;

    /**
     * Stays null until updatePlayInfo is called; until then no row is treated as playing.
     */
    private MusicPlayInfo playInfo;

    /**
     * Passed unchanged to the order dialog built in showOrderDialog.
     */
    private HostRegistry orderHelper = new HostRegistry();
    protected ProgressListener dialog;
    protected ResultCallback moreLayoutConfig;
    /**
     * May be null until setOperateConfig is called. It is read at each bind, so rows already bound
     * keep the value they saw then.
     */
    protected EventInfo operateConfig;

    /**
     * The only constructor of the adapter.
     *
     * @param context          The activity who uses the adapter.
     * @param moreLayoutConfig Callback passed to the more actions menu.
     * @param dialog           Dialog listener used by the order dialog.
     */
    public DownloadListAdapter(Context context, ResultCallback moreLayoutConfig, ProgressListener dialog) {
        // The services above are already resolved here, because field initializers run before the
        // constructor body.
        Logger2.debug("BaseDownloadListAdapter", "DownloadListAdapter | DownloadListAdapter");
        this.context = context;
        this.moreLayoutConfig = moreLayoutConfig;
        this.dialog = dialog;
        // Needs the context assigned above, so these two lines must stay in this order.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Get new array list with the items of this adapter.
     *
     * @return a copy of the items
     */
    public List<DetailItemState> copyItems() {
        List<DetailItemState> results = new ArrayList<DetailItemState>();
        results.addAll(items);
        return results;
    }

    /**
     * Update the play info.
     *
     * @param playInfo the new play info
     */
    public void updatePlayInfo(MusicPlayInfo playInfo) {
        this.playInfo = playInfo;
        // playInfo must not be null here. A code with no match yields a fresh DetailItemState
        // instead of null.
        DetailItemState playItemState = getItemByMusicCode(playInfo.getMusicCode());
        // This only copies state into items and does not redraw the list.
        updateSingleItem(playItemState);
    }

    private boolean isCurrentPlaying(MusicContent musicContent) {
        // An empty or null current code never matches, so no row shows the playing icon.
        return playInfo != null && !StringUtils.isEmpty(playInfo.getMusicCode())
                && playInfo.getMusicCode().equals(musicContent.getMusicCode());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        DebugTrace.traceFirst();
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setData or reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // If view has not been created, create view.
        if (convertView == null) {
            // A null parent means the row's root layout params are not taken from the list at
            // inflate time.
            convertView = inflater.inflate(R.layout.new_music_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.coverImage = (ImageView) convertView
                    .findViewById(R.id.img_music_cover);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_music_title);
            viewHolder.freeTag = (ImageView) convertView
                    .findViewById(R.id.img_free_tag);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.iv_download_status);
            viewHolder.subtitleText = (TextView) convertView
                    .findViewById(R.id.tv_music_subtitle);
            viewHolder.playLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_play_layout);
            viewHolder.downloadLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_download_layout);
            viewHolder.moreLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_more_layout);
            viewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.pb_progressbar);
            viewHolder.progressText = (TextView) convertView
                    .findViewById(R.id.tv_progress);
            viewHolder.progressLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_progress_layout);
            viewHolder.actionIcon = (ImageView) convertView
                    .findViewById(R.id.iv_action_icon);
            viewHolder.dividerView = convertView
                    .findViewById(R.id.v_divider);
            viewHolder.lastDividerView = convertView
                    .findViewById(R.id.v_last_divider);
            // The holder is stored by reference, so fields filled after setTag, like extraText,
            // are still seen when the view is reused.
            convertView.setTag(viewHolder);

            viewHolder.extraText = (TextView) convertView.findViewById(R.id.tv_extra_text);
        } else {
            // A recycled view keeps the previous row's visibilities and icons. bindView has to set
            // every one of them again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position, convertView);
        return convertView;
    }

    /**
     * init view of list item
     *
     * @param position The item position
     */
    protected void bindView(final ViewHolder viewHolder, int position, View convertView) {
        // update data of special item
        DetailItemState itemData = items.get(position);

        // check the music info, if empty then return
        if (itemData == null || itemData.getContent() == null) {
            // A recycled row gets empty texts and loses the previous row's listeners.
            Logger2.warn("BaseDownloadListAdapter",
                    "initView, musicContent is null");
            viewHolder.titleText.setText("");
            viewHolder.subtitleText.setText("");
            viewHolder.moreLayout.setOnClickListener(null);
            convertView.setOnClickListener(null);
            viewHolder.downloadLayout.setOnClickListener(null);
            return;
        }
        final MusicContent musicContent = itemData.getContent();

        // init view of music info for this item
        viewHolder.titleText.setText(musicContent.getMusicName());
        // set artist name
        String subtitle = AppTool.getArtistAlbumText(itemData.getContent());
        viewHolder.subtitleText.setText(StringUtils.isEmpty(subtitle) ? ""
                : subtitle);

        // Free-online takes precedence over club-exclusive; at most one tag image is shown.
        if (musicContent.isCurFreeOnline()) {
            viewHolder.freeTag
                    .setImageResource(com.huawei.musiclogic.R.drawable.icon_free);
            viewHolder.freeTag.setVisibility(View.VISIBLE);
            // Each branch sets the title max width, so a reused row never keeps the width chosen
            // for another tag state.
            viewHolder.titleText.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else if (!musicContent.isCurFreeOnline() && musicContent.isClubExclusiveFlag()) {
            viewHolder.freeTag
                    .setImageResource(com.huawei.musiclogic.R.drawable.club_precision);
            viewHolder.freeTag.setVisibility(View.VISIBLE);
            viewHolder.titleText.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else {
            viewHolder.freeTag.setVisibility(View.GONE);
            viewHolder.titleText.setMaxWidth(AppTool.computeSmallScreenOffset(false, false));
        }

        // check whether the item is playing, if it is then show playing
        // icon
        boolean isPlaying = this.isCurrentPlaying(musicContent);
        viewHolder.coverImage.setVisibility(isPlaying ? View.VISIBLE
                : View.GONE);
        // Exactly one of the two dividers is visible. For example, with 5 items only position 4
        // shows the last divider.
        boolean isLast = isLastPosition(position);
        viewHolder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        viewHolder.lastDividerView.setVisibility(isLast ? View.VISIBLE : View.GONE);

        // bind listener for more layout
        viewHolder.moreLayout.setOnClickListener(new MoreClickListener(this, itemData));
        // bind listener for item
        convertView.setOnClickListener(new ItemClickListener(this, itemData, musicContent, position));

        // New listeners are made on every bind so clicks always act on the item now bound, not on
        // one from a recycled row. The event info is built from operateConfig as it is at bind
        // time.
        viewHolder.downloadLayout
                .setOnClickListener(new DownloadClickListener(this, GaTracker
                                .setLabel(operateConfig, "download"),
                        itemData, viewHolder));

        // get the download state
        DownloadTask.Status downloadState = itemData.getDownloadStatus();
        // show the layout according to the download state
        if (downloadState == null) {
            // the music was not downloaded
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.downloadLayout.setVisibility(View.VISIBLE);
            viewHolder.playLayout.setVisibility(View.GONE);
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.actionIcon
                    .setImageResource(com.huawei.musiclogic.R.drawable.music_download_btn);
        } else {
            // Each case sets statusIcon, downloadLayout, playLayout, subtitleText and
            // progressLayout, because the row may be recycled.
            switch (downloadState) {
                case Downloading:
                    // the music is downloading
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.playLayout.setVisibility(View.GONE);
                    viewHolder.subtitleText.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionIcon
                            .setImageResource(com.huawei.musiclogic.R.drawable.music_cancel_download_btn);
                    bindProgress(viewHolder, itemData.getDownloadTask());
                    break;
                // Shown the same as Downloading, with progress and the cancel icon, which matches
                // onDownloadClick cancelling both states.
                case Queuing:
                    // the music download is waiting
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.playLayout.setVisibility(View.GONE);
                    viewHolder.subtitleText.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    bindProgress(viewHolder, itemData.getDownloadTask());
                    viewHolder.actionIcon
                            .setImageResource(com.huawei.musiclogic.R.drawable.music_cancel_download_btn);
                    break;
                // A Complete task whose file is gone is drawn like a never-downloaded item, so the
                // user can fetch it again.
                case Complete:
                    // download completed, check whether the file is exist, if
                    // the file is pulled out, then show download button
                    // otherwise show play button
                    if (!FileUtils2.isFileExist(itemData.getDownloadTask().getLocalPath())) {
                        // the music was not downloaded
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                        viewHolder.playLayout.setVisibility(View.GONE);
                        viewHolder.subtitleText.setVisibility(View.VISIBLE);
                        viewHolder.progressLayout.setVisibility(View.GONE);
                        viewHolder.actionIcon
                                .setImageResource(com.huawei.musiclogic.R.drawable.music_download_btn);
                    } else {
                        // the music was downloaded
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        viewHolder.downloadLayout.setVisibility(View.GONE);
                        viewHolder.playLayout.setVisibility(View.VISIBLE);
                        viewHolder.subtitleText.setVisibility(View.VISIBLE);
                        viewHolder.progressLayout.setVisibility(View.GONE);
                    }
                    break;
                // Failed keeps the progress bar at the last reported amount and adds the failure
                // icon beside the download button.
                case Failed:
                    viewHolder.statusIcon
                            .setImageResource(com.huawei.musiclogic.R.drawable.music_download_fail);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.playLayout.setVisibility(View.GONE);
                    viewHolder.subtitleText.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    bindProgress(viewHolder, itemData.getDownloadTask());
                    viewHolder.actionIcon
                            .setImageResource(com.huawei.musiclogic.R.drawable.music_download_btn);
                    break;
                case Paused:
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.playLayout.setVisibility(View.GONE);
                    viewHolder.subtitleText.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    bindProgress(viewHolder, itemData.getDownloadTask());
                    viewHolder.actionIcon
                            .setImageResource(com.huawei.musiclogic.R.drawable.music_download_btn);
                    break;
                case Canceled:
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.playLayout.setVisibility(View.GONE);
                    viewHolder.subtitleText.setVisibility(View.VISIBLE);
                    viewHolder.progressLayout.setVisibility(View.GONE);
                    viewHolder.actionIcon
                            .setImageResource(com.huawei.musiclogic.R.drawable.music_download_btn);
                    break;
                default:
                    Logger2.warn("BaseDownloadListAdapter", "initView, downloadState state: <"
                            + downloadState + "|" + itemData.getContent() + ">");
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.playLayout.setVisibility(View.GONE);
                    viewHolder.subtitleText.setVisibility(View.VISIBLE);
                    viewHolder.progressLayout.setVisibility(View.GONE);
                    break;
            }
        }

        // Runs last, so subclass changes in bindExtra override anything set above.
        bindExtra(viewHolder, itemData, musicContent);
    }

    /**
     * Empty here; it is a hook for subclasses to fill extraText or other per-row views.
     */
    protected void bindExtra(ViewHolder viewHolder, DetailItemState itemData, MusicContent musicContent) {
    }

    private boolean isLastPosition(int position) {
        // Uses >= so any position at or past the end counts as last.
        return position >= getCount() - 1;
    }

    /**
     * Set the progress bar and text.
     *
     * @param viewHolder view holder which stores all the views, i.e. TextView.
     * @param task       The task related to the item.
     */
    protected void bindProgress(ViewHolder viewHolder, DownloadTask task) {
        viewHolder.progressBar.setProgress(calcPercent(task));
        viewHolder.progressText.setText(formatProgressText(task));
    }

    private String formatProgressText(DownloadTask task) {
        // The clamp below keeps the text from showing more downloaded than the total, for example
        // "5.1 MB/5.0 MB". Units come from Formatter and the context's locale.
        long current = (0 == task.getCurrent()) ? 0 : task.getCurrent();
        long total = (0 == task.getTotal()) ? 0 : task.getTotal();
        if (current > total) {
            current = total;
        }
        return Formatter.formatFileSize(context, current) + "/" + Formatter.formatFileSize(context, total);
    }

    /**
     * Calc the download percent.
     *
     * @param task The given task.
     * @return The download percent of this task.
     */
    protected int calcPercent(DownloadTask task) {
        int result = 0;
        if (task != null) {
            long current = task.getCurrent();
            long total = task.getTotal();
            if (total > 0) {
                // Integer division truncates: 512000 of 2048000 gives 25, and 999 of 1000 gives
                // 99. A zero or negative total gives 0.
                result = (int) ((current * 100) / (total));
            }
            Logger2.debug("BaseDownloadListAdapter", "percent = " + result);
        }
        return result;
    }

    /**
     * Play the music when item layout is clicked. A play list is built from
     * all items of the adapter, starting at the given position.
     *
     * @param position Position of the item to be played.
     */
    protected void playMusic(int position) {
        Logger2.debug("BaseDownloadListAdapter", "doPlayMusic");
        // The position is an adapter position. It is turned into the playlist index, because
        // getPlayableContents skips items without content.
        List<MusicContent> musics = getPlayableContents();
        // With nothing to play, the player's current list is left untouched.
        if (!musics.isEmpty()) {
            MusicPlayList playlist = MusicPlayList.createPlayList("", musics,
                    MusicListAdapter.toContentIndex(this, position));
            playerService.setPlayList(playlist);
        }
    }

    /**
     * Skips null items and items with null content, keeping adapter order.
     */
    public List<MusicContent> getPlayableContents() {
        List<MusicContent> musics = new ArrayList<>();
        if (getCount() != 0) {
            for (int i = 0; i < getCount(); i++) {
                DetailItemState item = (DetailItemState) getItem(i);
                if (item != null) {
                    MusicContent music = item.getContent();
                    if (music != null) {
                        musics.add(music);
                    }
                }
            }
        }
        return musics;
    }

    /**
     * The branch is chosen by the item's current status. Complete with an existing file does
     * nothing.
     */
    void onDownloadClick(DetailItemState itemData, ViewHolder viewHolder) {
        Logger2.debug("BaseDownloadListAdapter", "onclick downloadMusic");
        if (itemData.getDownloadTask() == null) {
            // the music is not downloaded, download it
            Logger2.debug("BaseDownloadListAdapter", "first download!");
            // bindActions does nothing in this class, so first downloads and re-downloads depend
            // on a subclass overriding it.
            bindActions(viewHolder, itemData);
        } else if (DownloadTask.Status.Downloading == itemData.getDownloadStatus()) {
            // the music is downloading, cancel download
            cancelDownload(viewHolder, itemData);
        } else if (DownloadTask.Status.Failed == itemData.getDownloadStatus()) {
            // Only the Failed path checks canBeDownload; other paths go through bindActions or
            // call the service directly.
            restartDownload(viewHolder, itemData);
        } else if (DownloadTask.Status.Complete == itemData.getDownloadStatus()) {
            if (!FileUtils2.isFileExist(itemData.getDownloadTask().getLocalPath())) {
                // the music was downloaded but file is not exist, download again
                bindActions(viewHolder, itemData);
            }
        } else if (DownloadTask.Status.Paused == itemData.getDownloadStatus()) {
            // Paused tasks are restarted through the same restartTask call used after a failure.
            resumeTask(viewHolder, itemData.getDownloadTask());
        } else if (DownloadTask.Status.Queuing == itemData.getDownloadStatus()) {
            // the music is waiting to download, cancel download
            cancelDownload(viewHolder, itemData);
        } else if (DownloadTask.Status.Canceled == itemData.getDownloadStatus()) {
            // the music was canceled, download again
            bindActions(viewHolder, itemData);
        }
    }

    protected void restartDownload(ViewHolder viewHolder, DetailItemState itemData) {
        // When the item has no download allowance left, the purchase screen opens instead of a
        // retry.
        if (!canBeDownload(itemData)) {
            openPurchase(itemData);
        } else {
            viewHolder.downloadLayout.setVisibility(View.VISIBLE);
            viewHolder.playLayout.setVisibility(View.GONE);
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.subtitleText.setVisibility(View.GONE);
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            // The bar starts again at 0 right away, before the service reports new progress.
            viewHolder.progressBar.setProgress(0);
            viewHolder.actionIcon
                    .setImageResource(com.huawei.musiclogic.R.drawable.music_cancel_download_btn);
            downloadService.setTypeLimit(itemData.getDownloadTask().getDownloadType(),
                    itemData.getDownloadTask().getTaskId());
            // The row is redrawn from item state after the immediate changes above.
            notifyDataSetChanged();
        }
    }

    protected void openPurchase(DetailItemState itemData) {
        Intent intent = new Intent(context, PurchaseMusicActivity.class);
        // The music is passed to the purchase screen as a JSON string under "key_musiccontent".
        intent.putExtra("key_musiccontent", JsonUtil
                .musicContentToStr(itemData.getContent()));
        context.startActivity(intent);
    }

    private void resumeTask(ViewHolder viewHolder, DownloadTask task) {
        viewHolder.downloadLayout.setVisibility(View.VISIBLE);
        viewHolder.playLayout.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.subtitleText.setVisibility(View.GONE);
        viewHolder.progressLayout.setVisibility(View.VISIBLE);
        viewHolder.actionIcon
                .setImageResource(com.huawei.musiclogic.R.drawable.music_cancel_download_btn);
        downloadService.setTypeLimit(task.getDownloadType(), task.getTaskId());
        notifyDataSetChanged();
    }

    /**
     * Shows the not-downloaded layout at once, before the list is redrawn.
     */
    private void cancelDownload(ViewHolder viewHolder, DetailItemState itemData) {
        viewHolder.downloadLayout.setVisibility(View.VISIBLE);
        viewHolder.playLayout.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.subtitleText.setVisibility(View.VISIBLE);
        viewHolder.progressLayout.setVisibility(View.GONE);
        viewHolder.actionIcon
                .setImageResource(com.huawei.musiclogic.R.drawable.music_download_btn);
        // the music is downloading or waiting to download, cancel
        downloadService.setMaxTasksForType(itemData.getDownloadTask().getDownloadType(),
                itemData.getDownloadTask().getTaskId());
        // Update downloadTask after canceled.
        itemData.setDownloadTask(null);
        // Copies the now-null task to every item with the same music code.
        updateSingleItem(itemData);
        notifyDataSetChanged();
    }

    /**
     * Fill {@link #items} with data, redraw UI on the screen. when data change,
     * the method will be called.
     *
     * @param list Music item data to be displayed in the UI.
     */
    public void setData(List<DetailItemState> list) {
        // Items are copied into the adapter's own list. A null list leaves it empty.
        Logger2.debug("BaseDownloadListAdapter", "setData, size: " + (list == null ? 0 : list.size()));
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Update single item data. The content, download task and pending state
     * of the given {@link DetailItemState} are copied to the items in
     * {@link #items} with the same music id.
     *
     * @param data {@link DetailItemState} data to be updated.
     */
    public void updateSingleItem(DetailItemState data) {
        Logger2.debug("BaseDownloadListAdapter", "updateSingleMusicItem");
        // Every item in the list must have content. An item with null content throws in the loop.
        if (items != null && data != null && data.getContent() != null) {
            for (int i = 0; i < items.size(); i++) {
                // Every matching item is updated, not only the first, so duplicate codes stay in
                // step.
                if (items.get(i).getContent().getMusicCode()
                        .equals(data.getContent().getMusicCode())) {
                    items.get(i).setContent(data.getContent());
                    items.get(i).setDownloadTask(data.getDownloadTask());
                    items.get(i).setPending(data.isPending());
                }
            }
        }
    }

    /**
     * Obtain item data according to given music music id from {@link #items}.
     *
     * @param musicId music id of the music.
     * @return If no such music exists, return a new empty
     * {@link DetailItemState}, otherwise return the last matching
     * {@link DetailItemState} obtained form {@link #items}.
     */
    public DetailItemState getItemByMusicCode(String musicId) {
        Logger2.debug("BaseDownloadListAdapter", "getMusicItemDataById = " + musicId);
        DetailItemState result = new DetailItemState();
        if (items != null && musicId != null) {
            for (int i = 0; i < items.size(); i++) {
                // Items must have content here too. With duplicates, the last match wins.
                if (items.get(i).getContent().getMusicCode()
                        .equals(musicId)) {
                    result = items.get(i);
                }
            }
        }
        Logger2.debug("BaseDownloadListAdapter", "getMusicItemDataById | MusicContent = "
                + result.getContent());
        return result;
    }

    /**
     * Handle event when more layout is clicked.
     * <p>
     * This method can be override for addition behaviors when more layout is
     * clicked.
     * <p>
     * By default, the more layout will popup a dialog for more actions.
     *
     * @param item item data of the current list item.
     */
    protected void showMoreLayout(DetailItemState item) {
        // The more-actions menu opens only when ClickThrottle.isClickTooFrequent() returns true.
        if (ClickThrottle.isClickTooFrequent()) {
            Logger2.debug("BaseDownloadListAdapter", "doClickMoreLayout: "
                    + item.getContent().getMusicName());
            MusicMoreManager.getInstance().showDownloadActionMore(context, item, moreLayoutConfig, operateConfig);
        }
    }

    public void bindActions(final ViewHolder viewHolder, final DetailItemState itemData) {

    }

    /**
     * Same visibilities as the Downloading case in bindView, minus the progress values.
     */
    public void showDownloading(final ViewHolder viewHolder) {
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.downloadLayout.setVisibility(View.VISIBLE);
        viewHolder.playLayout.setVisibility(View.GONE);
        viewHolder.subtitleText.setVisibility(View.GONE);
        viewHolder.progressLayout.setVisibility(View.VISIBLE);
        viewHolder.actionIcon
                .setImageResource(com.huawei.musiclogic.R.drawable.music_cancel_download_btn);
    }

    public boolean canBeDownload(DetailItemState detailItemState) {
        // getPosition is read as the remaining download count: -1 or any positive value allows a
        // download, while 0 and other negatives do not.
        int remainDownLoadTime = detailItemState.getPosition();
        Logger2.debug("BaseDownloadListAdapter", "canBeDownload | remainDownLoadTime = " + remainDownLoadTime);
        return -1 == remainDownLoadTime || remainDownLoadTime > 0;
    }

    public void setOperateConfig(EventInfo operateConfig) {
        this.operateConfig = operateConfig;
    }

    /**
     * Called only for the content that ItemClickListener routes here, for a logged-in user.
     */
    void playOrConfirm(int position) {
        // Ask for confirmation first unless the subscription query is pending.
        if (!subscriptionService.isQueryPending()) {
            // The dialog plays only when confirmed, through PlayConfirmListener.
            showOrderDialog(position);
        } else {
            playMusic(position);
        }
    }

    private void showOrderDialog(int position) {
        // The title key is used for both the dialog title and the analytics category of the
        // confirm button.
        DialogUtil.showDialogWithVipCallbacks(
                context,
                ConfigManager.getInstance().getString(
                        "second_confirm_title"),
                ConfigManager.getInstance().getString(
                        "order_international_package"),
                new PlayConfirmListener(
                        this,
                        ConfigManager
                                .getInstance()
                                .getString(
                                        "second_confirm_title"),
                        "Cancel", position),
                null, dialog,
                null, orderHelper);
    }

}
