/*
 * Feeds the offlined-songs list. Each row with a download task and music shows the song name and
 * artist-album text, with either a now-playing icon or, in check mode, a check box. Row listeners
 * call back into the adapter to toggle check flags, play from a row or open the more menu, and
 * check changes are reported through the shared handler. Playback must first pass subscription
 * checks and may show a dialog instead. Check mode and play info are stored from outside and take
 * effect the next time rows are bound.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflinedMusicAdapter extends BaseAdapter {
    /**
     * Package-private so the row listeners can send check messages; while it is null, check
     * changes are not reported.
     */
    Handler handler;
    private boolean checkMode;
    private Context context;
    /**
     * Passed to the dialogs and the more menu; it stays null until setListener is called.
     */
    private EventInfo listener;
    private LayoutInflater inflater;
    private List<DetailItemState> items;
    private SubscriptionApi subscriptionLogic;
    private PlayerControl playerLogic;
    private MusicPlayInfo playInfo;
    private ResultCallback moreCallback;

    /**
     * Both logic modules are looked up once from the LogicCenter singleton and kept for the
     * adapter's lifetime.
     */
    public OfflinedMusicAdapter(Context context, ResultCallback resultCallback) {
        this.items = new ArrayList();
        this.subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);
        this.playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.moreCallback = resultCallback;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items == null ? null : (DetailItemState) this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Reuses the holder from the recycled view's tag, or inflates a row and caches its views. Both
     * listeners are created anew on each call so they hold the item and position shown now, not
     * those of the row the view showed before.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OfflinedViewHolder offlinedViewHolder;
        int i2 = 0;
        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_offlined_layout, null);
            offlinedViewHolder = new OfflinedViewHolder();
            offlinedViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            offlinedViewHolder.icon = (ImageView) view.findViewById(R.id.offlined_item_icon);
            offlinedViewHolder.title = (TextView) view.findViewById(R.id.offlined_item_title);
            offlinedViewHolder.subtitle = (TextView) view.findViewById(R.id.offlined_item_subtitle);
            offlinedViewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.contentrl);
            offlinedViewHolder.divider = view.findViewById(R.id.offlined_item_divider);
            offlinedViewHolder.lastDivider = view.findViewById(R.id.offlined_item_last_divider);
            view.setTag(offlinedViewHolder);
        } else {
            offlinedViewHolder = (OfflinedViewHolder) view.getTag();
        }
        DetailItemState detailItemState = (DetailItemState) this.items.get(i);
        bindItem(offlinedViewHolder, detailItemState);
        boolean isLastItem = isLastItem(i);
        // Only the last row hides the normal divider and shows the last divider: i2 stays 0
        // (visible) for the last row and becomes 8 (gone) for any other.
        offlinedViewHolder.divider.setVisibility(isLastItem ? 8 : 0);
        View view2 = offlinedViewHolder.lastDivider;
        if (!isLastItem) {
            i2 = 8;
        }
        view2.setVisibility(i2);
        offlinedViewHolder.checkBox.setOnClickListener(new OfflinedCheckListener(this, detailItemState, offlinedViewHolder));
        view.setOnClickListener(new OfflinedItemClickListener(this, detailItemState, offlinedViewHolder, i));
        return view;
    }

    private boolean isLastItem(int i) {
        // With 5 items, position 4 counts as last; with no items, every position does.
        return i >= getCount() - 1;
    }

    /**
     * Sets every item's loading flag but does not notify the list, so rows show the change only
     * after they are rebound.
     */
    public void setAllChecked(boolean z) {
        for (DetailItemState loading : this.items) {
            loading.setLoading(z);
        }
    }

    /**
     * Stops at the first unchecked item; an empty list counts as all checked.
     */
    public boolean isAllChecked() {
        for (DetailItemState isLoading : this.items) {
            if (!isLoading.isLoading()) {
                return false;
            }
        }
        return true;
    }

    private void bindItem(OfflinedViewHolder offlinedViewHolder, DetailItemState detailItemState) {
        DownloadTask downloadTask = detailItemState.getDownloadTask();
        // A row without a task or music gets empty texts and its own more-menu listener.
        if (downloadTask == null || downloadTask.getMusic() == null) {
            Logger2.warn("OfflinedMusicAdapter", "initView, musicContent is null");
            offlinedViewHolder.title.setText("");
            offlinedViewHolder.subtitle.setText("");
            offlinedViewHolder.contentLayout.setOnClickListener(new OfflinedItemOpenListener(this, detailItemState));
            // Returning here skips the visibility settings below, so the check box, icon and
            // content area keep whatever state the recycled view had.
            return;
        }
        MusicContent music = downloadTask.getMusic();
        offlinedViewHolder.title.setText(music.getMusicName());
        String artistAlbumText = AppTool.getArtistAlbumText(music);
        offlinedViewHolder.subtitle.setText(StringUtils.isEmpty(artistAlbumText) ? "" : artistAlbumText);
        // In check mode the content area becomes INVISIBLE, so it keeps its space while the check
        // box shows. The box is set from the item's flag so a recycled view never shows the
        // previous row's check.
        if (this.checkMode) {
            offlinedViewHolder.contentLayout.setVisibility(View.INVISIBLE);
            offlinedViewHolder.icon.setVisibility(View.GONE);
            offlinedViewHolder.checkBox.setVisibility(View.VISIBLE);
            offlinedViewHolder.checkBox.setChecked(detailItemState.isLoading());
        } else {
            offlinedViewHolder.contentLayout.setVisibility(View.VISIBLE);
            offlinedViewHolder.checkBox.setVisibility(View.GONE);
            offlinedViewHolder.icon.setVisibility(isPlaying(music) ? 0 : 8);
        }
        offlinedViewHolder.contentLayout.setOnClickListener(new OfflinedItemOpenListener(this, detailItemState));
    }

    /**
     * Hands the item, the result callback, the handler and the listener to the shared
     * MusicMoreManager, which shows the menu in this context.
     */
    public void showMoreMenu(DetailItemState detailItemState) {
        MusicMoreManager.getInstance().showOfflinedMusicMore(this.context, detailItemState, this.moreCallback, this.handler, this.listener);
    }

    void playAt(int i, DetailItemState detailItemState) {
        MusicContent content = detailItemState.getContent();
        String string;
        // Content whose intl CP flag is "1" is tested on the subscription's dirty state, and any
        // other content on its syncing state. Either case shows the configured grace-period tip,
        // but only when that config text is non-empty; nothing plays in this branch.
        if (("1".equals(content.getWhetherIntlCPMusic()) && this.subscriptionLogic.isDirty()) || (!"1".equals(content.getWhetherIntlCPMusic()) && this.subscriptionLogic.isSyncing())) {
            string = ConfigManager.getInstance().getString("subscribers_in_grace_period_tips");
            if (!StringUtils.isEmpty(string)) {
                DialogUtil.showSequenceDialog(this.context, this.context.getString(R.string.no_cancel_title), string, -1, R.string.tips_I_know, null, null, this.listener);
            }
        } else if ((!"1".equals(content.getWhetherIntlCPMusic()) && !this.subscriptionLogic.isVipValid()) || ("1".equals(content.getWhetherIntlCPMusic()) && !this.subscriptionLogic.isFailed())) {
            string = ConfigManager.getInstance().getString("offline_no_package");
            DialogUtil.showTitledDialog(this.context, R.string.no_cancel_title, string, -1, R.string.tips_I_know, null, null, this.listener);
        } else {
            List musicContents = getMusicContents();
            // Position i counts every row, but the play list holds only rows with a task and
            // music. For rows A (playable), B (no music) and C (playable), a tap on C at i = 2
            // gives index 1, which is C in [A, C].
            int index = 0;
            for (int j = 0; j < i && j < this.items.size(); j++) {
                DownloadTask task = this.items.get(j).getDownloadTask();
                if (task != null && task.getMusic() != null) {
                    index++;
                }
            }
            // With no playable rows, the player's list is left as it is.
            if (!musicContents.isEmpty()) {
                this.playerLogic.setPlayList(MusicPlayList.createPlayList("", musicContents, index));
            }
        }
    }

    /**
     * Keeps list order and skips items without a task or without music; the index built in playAt
     * depends on this.
     */
    public List<MusicContent> getMusicContents() {
        List<MusicContent> arrayList = new ArrayList();
        for (DetailItemState detailItemState : this.items) {
            DownloadTask downloadTask = detailItemState.getDownloadTask();
            if (downloadTask != null) {
                MusicContent music = downloadTask.getMusic();
                if (music != null) {
                    arrayList.add(music);
                }
            }
        }
        return arrayList;
    }

    /**
     * Adds each checked item's task as it is, so a checked item without a task adds null.
     */
    public List<DownloadTask> getSelectedTasks() {
        List<DownloadTask> arrayList = new ArrayList();
        for (DetailItemState detailItemState : this.items) {
            if (detailItemState.isLoading()) {
                arrayList.add(detailItemState.getDownloadTask());
            }
        }
        return arrayList;
    }

    /**
     * Stops at the first checked item and returns false for an empty list.
     */
    public boolean hasSelection() {
        for (DetailItemState isLoading : this.items) {
            if (isLoading.isLoading()) {
                return true;
            }
        }
        return false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPlayInfo(MusicPlayInfo musicPlayInfo) {
        this.playInfo = musicPlayInfo;
    }

    /**
     * Without play info, or with an empty music code, no row counts as playing; otherwise the two
     * music codes are compared.
     */
    private boolean isPlaying(MusicContent musicContent) {
        return this.playInfo == null || StringUtils.isEmpty(this.playInfo.getMusicCode()) ? false : this.playInfo.getMusicCode().equals(musicContent.getMusicCode());
    }

    /**
     * Only stores the flag, so callers must refresh the list for rows to switch between check box
     * and icon.
     */
    public void setCheckMode(boolean z) {
        this.checkMode = z;
    }

    public boolean isCheckMode() {
        return this.checkMode;
    }

    public void setItems(List<DetailItemState> list) {
        Logger2.debug("OfflinedMusicAdapter", new StringBuilder().append("setData, size: ").append(list == null ? 0 : list.size()).toString());
        // Keep the check state of items that were already shown.
        List<DetailItemState> list2 = new ArrayList<>(this.items);
        // The snapshot above keeps the old flags readable after this clear. Each new item takes
        // its flag from the first old item with an equal task ID: old task 7 checked and new task
        // 7 unchecked ends checked, while a new task 9 keeps its own flag. A null list leaves the
        // adapter empty.
        this.items.clear();
        if (list != null) {
            for (DetailItemState detailItemState : list) {
                for (DetailItemState detailItemState2 : list2) {
                    if (detailItemState.getDownloadTask().getTaskId() == detailItemState2.getDownloadTask().getTaskId()) {
                        detailItemState.setLoading(detailItemState2.isLoading());
                        break;
                    }
                }
                this.items.add(detailItemState);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(EventInfo eventInfo) {
        this.listener = eventInfo;
    }
}
