/*
 * Feeds a grid of square genre cells, each showing the genre name and its picture, and opens the
 * genre detail screen when a cell is tapped. The cell size is worked out once in the constructor
 * and applied to every cell bound in getView. Each bind also attaches a fresh click listener for
 * that position's genre. setGenres swaps the whole list and refreshes the grid, and getCount
 * treats a null list as empty.
 */
package com.music.base.ui.music.genres.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.GenreInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.genres.GenresDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GenresAdapter extends BaseAdapter {
    private Context context;
    private List<GenreInfo> genres = new ArrayList<GenreInfo>();
    /**
     * Side length in pixels of every cell, used for both width and height.
     */
    private int itemSize;

    public GenresAdapter(Context context) {
        this.context = context;
        int padding = DensityUtil.dipToPx(context, 42.0F);
        // three square items per row
        this.itemSize = (SystemUtil.getScreenWidth((Activity) context) - padding) / 3;
    }

    public void setGenres(List<GenreInfo> genres) {
        this.genres = genres;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.genres == null ? 0 : this.genres.size();
    }

    @Override
    public Object getItem(int position) {
        return this.genres == null ? null : this.genres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenreViewHolder viewHolder = null;
        // A recycled view already carries its holder as a tag, so view lookups run only when a new
        // cell is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_genre, null);
            viewHolder = new GenreViewHolder();
            viewHolder.layout = ((RelativeLayout) convertView.findViewById(R.id.grid_item_layout));
            viewHolder.nameView = ((TextView) convertView.findViewById(R.id.music_item_text));
            viewHolder.iconView = ((ImageView) convertView.findViewById(R.id.music_item_icon));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GenreViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams params = viewHolder.layout.getLayoutParams();
        // The size is set on every bind so recycled cells keep the square size.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(this.itemSize, this.itemSize);

            viewHolder.layout.setLayoutParams(params);
        } else {
            params.width = this.itemSize;
            params.height = this.itemSize;
        }
        final GenreInfo info = this.genres.get(position);
        String genreName = info.getGenreName();
        viewHolder.nameView.setText(genreName);

        String url = AppTool.getLargeWapIconUrl(info.getPictureInfo());
        // Without a usable picture URL the fallback background drawable is shown; the same
        // drawable is the placeholder for remote loads.
        if (StringUtils.isEmpty(url)) {
            Logger2.warn("GenresAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(this.context, R.drawable.cloudmusic_artist_detail_background, viewHolder.iconView);
        } else ImageLoader.loadImage(this.context, url, viewHolder.iconView, R.drawable.cloudmusic_artist_detail_background);

        // A new listener on each bind keeps a recycled cell tied to the genre it shows now.
        viewHolder.layout.setOnClickListener(new GenreClickListener(this, info));

        return convertView;
    }

    /**
     * Starts the genre detail screen with the genre's id and name as extras.
     */
    void openGenreDetail(GenreInfo info) {
        String genreId = info.getGenreID();
        String title = info.getGenreName();
        Intent intent = new Intent(this.context, GenresDetailActivity.class);
        intent.putExtra("key_genre_id", genreId);
        intent.putExtra("key_genre_name", title);
        this.context.startActivity(intent);
    }
}
