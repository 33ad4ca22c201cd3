/*
 * Receives the fetched uploaded songs and loads them into the widget's shared musicList, then has
 * the widget rebuild its content views through fillContentViews.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class UploadedDataFetchCallback extends ScheduledFetchCallback
{
    final UGCHomeUploadedWidget widget;

    public UploadedDataFetchCallback(UGCHomeUploadedWidget widget, HostRegistry registry)
    {
        super(registry);
        this.widget = widget;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> result)
    {
        if (request.valid)
        {
            // A valid but null or empty result returns here, keeping the old list and skipping the
            // redraw.
            if ((result == null) || (result.isEmpty()))
            {
                return;
            }

            // The list is created on the first delivery and cleared on later ones, so each
            // delivery replaces the songs instead of appending to them.
            if (this.widget.musicList == null)
            {
                this.widget.musicList = new ArrayList<MusicContent>();
            }
            else
            {
                this.widget.musicList.clear();
            }

            Logger2.debug("UGCHomeUploadedWidget", "result.size = " + result.size());
            
            // Unchecked cast: the elements are assumed to be MusicContent.
            this.widget.musicList.addAll((Collection<MusicContent>)result);
        }

        // Runs for invalid requests too, redrawing with whatever list the widget already holds.
        this.widget.fillContentViews();
    }
}
