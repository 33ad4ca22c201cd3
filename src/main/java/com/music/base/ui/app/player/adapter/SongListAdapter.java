/*
 * Binds a list of MusicPlayInfo to queue rows, each showing the name and artist text. The row
 * whose song matches currentInfo is selected and uses the selected text colour. setData and
 * setCurrentInfo only store their values and call no notify method, so rows change only when the
 * list next redraws them.
 */
package com.music.base.ui.app.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the play queue (PlayerSongListActivity): song name and artists, the song now playing
 * marked.
 */
public class SongListAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Never null, because setData swaps a null list for an empty one.
     */
    private List<MusicPlayInfo> items = new ArrayList<MusicPlayInfo>();

    private MusicPlayInfo currentInfo;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the queue.
     */
    public void setData(List<MusicPlayInfo> list) {
        // The given list is kept, not copied, so later changes to it show up in the queue.
        items = list == null ? new ArrayList<MusicPlayInfo>() : list;
    }

    public List<MusicPlayInfo> getItems() {
        return items;
    }

    public void setCurrentInfo(MusicPlayInfo info) {
        currentInfo = info;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MusicPlayInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Rows are reused, and every text, colour and selection below is set each time, so a
        // recycled row keeps nothing of its last song.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.player_song_list_item, parent, false);
        }
        MusicPlayInfo info = items.get(position);
        TextView nameText = (TextView) row.findViewById(R.id.song_list_item_name);
        TextView artistText = (TextView) row.findViewById(R.id.song_list_item_artist);
        nameText.setText(info.getMusicName());
        artistText.setText(info.getMusicDisplayText());
        // The playing song is the same object the player holds, or one with the same code.
        boolean playing = currentInfo != null && (currentInfo == info
                || (currentInfo.getMusicCode() != null
                        && currentInfo.getMusicCode().equals(info.getMusicCode())));
        row.setSelected(playing);
        nameText.setTextColor(context.getResources().getColor(
                playing ? R.color.slidingmenu_selected_color : R.color.song_list_text_color));
        return row;
    }
}
