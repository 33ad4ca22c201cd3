/*
 * Turns a tap on a song row into either a purchase screen or a queued full-track download. When
 * canBeDownload rejects the item, the song is serialized to JSON and handed to
 * PurchaseMusicActivity. Otherwise a download task is built at the user's configured quality and
 * attached to the row's DetailItemState, the row is redrawn, and the task goes to the download
 * service. The ApplicationLogic module is looked up once in the constructor and read on each
 * download.
 */
package com.music.base.ui.mymusic.purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.app.purchase.PurchaseMusicActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.widget.dialog.ProgressListener;

public class PurchaseDownloadAdapter extends DownloadListAdapter
{
    private ApplicationLogic applicationLogic;

    public PurchaseDownloadAdapter(Context context,
            ResultCallback listener, ProgressListener dialogHelper)
    {
        super(context, listener, dialogHelper);
        // Looked up from the LogicCenter singleton and cast; only getDownloadMusicQuality is used
        // from it.
        applicationLogic = (ApplicationLogic)LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);
    }

    /**
     * 下载当前歌曲，无权下载时跳转到购买页面
     */
    @Override
    public void bindActions(ViewHolder holder, final DetailItemState musicItemData)
    {
        MusicContent content = musicItemData.getContent();

        // 当前用户无权添加当前内容
        if (!canBeDownload(musicItemData))
        {
            Intent intent = new Intent(context, PurchaseMusicActivity.class);
            // The purchase screen receives the song as a JSON string under this key, not as the
            // object itself.
            intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(content));
            context.startActivity(intent);
        }
        else
        {
            DownloadTask.QualityType quality = applicationLogic
                .getDownloadMusicQuality();
            // A quality whose string form is empty falls back to the low quality.
            if (StringUtils.isEmpty(quality.toString()))
            {
                quality = DownloadTask.QualityType.low;
            }
            
            DownloadTask task = createDownloadTask(quality, musicItemData);

            // A null task means the item had no MusicContent; then the row is left unchanged and
            // nothing is queued.
            if (task != null)
            {
                showDownloading(holder);
                // The task is attached before updateSingleItem so the redrawn row can read its
                // state; the owner passed to the download service is null.
                musicItemData.setDownloadTask(task);
                updateSingleItem(musicItemData);
                downloadService.addTaskForOwner(null, task);
            }
        }
    }
    
    private DownloadTask createDownloadTask(DownloadTask.QualityType quality,
            DetailItemState musicItemData)
    {
        MusicContent musicContent;
        DownloadTask downloadTask = null;

        // 音乐信息对象为空，直接return
        musicContent = musicItemData.getContent();
        if (null == musicContent)
        {
            return null;
        }

        // This call requests the full track as a music download, labelled with the row item's
        // label.
        downloadTask = DownloadTask.genDownloadTask(musicContent, ResourceType.FullTrack,
                quality, musicItemData.getLabel(), DownloadTask.DownloadType.MusicDownload);
        downloadTask.setMusic(musicContent);
        return downloadTask;
    }
    
    @Override
    protected void bindView(ViewHolder holder, final int position, View convertView)
    {
        Logger2.debug("DownloadListAdapter", "initView");
        super.bindView(holder, position, convertView);
    }
}
