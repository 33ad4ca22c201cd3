/*
 * Shows a list of albums, one row each with name, cover image, singer text and a trailing arrow or
 * divider. setData copies the caller's list into the adapter's own list. getView inflates or
 * reuses a row, caching its views in an AlbumViewHolder kept as the row's tag. Tapping a row hands
 * the album and this adapter's context to AlbumItemClickListener, which opens that album's detail.
 */
package com.music.base.ui.music.detail.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of albums
 */
public class AlbumListAdapter extends BaseAdapter {
    /**
     * Only switches the subtitle's visibility; the singer text is set either way.
     */
    private boolean showCount = true;
    private List<AlbumInfo> albums = new ArrayList<>();
    /**
     * Package-visible so AlbumItemClickListener can open the detail screen with it.
     */
    Context context;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    public 
    @Override
    int getCount() {
        return albums.size();
    }

    public 
    @Override
    Object getItem(int position) {
        return albums.get(position);
    }

    public 
    @Override
    long getItemId(int position) {
        return position;
    }

    public 
    @Override
    View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        AlbumViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_music_album_list_item, null);
            holder = new AlbumViewHolder();
            initView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        AlbumInfo album = albums.get(position);
        holder.titleText.setText(album.getAlbumName());
        String url = AppTool.getMiddleWapIconUrl(album.getPictureInfo());
        // Without a picture URL the row loads the bundled default image, so it never keeps another
        // album's cover.
        if (StringUtils.isEmpty(url)) {
            Logger2.warn("VideoListAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.global_online_default, holder.cover);
        } else {
            ImageLoader.loadImage(context, url, holder.cover, R.drawable.global_online_default);
        }
        holder.subtitleText.setVisibility(showCount ? View.VISIBLE : View.GONE);
        holder.subtitleText.setText(AppTool.getAlbumSingerName(album));
        // The last row swaps its arrow for a closing divider; with 5 albums only position 4 gets
        // the divider.
        boolean isLast = isLastItem(position);
        holder.arrowView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.lastDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
        // A fresh listener per bind keeps the tap tied to the album now shown in this possibly
        // recycled row.
        convertView.setOnClickListener(new AlbumItemClickListener(this,album));
        return convertView;
    }

    private void initView(AlbumViewHolder holder, View convertView) {
        holder.cover = (ImageView) convertView
                .findViewById(R.id.albumCoverImg);
        holder.titleText = (TextView) convertView
                .findViewById(R.id.albumTitleTxt);
        holder.subtitleText = (TextView) convertView
                .findViewById(R.id.albumSubTitleTxt);
        holder.arrowView = convertView.findViewById(R.id.albumNextArrow);
        holder.lastDivider = convertView.findViewById(R.id.albumLastDivider);
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the adapter; null
     * empties it. Rows update only after notifyDataSetChanged.
     */
    public void setData(List<AlbumInfo> albumInfos) {
        Logger2.debug("VideoListAdapter", "setData, size: " + (albumInfos == null ? 0 : albumInfos.size()));
        albums.clear();
        if (albumInfos != null) {
            albums.addAll(albumInfos);
        }
    }

    public void setShowCount(boolean show) {
        showCount =show;
    }
    /**
     * True for the final index and anything beyond it.
     */
    protected boolean isLastItem(int pos) {
        return pos >= getCount() - 1;
    }
}
