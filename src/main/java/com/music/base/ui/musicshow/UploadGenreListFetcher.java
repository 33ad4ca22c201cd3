/*
 * Loads the genre choices for the upload screen and preselects one. On a valid, non-empty delivery
 * it reads the first TagCategoryInfo and converts its tags into NamePair code/name items in
 * genreList. It hands that list to the genre picker, then selects the genre stored in ugcOprInfo
 * or, failing that, the first item. The genreList set here is the one ThirdDropDownClickListener
 * checks before opening the picker.
 */
package com.music.base.ui.musicshow;

import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.TagCategoryInfo;
import com.huawei.musicsdk.request.bean.TagInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;

import java.util.ArrayList;
import java.util.List;

class UploadGenreListFetcher extends ScheduledFetchCallback {
    final UGCUploadSongActivity activity;

    public UploadGenreListFetcher(final UGCUploadSongActivity activity, final HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(final DownloadRequest2 r, final List<E> datas) {
        // The loading view is hidden on every delivery, failures included.
        activity.hideLoading();
        if (r.valid) {
            // Empty data keeps any earlier genreList and picker state as they were.
            if (datas == null || datas.isEmpty()) {
                return;
            }
            activity.genreList = new ArrayList<NamePair>();
            final TagCategoryInfo tagCategoryInfo = (TagCategoryInfo) datas.get(0);
            List<TagInfo> genreList = new ArrayList<TagInfo>();
            // With no tag infos, genreList stays empty; the picker still receives the empty list,
            // and no genre is selected.
            if (tagCategoryInfo.getTagInfos() != null) {
                genreList.addAll(tagCategoryInfo.getTagInfos());
                for (final TagInfo tagList : genreList) {
                    final NamePair item = new NamePair();
                    item.setCode(tagList.getTagID());
                    item.setName(tagList.getTagName());
                    activity.genreList.add(item);
                }
            }
            activity.genrePicker.setData(activity.genreList, 0);
            if (activity.genreList != null && !activity.genreList.isEmpty()) {
                if (activity.ugcOprInfo != null) {
                    boolean selected = false;
                    int index = 0;
                    for (final NamePair genre : activity.genreList) {
                        // Genre codes are compared with ugcOprInfo.getGenre(). If several match,
                        // the last one wins; if none match, the first genre is taken.
                        if (genre.getCode().equals(activity.ugcOprInfo.getGenre())) {
                            activity.selectedGenre = genre;
                            activity.genrePicker.setSelectedPosition(index);
                            activity.genreText.setText(activity.selectedGenre.getName());
                            selected = true;
                        }
                        index++;
                    }
                    if (!selected) {
                        activity.selectedGenre = activity.genreList.get(0);
                        activity.genrePicker.setSelectedPosition(0);
                        activity.genreText.setText(activity.selectedGenre.getName());
                    }
                } else {
                    activity.selectedGenre = activity.genreList.get(0);
                    activity.genrePicker.setSelectedPosition(0);
                    activity.genreText.setText(activity.selectedGenre.getName());
                }
            }
        }
    }
}
