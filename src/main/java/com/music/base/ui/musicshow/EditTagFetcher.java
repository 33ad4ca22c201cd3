/*
 * Turns fetched tag category data into the edit screen's category choices and preselects the
 * song's current category. On a valid, non-empty delivery it converts the first TagCategoryInfo's
 * tags into NamePair code/name items and loads them into the category selector. It then walks the
 * song's own tags: the tag in this category sets the preselected category, and the other tags are
 * collected into tagIds. If no tag matches, the first category is selected.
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
import java.util.Vector;

/**
 * FetchCallback
 */
class EditTagFetcher extends ScheduledFetchCallback {
    final UGCEditMySongActivity activity;

    public EditTagFetcher(final UGCEditMySongActivity activity, final HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(final DownloadRequest2 r, final List<E> datas) {
        // The loading view is hidden on every delivery, failures included.
        activity.hideLoading();
        if (r.valid) {
            // A valid response with no data leaves the categories list and the selector as they
            // were.
            if (datas == null || datas.isEmpty()) {
                return;
            }
            activity.categories = new ArrayList<NamePair>();
            // Only the first element is read and cast to TagCategoryInfo; any further elements are
            // ignored.
            TagCategoryInfo tagCategoryInfo = (TagCategoryInfo) datas.get(0);
            final String parentTagId = tagCategoryInfo.getTagCategoryID();
            List<TagInfo> categoryList = new ArrayList<TagInfo>();
            categoryList.addAll(tagCategoryInfo.getTagInfos());
            for (final TagInfo tagList : categoryList) {
                final NamePair item = new NamePair();
                item.setCode(tagList.getTagID());
                item.setName(tagList.getTagName());
                activity.categories.add(item);
            }
            // The selector is loaded at position 0 before the song's own category is known; the
            // real selection is applied further down.
            activity.categorySelector.setData(activity.categories, 0);
            String categoryId = "";
            final Vector<TagInfo> vTagList = activity.musicContent.getTagInfos();
            if (vTagList != null && !vTagList.isEmpty()) {
                for (int index = 0; index < vTagList.size(); index++) {
                    final TagInfo tagInfo = vTagList.get(index);
                    // A tag whose category ID equals the fetched category's ID is the song's
                    // category; if several tags match, the last one wins.
                    if (tagInfo.getTagCategoryID().equals(parentTagId)) {
                        categoryId = tagInfo.getTagID();
                    } else {
                        // The other tags are joined with a pipe, so tag IDs 11 and 12 become
                        // 11|12; an existing buffer is appended to rather than reset.
                        if (activity.tagIds == null) {
                            activity.tagIds = new StringBuffer();
                            activity.tagIds.append(tagInfo.getTagID());
                        } else {
                            activity.tagIds.append("|" + tagInfo.getTagID());
                        }
                    }
                }
            }
            if (activity.categories != null && !activity.categories.isEmpty()) {
                if (vTagList != null && !vTagList.isEmpty()) {
                    boolean selected = false;
                    int idx = 0;
                    for (final NamePair category : activity.categories) {
                        // Categories are matched by code; if the song's category is not in the
                        // list, or the song has no tags, the first category is chosen instead.
                        if (category.getCode().equals(categoryId)) {
                            activity.selectedCategory = category;
                            activity.categorySelector.setSelectedPosition(idx);
                            activity.categoryText.setText(activity.selectedCategory.getName());
                            selected = true;
                        }
                        idx++;
                    }
                    if (!selected) {
                        activity.selectedCategory = activity.categories.get(0);
                        activity.categorySelector.setSelectedPosition(0);
                        activity.categoryText.setText(activity.selectedCategory.getName());
                    }
                } else {
                    activity.selectedCategory = activity.categories.get(0);
                    activity.categorySelector.setSelectedPosition(0);
                    activity.categoryText.setText(activity.selectedCategory.getName());
                }
            }
        }
    }
}
