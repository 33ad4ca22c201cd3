/*
 * Feeds the offlining list from a copy of the pending download tasks. For a task with music, a row
 * shows the song name and, while the task runs, is queued or is paused, a progress bar and size
 * text; for failed or other tasks it shows a warning icon. A tap on the action area goes through
 * OffliningRetryListener to onTaskAction, which calls the download logic with the task's ID,
 * depending on its status. setTasks replaces all tasks and redraws the list.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

public class OffliningTaskAdapter extends BaseAdapter {
    private List<DownloadTask> tasks = new ArrayList();
    /**
     * Looked up once from the LogicCenter singleton when the adapter is created; onTaskAction is
     * its only user here.
     */
    private DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    private Context context;

    public OffliningTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.tasks == null ? 0 : this.tasks.size();
    }

    @Override
    public Object getItem(int position) {
        DebugTrace.traceFirst();
        return this.tasks == null ? null : this.tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Reuses the holder from the recycled view's tag, or inflates a row and caches its eleven
     * views; all binding is left to bindItem.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OffliningViewHolder offliningViewHolder;
        DebugTrace.traceFirst();
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_offlining_layout, null);
            offliningViewHolder = new OffliningViewHolder();
            offliningViewHolder.title = (TextView) view.findViewById(R.id.offlining_item_title);
            offliningViewHolder.subtitle = (TextView) view.findViewById(R.id.offlining_item_subtitle);
            offliningViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            offliningViewHolder.sizeText = (TextView) view.findViewById(R.id.progress_size);
            offliningViewHolder.speedText = (TextView) view.findViewById(R.id.progress_speed);
            offliningViewHolder.actionLayout = (RelativeLayout) view.findViewById(R.id.offlining_off_symbol);
            offliningViewHolder.actionIcon = (ImageView) view.findViewById(R.id.offlining_off_icon);
            offliningViewHolder.statusIcon = (ImageView) view.findViewById(R.id.offlining_item_status);
            offliningViewHolder.statusLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
            offliningViewHolder.divider = view.findViewById(R.id.offlining_item_divider);
            offliningViewHolder.lastDivider = view.findViewById(R.id.offlining_item_last_divider);
            view.setTag(offliningViewHolder);
        } else {
            offliningViewHolder = (OffliningViewHolder) view.getTag();
        }
        bindItem(offliningViewHolder, position);
        return view;
    }

    /**
     * Builds the current size, a slash and the total size with Formatter.formatFileSize. Current
     * is clamped to total, so 6,000,000 bytes of a 5,000,000 total shows the total twice.
     */
    private String formatProgress(DownloadTask downloadTask) {
        long current = 0 == downloadTask.getCurrent() ? 0 : downloadTask.getCurrent();
        DebugTrace.traceFirst();
        long total = 0 == downloadTask.getTotal() ? 0 : downloadTask.getTotal();
        if (current > total) {
            current = total;
        }
        DebugTrace.traceFirst();
        return new StringBuilder().append(Formatter.formatFileSize(this.context, current)).append("/").append(Formatter.formatFileSize(this.context, total)).toString();
    }

    /**
     * Gives a whole percent by integer division: 2,500,000 of 5,000,000 gives 50, and 999 of 1,000
     * gives 99. A null task, or a total of 0 or less, gives 0 instead of dividing by zero.
     */
    protected int getProgress(DownloadTask downloadTask) {
        DebugTrace.traceFirst();
        return (downloadTask == null || downloadTask.getTotal() <= 0) ? 0 : (int) ((downloadTask.getCurrent() * 100) / downloadTask.getTotal());
    }

    /**
     * The size text and the speed text both get the same size string.
     */
    protected void bindProgress(OffliningViewHolder offliningViewHolder, DownloadTask downloadTask) {
        String formatProgress = formatProgress(downloadTask);
        offliningViewHolder.progressBar.setProgress(getProgress(downloadTask));
        offliningViewHolder.sizeText.setText(formatProgress);
        offliningViewHolder.speedText.setText(formatProgress);
    }

    private void bindItem(OffliningViewHolder offliningViewHolder, int position) {
        // A task without music gets empty texts, its own progress and its own action listener.
        DownloadTask downloadTask = this.tasks.get(position);
        MusicContent music = downloadTask.getMusic();
        if (music != null) {
            offliningViewHolder.title.setText(music.getMusicName());
            String artistAlbumText = AppTool.getArtistAlbumText(music);
            offliningViewHolder.subtitle.setText(TextUtils.isEmpty(artistAlbumText) ? "" : artistAlbumText);
            // Only the last row shows the last divider in place of the normal one; with 3 tasks,
            // that is position 2.
            boolean isLastItem = isLastItem(position);
            offliningViewHolder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            offliningViewHolder.lastDivider.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
            // A new listener on each bind keeps the recycled view tied to the task it shows now.
            offliningViewHolder.actionLayout.setOnClickListener(new OffliningRetryListener(this, downloadTask));
            Status status = downloadTask.getStatus();
            // Downloading, queued and paused tasks show the progress layout and the off icon.
            // Failed tasks and any other status show the warning icon and the speed text, with the
            // redownload icon, and other statuses are logged too. In every case the subtitle set
            // above is hidden.
            switch (status) {
                case Downloading:
                case Queuing:
                case Paused:
                    offliningViewHolder.statusLayout.setVisibility(View.VISIBLE);
                    offliningViewHolder.statusIcon.setVisibility(View.GONE);
                    offliningViewHolder.subtitle.setVisibility(View.GONE);
                    offliningViewHolder.speedText.setVisibility(View.GONE);
                    offliningViewHolder.actionIcon.setImageResource(R.drawable.icon_offlining_off);
                    bindProgress(offliningViewHolder, downloadTask);
                    return;
                case Failed:
                    offliningViewHolder.statusLayout.setVisibility(View.GONE);
                    offliningViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    offliningViewHolder.subtitle.setVisibility(View.GONE);
                    offliningViewHolder.speedText.setVisibility(View.VISIBLE);
                    offliningViewHolder.statusIcon.setImageResource(R.drawable.icon_download_failed_warning);
                    offliningViewHolder.actionIcon.setImageResource(R.drawable.icon_offlining_redownload);
                    bindProgress(offliningViewHolder, downloadTask);
                    return;
                default:
                    Logger2.warn("OffliningMusicAdapter", new StringBuilder().append("initView, downloadState state: <").append(status).append("|").append(downloadTask.getMusic()).append(">").toString());
                    offliningViewHolder.statusLayout.setVisibility(View.GONE);
                    offliningViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    offliningViewHolder.subtitle.setVisibility(View.GONE);
                    offliningViewHolder.speedText.setVisibility(View.VISIBLE);
                    offliningViewHolder.statusIcon.setImageResource(R.drawable.icon_download_failed_warning);
                    offliningViewHolder.actionIcon.setImageResource(R.drawable.icon_offlining_redownload);
                    bindProgress(offliningViewHolder, downloadTask);
                    return;
            }
        } else {
            // This path sets neither the dividers nor any visibility, so those stay as the
            // recycled view had them.
            offliningViewHolder.title.setText("");
            offliningViewHolder.subtitle.setText("");
            offliningViewHolder.actionLayout.setOnClickListener(new OffliningRetryListener(this, downloadTask));
            bindProgress(offliningViewHolder, downloadTask);
        }
    }

    /**
     * With 3 tasks, position 2 and beyond count as last.
     */
    private boolean isLastItem(int position) {
        return position >= getCount() - 1;
    }

    /**
     * Reads the status at tap time, not at bind time. Running, queued and paused tasks go to
     * setMaxTasksForType, and failed tasks to setTypeLimit, both with the OfflineStreaming type
     * and the task's ID; any other status does nothing.
     */
    final void onTaskAction(DownloadTask downloadTask) {
        Status status = downloadTask.getStatus();
        if (status == Status.Downloading || status == Status.Queuing || status == Status.Paused) {
            this.downloadLogic.setMaxTasksForType(DownloadType.OfflineStreaming, downloadTask.getTaskId());
        } else if (status == Status.Failed) {
            this.downloadLogic.setTypeLimit(DownloadType.OfflineStreaming, downloadTask.getTaskId());
        }
    }

    /**
     * Copies the elements, so later changes to the caller's list do not alter the rows; a null
     * list empties the adapter.
     */
    public void setTasks(List<DownloadTask> list) {
        this.tasks.clear();
        if (list != null) {
            this.tasks.addAll(list);
        }
        notifyDataSetChanged();
    }
}
