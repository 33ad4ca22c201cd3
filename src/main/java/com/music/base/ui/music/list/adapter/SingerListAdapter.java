/*
 * Shows artists one per row, with a name and a cropped picture, and opens an artist detail screen
 * on tap. setData copies the artists into the adapter's own list and refreshes the view. getView
 * binds a row, swaps a separator and footer so only the last row shows the footer, and attaches a
 * SingerClickListener that calls openSingerDetail with that row's artist. openSingerDetail starts
 * SingerDetailActivity with the artist's id, name and picture URL as extras.
 */
package com.music.base.ui.music.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.SingerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SingerListAdapter extends BaseAdapter {
    /**
     * Adapter-owned list changed in place by setData and clear; positions index straight into it.
     */
    private List<ArtistInfo> artists = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SingerListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingerViewHolder holder = null;
        // Only a fresh row is inflated and its four views looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_singer_list_item, null);
            holder = new SingerViewHolder();
            convertView.setTag(holder);
            holder.cover = (ImageView) convertView.findViewById(R.id.music_local_singer_pic);
            holder.name = (TextView) convertView.findViewById(R.id.music_singer_name);
            holder.separator = convertView.findViewById(R.id.music_song_lilne);
            holder.footer = convertView.findViewById(R.id.music_song_line_one);
        } else {
            holder = (SingerViewHolder) convertView.getTag();
        }
        ArtistInfo artist = (ArtistInfo) getItem(position);
        bindView(holder, artist);
        // Every row but the last shows the separator and the last shows the footer instead; e.g.
        // with 3 artists, position 2 shows the footer. Both are set on each bind because rows are
        // recycled.
        boolean last = isLast(position);
        holder.separator.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.footer.setVisibility(last ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new SingerClickListener(this, artist));
        return convertView;
    }

    private boolean isLast(int position) {
        return position >= getCount() - 1;
    }

    /**
     * Reads the artist's fields directly, so info must not be null.
     */
    protected void openSingerDetail(ArtistInfo info) {
        String code = info.getArtistID();
        String name = info.getArtistName();
        String photoUrl = AppTool.getPictureWebIconUrl(info.getPictureInfo());
        Intent intent = new Intent(context, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", code);
        intent.putExtra("key_singer_name", name);
        intent.putExtra("key_singer_photourl", photoUrl);
        context.startActivity(intent);
    }

    private void bindView(SingerViewHolder holder, ArtistInfo artist) {
        holder.name.setText(artist.getArtistName());
        String url = AppTool.getMiddleWapIconUrl(artist.getPictureInfo());
        // An empty URL shows the bundled singer icon, cropped like a loaded picture; otherwise
        // that icon is the fallback while the URL loads.
        if (StringUtils.isEmpty(url)) {
            ImageLoader.loadResourceImageCropped(context, R.drawable.recommend_singer_icon, holder.cover);
        } else {
            ImageLoader.loadImageCropped(context, url, holder.cover, R.drawable.recommend_singer_icon);
        }
    }

    public void setData(List<ArtistInfo> artistInfos) {
        // Logs the incoming size, 0 for null; clearing first makes repeated calls replace the
        // artists rather than append, and null leaves the list empty.
        Logger2.debug("SingerListAdapter", "setData, size: " + (artistInfos == null ? 0 : artistInfos.size()));
        artists.clear();
        if (artistInfos != null) {
            artists.addAll(artistInfos);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        artists.clear();
    }
}
