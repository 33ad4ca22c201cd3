/*
 * Shows playlists one per row, with a name, a formatted count line and a cover picture. setData
 * copies into the adapter's own list and getData hands out a copy, so callers and the adapter
 * never share a list. getView reuses or inflates a row, and bindView fills it from the playlist at
 * that position; no click handling is set here.
 */
package com.music.base.ui.music.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and changed only in place by setData.
     */
    private List<PlayListInfo> playLists;
    public Context context;
    private LayoutInflater inflater;

    public PlayListAdapter(Context context) {
        playLists = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears then copies the entries into the adapter's list, so later changes to the argument
     * list do not reach the adapter; null leaves it empty.
     */
    public void setData(List<PlayListInfo> playLists) {
        this.playLists.clear();
        if (playLists != null) {
            this.playLists.addAll(playLists);
        }
    }

    /**
     * Returns a new list on each call, so editing it leaves the adapter unchanged.
     */
    public List<PlayListInfo> getData() {
        List<PlayListInfo> list = new ArrayList<>();
        list.addAll(playLists);
        return list;
    }

    @Override
    public int getCount() {
        return playLists.size();
    }

    @Override
    public Object getItem(int position) {
        return playLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PlayListViewHolder holder = null;
        // A new row is inflated and its three views looked up once; a recycled row gets its holder
        // back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.music_recommend_playlist_item, null);
            holder = new PlayListViewHolder();
            holder.count = (TextView) view.findViewById(R.id.music_playlist_count);
            holder.cover = (ImageView) view.findViewById(R.id.music_playlist_pic);
            holder.title = (TextView) view.findViewById(R.id.music_playlist_title);
            view.setTag(holder);
        } else {
            holder = (PlayListViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    private void bindView(PlayListViewHolder holder, int position) {
        PlayListInfo streamList = playLists.get(position);
        // A null entry is only logged with its position and the row is not bound.
        if (streamList == null) {
            Logger2.warn("ConsumerPlayListAdapter", (new StringBuilder()).append("initView PlayListInfo is null, position = ").append(position).toString());
        } else {
            holder.title.setText(streamList.getPlayListName());
            // Fills the format string music_count_format2 with the content count and then the
            // listen count, both as plain decimal strings.
            holder.count.setText(String.format(context.getString(R.string.music_count_format2), String.valueOf(streamList.getContentCount()), String.valueOf(streamList.getListenTimes())));
            String rootPathName = AppTool.getMiddleWapIconUrl(streamList.getPicture());
            // An empty cover URL shows the bundled singer icon; otherwise that icon is the
            // fallback while the URL loads.
            if (TextUtils.isEmpty(rootPathName)) {
                ImageLoader.loadResourceImage(context, R.drawable.recommend_singer_icon, holder.cover);
            } else {
                ImageLoader.loadImage(context, rootPathName, holder.cover, R.drawable.recommend_singer_icon);
            }
        }
    }

}
